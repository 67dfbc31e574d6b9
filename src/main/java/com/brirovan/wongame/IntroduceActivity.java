/*
 * Shows a handbook grid of 21 square monster pictures sized from the screen width, and opens
 * TestDialogActivity with a picture's grid index when it is tapped. Pictures 0 to 6 are always
 * clickable, while pictures 7 to 20 get their real image and click handler one per level, up to
 * the "levelflag" value saved in the "wongame" preferences. The back image closes the screen and
 * swaps its own image while pressed; the Back key closes it too.
 */
package com.brirovan.wongame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class IntroduceActivity extends Activity{
	private ImageView fanhui_01;//返回
	/**
	 * Grid cells; fatboy_07 to fatboy_20 keep the layout's image and have no click handler until
	 * levelflag unlocks them.
	 */
	public ImageView fatboy_00;
	public ImageView fatboy_01;
	public ImageView fatboy_02;
	public ImageView fatboy_03;
	public ImageView fatboy_04;
	public ImageView fatboy_05;
	public ImageView fatboy_06;
	public ImageView fatboy_07;
	public ImageView fatboy_08;
	public ImageView fatboy_09;
	public ImageView fatboy_10;
	public ImageView fatboy_11;
	public ImageView fatboy_12;
	public ImageView fatboy_13;
	public ImageView fatboy_14;
	public ImageView fatboy_15;
	public ImageView fatboy_16;
	public ImageView fatboy_17;
	public ImageView fatboy_18;
	public ImageView fatboy_19;
	public ImageView fatboy_20;
	int i=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.handbook);
		
		WindowManager wm = getWindowManager();// 视窗管理器	
		int display_w = wm.getDefaultDisplay().getWidth();// 取得手机宽度	
		// 圖片邊長為螢幕寬度的 20/93
		float x=display_w*1.0f/93;
		// Side length is width*20/93, worked in float and then truncated: a 930-pixel screen gives
		// x = 10 and a 200-pixel side, and a 720-pixel screen gives 154.8, cast to 154.
		float newwidth=x*20;
		SharedPreferences sharedata = getSharedPreferences("wongame",MODE_PRIVATE );
		// Number of levels reached; 0 when never saved, which leaves only pictures 0 to 6
		// clickable.
		int levelflag = sharedata.getInt("levelflag", 0);
		fatboy_01=(ImageView)findViewById(R.id.fatboy_01);//圖片01
		// Changes the existing LayoutParams in place before the first layout pass, which then uses
		// them; every cell gets the same width and height, so all cells are square.
		fatboy_01.getLayoutParams().height=(int) newwidth;
		fatboy_01.getLayoutParams().width=(int) newwidth;
		fatboy_02=(ImageView)findViewById(R.id.fatboy_02);//圖片02
		fatboy_02.getLayoutParams().height=(int) newwidth;
		fatboy_02.getLayoutParams().width=(int) newwidth;
		fatboy_03=(ImageView)findViewById(R.id.fatboy_03);//圖片03
		fatboy_03.getLayoutParams().height=(int) newwidth;
		fatboy_03.getLayoutParams().width=(int) newwidth;
		fatboy_04=(ImageView)findViewById(R.id.fatboy_04);//圖片04
		fatboy_04.getLayoutParams().height=(int) newwidth;
		fatboy_04.getLayoutParams().width=(int) newwidth;
		fatboy_05=(ImageView)findViewById(R.id.fatboy_05);//圖片005
		fatboy_05.getLayoutParams().height=(int) newwidth;
		fatboy_05.getLayoutParams().width=(int) newwidth;
		fatboy_06=(ImageView)findViewById(R.id.fatboy_06);//圖片006
		fatboy_06.getLayoutParams().height=(int) newwidth;
		fatboy_06.getLayoutParams().width=(int) newwidth;	
		fatboy_07=(ImageView)findViewById(R.id.fatboy_07);//圖片007
		fatboy_07.getLayoutParams().height=(int) newwidth;
		fatboy_07.getLayoutParams().width=(int) newwidth;	
		fatboy_08=(ImageView)findViewById(R.id.fatboy_08);//圖片008
		fatboy_08.getLayoutParams().height=(int) newwidth;
		fatboy_08.getLayoutParams().width=(int) newwidth;	
		fatboy_09=(ImageView)findViewById(R.id.fatboy_09);//圖片09
		fatboy_09.getLayoutParams().height=(int) newwidth;
		fatboy_09.getLayoutParams().width=(int) newwidth;	
		fatboy_10=(ImageView)findViewById(R.id.fatboy_10);//圖片010
		fatboy_10.getLayoutParams().height=(int) newwidth;
		fatboy_10.getLayoutParams().width=(int) newwidth;
		fatboy_11=(ImageView)findViewById(R.id.fatboy_11);//圖片011
		fatboy_11.getLayoutParams().height=(int) newwidth;
		fatboy_11.getLayoutParams().width=(int) newwidth;	
		
		
		fatboy_12=(ImageView)findViewById(R.id.fatboy_12);//圖片012
		fatboy_12.getLayoutParams().height=(int) newwidth;
		fatboy_12.getLayoutParams().width=(int) newwidth;	
		fatboy_13=(ImageView)findViewById(R.id.fatboy_13);//圖片013
		fatboy_13.getLayoutParams().height=(int) newwidth;
		fatboy_13.getLayoutParams().width=(int) newwidth;	
		fatboy_14=(ImageView)findViewById(R.id.fatboy_14);//圖片014
		fatboy_14.getLayoutParams().height=(int) newwidth;
		fatboy_14.getLayoutParams().width=(int) newwidth;	
		fatboy_15=(ImageView)findViewById(R.id.fatboy_15);//圖片15
		fatboy_15.getLayoutParams().height=(int) newwidth;
		fatboy_15.getLayoutParams().width=(int) newwidth;	
		fatboy_16=(ImageView)findViewById(R.id.fatboy_16);//圖片016
		fatboy_16.getLayoutParams().height=(int) newwidth;
		fatboy_16.getLayoutParams().width=(int) newwidth;
		fatboy_17=(ImageView)findViewById(R.id.fatboy_17);//圖片017
		fatboy_17.getLayoutParams().height=(int) newwidth;
		fatboy_17.getLayoutParams().width=(int) newwidth;
		fatboy_18=(ImageView)findViewById(R.id.fatboy_18);//圖片018
		fatboy_18.getLayoutParams().height=(int) newwidth;
		fatboy_18.getLayoutParams().width=(int) newwidth;
		fatboy_19=(ImageView)findViewById(R.id.fatboy_19);//圖片019
		fatboy_19.getLayoutParams().height=(int) newwidth;
		fatboy_19.getLayoutParams().width=(int) newwidth;	
		fatboy_20=(ImageView)findViewById(R.id.fatboy_20);//圖片020
		fatboy_20.getLayoutParams().height=(int) newwidth;
		fatboy_20.getLayoutParams().width=(int) newwidth;
		// fatboy_00 is set up last but is the first cell and gets index 0.
		fatboy_00=(ImageView)findViewById(R.id.fatboy_00);//圖片00
		fatboy_00.getLayoutParams().height=(int) newwidth;
		fatboy_00.getLayoutParams().width=(int) newwidth;
		fanhui_01=(ImageView)findViewById(R.id.fanhui_01);//返回
		fanhui_01.setOnClickListener(new Handbook_BackImp());	
		// The click listener closes the screen and the touch listener only swaps images; both work
		// because onTouch returns false.
		fanhui_01.setOnTouchListener(new TakescoreTouch());
		
		// The first seven cells need no unlock and keep the image given in the layout.
		fatboy_00.setOnClickListener(new IntroduceActivity.intentclick(0));
		fatboy_01.setOnClickListener(new IntroduceActivity.intentclick(1));
		fatboy_02.setOnClickListener(new IntroduceActivity.intentclick(2));
		fatboy_03.setOnClickListener(new IntroduceActivity.intentclick(3));
		fatboy_04.setOnClickListener(new IntroduceActivity.intentclick(4));
		fatboy_05.setOnClickListener(new IntroduceActivity.intentclick(5));
		fatboy_06.setOnClickListener(new IntroduceActivity.intentclick(6));
		// Level i unlocks cell i+6: levelflag 3 runs cases 1 to 3 and unlocks fatboy_07, fatboy_08
		// and fatboy_09, leaving 10 to 20 locked. The images follow the same order as
		// ImageDialogActivity's fatboy array.
		for(int i=1;i<levelflag+1;i++){
			switch (i) {
			
			case 1:
				fatboy_07.setImageResource(R.drawable.fatboy);
				// Each case sets both the image and the handler, so a cell not reached by the loop
				// stays unclickable.
				fatboy_07.setOnClickListener(new IntroduceActivity.intentclick(7));
				break;
			case 2:
				fatboy_08.setImageResource(R.drawable.virus_dirty);
				fatboy_08.setOnClickListener(new IntroduceActivity.intentclick(8));
				break;
			case 3:
				fatboy_09.setImageResource(R.drawable.insomniaboy);
				fatboy_09.setOnClickListener(new IntroduceActivity.intentclick(9));
				break;
			case 4:
				fatboy_10.setImageResource(R.drawable.someevil_bacteria);
				fatboy_10.setOnClickListener(new IntroduceActivity.intentclick(10));
				break;
			case 5:
				fatboy_11.setImageResource(R.drawable.workload);
				fatboy_11.setOnClickListener(new IntroduceActivity.intentclick(11));
				break;
			case 6:
				fatboy_12.setImageResource(R.drawable.negativeemotion);
				fatboy_12.setOnClickListener(new IntroduceActivity.intentclick(12));
				break;
			case 7:
				fatboy_13.setImageResource(R.drawable.smoking);
				fatboy_13.setOnClickListener(new IntroduceActivity.intentclick(13));
				break;
			case 8:
				fatboy_14.setImageResource(R.drawable.monster_coke);
				fatboy_14.setOnClickListener(new IntroduceActivity.intentclick(14));
				break;
			case 9:
				fatboy_15.setImageResource(R.drawable.naughtygirl);
				fatboy_15.setOnClickListener(new IntroduceActivity.intentclick(15));
				break;
			case 10:
				fatboy_16.setImageResource(R.drawable.boss);
				fatboy_16.setOnClickListener(new IntroduceActivity.intentclick(16));
				break;
			case 11:
				fatboy_17.setImageResource(R.drawable.drunk);
				fatboy_17.setOnClickListener(new IntroduceActivity.intentclick(17));
				break;
			case 12:
				fatboy_18.setImageResource(R.drawable.monster_germ02);
				fatboy_18.setOnClickListener(new IntroduceActivity.intentclick(18));
				break;
			case 13:
				fatboy_19.setImageResource(R.drawable.monster_desk);
				fatboy_19.setOnClickListener(new IntroduceActivity.intentclick(19));
				break;
			case 14:
				fatboy_20.setImageResource(R.drawable.monster_glove);
				fatboy_20.setOnClickListener(new IntroduceActivity.intentclick(20));
				break;
			// Levels above 14 have no cell, so larger levelflag values unlock nothing more.
			default:
				break;
				}
			}
		}
	/**
	 * Ends this Activity so the one below it on the back stack shows again.
	 */
	class Handbook_BackImp implements android.view.View.OnClickListener {
		public void onClick(View view) {
			finish();
		}
	}
	public class TakescoreTouch implements View.OnTouchListener{

		public boolean onTouch(View v, MotionEvent event) {		
			// Pressed look (left_03) while the finger is down or moving, normal look (left_02)
			// once it is lifted.
			if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE){
				fanhui_01.setImageResource(R.drawable.left_03);}
			else if(event.getAction()==MotionEvent.ACTION_UP){
				fanhui_01.setImageResource(R.drawable.left_02);}	
			// Returning false leaves the event unconsumed, so the view still sees the tap and
			// calls Handbook_BackImp.
			return false;
		}
		
	}
	private boolean flag;
				private int total=21;
	
	/**
	 * Each instance keeps the grid index it was built with; every cell has its own instance, so a
	 * tap always sends that cell's index.
	 */
	public final class intentclick implements View.OnClickListener{
				public int it=0;
				public intentclick(int i){
					it=i;
			}
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();					
				intent.setClass(getBaseContext(), TestDialogActivity.class);
				// Sent under the key "i" as the 0 to 20 grid index, not the 1-based "levelflag"
				// that ImageDialogActivity reads.
				bundle.putInt("i", it);
				intent.putExtras(bundle);
				startActivity(intent);	
			}
		}			
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			 // 攔截 BACK 鍵，點擊後返回上一個Activity
			     if (keyCode == KeyEvent.KEYCODE_BACK) { 
			         // finish() runs on every Back event, repeats included, and the event is then
			         // still passed on to super.
			         finish();        
			     } 
     return super.onKeyDown(keyCode, event);
}			
	

}

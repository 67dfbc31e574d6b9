/*
 * Shows one monster's picture, name and description as a dialog-style screen, chosen by the
 * "levelflag" extra of the starting intent, which indexes three parallel resource arrays. Closing
 * it by the close image or the Back key clears GameView.self's pauseflag and timeflag and calls
 * its startThread before finishing, so the game carries on. While in the background it pauses the
 * shared GameSound player, and on start and destroy it restarts the player when
 * StartGameActivity.sgay.imusic is "yes".
 */
package com.brirovan.wongame;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovan.games.GameSound;
import com.brirovan.games.GameView;
import com.brirovan.games.StartGameActivity;

public class ImageDialogActivity extends Activity{
	int i=0;
	private TextView monster_name;
	private TextView monster_means;
	private ImageView boss_image;
	private ImageView close_image;
	/**
	 * Drawables, one per monster; entry k belongs with means[k] and names[k], so all three arrays
	 * must keep the same order and the same length (14).
	 */
	private int fatboy[]={
				     R.drawable.fatboy,
				     R.drawable.virus_dirty,
				     R.drawable.insomniaboy,
				     R.drawable.someevil_bacteria,
				     R.drawable.workload,
				     R.drawable.negativeemotion, 
				     R.drawable.smoking,
				     R.drawable.monster_coke,
				     R.drawable.naughtygirl,
				     R.drawable.boss,
				     R.drawable.drunk,
				     R.drawable.monster_germ02,
				     R.drawable.monster_desk,
				     R.drawable.monster_glove
			};
	private int means[]={
				R.string.monster_fatboy_means,
				R.string.monster_virus_dirty_means,
				R.string.monster_insomniaboy_means,
				R.string.monster_someevil_bacteria_means,
				R.string.monster_workload_means,
				R.string.monster_negativeemotion_means, 
				R.string.monster_smokings_means,
				R.string.monster_monster_coke_means,
				R.string.monster_naughtygirl_means,
				R.string.monster_boss_means,
				R.string.monster_drunk_means,
				R.string.monster_germ02_means,
				R.string.monster_desk_means,
				R.string.monster_glove_means
					
				
			};
	private int names[]={
				R.string.monster_fatboy_name,
				R.string.monster_virus_dirty_name,
				R.string.monster_insomniaboy_name,
				R.string.monster_someevil_bacteria_name,
				R.string.monster_workload_name,
				R.string.monster_negativeemotion_name, 
				R.string.monster_smokings_name,
				R.string.monster_monster_coke_name,
				R.string.monster_naughtygirl_name,
				R.string.monster_boss_name,
				R.string.monster_drunk_name,
				R.string.monster_germ02_name,
				R.string.monster_desk_name,
				R.string.monster_glove_name		
			
			};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_dialog);
		monster_name=(TextView)findViewById(R.id.monster_name);
		monster_means=(TextView)findViewById(R.id.monster_means);
		boss_image=(ImageView)findViewById(R.id.boss_image);
		close_image=(ImageView)findViewById(R.id.close_image);
		Bundle bundle=this.getIntent().getExtras();
		// levelflag is 1-based: a value of 3 selects index 2, which is the insomniaboy picture
		// with its matching name and description. Values outside 1 to 14 fall outside the arrays,
		// and a missing key reads as 0, which gives index -1.
		i=bundle.getInt("levelflag");
		boss_image.setImageResource(fatboy[i-1]);
		monster_name.setText(getApplication().getString(names[i-1]));
		monster_means.setText(getApplication().getString(means[i-1]));
		close_image.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// 當按了該按鈕，同樣銷毀該Activity
				GameView.self.pauseflag=false;
				GameView.self.timeflag=false;
				GameView.self.startThread();
				finish();
			}
			
		});	
		
	
	} 
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		     // 攔截 BACK 鍵，點擊後返回上一個Activity
		     if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
		    	 GameView.self.pauseflag=false;
		    	 GameView.self.timeflag=false;
       			 GameView.self.startThread();
		         finish();        
		     } 		     return super.onKeyDown(keyCode, event);
	} 
	
	
	
	
	protected void onPause() {
		// Pausing, not stopping, keeps the track position so onStart or onDestroy can continue it.
		if(GameSound.mediaPlay.isPlaying()){
			GameSound.mediaPlay.pause();
			}
		super.onPause();
	}

	protected void onDestroy() {

		// Music restarts only when it is not already playing and the music setting is "yes";
		// onStart repeats the same check.
		if(!GameSound.mediaPlay.isPlaying()&&StartGameActivity.sgay.imusic.equals("yes")){
			GameSound.mediaPlay.start();
		}
		super.onDestroy();
	}

	protected void onStart() {
		if(!GameSound.mediaPlay.isPlaying()&&StartGameActivity.sgay.imusic.equals("yes")){
			GameSound.mediaPlay.start();
		}
		super.onStart();

	}
	
	

}

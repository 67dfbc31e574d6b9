/*
 * Main menu screen. On creation it pauses the shared background player, stores the screen size in
 * static fields, forces portrait, wires each button to open another screen, and shows the music
 * and vibration icons from the private "wongame" preferences. Tapping those icons flips the stored
 * "yes"/"no" value and the icon together, and onRestart redraws both icons from the same keys.
 * When the network is available, only the first creation in a process runs an update check,
 * guarded by the static updateflag. Back opens an exit screen instead of finishing, and onDestroy
 * ends the whole process.
 */
package com.brirovan.wongame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.brirovan.games.ExitDialogActivity;
import com.brirovan.games.GameSound;
import com.brirovan.games.StartGameActivity;
import com.brirovan.network.HttpHelp;
import com.brirovan.util.SelectPicPopupWindow;
import com.brirovan.util.UpdateManager;

public class MenuGameActivity extends Activity {
	private Button game_btn_start;  //开始游戏
	private Button game_btn_raking; //排行指令
	private Button game_btn_photo;  //游戏指令
	private Button game_btn_set;   //游戏设置
	private ImageView about_img_btn; //关于键
	private Button game_btn_explain;  //游戏说明
	private Button game_btn_wongame_about; // 关于智磁游戏
	private ImageView about_img_data; //招商消息
	private SelectPicPopupWindow menuWindow;
	/**
	 * Set to the newest instance in each onCreate, giving static access to this activity.
	 */
	public static MenuGameActivity mgay;
	Resources rs; //使用多语言
	//测试是否开启背景音乐和震动
	SharedPreferences shareP; //背景音乐
	DisplayMetrics dm;
	private ImageView about_img_music;
	private ImageView about_img_vibration;
	
	public static int screenX; //屏幕X坐标 
	public static int screenY; //屏幕Y坐标 
	/**
	 * Cleared once a check starts, so later creations in the same process skip the update check;
	 * while no network is available it stays true and a later creation can still try.
	 */
	public static boolean updateflag=true; //是否需要检查更新 
	/**
	 * Set true at the start of every onCreate and never reset in this class.
	 */
	public static boolean CREATED=false; 
	public static Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//标记已创建
		MenuGameActivity.CREATED=true;
		// GameSound.init runs first because the next check reads mediaPlay.
		GameSound.init(this);
		
		if (GameSound.mediaPlay.isPlaying()) {
			GameSound.mediaPlay.pause();
		}
		
		mgay = this;
		
		/****自动获取屏幕分辨率****/
		final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE); 
		// Raw display width and height in pixels, kept in public static fields.
		screenX = wm.getDefaultDisplay().getWidth();
		screenY = wm.getDefaultDisplay().getHeight();
		/******去掉标题栏*******/
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为竖屏
		setContentView(R.layout.menugame_layout);
		// Filled here so that apply() can compare the exact pixel size.
		dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		//读取国际化文件
		rs = this.getResources();
		game_btn_start = (Button) findViewById(R.id.game_btn_start);
		game_btn_raking  = (Button) findViewById(R.id.game_btn_raking);
		game_btn_photo = (Button) findViewById(R.id.game_btn_photo);
		game_btn_set = (Button) findViewById(R.id.game_btn_set);
		about_img_btn = (ImageView) findViewById(R.id.about_img_btn);
		game_btn_explain = (Button) findViewById(R.id.game_btn_explain);
		game_btn_wongame_about = (Button) findViewById(R.id.game_btn_wongame_about);
		about_img_data = (ImageView) findViewById(R.id.about_img_data);
		about_img_data.setOnClickListener(new About_img_dataImp());
		
		about_img_music = (ImageView) findViewById(R.id.about_img_music);
		about_img_vibration = (ImageView) findViewById(R.id.about_img_vibration);
		//读取保存的设置
        shareP = getSharedPreferences("wongame", MODE_PRIVATE);
		/******根据保存的设置显示音乐图标*****/
        if (shareP.contains("music")) {
        	if (shareP.getString("music", "yes").equals("no")) {
            	about_img_music.setImageResource(R.drawable.music_01);
    		}else {
    			about_img_music.setImageResource(R.drawable.music_02);
    		}
		}
        
        // Same rule for vibration: "no" shows vibration_no, any other stored value shows
        // vibration.
        if (shareP.contains("vibration")) {
        	if (shareP.getString("vibration", "yes").equals("no")) {
        		about_img_vibration.setImageResource(R.drawable.vibration_no) ; 
    		}else {
    			about_img_vibration.setImageResource(R.drawable.vibration);
    		}
		}
		 // Runs after all views are looked up, since it resizes them.
		 apply();
		game_btn_start.setOnClickListener(new Game_btn_startImp());
		game_btn_raking.setOnClickListener(new Game_btn_rakingImps());
		game_btn_photo.setOnClickListener(new Game_btn_photoImp());
		about_img_btn.setOnClickListener(new Game_btn_aboutsImp());
		game_btn_set.setOnClickListener(new Game_btn_setImp());
		game_btn_explain.setOnClickListener(new Game_btn_explainImp());
		game_btn_wongame_about.setOnClickListener(new Game_btn_Wongame_aboutImps());
		about_img_music.setOnClickListener(new About_img_musicImp());
		about_img_vibration.setOnClickListener(new About_img_vibrationImp());
		context=this;
		/*********有网络的情况下检测版本*********/
		if(HttpHelp.isNetworkAvailable(this)){
			if (MenuGameActivity.updateflag) {
				UpdateManager updatemanger=new UpdateManager(this);
				MenuGameActivity.updateflag=false;
				updatemanger.checkUpdate();
			}else {
				MenuGameActivity.updateflag=false;
					
			}
		}
	}
	/****适配800x1280屏幕****/
	public void apply() {
		// Only exact metrics of 800 wide by 1280 high match; 1280x800 or any other size keeps the
		// layout's sizes.
		if (dm.widthPixels == 800 && dm.heightPixels == 1280) {
		ViewGroup.LayoutParams   game_btn_start_lp = game_btn_start
				.getLayoutParams();
		// Start button becomes 400x100 px, while the other five buttons get 360x100.
		game_btn_start_lp.width = 400;
		game_btn_start_lp.height = 100;
		ViewGroup.LayoutParams   game_btn_raking_lp = game_btn_raking
				.getLayoutParams();
		game_btn_raking_lp.width = 360;
		game_btn_raking_lp.height = 100;
	
		game_btn_start.setTextSize(20);
		game_btn_raking.setTextSize(20);
		game_btn_photo.setTextSize(20);
		game_btn_set.setTextSize(20);
		game_btn_explain.setTextSize(20);
	
		game_btn_start.setLayoutParams(game_btn_start_lp);
		game_btn_raking.setLayoutParams(game_btn_raking_lp);
		// The five buttons share one LayoutParams object, so a later size change to any of them
		// applies to all.
		game_btn_photo.setLayoutParams(game_btn_raking_lp);
		game_btn_set.setLayoutParams(game_btn_raking_lp);
		game_btn_explain.setLayoutParams(game_btn_raking_lp);
		game_btn_wongame_about.setLayoutParams(game_btn_raking_lp);
		game_btn_wongame_about.setTextSize(20);
		}
	}

	
	class Game_btn_startImp implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), StartGameActivity.class);
			startActivity(intent);
		}
	}
	class Game_btn_explainImp implements View.OnClickListener {

		public void onClick(View v) {
			SharedPreferences psop = getSharedPreferences("wongame",
					MODE_PRIVATE);
			// The intro dialog is considered only when "imie" is empty or absent and "record" was
			// never set; otherwise the tap goes straight to description().
			String flag = psop.getString("imie", "");
			if (flag == null || "".equals(flag)) {
				// 创建对话框到数据输入
				SharedPreferences share_record = getSharedPreferences("record",
						MODE_PRIVATE);
				String record = share_record.getString("record", "");
				if (record == null || "".equals(record)) {	
						Dialog description_show  = new AlertDialog.Builder(MenuGameActivity.this)
						.setTitle(rs.getString(R.string.de_title_show))
						.setMessage(rs.getString(R.string.description_show))
						.setPositiveButton(getString(R.string.register_now),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {

										Intent intent = new Intent();
										intent.setClass(MenuGameActivity.this,
												UploadActivity.class);
										Bundle b = new Bundle();
										// Registering from the menu sends a score of "0" to
										// UploadActivity.
										b.putString("score", "0");
										intent.putExtras(b);
										startActivity(intent);
									}
								})
						.setNegativeButton(getString(R.string.register_later),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										// Choosing "later" still leads to the same screen that
										// skipping the dialog opens.
										description();
									}
								}).create();
				// "record" is saved as "1" before the dialog shows, so the prompt appears only
				// once; every later tap calls description() directly.
				SharedPreferences.Editor editor = share_record.edit();
				editor.putString("record", "1");
				editor.commit();
				description_show.show();
				}

				else {
					description();
				}
			}

			else {
				description();
			}
		}
	}
	
	class Game_btn_rakingImps implements View.OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(MenuGameActivity.this, RakingActivity.class);
			startActivity(intent);
		}
	}

	class Game_btn_Wongame_aboutImps implements View.OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(MenuGameActivity.this,
					MagneticAdvertiseneActivity.class);
			startActivity(intent);
		}
	}

	class Game_btn_photoImp implements View.OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(MenuGameActivity.this, IntroduceActivity.class);
			startActivity(intent);
		}
	}

	class Game_btn_exitImp implements View.OnClickListener {

		public void onClick(View v) {
			MenuGameActivity.this.finish();
		}

	}

	class Game_btn_aboutsImp implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(MenuGameActivity.this, AboutUsActivity.class);
			startActivity(intent);
		}
	}

	class Game_btn_setImp implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(MenuGameActivity.this, WongGameProductActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);
		}
	}	

	class About_img_musicImp implements View.OnClickListener {

		public void onClick(View v) {
			SharedPreferences.Editor editor = shareP.edit();
			// A missing key counts as "yes", so the first tap stores "no" and shows music_01.
			if (shareP.getString("music","yes").equals("no")) {
				editor.putString("music", "yes");
				about_img_music.setImageResource(R.drawable.music_02);
			} else {
				editor.putString("music", "no");
				about_img_music.setImageResource(R.drawable.music_01);
			}
			// commit writes synchronously, so the value is stored before the next read.
			editor.commit();
		}

	}	

	class About_img_vibrationImp implements View.OnClickListener {

		public void onClick(View v) {
			SharedPreferences.Editor editor = shareP.edit();
			// Same toggle as music: a missing key counts as "yes", so the first tap stores "no".
			if (shareP.getString("vibration","yes").equals("no")) {
				editor.putString("vibration", "yes");
				about_img_vibration.setImageResource(R.drawable.vibration);
			} else {
				editor.putString("vibration", "no");
				about_img_vibration.setImageResource(R.drawable.vibration_no);
			}
			editor.commit();
		}

	}

	class About_img_dataImp implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(getApplication(), OpenInformation.class);
			startActivity(intent);

		}
	}
	
	/**
	 * Shared end point of the explain button, reached directly or from the dialog's "later"
	 * choice.
	 */
	public void description(){
			Intent intent = new Intent();
			intent.setClass(MenuGameActivity.this, ShareDialogActivity.class);
			startActivity(intent);
		
	}
	@Override
	protected void onDestroy() {

		super.onDestroy();

		// killProcess ends the app process right after this activity is destroyed, which also
		// resets every static field, including updateflag and CREATED.
		System.gc();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle=false;
		// Only the first back event, with repeat count 0, is handled here; a held key's repeats go
		// to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {	
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& event.getRepeatCount() == 0) {	
					// 返回指令
					Intent intent = new Intent();
					intent.setClass(MenuGameActivity.this,ExitDialogActivity.class);
					startActivity(intent);
			}
			// Both the down and up events of that first press are consumed, so the default back
			// handling never finishes this screen; only ACTION_DOWN opens ExitDialogActivity.
			handle = true;
		} else {
			handle = super.onKeyDown(keyCode, event);
		}
		return handle;
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		/****判断背景音乐是否开启****/
		if (shareP.contains("music")) {
        	if (shareP.getString("music", "yes").equals("no")) {
            	about_img_music.setImageResource(R.drawable.music_01);
    		}else {
    			about_img_music.setImageResource(R.drawable.music_02);
    		}
		}
		/****判断震动是否开启****/
		if (shareP.contains("vibration")) {
        	if (shareP.getString("vibration", "yes").equals("no")) {
        		about_img_vibration.setImageResource(R.drawable.vibration_no) ; 
    		}else {
    			about_img_vibration.setImageResource(R.drawable.vibration);
    		}
		}
	}
	
	

}

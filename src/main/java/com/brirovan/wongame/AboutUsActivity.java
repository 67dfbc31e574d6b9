/*
 * Shows a title-less about screen whose only dynamic content is the app's version name, read from
 * the package manager during onCreate. The back image finishes the activity through its click
 * listener. Its touch listener swaps between a pressed image and a normal one, and the hardware
 * back key also finishes the activity.
 */
package com.brirovan.wongame;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutUsActivity extends Activity {
	private ImageView  about_exit;
	private TextView about_version,about_contents,about_url,about_email;
	DisplayMetrics dm;
	/**
	 * This stays empty if the package lookup fails, so the label then reads just "Version :".
	 */
	private String versionName = "";
	private int versionCode;
	
	@Override
				public void onCreate(Bundle savedInstanceState) {
		
					super.onCreate(savedInstanceState);
			        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
					setContentView(R.layout.about_layout);
					dm = new DisplayMetrics();
			        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			        // Must run before initdata, which reads versionName.
			        getCurrentVersion();
			        about_exit=(ImageView) this.findViewById(R.id.about_back);
			        about_version=(TextView) this.findViewById(R.id.about_version);
			        about_contents=(TextView) this.findViewById(R.id.about_contents);
			        about_url=(TextView) this.findViewById(R.id.about_url);
			        about_email=(TextView) this.findViewById(R.id.about_email);
			        about_exit.setOnClickListener(new About_backImp());
			        about_exit.setOnTouchListener(new takescoreTouch());
			        initdata();
			        init();
	}
	
	public void initdata(){
		about_version.setText("Version :"+this.versionName);
	}
	
	public void init(){
		
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		
		// Only the first back press is handled, not auto-repeats, and finish runs only on the down
		// event. Returning true keeps the default back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0)
			{
				this.finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
					protected void onDestroy() {
			super.onDestroy();

					}	
	
	//get version
		public void getCurrentVersion() {
			 PackageManager manager;
		     PackageInfo info = null;
		     manager = getPackageManager();
		    
		     try {
		         // Flag 0 asks for no extra package details, since only the version fields are
		         // read.
		         info = manager.getPackageInfo(this.getPackageName(), 0);
		         this.versionCode = info.versionCode;
		         this.versionName = info.versionName;
		         
		        
		     } catch (PackageManager.NameNotFoundException e) {
		         e.printStackTrace();
		     }
			
		 }
	 
	 class About_backImp implements View.OnClickListener
		{

			@Override
			public void onClick(View v)
			{
				AboutUsActivity.this.finish();
			   
			}
		}
	 
	 public class  takescoreTouch implements View.OnTouchListener{

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE){
					about_exit.setImageResource(R.drawable.left_03);
					
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					about_exit.setImageResource(R.drawable.left_02);
				}
				// Returning false leaves the touch unconsumed, so the view still handles it and
				// fires About_backImp's click on release.
				return false;
			}
			
		 }
	 
	 
	 
}

/*
 * Entry screen that lets the user register now, register later, or open an information screen.
 * Register now opens UploadActivity with a score of "0", and register later opens
 * MenuGameActivity; both finish this screen. The information screen opens on top of this one
 * instead. Without a network, a message is shown and the register-now button is disabled.
 */
package com.brirovan.wongame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.brirovan.network.HttpHelp;

public class WelcomeActivity extends Activity {
	
	private Button reg_now;//現在註冊
	private Button reg_later;//下次註冊
	private ImageView open_information;//開啟信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);	// 无title
		setContentView(R.layout.welcome_layout);
		reg_now = (Button)this.findViewById(R.id.reg_now);
		reg_later = (Button)this.findViewById(R.id.reg_later);
		
		reg_now.setOnClickListener(new reg_nowClick());
		reg_later.setOnClickListener(new reg_laterClick());
		open_information = (ImageView)findViewById(R.id.open_information);
		open_information.setOnClickListener(new open_information());
		
		// Checked once at creation, so the button stays disabled even if the network returns while
		// this screen is open.
		if(!HttpHelp.isNetworkAvailable(WelcomeActivity.this)){
			Toast.makeText(WelcomeActivity.this, "請檢查網絡", Toast.LENGTH_LONG).show();
			reg_now.setEnabled(false);
		}
		
	}
	
	final class reg_nowClick implements OnClickListener{
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			
			intent.setClass(WelcomeActivity.this, UploadActivity.class);
			
			Bundle bundle = new Bundle();
			
			// UploadActivity reads this "score" extra; no "timestr" is sent, so that value is null
			// there.
			bundle.putString("score", "0");//鍵名要和取值時保持一致
			// 設置bundle給intent
			intent.putExtras(bundle); 
			WelcomeActivity.this.startActivity(intent);//開始
			WelcomeActivity.this.finish();//activity結束
		}
	
	}

	final class reg_laterClick implements OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			
			intent.setClass(WelcomeActivity.this, MenuGameActivity.class);
			
			WelcomeActivity.this.startActivity(intent);//開始
			WelcomeActivity.this.finish();//activity結束
		}
		
	}
	
	final class open_information implements OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			
			intent.setClass(WelcomeActivity.this, OpenInformation.class);
			
			// This screen is not finished here, so back returns to it.
			WelcomeActivity.this.startActivity(intent);//開始
		}
		
		
	}
}

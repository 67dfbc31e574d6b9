/*
 * Shows a randomly chosen splash advertisement and then sends the user onward. GetImgTask picks
 * one of sixteen image slots, loads either a bundled drawable or a server image cached on external
 * storage, then shows it and hides the loading ring. The skip button goes to MenuGameActivity. If
 * no device ID is saved yet and a network is available, it first runs GetInfoTask, which saves the
 * server's profile for this device and opens the menu, or opens WelcomeActivity when the result is
 * null or "0".
 */
package com.brirovan.wongame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirovan.network.HttpHelp;
import com.brirovan.util.FileUtils;
import com.brirovan.util.JsonUtil;
import com.brirovan.util.UrlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class AdvertisementActivity extends Activity {
	Button skip_btn;
	String state = null;
	
	/**
	 * GetImgTask indexes these sixteen slots with nextInt(16), so indices 0 to 15 are all valid. A
	 * string resource entry is the server path of an image to download and cache.
	 * R.drawable.viewfile1 marks the bundled image, so indices 1 and 8 to 15 (nine of sixteen)
	 * need no network.
	 */
	private static ArrayList<Integer> imgs = new ArrayList<Integer>();
	static{
		imgs.add(R.string.viewfile0);
		imgs.add(R.drawable.viewfile1);
		imgs.add(R.string.viewfile2);
		imgs.add(R.string.viewfile3);
		imgs.add(R.string.viewfile4);
		imgs.add(R.string.viewfile5);
		imgs.add(R.string.viewfile6);
		imgs.add(R.string.viewfile7);
		
		imgs.add(R.drawable.viewfile1);
		imgs.add(R.drawable.viewfile1);
		imgs.add(R.drawable.viewfile1);
		imgs.add(R.drawable.viewfile1);
		imgs.add(R.drawable.viewfile1);
		imgs.add(R.drawable.viewfile1);
		imgs.add(R.drawable.viewfile1);
		imgs.add(R.drawable.viewfile1);
	}
	
	ImageView advertisement_01;
	
	private LinearLayout ad_bg = null;
	private LinearLayout download_ring = null;
	
	SharedPreferences preferences;
	String devId;
	TelephonyManager tm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advertisement_layout);
		
		tm=(TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		skip_btn = (Button)this.findViewById(R.id.skip_btn);
		download_ring = (LinearLayout)this.findViewById(R.id.download_ring); 
		advertisement_01 = (ImageView)this.findViewById(R.id.advertisement_01);
		
		skip_btn.setOnClickListener(new skipBtnsetOnClickListener());
		ad_bg = (LinearLayout)this.findViewById(R.id.ad_bg);
		
		new GetImgTask().execute();
			
	}
	
	class GetImgTask extends AsyncTask<Object, Integer, Void>{
		private Drawable drawable = null;
		private int resId;
		private int res_index = 0;
		private FileUtils fileUtils = new FileUtils();
		private String cache_folder = "touch super/cache/";
		private String cache_file_name = "viewfile";
		String cache_file_path = "";
	    
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			
			// This runs on the UI thread before doInBackground, so resId is already set when the
			// background step compares it.
			res_index = random.nextInt(16);
			System.out.println("re index:" + res_index);
			resId = imgs.get(res_index);
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// drawable is null after a fresh or failed download. createFromPath then reads the
			// cache file and yields null if it cannot be decoded, which leaves the ad area without
			// a background.
			if(drawable == null)
				drawable = BitmapDrawable.createFromPath(cache_file_path);
			advertisement_01.setBackgroundDrawable(drawable);
			ad_bg.setVisibility(View.VISIBLE);
			download_ring.setVisibility(View.GONE); 
		}

		@Override
		public Void doInBackground(Object... params) {
			if(resId != R.drawable.viewfile1){
			
				fileUtils.CreateSDDir(cache_folder);
				// For index 3, the name becomes "viewfile3.9.png" and the path becomes SDPATH plus
				// "touch super/cache/viewfile3.9.png". The append happens only once because an
				// AsyncTask instance can only be executed once.
				cache_file_name += res_index + ".9.png";
				cache_file_path = fileUtils.getSDPATH() + cache_folder + cache_file_name;
				System.out.println("cache_file_path:" + cache_file_path);
				File cache_file = new File(cache_file_path);
				
				InputStream is = null;
				
				if(cache_file.exists()){
					
					try {
						
						is = new FileInputStream(cache_file);
										
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				}
				
				try {
					// An existing, non-empty cached file is decoded directly; a missing or
					// zero-length file falls through to a fresh download.
					if(is != null && is.available() > 0){
						
						drawable = BitmapDrawable.createFromPath(cache_file_path);
						is.close();
										
					}else{
						String url = UrlUtil.getUrl(AdvertisementActivity.this, resId);
						System.out.println(url);
						URL connURL = new URL(url);
						HttpURLConnection conn = (HttpURLConnection)connURL.openConnection();
						conn.connect();
						InputStream remoteStream = conn.getInputStream();
						
						// The file is written under the same name as cache_file_path, so a later
						// launch that picks this index finds it cached. Returning with drawable
						// still null makes onPostExecute decode the file that was just written.
						fileUtils.write2SDFromInput(cache_folder, "viewfile" + res_index + ".9.png", remoteStream);
						return null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}else{
				drawable = getResources().getDrawable(resId);
				return null;
			}
			return null;
		}
		
	}

	public class skipBtnsetOnClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			String idString=null;
			// GetInfoTask saves the device ID under "imie", so a stored value means this device's
			// profile was already fetched.
			SharedPreferences sharedPreferences=getSharedPreferences("wongame", Activity.MODE_PRIVATE );
			if(sharedPreferences!=null){
				idString=sharedPreferences.getString("imie", "");
			}

			 ConnectivityManager cManager=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
			 NetworkInfo info=cManager.getActiveNetworkInfo();

			// Offline users and users with a saved ID both go straight to the menu.
			if((idString==null||"".equals(idString))&&info!=null&&info.isAvailable()){
				GetInfoTask getTask=new GetInfoTask();
				getTask.execute();
			}else{
				Intent intent=new Intent();
				intent.setClass(AdvertisementActivity.this, MenuGameActivity.class);
				AdvertisementActivity.this.startActivity(intent);
				AdvertisementActivity.this.finish();
			}
		}
		
	}

	final String INITIALIZED = "initialized";
    Random random = new Random();
    
    class GetInfoTask extends AsyncTask<Object, Integer, Object>{
		
		private ProgressDialog dialog=null;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			dialog=new ProgressDialog(AdvertisementActivity.this);
			dialog.setMessage(getResources().getString(R.string.waitting));
			dialog.setIndeterminate(true); 
			dialog.setCancelable(true); 
			dialog.show();
		}

		@Override
		public void onPostExecute(Object result) {
			super.onPostExecute(result);
			Intent intent=new Intent();
			if(result!=null && !"0".equals(result)){
				Map<String,Object> results=JsonUtil.getMap((String)result);
				// If the parsed map is null or empty, no activity is started, and the user stays
				// on this screen after the dialog closes.
				if(results!=null&&results.size()>0){
					// These casts require the map to hold Integers for "score" and "state". state
					// is saved as text, so 2 becomes "2", and the score is saved under the key
					// "scroe".
					int score=(Integer)results.get("score");
					String alias=(String)results.get("alias");
					String email=(String)results.get("email");
					String contact=(String)results.get("contact");
					String introduce_code=(String)results.get("introduce_code");
					String imie= tm.getDeviceId();
					String state = "" + (Integer) results.get("state");
					SharedPreferences sharedata= getSharedPreferences("wongame",Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor=sharedata.edit();
					editor.putString("imie", imie);
					editor.putInt("scroe", score);
					editor.putString("email", email);
					editor.putString("contact",contact);
					editor.putString("alias",alias);
					editor.putString("state",state);
					editor.putString("introduce_code",introduce_code);
	                //commit the update
					editor.commit();
					intent.setClass(AdvertisementActivity.this, MenuGameActivity.class);
					AdvertisementActivity.this.startActivity(intent);
					AdvertisementActivity.this.finish();
				}
				
			}else{
					intent.setClass(AdvertisementActivity.this, WelcomeActivity.class); 
					AdvertisementActivity.this.startActivity(intent);
					AdvertisementActivity.this.finish();
			}
			dialog.dismiss();
		}

		@Override
		public Object doInBackground(Object... params) {
			String url=UrlUtil.getUrl(AdvertisementActivity.this, R.string.getRegister);
			String IMEI=tm.getDeviceId();
			return HttpHelp.information(url,IMEI);
		}
	}
}

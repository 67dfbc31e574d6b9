/*
 * Unlocks a reward with a password the user types, checked against the password string resource,
 * and records the outcome under "state" in the "wongame" preferences. On a match it either posts
 * the device id and app id to the get_lock URL in the background and stores the raw response body
 * as "state", or, with no network, stores "1" directly. On later opens a stored "state" of "1"
 * shows the over_test message and closes the screen at once.
 */
package com.brirovan.wongame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brirovan.network.HttpHelp;
import com.brirovan.util.UrlUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public class Infomation_password extends Activity {
	private EditText password;
	private EditText user_introduce;
	private Button commitbutton;//上傳按鈕
	/**
	 * Last stored "state" from preferences; the empty string when it was never written.
	 */
	private String state;
	TelephonyManager tm;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.information_password);
	password  = (EditText) findViewById(R.id.password);
	user_introduce  = (EditText) findViewById(R.id.introducedBy_code);
	commitbutton = (Button) findViewById(R.id.commitbutton);
	commitbutton.setOnClickListener(new commitbuttonListener());
	tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
	SharedPreferences sharedata = getSharedPreferences("wongame", 0);
	state = sharedata.getString("state", "");
	// Only the exact text "1" blocks the screen; any other stored response lets the user enter the
	// password again.
	if(state.equals("1")){
		Toast.makeText(this, getString(R.string.over_test), Toast.LENGTH_LONG).show();
		finish();
	}

}
class commitbuttonListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {

		String lock_password=password.getText().toString();
		if(lock_password.equals("")){
			Toast.makeText(getApplication(), "請輸入密碼", Toast.LENGTH_LONG).show();
		}else if(lock_password.equals(getApplication().getString(R.string.password))){
			Toast.makeText(getApplication(), "領獎成功", Toast.LENGTH_LONG).show();
			// finish() only asks for the screen to close, so the network check and task launch
			// below still run.
			finish();
			ConnectivityManager cManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
			NetworkInfo info = cManager.getActiveNetworkInfo();	
			if (info != null && info.isAvailable()) {
				GetDataRaking getDateDataRaking = new GetDataRaking();
				getDateDataRaking.execute();		
			}else{
				SharedPreferences sharedata = getSharedPreferences("wongame", 0);
				SharedPreferences.Editor editor = sharedata.edit();
				editor.putString("state", "1");
				editor.commit();
			}
		}else if(!lock_password.equals(getApplication().getString(R.string.password))){
			Toast.makeText(getApplication(), "密碼錯誤", Toast.LENGTH_LONG).show();
		}

	}

}

class GetDataRaking extends AsyncTask<Integer, Integer, String>{
	String json_str="";
	@Override
	protected String doInBackground(Integer... paramz) {
		// Checks again on the worker thread; with no network it returns null and "state" is left
		// unchanged.
		if(!HttpHelp.isNetworkAvailable(Infomation_password.this)){
			return null;
		}
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("rank.imie", tm.getDeviceId());//imei
		params.put("rank.appId", getResources().getString(R.string.app_id));
		HttpResponse response = HttpHelp.post(params, UrlUtil.getUrl(Infomation_password.this, R.string.get_lock));
		try {
			json_str = EntityUtils.toString(response.getEntity());
			SharedPreferences sharedata = getSharedPreferences("wongame", 0);
			SharedPreferences.Editor editor = sharedata.edit();
			// The whole response body is stored as is, so onCreate blocks the screen only if the
			// server sent exactly "1".
			editor.putString("state", json_str);
			editor.commit();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return json_str;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
}

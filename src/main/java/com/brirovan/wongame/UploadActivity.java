/*
 * Collects a nickname, an email, an optional phone and an invite code, checks them, and uploads
 * them with the score to a ranking server. onCreate binds the views, resizes them for one screen
 * size, and reads the score from the intent extras; initdata may then replace that score with a
 * stored value. The commit listener validates the fields and starts a Submit_data task. The task
 * shows a wait dialog, posts in the background, and on a success reply saves the profile to the
 * "wongame" preferences and moves to the restart or menu screen. Cancel and the back key leave
 * without submitting.
 */
package com.brirovan.wongame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovan.games.GameView;
import com.brirovan.network.HttpHelp;
import com.brirovan.util.UrlUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public class UploadActivity extends Activity {
	// 使用者名稱
	private EditText username = null;
	// 使用這郵箱
	private EditText useremail = null;
	// 使用者電話
	private EditText userphone = null;
	
	private TextView upload_prompt, upload_username,upload_useremail,upload_userphone;
	// 取消按鈕
	private Button cancelbutton = null;
	// 提交按鈕
	private Button commitbutton = null;

	SharedPreferences rank_shared,rank_shared_01;
	/**
	 * The UI thread writes score, name, email, phone and introducedBy_code before Submit_data
	 * runs; the task reads them in doInBackground and onPostExecute.
	 */
	private String  name, email, score = "", timestr = "", phone = "",introducedBy_code="";
 
	private ProgressDialog dialog;
	/**
	 * Set to 1 after some validation messages and reset to 0 at the end of each of the two
	 * validation branches in the commit listener.
	 */
	private int state = 0;
	TelephonyManager tm;
	DisplayMetrics dm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无title
		setContentView(R.layout.upload_layout);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		username = (EditText) this.findViewById(R.id.username);
		useremail = (EditText) this.findViewById(R.id.useremail);
 
		userphone = (EditText) this.findViewById(R.id.userphone);
		cancelbutton = (Button) this.findViewById(R.id.cancelbutton);
		commitbutton = (Button) this.findViewById(R.id.commitbutton);
		
		upload_prompt = (TextView) findViewById(R.id.upload_prompt);
		upload_username = (TextView) findViewById(R.id.upload_username);
		upload_useremail = (TextView) findViewById(R.id.upload_useremail);
		upload_userphone = (TextView) findViewById(R.id.upload_userphone);
		init();
		cancelbutton.setOnClickListener(new cancelbuttonclick());
		commitbutton.setOnClickListener(new commitbuttonclick());
		tm = (TelephonyManager) UploadActivity.this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The launching intent must carry extras, because the bundle is used without a null check;
		// WelcomeActivity supplies "score" as "0".
		Bundle bundle = getIntent().getExtras();//得到傳過來的bundle
		timestr = bundle.getString("timestr");
		score = bundle.getString("score");
	
		if (score == null || "".equals(score)) {
			score = "";
		}
		// Runs after the intent score is read, so a stored score can take its place.
		initdata();
	}
	
	public void initdata(){
		rank_shared_01 = getSharedPreferences("nouser", MODE_PRIVATE);
		// If the "nouser" preferences hold the key "sroce", that string replaces the score from
		// the intent, even when the stored value is empty.
		if(rank_shared_01.contains("sroce")){
			score =  rank_shared_01.getString("sroce", "");
		}
	}
	public void init(){
		// Only an exact 800x1280 pixel display is adjusted; every other size keeps the layout's
		// own dimensions.
		if(dm.widthPixels == 800 && dm.heightPixels == 1280){
			ViewGroup.LayoutParams params = username.getLayoutParams();
			params.width = 750;
			ViewGroup.LayoutParams params1 = cancelbutton.getLayoutParams();
			params1.width = 120;
			// The same params object is applied to all three fields, so each one gets width 750.
			username.setLayoutParams(params);
			useremail.setLayoutParams(params);
			userphone.setLayoutParams(params);
			
			upload_prompt.setTextSize(30);
			upload_username.setTextSize(30);
			upload_useremail.setTextSize(30);
			upload_userphone.setTextSize(30);
			cancelbutton.setTextSize(30);
			commitbutton.setTextSize(30);
			cancelbutton.setLayoutParams(params1);
			commitbutton.setLayoutParams(params1);
		}
	}

	class commitbuttonclick implements OnClickListener {

		@Override
		public void onClick(View v) {
			name = username.getText().toString();
			email = useremail.getText().toString();
			phone = userphone.getText().toString();
			introducedBy_code = ((EditText)findViewById(R.id.introducedBy_code)).getText().toString();
			// getText().toString() yields a string here, so the code is trimmed before it is sent,
			// e.g. " AB12 " becomes "AB12".
			if(introducedBy_code != null){
				introducedBy_code = introducedBy_code.trim();
			}
			// Name and email must both be non-empty, and the phone decides the branch: empty here,
			// non-empty in the next one. A missing name or email falls through to the dialog at
			// the end.
			if ((name != null && !"".equals(name))
					&& (email != null && !"".equals(email))
					&& (phone.trim().length() == 0)) {
				// A name of 15 or more characters is rejected; for example, a 15-letter name fails
				// and a 14-letter one passes.
				if (name.length() >= 15) {
					Toast.makeText(UploadActivity.this,
							"你輸入的暱稱長度不對", Toast.LENGTH_SHORT).show();
					
					username.requestFocus();
				}else if(isEmailNo(email)){
					Submit_data submit_date = new Submit_data();
					submit_date.execute();
				}else if (!isEmailNo(email)) {
					Toast.makeText(UploadActivity.this,
							"你輸入的郵箱格式不正確", Toast.LENGTH_SHORT).show();
					useremail.requestFocus();
					state = 1;
				} else if (!isMobileNO(phone)) {
					if (state != 1) {
						Toast.makeText(UploadActivity.this,
								"你填寫的電話號碼有誤",
								Toast.LENGTH_SHORT).show();
						state = 1;
						userphone.requestFocus();
					}

				} else if(!isPhoneNo(phone)){
					if (state != 1) {
						Toast.makeText(UploadActivity.this,
								"你填寫的固定號碼有誤",
								Toast.LENGTH_SHORT).show();
						userphone.requestFocus();
					}
				}else {
					Toast.makeText(UploadActivity.this,
							"請填寫正確的信息", Toast.LENGTH_SHORT).show();
				}
				state = 0;
			} else if((name != null && !"".equals(name))
					&& (email != null && !"".equals(email)) && (phone.trim().length() > 0)){
				if (name.length() >= 15) {
					Toast.makeText(UploadActivity.this,
							"你輸入的暱稱長度不對", Toast.LENGTH_SHORT).show();
					
					username.requestFocus();
				}else if((isMobileNO(phone) || isPhoneNo(phone))&&isEmailNo(email)){
					Submit_data submit_date = new Submit_data();
					submit_date.execute();
				}else if(!isEmailNo(email)){
					Toast.makeText(UploadActivity.this,
							"你輸入的郵箱格式不正確", Toast.LENGTH_SHORT).show();
					useremail.requestFocus();
					state = 1;
				}else if(!isMobileNO(phone)){
					if (state != 1) {
						Toast.makeText(UploadActivity.this,
								"你填寫的電話號碼有誤",
								Toast.LENGTH_SHORT).show();
						state = 1;
						userphone.requestFocus();
					}
				} else if(!isPhoneNo(phone)){
					if (state != 1) {
						Toast.makeText(UploadActivity.this,
								"你填寫的固定號碼有誤",
								Toast.LENGTH_SHORT).show();
						userphone.requestFocus();
					}
				}else{
					Toast.makeText(UploadActivity.this,
							"請填寫正確的信息", Toast.LENGTH_SHORT).show();
				}
				state = 0;
			} else {
				
				// Shown when the name or email is empty; its button only closes the dialog.
				Dialog toast_nouse = new AlertDialog.Builder(UploadActivity.this)
		           .setTitle(UploadActivity.this.getResources().getString(R.string.upload_toast_title))
		           .setPositiveButton("確定", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int whichButton) {
		            	   
		               }
		           })
		           .create();
				toast_nouse.show();
			}
		}

	}

	/**
	 * 取消按鈕的事件
	 */
	class cancelbuttonclick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// 回到主頁面
			Intent intent = new Intent();
			// Coming from a running game (GameView.self set), the restart screen opens. If the
			// menu has not been created yet, it opens as well, and this screen always finishes.
			if(GameView.self != null){
				intent.setClass(UploadActivity.this, RestartActivity.class);//調用重進activity
				startActivity(intent);//開始
			}
			if (!MenuGameActivity.CREATED) {
				intent.setClass(UploadActivity.this, MenuGameActivity.class);
				startActivity(intent);//開始
			}
			UploadActivity.this.finish();
		}
	}

	/**
	 * 判斷是否為手機號碼
	 */
	public static boolean isMobileNO(String mobiles) {
		// Mobile example: "13812345678" is 1, one of 3/4/5/8, then nine digits. The second form is
		// a "+852" or "00852" prefix, one of 9, 8, 6 or 5, then seven digits.
		String regx = "^(1[3458])[0-9]{9}|((\\+852|00852)[9865])[0-9]{7}$";
		Pattern pattern = Pattern.compile(regx);

		Matcher matcher = pattern.matcher(mobiles);

		// matches() must consume the whole input, so each alternative is tested against the full
		// string rather than a substring.
		return matcher.matches();

	}
	
	public static boolean isPhoneNo(String phone){
		// Accepts a landline such as "020-23456789": an optional 0 plus two or three digits and a
		// dash, then 2-9 and six or seven more digits. It also accepts an eight-digit number
		// starting with 2 or 3, with an optional "00852-" or "+852-" prefix. Either form may end
		// with a dash and one to four extension digits.
		String regx = "^((0[0-9]{2,3}\\-)?[2-9][0-9]{6,7}|((00852|\\+852)\\-)?([2-3][0-9]{7}))+(\\-[0-9]{1,4})?$";
		Pattern pattern = Pattern.compile(regx);
		
		Matcher matcher = pattern.matcher(phone);
		
		return matcher.matches();
	}
	public static boolean isEmailNo(String email) {
		// Accepts, for example, "a.b@x-y.com": word characters joined by dots or dashes, then '@',
		// then alphanumeric labels joined by dots or dashes, then a final dot-separated label.
		String regex = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";

		Pattern pattern = Pattern.compile(regex);

		Matcher matcher = pattern.matcher(email);

		return matcher.matches();
	}
 
	/**
	 * 等待對話框
	 */
	public void showWaitDialog() {
		// The dialog is kept in a field so onPostExecute can dismiss it; each call replaces it
		// with a new one.
		dialog = new ProgressDialog(this);
		dialog.setMessage(this.getResources().getString(R.string.submit_date_date));
		dialog.setIndeterminate(true);
		// Cancelable, so the user can close the dialog with back while the upload keeps running.
		dialog.setCancelable(true);
		dialog.show();
	}
	
	/**
	 * Runs one upload: onPreExecute shows the wait dialog, doInBackground posts the form, and
	 * onPostExecute reads the reply on the UI thread. Each submit creates a new instance, because
	 * an AsyncTask can execute only once.
	 */
	class Submit_data extends AsyncTask<Integer, Integer,String> {

		String json_str="";
		
		@Override
		protected String doInBackground(Integer... params) {

			
			// Returns null when there is no network, and onPostExecute then only dismisses the
			// dialog.
			if(HttpHelp.isNetworkAvailable(UploadActivity.this)){
				
				// 上傳分數和用戶信息到服務器
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("operator", "1");
				map.put("rank.score", score);
				map.put("rank.alias", name);
				map.put("rank.email", email);
				map.put("rank.contact", phone);
				// The device id is read here for the upload and read again when the profile is
				// stored on success.
				map.put("rank.imie", tm.getDeviceId());
				map.put("rank.appId", getResources().getString(R.string.app_id));
				map.put("rank.introducedBy_code" ,introducedBy_code);
				
				String source_id = HttpHelp.getSourceId(UploadActivity.this);
				map.put("source_id", source_id);
				map.put("app.appName", UploadActivity.this.getString(R.string.app_en_name));
				HttpResponse response = HttpHelp.post(map, UrlUtil.getUrl(UploadActivity.this,R.string.player_info_url));
				try {
					
					// Without an answer from the server, or on a parse or IO failure, json_str stays
					// "", which onPostExecute treats like no response.
					json_str = response == null ? "" : EntityUtils.toString(response.getEntity());
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return json_str;
			}else {
				return null;
			}
			
		}

		@Override
		protected void onPostExecute(String json_str) {
		
			super.onPostExecute(json_str);
			dialog.dismiss();
			// A null or empty reply just closes the dialog and leaves the form as it was.
			if(json_str == null || "".equals(json_str)){
			}else{
				String msg="";
				boolean submit_success =false;
				// The codes "100" to "103" each select a message string and keep the user on the
				// form; any other non-empty body counts as success and is stored as
				// "introduce_code".
				if("100".equals(json_str)){
					msg = getString(R.string.dupli_alias);
				}else if("101".equals(json_str)){
					msg = getString(R.string.dupli_email);
				}else if("102".equals(json_str)){
					msg = getString(R.string.has_regist);
				}else if("103".equals(json_str)){
					msg = getString(R.string.dupli_contact);
				}else{
					rank_shared = UploadActivity.this.getSharedPreferences(
							"wongame", MODE_PRIVATE);
					SharedPreferences.Editor editor = rank_shared.edit();
					// 給用戶分配的邀請碼
					editor.putString("introduce_code", json_str);
					
					editor.putString("alias", name);
					editor.putString("email", email);
					editor.putString("contact", phone);
					editor.putString("imie", tm.getDeviceId());
					// An empty score is stored as 0. The key "scroe" is kept as spelled.
					editor.putInt("scroe", "".equals(score) ? 0 : Integer.valueOf(score));
					editor.putString("state", "0");
					
					editor.commit();
					Toast.makeText(UploadActivity.this, "提交成功",
							Toast.LENGTH_SHORT).show();
					//如果提交成功就用註冊標記,執行這一步操作
					
					SharedPreferences sharedata = UploadActivity.this.getSharedPreferences(
							"wongame", MODE_PRIVATE);
					SharedPreferences.Editor share = sharedata.edit();
					share.putString("register", "true");
					share.commit();
					
					Intent intent = new Intent();
					// Returns to the restart screen when a game view exists, otherwise to the
					// menu.
					if(GameView.self!=null){
						intent.setClass(UploadActivity.this, RestartActivity.class);//調用重進activity
					}else{
						intent.setClass(UploadActivity.this, MenuGameActivity.class);
					}
					
					startActivity(intent);//開始
					
					UploadActivity.this.finish();
					submit_success = true;
				}
				// For a rejected code, the message is shown for the long duration and focus moves
				// to the nickname field.
				if(!submit_success){
					username.requestFocus();
					Toast toast_msg =Toast.makeText(UploadActivity.this, msg,
							Toast.LENGTH_LONG);
					toast_msg.show();
				}

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitDialog();
		}
	}

	@Override
	protected void onDestroy() {
	
		super.onDestroy();
	}
	/**
	 * 让Android的返回键继续保持响应
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (returns true) whether or not it acted; every other key goes to the
		// default handling.
		boolean result = true;
		Intent intent = new Intent();
		// Only the first back event acts, so holding the key does not start screens repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				// 判斷是從遊戲跳轉進來的還是從主窗體跳轉進來的
				if(GameView.self!=null){
					// Back opens the restart screen only when coming from a game and, unlike
					// cancel, never opens the menu; the screen then finishes.
					intent.setClass(UploadActivity.this, RestartActivity.class);//調用重進activity
					startActivity(intent);//開始
				}
				
				
					this.finish();
				
			}

		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}

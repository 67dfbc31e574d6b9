/*
 * Shows the player's registered nickname, email and phone number, lets the player edit them, and
 * posts changes to a server. On start it either fills the fields from the "wongame" preferences
 * or, when no device id is stored there, fetches the record through GetInfoTask using the
 * telephony device id. The confirm button toggles between view mode and edit mode through the
 * shared counts field. When a press validates, Submit_data posts the edit, and a success reply
 * writes the new values back to the same preferences. The activity-level progress dialog is shown
 * by showWaitDialog and dismissed by Submit_data.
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
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovan.games.GameView;
import com.brirovan.network.HttpHelp;
import com.brirovan.util.JsonUtil;
import com.brirovan.util.UrlUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public class OpenInformation extends Activity {
	private TextView username;
	private TextView useremail;
	private TextView userphone;
	private Button sure_button;
	private ImageView open_dialog;
	private ImageView back_button;
	private RelativeLayout tableLayout1;
	private String name;
	private String email;
	private String phone;
	/**
	 * Edit-mode flag for the confirm button: 0 means the fields are read-only and the next press
	 * unlocks them; 1 means the next press validates and submits. A successful submit sets it back
	 * to 0.
	 */
	private int counts=0;
	TelephonyManager tm;
	private ProgressDialog dialog;
	EditText password;
	/**
	 * Filled from the server reply in GetInfoTask; Open_dialog reads its own local value from
	 * preferences instead of this field.
	 */
	String state=null;
	/**
	 * Device id returned by the server on the last successful GetInfoTask; static, so it is shared
	 * by every instance of this activity.
	 */
	static String profile_imie ;
	SharedPreferences rank_shared,share_rankId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.information);
		tableLayout1=(RelativeLayout)findViewById(R.id.info);
		// Kept hidden until data is available, either from preferences or from the server reply.
		tableLayout1.setVisibility(View.GONE);
		username=(TextView)findViewById(R.id.username);
		useremail=(TextView)findViewById(R.id.useremail);
		userphone=(TextView)findViewById(R.id.userphone);
		password=(EditText)findViewById(R.id.password);
		//修改
		sure_button=(Button)findViewById(R.id.sure_button);
		sure_button.setOnClickListener(new Sure_buttonImp());
		//忘記密碼 
		open_dialog=(ImageView)findViewById(R.id.open_dialog);
		open_dialog.setOnClickListener(new Open_dialog());
		//返回
		back_button=(ImageView)findViewById(R.id.back_button);
		back_button.setOnClickListener(new Close_dialog());
		tm=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
		ConnectivityManager cManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		
		// A non-empty "imie" entry means a record was saved on this device, so the fields can be
		// filled without a network call.
		SharedPreferences sharedPreferences = getSharedPreferences("wongame", Context.MODE_PRIVATE);
    	String imie = sharedPreferences.getString("imie", "");
    	if(imie!=null&&!"".equals(imie)){
    		username.setText(sharedPreferences.getString("alias", ""));
    		useremail.setText(sharedPreferences.getString("email", ""));
    		userphone.setText(sharedPreferences.getString("contact", ""));
    		 tableLayout1.setVisibility(View.VISIBLE);
    		 // With cached data but no active network the player can still view the record, but
    		 // the confirm button is hidden so no edit can be attempted.
    		 if(info==null){ 
    			 sure_button.setVisibility(View.GONE);
    		 }
		}else {
			// With no cached record, the server is queried only when a network is available;
			// otherwise the player is just told nothing is registered yet.
			if(info!=null&&info.isAvailable()){  
				new GetInfoTask().execute();
			}else {
				Toast.makeText(OpenInformation.this, "您還未登記資料", Toast.LENGTH_LONG).show();
				
			}
		} 
		 
	}   
    
    /**
     * Set to 1 once an error toast has shown during a validation pass; each branch resets it to 0
     * at the end of the pass.
     */
    private int states=0;
	private boolean submit_success=false;
    /**
     * Two-step confirm handler: the first press enables editing, and the second press validates
     * the fields and starts Submit_data.
     */
    class Sure_buttonImp implements OnClickListener{
		@Override
		public void onClick(View v) { 
			
			// Enables the three fields, switches the button label to its confirm text, focuses the
			// nickname and toggles the soft keyboard.
			if(counts==0){ 
				username.setEnabled(true);
				useremail.setEnabled(true);
				userphone.setEnabled(true);
				sure_button.setText(getResources().getString(R.string.information_update_sure));
				username.requestFocus();
				InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				counts=1;
			}else { 
				 // Snapshot the fields into the shared name, email and phone fields; Submit_data
				 // later reads these values on its background thread.
				 name =username.getText().toString();
				 email=useremail.getText().toString();
				 phone=userphone.getText().toString();
				// The phone is optional: this branch handles a non-empty nickname and email with a
				// blank or whitespace-only phone.
				if(name!=null&&!"".equals(name)&&
					   email!=null&&!"".equals(email)&&
					   phone.trim().length()==0){
				   
					// Nicknames of 15 or more characters are rejected, so a 14-character nickname
					// passes and a 15-character one does not.
					if(name.length()>=15){  
						Toast.makeText(OpenInformation.this,"你輸入的暱稱長度不對",Toast.LENGTH_SHORT).show();
						username.requestFocus();
					}else {
						// With no phone given, only the email format decides whether the form is
						// submitted.
						if(isEmailNo(email)){
							Submit_data submit_date = new Submit_data();
							submit_date.execute();						
						}else if(!isEmailNo(email)){
							Toast.makeText(OpenInformation.this,"你輸入的郵箱格式不正確",Toast.LENGTH_SHORT).show();
							useremail.requestFocus();
							states=1;
							}else if(!isMobileNO(phone)){
							if(states!=1){
								Toast.makeText(OpenInformation.this,"你填寫的電話號碼有誤",Toast.LENGTH_SHORT).show();
								states=1;
								userphone.requestFocus();
								}
							}else if(!isPhoneNo(phone)){
								if(states!=1){
								Toast.makeText(OpenInformation.this,"你填寫的固定號碼有誤",Toast.LENGTH_SHORT).show();
								userphone.requestFocus();
								}
							}else {
							Toast.makeText(OpenInformation.this,"請填寫正確的信息",Toast.LENGTH_SHORT).show();}
						}
					states=0;
						
				}else if(name!=null&&!"".equals(name)&&
						  email!=null&&!"".equals(email)&&
						  phone.trim().length()>0){
					
					    if(name.length()>=15){  
						Toast.makeText(OpenInformation.this,"你輸入的暱稱長度不對",Toast.LENGTH_SHORT).show();
						username.requestFocus();
					}else if(!isMobileNO(phone)&&!isPhoneNo(phone)||!isEmailNo(email)){
						//電話或郵箱格式有誤
						if(!isEmailNo(email)){
							Toast.makeText(OpenInformation.this,"你輸入的郵箱格式不正確",Toast.LENGTH_SHORT).show();
							useremail.requestFocus();
							states=1;
							}else if(!isMobileNO(phone)){
							if(states!=1){
								Toast.makeText(OpenInformation.this,"你填寫的電話號碼有誤",Toast.LENGTH_SHORT).show();
								states=1;
								userphone.requestFocus();
								}
							}else if(!isPhoneNo(phone)){
								if(states!=1){
								Toast.makeText(OpenInformation.this,"你填寫的固定號碼有誤",Toast.LENGTH_SHORT).show();
								userphone.requestFocus();
								}
							}else {
							Toast.makeText(OpenInformation.this,"請填寫正確的信息",Toast.LENGTH_SHORT).show();}
					}else {
						Submit_data submit_date = new Submit_data();
						submit_date.execute();
					}
					states=0;
					   
				}else { 
					
						  // Reached when the nickname or email is empty; the OK button only closes
						  // the alert, and edit mode stays on.
						  Dialog show_dialog=new AlertDialog.Builder(OpenInformation.this)
							.setTitle(getResources().getString(R.string.upload_toast_title))
							.setPositiveButton("確定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).create();
							show_dialog.show();	 
					}
			}
		
			 
		}
    	
    }
    //點擊齒輪者返回
    class Close_dialog implements OnClickListener{
		@Override
		public void onClick(View v) {
			finish();
		}
    	
    }
    //忘記密碼
    class Open_dialog implements OnClickListener{

		@Override
		public void onClick(View v) {
			  // A stored state of exactly "0" opens the password screen; any other value,
			  // including a missing one, only shows a toast.
			  SharedPreferences share = getSharedPreferences("wongame", MODE_PRIVATE);
		      String state = share.getString("state", "");
		      if("0".equals(state)){ 
		    	  Intent intent = new Intent();
					intent.setClass(OpenInformation.this,Infomation_password.class);
					startActivity(intent);
		      }else{ 
		    	  Toast.makeText(OpenInformation.this, getString(R.string.over_test), Toast.LENGTH_LONG).show();
		      } 
			 
		}
    	
    }
    
//    取消
    class cancelbuttonclick implements OnClickListener{
		@Override
		public void onClick(View v) {  
			 Intent intent = new Intent();
			 // RestartActivity is started only while GameView.self is set; the activity finishes
			 // in both cases.
			 if(GameView.self!=null){
				 intent.setClass(OpenInformation.this, RestartActivity.class);
                 startActivity(intent);
			 }
             finish(); 
		     }
    	 
       }
    class commitbuttonclick implements OnClickListener{ 
		@Override
		public void onClick(View v) {
			 name =username.getText().toString();
			 email=useremail.getText().toString();
			 phone=userphone.getText().toString();
			// Unlike the confirm handler, this path requires all three fields to be non-empty
			// before the format checks run.
			if(name!=null&&!"".equals(name)&&
					   email!=null&&!"".equals(email)&&
					   phone!=null&&!"".equals(phone)){
				if(name.length()>=15){ 
					Toast.makeText(OpenInformation.this,"你輸入的暱稱長度不對",Toast.LENGTH_SHORT).show();
					username.requestFocus();
				}else if(!isMobileNO(phone)&&!isPhoneNo(phone)||!isEmailNo(email)){
					//電話或郵箱格式有誤
					if(!isEmailNo(email)){
						Toast.makeText(OpenInformation.this,"你輸入的郵箱格式不正確",Toast.LENGTH_SHORT).show();
						useremail.requestFocus();
						states=1;
						}else if(!isMobileNO(phone)){
						if(states!=1){
							Toast.makeText(OpenInformation.this,"你填寫的電話號碼有誤",Toast.LENGTH_SHORT).show();
							states=1;
							userphone.requestFocus();
							}
						}else if(!isPhoneNo(phone)){
							if(states!=1 ){
							Toast.makeText(OpenInformation.this,"你填寫的固定號碼有誤",Toast.LENGTH_SHORT).show();
							userphone.requestFocus();
							}
						}else {
						Toast.makeText(OpenInformation.this,"請填寫正確的信息",Toast.LENGTH_SHORT).show();}
				}else {
					Submit_data submit_date = new Submit_data();
					submit_date.execute();
				}
				states=0;
				
		}else{
            Dialog show_dialog=new AlertDialog.Builder(OpenInformation.this)
		.setTitle(getResources().getString(R.string.upload_toast_title))
		.setPositiveButton("確定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).create();
		show_dialog.show();}	 
	}
}

	//獲取用戶信息
	
	class GetInfoTask extends AsyncTask<Object,Integer,Object> {
		/**
		 * This task's own spinner, separate from the activity-level dialog that Submit_data uses.
		 */
		private ProgressDialog dialog=null;
		
		@Override
		protected void onPreExecute() {
			// Cancelable, so the player can dismiss the spinner while the request is still
			// running.
			dialog = new ProgressDialog(OpenInformation.this);
			dialog.setMessage(getResources().getString(R.string.waitting));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.show();
			 
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			Map<String, Object> results = null;
			if (result!=null) {
			// The reply is parsed into a key/value map, and an empty map counts the same as no
			// reply.
			results = JsonUtil.getMap((String) result);
				if(results!=null&&results.size()>0){
					  String alias=null ;
					  state=""+results.get("state");
					  try {
						// Any exception in this step, including a missing alias key, leaves alias
						// null.
						alias = new String(results.get("alias").toString().getBytes(), "UTF-8");
					} catch (Exception e) { 
					}
					  
				
					// The contact field is also filled from the reply here, but nothing in this
					// step writes the reply back to preferences.
					profile_imie = (String) results.get("imie"); 
					username.setText(alias);
					useremail.setText((String) results.get("email"));
					userphone.setText((String) results.get("contact"));
					tableLayout1.setVisibility(View.VISIBLE);
				}
			}
			
			// No usable record: the "imie" entry is cleared so the next launch queries the server
			// again, and the player is sent to UploadActivity with a score of "0".
			if(results==null||results.size()==0){
			     Toast.makeText(OpenInformation.this, getString(R.string.noregister), Toast.LENGTH_LONG).show();
			     SharedPreferences sharedPreferences = getSharedPreferences("wongame", Context.MODE_PRIVATE);
		    	 Editor editor = sharedPreferences.edit();
		    	 editor.putString("imie", "");
		    	 editor.commit();
			     finish();
			     Intent intent = new Intent();
				 Bundle bundle = new Bundle();
				 bundle.putString("score", "0");
				 intent.putExtras(bundle);
				 intent.setClass(getApplication(),UploadActivity.class);
				 startActivity(intent);
			}
			// Dismissed last, after either the fill or the redirect to UploadActivity.
			dialog.dismiss(); 
			 
			  
		}
		@Override
		protected Object doInBackground(Object... params) {
			// Runs off the UI thread; the reply is looked up by the device id from the telephony
			// service.
			return HttpHelp.information(UrlUtil.getUrl(OpenInformation.this,R.string.getRegister),tm.getDeviceId());
		}
		}
  
	/*
	 * 手機號碼   
	 * 驗證手機合法性 位數 格式
	 */
	public static boolean isMobileNO(String mobiles) { 
		// Accepts either 1 followed by 3, 4, 5 or 8 and nine more digits (eleven digits in all,
		// e.g. "13812345678"), or +852 or 00852 followed by 9, 8, 6 or 5 and seven more digits.
		String regx = "^(1[3458])[0-9]{9}|((\\+852|00852)[9865])[0-9]{7}$";
		Pattern p = Pattern.compile(regx);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	/**
	 * 電話號碼
	 * 驗證電話合法性 電話格式
	 */ 
	public static boolean isPhoneNo(String phone) { 
		// Accepts an optional "0" plus 2–3 digit area code with a dash before a 7–8 digit number
		// starting 2–9 (e.g. "0755-88888888"), or an optional "+852-"/"00852-" prefix before eight
		// digits starting 2 or 3, with an optional "-" extension of 1–4 digits.
		String regx = "^((0[0-9]{2,3}\\-)?[2-9][0-9]{6,7}|((00852|\\+852)\\-)?([2-3][0-9]{7}))+(\\-[0-9]{1,4})?$"; 
		Pattern p = Pattern.compile(regx);
		Matcher m = p.matcher(phone);
		return m.matches();
	}	
	/**
	 * 郵箱 
	 * 驗證郵箱合法性    
	 */
	public static boolean isEmailNo(String email) {
		String regex = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		return m.matches();
	}	
	//顯示等待窗口
	public void showWaitDialog(){
		// Stores the dialog in the activity field so Submit_data.onPostExecute can dismiss it.
		dialog = new ProgressDialog(OpenInformation.this);
		dialog.setMessage(getResources().getString(R.string.submit_date_date));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.show();
	}
	//完成提交後數據
	class Submit_data extends AsyncTask<Integer,Integer,String>{
		/**
		 * Starts empty, so if reading the body fails the reply stays "".
		 */
		String json_str="" ;
		@Override
		protected String doInBackground(Integer... paramz) {
			String json=null;
			// Without a network, null is returned and onPostExecute then does nothing beyond
			// dismissing the wait dialog.
			if(HttpHelp.isNetworkAvailable(OpenInformation.this)){
				Map<String, Object> m = new HashMap<String, Object>();
				// Form fields for the update request, sent together with the device id, app name,
				// app id and source id.
				m.put("operator", "2");
				m.put("rank.alias", name);
				m.put("rank.email",email);
				m.put("rank.contact",phone);	 
			    m.put("rank.imie",tm.getDeviceId());
			    m.put("app.appName",getString(R.string.app_en_name));
				m.put("rank.appId",getResources().getString(R.string.app_id));
				String source_id = HttpHelp.getSourceId(OpenInformation.this);
				m.put("source_id", source_id);
				HttpResponse response = HttpHelp.post(m,UrlUtil.getUrl(OpenInformation.this, R.string.player_info_url));
				
				try {
					// A null response gives "", which onPostExecute treats like no reply.
					json_str = response == null ? "" : EntityUtils.toString(response.getEntity());
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				json=json_str;
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before the reply is checked, so the wait dialog closes on every outcome.
			dialog.dismiss();
			if(result!=null&&!"".equals(result)){ 
				 String msg="";
				 boolean b = false;
				 // The server answers with a bare code: "100", "101" and "102" map to
				 // duplicate-field messages, and "1" means the update was saved.
				 if("100".equals(result)){
					 msg=getString(R.string.dupli_alias);
				 }else if("101".equals(result)){
					 msg=getString(R.string.dupli_email);
				 }else if("102".equals(result)){
					 msg=getString(R.string.dupli_contact);
				 }else if("1".equals(result)){
					 // Marks the reply as a success so the focus-and-keyboard step below is
					 // skipped.
					 b=true; 
					 Toast.makeText(OpenInformation.this, R.string.update_success, Toast.LENGTH_LONG).show();
					 username.setEnabled(false);
					 useremail.setEnabled(false); 
					 userphone.setEnabled(false);
					 sure_button.setText(getResources().getString(R.string.information_update));
					 // Returns the button to view mode, so the next press unlocks the fields
					 // again.
					 counts=0;
					 // Caches the saved values so onCreate can show them next time without a
					 // network call.
					 SharedPreferences sharedata = getSharedPreferences("wongame", Context.MODE_PRIVATE);
					 Editor editor = sharedata.edit(); 
					 editor.putString("email",email );
					 editor.putString("contact",phone );
					 editor.putString("alias",name );
					 editor.commit();
				 }
				 // Any reply other than "1" refocuses the nickname and shows msg; for an unlisted
				 // code msg is still "".
				 if(!b){
					 username.requestFocus();   
					 Toast.makeText(OpenInformation.this,msg,Toast.LENGTH_LONG).show();
					 InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					 m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				 }
			   
				
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitDialog();
		}
		
	}
	
}

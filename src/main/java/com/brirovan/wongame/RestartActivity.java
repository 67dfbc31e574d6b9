/*
 * Ends the running game, then decides where the finishing score goes. init compares the score from
 * the intent with records in two preference files. When the network is up and the saved device id
 * matches this phone, a higher score is posted by Submit_data, which stores it as the new best on
 * a "1" reply; otherwise the score is kept locally as the guest record. One button restarts the
 * shared GameView, the other closes both this screen and the game activity, and touch listeners
 * swap the button images while they are pressed.
 */
package com.brirovan.wongame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brirovan.games.GameView;
import com.brirovan.games.StartGameActivity;
import com.brirovan.network.HttpHelp;
import com.brirovan.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class RestartActivity extends Activity{
	private ProgressDialog dialog;
	private ImageButton restart_game;//再玩一次
	private ImageButton restart_menu;//回主页
	/**
	 * Assigned by init only on the networked path. Submit_data reads it and is only started from
	 * that path, after the assignment.
	 */
	TelephonyManager tm;
	String imie;
	int max_score;
	//排行榜分数
	SharedPreferences rank_shared;
	//无名，游客排行榜分数
	SharedPreferences rank_shared_01;
	/**
	 * Arrives as the string extra "score" and is parsed with Integer.parseInt at each comparison.
	 */
	public String score="";
	Resources rs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flags and the feature request are set before setContentView, which
		// requestWindowFeature must precede.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                	WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.restart_layout);
		//结束游戏
		StartGameActivity.sgay.gameView.game_over=true;
		rs=this.getResources();
		//获取每一个的ID
		restart_game=(ImageButton)this.findViewById(R.id.restart_game);
		restart_menu=(ImageButton)this.findViewById(R.id.restart_menu);
		restart_game.setOnClickListener(new Restart_gameImp());
		restart_menu.setOnClickListener(new Restart_menuImp());
		restart_game.setOnTouchListener(new takescoreTouch());
		restart_menu.setOnTouchListener(new returnmenuTouch());
		// Read before init runs, since every branch of init compares or stores it.
		score=this.getIntent().getExtras().getString("score");
		
		//结束游戏
		StartGameActivity.sgay.gameView.game_over=true;
		//初始化分数，并判断是否需要提交分数
		init();
	}
	//初始化
	public void init(){
        // There are three outcomes: online with a matching saved device id, online without one,
        // and offline. The last two differ only in the toast they show.
        if(HttpHelp.isNetworkAvailable(this)){//判断是否联网
        	//获取电话服务
        	tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            // The best submitted score lives as an int under "scroe" in "wongame", while the guest
            // record lives as a string under "sroce" in "nouser". These spellings must match
            // exactly wherever they are read or written.
            rank_shared=getSharedPreferences("wongame",MODE_PRIVATE);
            //取出以前玩的最高分数
         	int max_score=rank_shared.getInt("scroe",0);
         	//取出保存的设备号
         	String imie=rank_shared.getString("imie", null);   
         	
         	//用来确定是否是同一个手机
         	if(imie!=null&&imie.equals(tm.getDeviceId())){
         		// Example: with a stored best of 120, a score of 150 proceeds, and if the guest
         		// record holds "200", 200 is submitted instead. A score of 0, or one not above
         		// 120, submits nothing and shows no toast.
         		if(Integer.parseInt(score)>max_score&&Integer.parseInt(score)>0){
                	rank_shared_01=getSharedPreferences("nouser",MODE_PRIVATE);
                	//判断本地有无保存无名玩家的记录
             		if(rank_shared_01.contains("sroce")){
             			//如果本地保存的分数更高，则提交本地分数
                 		if(Integer.parseInt(score)<Integer.parseInt(rank_shared_01.getString("sroce", ""))){
                 			score=rank_shared_01.getString("sroce", "");
                 		}
                 	}	
             		//提交分数到服务器
                    Submit_data submit_date = new Submit_data();  
                    // The task's onPreExecute shows the wait dialog, and a toast with the result
                    // appears when the task finishes.
                    submit_date.execute();
                }
         	}else{//无名、游客分数本地插入或者升级分数
             	// With no saved id, or a different device, nothing is sent; the score can only
             	// raise the local guest record.
             	rank_shared_01=getSharedPreferences("nouser",MODE_PRIVATE);
             	//判断本地是否有保存无名玩家的记录
          		if(rank_shared_01.contains("sroce")){
          			//如果本次分数高于本地保存的分数则更新
              		if(Integer.parseInt(score)>Integer.parseInt(rank_shared_01.getString("sroce", ""))){
			           	// Example: stored "80" and score "95" writes "95"; stored "120" stays
			           	// unchanged.
			           	SharedPreferences.Editor editor = rank_shared_01.edit();
			           	editor.putString("sroce", score);
			           	editor.commit();
              		}
              	}else{
	              		//用于第一次保存游客、无名最高记录
		           	SharedPreferences.Editor editor = rank_shared_01.edit();
		           	editor.putString("sroce", score);
		           	editor.commit();	
              	} //提示用户
       		    // Shown whether or not the record changed.
       		    Toast.makeText(RestartActivity.this,rs.getString(R.string.point_out),Toast.LENGTH_SHORT).show();
         	}
        }else{
        	// Mirrors the unmatched-device branch, but ends with the no-network message.
        	rank_shared_01=getSharedPreferences("nouser",MODE_PRIVATE);
         	//判断本地是否有保存无名玩家的记录
      		if(rank_shared_01.contains("sroce")){
      			//如果本次分数高于本地保存的分数则更新
          		if(Integer.parseInt(score)>Integer.parseInt(rank_shared_01.getString("sroce", ""))){
		           	SharedPreferences.Editor editor = rank_shared_01.edit();
		           	editor.putString("sroce", score);
		           	editor.commit();
          		}
          	}else{
	           	SharedPreferences.Editor editor = rank_shared_01.edit();	           	
	           	editor.putString("sroce", score);
	           	editor.commit();		
          	} //提示用户网络不可用
		    Toast.makeText(RestartActivity.this,rs.getString(R.string.rakingactivity_nointent),Toast.LENGTH_SHORT).show();
        }
        
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//拦截所有按键
		if ( (keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
		}
		// Every key, including back, is consumed, so this screen can be left only through its two
		// buttons.
		return true;
	}
	
		//添加等待
    public void showWaitDialog(){
	   // Kept in the dialog field so doInBackground can dismiss it after the request.
	   dialog=new ProgressDialog(RestartActivity.this);//设置进度条
       dialog.setMessage(getResources().getString(R.string.submit_date_date));
       dialog.setIndeterminate(true);//进度条圈圈风格
       dialog.setCancelable(true);//为true时可以取消
       dialog.show();//显示         
    }
    //网络提交线程
    class Submit_data extends AsyncTask<Integer, Integer, String> {

/**
 * Runs on the UI thread with the message chosen in doInBackground.
 */
@Override
protected void onPostExecute(String result) {
		//在主线程提示提交结果
		Toast.makeText(RestartActivity.this, result,Toast.LENGTH_SHORT).show();
		super.onPostExecute(result);
	}

	@Override
protected void onPreExecute() {
			showWaitDialog();
			super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		
		super.onProgressUpdate(values);
	}

	@Override
protected String doInBackground(Integer... params) {
		String message;
		try{
			if(HttpHelp.isNetworkAvailable(RestartActivity.this)){  //判断网络是否可以
				// Posts operator "2", the score, the device id, a source id and the app's English
				// name to the update-score URL.
				Map<String, Object> map = new HashMap<String, Object>();//操作数据类
			    //封装数据
			    map.put("operator", "2");//操作类型
			    map.put("rank.score", score);//传入游戏分数
			    map.put("rank.imie", tm.getDeviceId());//传入设备号
			    map.put("source_id", HttpHelp.getSourceId(RestartActivity.this));
			    map.put("app.appName", RestartActivity.this.getResources().getString(R.string.app_en_name));
				//提交数据并得到响应
			    HttpResponse response = HttpHelp.post(map,UrlUtil.getUrl(RestartActivity.this,R.string.update_score_url));							
			    String json_str = EntityUtils.toString(response.getEntity());//得到返回的数据，1表示成功
			   // Only a body of exactly "1" counts as success. The submitted score then becomes
			   // the new "scroe" best, so a later game must beat it to be sent.
			   if("1".equals(json_str)){
				   //事件，用于改变值
		           SharedPreferences.Editor editor = rank_shared.edit();
		           editor.putInt("scroe",Integer.parseInt(score)); 
		           //通知程序值改变
		           editor.commit();
		           message = rs.getString(R.string.dialogs_success);
			   }else{
				  message = rs.getString(R.string.dialogs_fail);
			   }
			}else{
			  message = rs.getString(R.string.rakingactivity_nointent);
			}
		} catch (Exception e) {
			// Any failure in the request or in reading the reply yields the fail message instead
			// of propagating.
			e.printStackTrace();
			message = rs.getString(R.string.dialogs_fail);
		}
		try {
			// The dialog is dismissed before returning, whatever the outcome; an error while
			// dismissing is only logged.
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}
  }
    //再玩一次
    class Restart_gameImp implements OnClickListener{
		@Override
		public void onClick(View v) {
			// Restarts play through the shared GameView instance, then closes this screen so the
			// game shows again.
			GameView.self.restart();
			finish();
		}
    }
    //回主页
    class Restart_menuImp implements OnClickListener{
		@Override
		public void onClick(View v) {
			// Closes both this screen and the game activity held in StartGameActivity.sgay.
			finish();
			StartGameActivity.sgay.finish();
		}
    }
    //按下时切换再玩一次的图片
    public class takescoreTouch implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Down or move shows back_04 and up restores back_03. Returning false lets the click
			// listener still receive the touch.
			if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE){
				restart_game.setBackgroundResource(R.drawable.back_04);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				restart_game.setBackgroundResource(R.drawable.back_03);
			}
			return false;
		}
    }
    
    //按下时切换回主页的图片
    public class returnmenuTouch implements View.OnTouchListener{
    	
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The same swap for the menu button, between menu_02 and menu_01.
			if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE){
				restart_menu.setBackgroundResource(R.drawable.menu_02);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				restart_menu.setBackgroundResource(R.drawable.menu_01);
			}
			return false;
		}
    }
}

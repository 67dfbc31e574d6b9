/*
 * Lists share targets for plain text and launches the chosen one. init asks the package manager
 * for activities handling ACTION_SEND with text/plain. It keeps the first match for each entry of
 * send_action_pkgs, in that array's order, and shows them through ShareAdapter. A tap builds the
 * share text, adding the saved invite code when there is one, starts that exact activity and
 * closes this screen.
 */
package com.brirovan.wongame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogActivity extends Activity{    
	
	private List<ResolveInfo> shareItemList;
	private ListView share_list = null;  
	private PackageManager pm;
	/**
	 * Each entry is matched as a substring of a package name, so one entry can match any package
	 * containing it.
	 */
	private String []send_action_pkgs = {"whatsapp","sina","twisohu","tencent","com.google.android.gm",};
	private static int REQUEST_CODE = 110;
	SharedPreferences shared;
	String share_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_dialog_layout);
		share_list = (ListView)this.findViewById(R.id.share_list); 
		init();
	}
	
	public void init(){
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		pm=this.getPackageManager();  
		shareItemList = new ArrayList<ResolveInfo>();
		List<ResolveInfo> temp = pm.queryIntentActivities(intent,0);
		// The outer loop over the fragments fixes the row order, and break keeps one activity per
		// fragment. Example: two matching activities from one package give a single row.
		for(String packagz:send_action_pkgs){
			for(ResolveInfo rsl : temp){
				//分享目标APK的包名
				String pkg = rsl.activityInfo.packageName;
				if(pkg != null && pkg.indexOf(packagz) != -1){
					shareItemList.add(rsl);
					break;	
				}
			}
		}
		share_list.setAdapter(new ShareAdapter());
		share_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The position indexes shareItemList directly, because ShareAdapter shows rows in
				// the same order.
				ResolveInfo launchable = shareItemList.get(position);
			    ActivityInfo activity = launchable.activityInfo;
			    ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
			    Intent i=new Intent(Intent.ACTION_SEND);
			    i.setType("text/plain");
			    //取出邀请码
				shared = getSharedPreferences("wongame",MODE_PRIVATE);
				String introduce_code=shared.getString("introduce_code","");  
				// A missing or empty code gives the base text. Otherwise share_title, the code and
				// share_talk are appended.
				if(null==introduce_code||"".equals(introduce_code)){
					 share_text = ShareDialogActivity.this.getResources().getString(R.string.menu_share_text)+"[https://play.google.com/store/apps/details?id=com.brirovan.wongame]";
				 }else{
					 share_text=ShareDialogActivity.this.getResources().getString(R.string.menu_share_text)+"[https://play.google.com/store/apps/details?id=com.brirovan.wongame]"+
					 ShareDialogActivity.this.getResources().getString(R.string.share_title)+introduce_code+ShareDialogActivity.this.getResources().getString(R.string.share_talk);
				 }
			    i.putExtra(Intent.EXTRA_SUBJECT, ShareDialogActivity.this.getResources().getString(R.string.menu_share_subject));
			    i.putExtra(Intent.EXTRA_TEXT, share_text);
			    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    // setComponent sends the intent straight to the tapped activity instead of letting
			    // the system pick a target.
			    i.setComponent(name);
			    ShareDialogActivity.this.startActivity(i);
				ShareDialogActivity.this.finish();
			}
		});
	}
	
	class ShareAdapter extends BaseAdapter {   
		   @Override   
		   public int getCount() {    
				// Returns zero rows when the list is empty.
				return ((shareItemList!=null&&shareItemList.size()>0)?shareItemList.size():0);    
		   }    
		   @Override   
		   public Object getItem(int position) {    
				return position;   
		   }    
		   @Override   
		   public long getItemId(int position) {    
				return position;   
		   }    
		   @Override   
		   public View getView(int position, View convertView, ViewGroup parent) {    
				ResolveInfo resoInfo=shareItemList.get(position);   
				
				// Inflates a new row for every call; convertView is not reused.
				View view=LayoutInflater.from(ShareDialogActivity.this).inflate(R.layout.share_item_layout, null);    
				ImageView imgeView=(ImageView) view.findViewById(R.id.icon);//每组中的图片   
				TextView lable=(TextView) view.findViewById(R.id.label);//每组中的文字    
				imgeView.setImageDrawable(resoInfo.activityInfo.loadIcon(pm));

				lable.setText(resoInfo.activityInfo.loadLabel(pm));    
				return view;   
			}    
		}  
	
}

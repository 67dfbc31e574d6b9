/*
 * Shows a ranking list fetched from a server. onCreate wires the back, refresh and list views and
 * starts a GetDataRaking task. The task's background step stores the parsed rows in the shared
 * field map. Its onPostExecute then runs on the UI thread and either builds a RakingAdapter from
 * map and the screen size in dm, or shows a toast when map is null or empty. Refresh clears map
 * and starts a fresh task with the list hidden behind the progress bar, so the result step decides
 * what becomes visible again.
 */
package com.brirovan.wongame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brirovan.network.HttpHelp;
import com.brirovan.network.JsonHelp;
import com.brirovan.util.RakingAdapter;
import com.brirovan.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RakingActivity extends Activity {
	
	private ImageView raking_back;// 返回按钮
	private ImageView raking_refresh;// 刷新按钮
	private ListView raking_listView;
	private ProgressBar progressbar;
	LinearLayout rakings_layout;
	private LinearLayout pgbar,raking_heads;
	private ProgressDialog dialog;
	
	List<Map<String, Object>> listmaps;
	private LinearLayout linear;
	
	DisplayMetrics dm;
	Resources rs;

	/**
	 * Holds the rows of the latest fetch. Refresh sets it to null, doInBackground replaces it, and
	 * onPostExecute reads it to choose between showing the list and the failure toast.
	 */
	private List<Map<String, Object>> map = new ArrayList<Map<String, Object>>();
	RakingAdapter rakingAdapter;
	private boolean flag = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rakings_layout);
		rs=this.getResources();
		raking_back = (ImageView) findViewById(R.id.raking_back);
		raking_listView = (ListView) findViewById(R.id.raking_listview);

		// The display size measured here goes to RakingAdapter when the list is built, so it is
		// filled before the first fetch starts.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		raking_refresh = (ImageView) this.findViewById(R.id.raking_refresh);
		pgbar = (LinearLayout) this.findViewById(R.id.pgbar);
		raking_heads = (LinearLayout) this.findViewById(R.id.raking_heads);

		raking_back.setOnClickListener(new Raking_bakImp());
		raking_listView.setOnItemSelectedListener(new Raking_listViewImp());
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		rakings_layout = (LinearLayout) this.findViewById(R.id.rakings_layout);
		raking_refresh.setOnClickListener(new Raking_refreshImp());
		GetDataRaking getdateRaking = new GetDataRaking();
		getdateRaking.execute();
	}

	// 添加等待
	public void showWaitDialog() {
		// Not called within this class; builds an indeterminate, cancelable dialog showing the
		// submit message.
		dialog = new ProgressDialog(RakingActivity.this);// 设置进度条
		dialog.setMessage(getResources().getString(R.string.submit_date_date));
		dialog.setIndeterminate(true);// 进度条圈圈风格
		dialog.setCancelable(true);// true为可以取消
		dialog.show();// 显示
	}
	
	class Raking_bakImp implements OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	class Raking_listViewImp implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	class Raking_refreshImp implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Clearing map first means that if the new fetch leaves it null, onPostExecute takes
			// the failure branch instead of reusing the previous rows.
			map = null;
			GetDataRaking getdateRaking = new GetDataRaking();
			getdateRaking.execute();
			// The list stays hidden until onPostExecute makes it visible again on either branch.
			progressbar.setVisibility(View.VISIBLE);
			raking_listView.setVisibility(View.GONE);		
		}
	}

	class GetDataRaking extends AsyncTask<Integer, Integer, String> {

		String json_str = "";

		@Override
		protected String doInBackground(Integer... params) {
			try {
				// Runs off the UI thread. Only when a network is available is map replaced with
				// rows parsed from the ranking URL, so the outcome reaches onPostExecute through
				// that field, not through the returned value.
				if (HttpHelp.isNetworkAvailable(RakingActivity.this)) {
					// 获取服务数据
					map = JsonHelp.getlistString(RakingActivity.this, UrlUtil.getUrl(RakingActivity.this,R.string.raking_url));
				} else {
					Toast.makeText(RakingActivity.this, rs.getString(R.string.rakingactivity_nointent),Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		// 执行结果
		@Override
		protected void onPostExecute(String result) {
			// A fetch yielding 10 rows builds a new adapter and shows the header and the list. A
			// null or empty map only shows the toast and re-shows the list with whatever adapter
			// it already had.
			if ((map != null) && (map.size() > 0)) {
				   // 设置适配器
				   rakingAdapter = new RakingAdapter(RakingActivity.this, map,dm.widthPixels, dm.heightPixels);
				   raking_listView.setAdapter(rakingAdapter);
				   progressbar.setVisibility(View.GONE);// 隐藏图标
				   raking_heads.setVisibility(View.VISIBLE);// 显示表头
				   raking_listView.setVisibility(View.VISIBLE);// 显示列表
			} else { // 设置网络不正常显示
	                Toast toast = Toast.makeText(RakingActivity.this,rs.getString(R.string.rakingactivity_intent), Toast.LENGTH_SHORT);
	                toast.show();
	                raking_listView.setVisibility(View.VISIBLE);// 刷新失败时仍显示原来的列表
			}
			progressbar.setVisibility(View.GONE);// 隐藏图标
			super.onPostExecute(result);
		}

		// 预执行
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		// 执行中
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first, non-repeated back press closes the page and is reported as handled.
		// Repeated back events and all other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				// 关闭当前页面
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}

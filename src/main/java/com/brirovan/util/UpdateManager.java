/*
 * Checks for a newer app version off the main thread and walks the user through installing it.
 * checkUpdate starts a thread that reads the server's version code; when that code is above the
 * installed versionCode, mHandler shows a notice dialog on the main thread. Accepting opens a
 * progress dialog and starts a second thread that streams the file to the SD card, sending
 * DOWNLOAD messages with a percentage. DOWNLOAD_FINISH closes that dialog and hands the file to
 * the package installer. Worker threads change no views themselves; all dialog and progress-bar
 * work goes through mHandler.
 */
package com.brirovan.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.brirovan.wongame.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Compares the server's version code with the installed one, and on a newer one offers to
 * download and install it.
 */
public class UpdateManager {
	/**
	 * Message codes for mHandler; each has its own case in handleMessage.
	 */
	private static final int NEWER = 1;
	private static final int DOWNLOAD = 2;
	private static final int DOWNLOAD_FINISH = 3;
	/**
	 * Passed to FileUtils.CreateSDDir and prefixed to the downloaded file's name.
	 */
	private static final String DOWNLOAD_FOLDER = "touch super/download/";

	private Context mContext;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	private File apkFile;
	/**
	 * Written by the download thread before each DOWNLOAD message and read by the handler when
	 * that message arrives.
	 */
	private int progress;
	/**
	 * Set by the cancel button; the download loop tests it before each read, and a set flag also
	 * skips DOWNLOAD_FINISH.
	 */
	private boolean cancelUpdate = false;

	// Created on the main thread, so the dialogs are shown there.
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NEWER:
				showNoticeDialog();
				break;
			case DOWNLOAD:
				// mProgress is assigned in showDownloadDialog before the download thread starts,
				// so it is set by the first DOWNLOAD message.
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				mDownloadDialog.dismiss();
				installApk();
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * Asks the server off the main thread; only a newer version shows a dialog.
	 */
	public void checkUpdate() {
		new Thread(new checkThread()).start();
	}

	class checkThread implements Runnable {
		@Override
		public void run() {
			if (isUpdate()) {
				mHandler.sendEmptyMessage(NEWER);
			}
		}
	}

	boolean isUpdate() {
		try {
			int versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
			// A failed server check returns 0, so for any positive installed code it counts as no
			// update.
			return getServerVersionCode() > versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 0 when the server can't be reached or answers no number.
	 */
	private int getServerVersionCode() {
		try {
			URL url = new URL(UrlUtil.getUrl(mContext, R.string.update_vensioncode));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// Only the first line is used. On an empty body readLine returns null, and the
			// resulting NullPointerException falls to the catch below like a
			// NumberFormatException, giving 0.
			return Integer.parseInt(reader.readLine().trim());
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new updateClick());
		builder.setNegativeButton(R.string.soft_update_later, new laterClick());
		builder.create().show();
	}

	class updateClick implements OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			showDownloadDialog();
		}
	}

	class laterClick implements OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	class cancelClick implements OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			cancelUpdate = true;
		}
	}

	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_updating);
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		builder.setNegativeButton(R.string.soft_update_cancel, new cancelClick());
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// Started only after both dialog fields are assigned, so the handler finds them when
		// messages arrive.
		new Thread(new downloadThread()).start();
	}

	class downloadThread implements Runnable {
		@Override
		public void run() {
			try {
				URL url = new URL(UrlUtil.getUrl(mContext, R.string.update_download));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				FileUtils fileUtils = new FileUtils();
				fileUtils.CreateSDDir(DOWNLOAD_FOLDER);
				apkFile = fileUtils.createSDfile(DOWNLOAD_FOLDER + mContext.getString(R.string.update_download));
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				int numread;
				byte buf[] = new byte[1024];
				// Because the flag is checked before each read, a cancel stops the loop within one
				// more 1024-byte chunk.
				while (!cancelUpdate && (numread = is.read(buf)) != -1) {
					fos.write(buf, 0, numread);
					count += numread;
					// Multiplying before dividing keeps the integer result exact enough: with
					// length 2048, the first 1024-byte read gives 1024 * 100 / 2048 = 50.
					progress = count * 100 / length;
					mHandler.sendEmptyMessage(DOWNLOAD);
				}
				fos.close();
				is.close();
				// A cancelled download sends no finish message, so installApk never runs for it.
				if (!cancelUpdate) {
					mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type makes the system route this view intent to its installer.
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
}

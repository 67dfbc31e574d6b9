/*
 * Hosts the game. On create it publishes itself as sgay and loads the music and vibration flags
 * from "wongame", storing "yes" for any missing value. It then calls IManager.init and builds a
 * GameView. Back pauses the game and opens the return menu. Menu stops the game thread, and
 * closing the options menu restarts it. Leaving the activity mid-game also opens the return menu.
 */
package com.brirovan.games;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brirovan.util.SelectPicPopupWindow;
import com.brirovan.wongame.R;

public class StartGameActivity extends Activity
{
	public GameView gameView;
	public String imusic, ivibration;
	LinearLayout main;
	public SelectPicPopupWindow menuWindow;
	/**
	 * Static handle through which Dolls and ReturnDialog read the settings and reach this
	 * activity.
	 */
	public static StartGameActivity sgay = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Set first, so objects built later in onCreate can reach this activity.
		StartGameActivity.sgay = this;
		SharedPreferences sharedata = getSharedPreferences("wongame", MODE_PRIVATE);
		String itemmusic = sharedata.getString("music", null);
		String itevibration = sharedata.getString("vibration", null);
		SharedPreferences.Editor share = sharedata.edit();
		// A missing value defaults to "yes" and is saved; a stored value other than yes or no
		// leaves imusic null.
		if (itemmusic != null)
		{
			if (itemmusic.equals("yes"))
			{
				imusic = "yes";
			}
			else if (itemmusic.equals("no"))
			{
				imusic = "no";
			}
		}
		else
		{
			imusic = "yes";
			share.putString("music", "yes");
		}
		
		if (itevibration != null)
		{
			if (itevibration.equals("yes"))
			{
				ivibration = "yes";
			}
			else if (itevibration.equals("no"))
			{
				ivibration = "no";
			}
		}
		else
		{
			ivibration = "yes";
			share.putString("vibration", "yes");
		}
		
		// Saves whatever defaults were written above; nothing changes when both values already
		// existed.
		share.commit();
		// Runs before restGames, so it finishes before the GameView is built.
		IManager.init(this);
		restGames();
	}
	
	/*
	 * 重玩游戏
	 */
	public void restGames()
	{
		// Each call makes a fresh GameView and replaces the content view with it.
		gameView = new GameView(this);
		setContentView(gameView);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			GameView.self.pauseflag = true;
			GameView.self.returnMenu();
			// Consumed, so the game stays open under the return menu.
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0)
		{
			// Stops the loop while the menu is open; onOptionsMenuClosed restarts it.
			GameView.self.stopThread();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onOptionsMenuClosed(Menu menu)
	{
		// Stop then start, so the loop always begins fresh after the menu closes.
		GameView.self.stopThread();
		GameView.self.startThread();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}
	
	@Override
	protected void onPause()
	{
		// Opens the return menu only mid-game and only when Back has not already paused play, so
		// it never opens twice.
		if (!GameView.self.startOrEnd)
		{
			if (!GameView.self.pauseflag)
			{
				GameView.self.returnMenu();
			}
		}
		super.onPause();
		
	}
	
	@Override
	protected void onDestroy()
	{
		if (GameSound.mediaPlay.isPlaying())
		{
			GameSound.mediaPlay.pause();
		}
		super.onDestroy();
	}
	
	public void popWindow()
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The inflated view only anchors showAtLocation, which places the popup at the bottom
		// centre.
		View view = inflater.inflate(R.layout.returndialog_layout, null);
		menuWindow = new SelectPicPopupWindow(StartGameActivity.this, null);
		menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}
}

/*
 * Runs a full-screen pause dialog with continue and return-to-menu buttons, plus music and
 * vibration toggles. It reads and writes the shared flags on StartGameActivity.sgay and the
 * "wongame" preferences, and it drives GameSound.mediaPlay. Continue restarts the GameView.self
 * thread and closes the dialog. Return-to-menu closes both the dialog and the game activity. Every
 * key press is swallowed, so only the buttons close the dialog.
 */
package com.brirovan.games;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.brirovan.util.VibratorUtil;
import com.brirovan.wongame.R;

/*
 * 游戏重玩对话框
 * @see android.app.Activity
 */
public class ReturnDialog extends Activity
{
	private Button restart_continue = null;
	private Button restart_returnmenu = null;
	private Button music, vibration;
	public String score;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before setContentView, or Android rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.returndialog_layout);
		restart_continue = (Button) findViewById(R.id.returndialog_continue);
		restart_returnmenu = (Button) findViewById(R.id.returndialog_returnmenu);
		music = (Button) findViewById(R.id.music);
		vibration = (Button) findViewById(R.id.vibration);
		restart_continue.setOnClickListener(new takescoreclick());
		restart_returnmenu.setOnClickListener(new returnmenu());
		restart_continue.setOnTouchListener(new takescoreTouch());
		restart_returnmenu.setOnTouchListener(new returnmenuTouch());
		music.setOnClickListener(new musicClick());
		vibration.setOnClickListener(new vibrationClick());
		// Button images mirror the current settings: music_02 and vibration mean on.
		if (StartGameActivity.sgay.imusic.equals("yes"))
		{
			music.setBackgroundResource(R.drawable.music_02);
		}
		else
		{
			music.setBackgroundResource(R.drawable.music_01);
		}
		
		if (StartGameActivity.sgay.ivibration.equals("yes"))
		{
			vibration.setBackgroundResource(R.drawable.vibration);
		}
		else
		{
			vibration.setBackgroundResource(R.drawable.vibration_no);
		}
	}
	
	public class takescoreclick implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Starts music only when it is enabled and not already playing, so a running track is
			// not restarted.
			if (StartGameActivity.sgay.imusic.equals("yes") && !GameSound.mediaPlay.isPlaying())
			{
				GameSound.mediaPlay.start();
			}
			
			// Resumes the game loop before closing, so play continues under the vanished dialog.
			GameView.self.startThread();
			finish();
		}
	}
	
	public class returnmenu implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Music is paused rather than released, because mediaPlay is shared static state.
			if (GameSound.mediaPlay.isPlaying())
			{
				GameSound.mediaPlay.pause();
			}
			finish();
			// Finishes the game activity as well, which runs its onDestroy music check.
			StartGameActivity.sgay.finish();
		}
	}
	
	public class takescoreTouch implements OnTouchListener
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Shows the pressed image on down or move and restores it on up; returning false lets
			// the click listener still fire.
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
			{
				restart_continue.setBackgroundResource(R.drawable.play_02);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				restart_continue.setBackgroundResource(R.drawable.play_01);
			}
			return false;
		}
	}
	
	public class returnmenuTouch implements OnTouchListener
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
			{
				restart_returnmenu.setBackgroundResource(R.drawable.menu_02);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				restart_returnmenu.setBackgroundResource(R.drawable.menu_01);
			}
			return false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
		}
		// Returns true for every key, Back included, so no key press closes the dialog.
		return true;
	}
	
	public final class musicClick implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Flips the stored "music" value between yes and no, then updates the button image,
			// the shared flag and playback to match. Any other stored value changes nothing, but
			// commit still runs.
			SharedPreferences sharedata = getSharedPreferences("wongame", MODE_PRIVATE);
			String itemusic = sharedata.getString("music", null);
			SharedPreferences.Editor share = sharedata.edit();
			if (itemusic.equals("yes"))
			{
				share.putString("music", "no");
				music.setBackgroundResource(R.drawable.music_01);
				StartGameActivity.sgay.imusic = "no";
				if (GameSound.mediaPlay.isPlaying())
				{
					GameSound.mediaPlay.pause();
				}
			}
			else if (itemusic.equals("no"))
			{
				share.putString("music", "yes");
				music.setBackgroundResource(R.drawable.music_02);
				StartGameActivity.sgay.imusic = "yes";
				if (!GameSound.mediaPlay.isPlaying())
				{
					GameSound.mediaPlay.start();
				}
			}
			share.commit();
		}
	}
	
	public final class vibrationClick implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Same toggle for "vibration"; turning it on gives a 300 ms buzz as feedback.
			SharedPreferences sharedata = getSharedPreferences("wongame", MODE_PRIVATE);
			String itemvibration = sharedata.getString("vibration", null);
			SharedPreferences.Editor share = sharedata.edit();
			
			if (itemvibration.equals("yes"))
			{
				share.putString("vibration", "no");
				vibration.setBackgroundResource(R.drawable.vibration_no);
				StartGameActivity.sgay.ivibration = "no";
			}
			else if (itemvibration.equals("no"))
			{
				share.putString("vibration", "yes");
				vibration.setBackgroundResource(R.drawable.vibration);
				StartGameActivity.sgay.ivibration = "yes";
				VibratorUtil.Vibrate(StartGameActivity.sgay, 300);
			}
			
			share.commit();
		}
	}
	
}

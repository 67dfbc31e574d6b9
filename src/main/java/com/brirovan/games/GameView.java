package com.brirovan.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.brirovan.wongame.ImageDialogActivity;
import com.brirovan.wongame.RestartActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The board: monsters show in its holes for a few ticks, and a tap on one scores its points.
 */
public class GameView extends View
{
	/**
	 * Set by the constructor, so the dolls and the dialogs reach the running game; null again once
	 * the game screen is gone.
	 */
	public static GameView self = null;
	
	/**
	 * Time per game and the game thread's tick, in ms; the score each level needs.
	 */
	static final int GAME_TIME = 60000;
	static final int TICK = 250;
	static final int LEVEL_MARK = 1000;
	/**
	 * returnBitmap's kinds run to 41, which is 13 + 2 * 14.
	 */
	static final int MAX_LEVEL = 14;
	/**
	 * Points by bomb set: 1 a plain monster, 2 a monster carrying the bomb, 3 the door man.
	 */
	private static final int[] SCORES = { 0, 100, -300, 500 };
	
	public int score = 0;
	// pauseflag holds the board, timeflag holds the clock.
	public boolean pauseflag = false, timeflag = false;
	public boolean startOrEnd = false, game_over = false;
	
	int time = GAME_TIME;
	int level = 0;
	Dolls[] dolls = new Dolls[Constants.HOLE_COUNT];
	private int sinceShow = 0;
	private Thread thread = null;
	private Random random = new Random();
	private Paint paint = new Paint();
	
	public GameView(Context context)
	{
		super(context);
		self = this;
		paint.setColor(Color.WHITE);
		paint.setTextSize(20 * IManager.oilflag);
		paint.setAntiAlias(true);
		resetDolls();
		startThread();
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// A newer game view may already have taken its place.
		if (self == this)
		{
			self = null;
		}
	}
	
	private void resetDolls()
	{
		for (int i = 0; i < dolls.length; i++)
		{
			// A hole without a monster has only the empty and hit frames.
			dolls[i] = new Dolls(0, new IManager().returnBitmap(0, 1));
		}
	}
	
	/**
	 * Shows kind y, returnBitmap's number, in the hole.
	 */
	void show(int hole, int y)
	{
		int set = y == 1 ? 3 : (y % 2 == 0 ? 2 : 1);
		dolls[hole] = new Dolls(SCORES[set], new IManager().returnBitmap(y, set));
		dolls[hole].toShow();
	}
	
	/**
	 * A kind the current level draws: the first seven monsters, and two more each level.
	 */
	int kind()
	{
		return 1 + random.nextInt(13 + 2 * level);
	}
	
	private void showRandom()
	{
		List<Integer> empty = new ArrayList<Integer>();
		for (int i = 0; i < dolls.length; i++)
		{
			if (dolls[i].getCurrentType() == 0)
			{
				empty.add(i);
			}
		}
		if (!empty.isEmpty())
		{
			show(empty.get(random.nextInt(empty.size())), kind());
		}
	}
	
	public void startThread()
	{
		pauseflag = false;
		if (StartGameActivity.sgay.imusic.equals("yes") && !GameSound.mediaPlay.isPlaying())
		{
			GameSound.mediaPlay.start();
		}
		if (thread == null)
		{
			thread = new GameThread();
			thread.start();
		}
	}
	
	public void stopThread()
	{
		// The running thread ends at its next tick.
		thread = null;
	}
	
	class GameThread extends Thread
	{
		@Override
		public void run()
		{
			while (thread == this)
			{
				if (!pauseflag)
				{
					for (Dolls doll : dolls)
					{
						doll.toNext();
					}
					sinceShow += TICK;
					if (sinceShow >= Constants.interval)
					{
						sinceShow = 0;
						showRandom();
					}
				}
				if (!timeflag)
				{
					time -= TICK;
					if (time <= 0)
					{
						thread = null;
						post(new GameOver());
					}
				}
				postInvalidate();
				try
				{
					Thread.sleep(TICK);
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		}
	}
	
	class GameOver implements Runnable
	{
		@Override
		public void run()
		{
			startOrEnd = true;
			game_over = true;
			if (GameSound.mediaPlay.isPlaying())
			{
				GameSound.mediaPlay.pause();
			}
			if (StartGameActivity.sgay.imusic.equals("yes"))
			{
				GameSound.soundPool.play(GameSound.hmsp.get("gameover"), 1f, 1f, 0, 0, 1f);
			}
			Intent intent = new Intent(getContext(), RestartActivity.class);
			intent.putExtra("score", String.valueOf(score));
			getContext().startActivity(intent);
		}
	}
	
	/**
	 * Stops the game and opens the pause menu.
	 */
	public void returnMenu()
	{
		stopThread();
		pauseflag = true;
		if (GameSound.mediaPlay.isPlaying())
		{
			GameSound.mediaPlay.pause();
		}
		getContext().startActivity(new Intent(getContext(), ReturnDialog.class));
	}
	
	/**
	 * A fresh game: score, time, level and holes start over.
	 */
	public void restart()
	{
		score = 0;
		time = GAME_TIME;
		level = 0;
		sinceShow = 0;
		resetDolls();
		startOrEnd = false;
		game_over = false;
		timeflag = false;
		startThread();
	}
	
	private void levelUp()
	{
		level++;
		if (StartGameActivity.sgay.imusic.equals("yes"))
		{
			GameSound.soundPool.play(GameSound.hmsp.get("clickoil"), 1f, 1f, 0, 0, 1f);
		}
		SharedPreferences sharedata = getContext().getSharedPreferences("wongame", Context.MODE_PRIVATE);
		// A level reached for the first time unlocks its monster.
		if (level > sharedata.getInt("levelflag", 0))
		{
			SharedPreferences.Editor editor = sharedata.edit();
			editor.putInt("levelflag", level);
			editor.commit();
			pauseflag = true;
			timeflag = true;
			StartGameActivity.sgay.popWindow();
			Intent intent = new Intent(getContext(), ImageDialogActivity.class);
			intent.putExtra("levelflag", level);
			getContext().startActivity(intent);
		}
	}
	
	private int boardLeft()
	{
		return getWidth() - Constants.COLUMN_COUNT * Constants.TILE_SIZE;
	}
	
	private int boardTop()
	{
		return getHeight() - Constants.ROW_COUNT * Constants.TILE_HEIGHT;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() != MotionEvent.ACTION_DOWN)
		{
			return true;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		Bitmap pause = IManager.getBitmap("pause");
		if (x >= getWidth() - pause.getWidth() && y < pause.getHeight())
		{
			returnMenu();
		}
		else if (x >= boardLeft() && y >= boardTop())
		{
			int column = (x - boardLeft()) / Constants.TILE_SIZE;
			int row = (y - boardTop()) / Constants.TILE_HEIGHT;
			if (column < Constants.COLUMN_COUNT && row < Constants.ROW_COUNT)
			{
				dolls[row * Constants.COLUMN_COUNT + column].click();
				if (level < MAX_LEVEL && score >= (level + 1) * LEVEL_MARK)
				{
					levelUp();
				}
			}
		}
		invalidate();
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawBitmap(IManager.getBitmap("bg1"), 0, 0, null);
		for (int i = 0; i < dolls.length; i++)
		{
			canvas.drawBitmap(dolls[i].getBitmap(dolls[i].getCurrentType()),
					boardLeft() + i % Constants.COLUMN_COUNT * Constants.TILE_SIZE,
					boardTop() + i / Constants.COLUMN_COUNT * Constants.TILE_HEIGHT, null);
		}
		// The score bar, then the time bar filled by the time left.
		Bitmap zero2 = IManager.getBitmap("zero2");
		canvas.drawBitmap(zero2, 0, 0, null);
		canvas.drawText(String.valueOf(score), 10, zero2.getHeight() - 10, paint);
		Bitmap times = IManager.getBitmap("times");
		int left = times.getWidth() * Math.max(time, 0) / GAME_TIME;
		canvas.drawBitmap(times, 0, zero2.getHeight(), null);
		canvas.drawBitmap(IManager.getBitmap("times2"), new Rect(0, 0, left, times.getHeight()),
				new Rect(0, zero2.getHeight(), left, zero2.getHeight() + times.getHeight()), null);
		// The pause icon, and the level under it.
		Bitmap pause = IManager.getBitmap("pause");
		Bitmap star = IManager.getBitmap("star");
		canvas.drawBitmap(pause, getWidth() - pause.getWidth(), 0, null);
		canvas.drawBitmap(star, getWidth() - star.getWidth(), pause.getHeight(), null);
		canvas.drawText(String.valueOf(level), getWidth() - star.getWidth() - paint.getTextSize(),
				pause.getHeight() + star.getHeight(), paint);
		// The oil fills from the bottom towards the next level's mark.
		Bitmap oil_empty = IManager.getBitmap("oil_empty");
		int h = oil_empty.getHeight();
		int full = h * Math.min(Math.max(score - level * LEVEL_MARK, 0), LEVEL_MARK) / LEVEL_MARK;
		canvas.drawBitmap(oil_empty, 0, boardTop(), null);
		canvas.drawBitmap(IManager.getBitmap("oil_full"), new Rect(0, h - full, oil_empty.getWidth(), h),
				new Rect(0, boardTop() + h - full, oil_empty.getWidth(), boardTop() + h), null);
	}
}

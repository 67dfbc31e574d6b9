/*
 * Models one clickable board figure whose state is the integer currentType. toShow sets it to
 * up_one (6), toNext counts it down toward 0, and click turns a showing figure into down_hit (-4).
 * A click also adds monscore to GameView.self.score and vibrates or plays a sound, depending on
 * StartGameActivity.sgay settings. The runnable rb then steps the value back up to 0 and redraws
 * the view. getBitmap looks up the picture stored under an index in values.
 */
package com.brirovan.games;

import android.graphics.Bitmap;

import com.brirovan.util.VibratorUtil;

import java.util.HashMap;
import java.util.Map;

public class Dolls implements ManageMonster  
{
	private int monscore=0;
	private int nothing = 0;
	private int up_one = 6;
	private int down_hit = -4;
	
	private int width = 100;
	private int height = 100;
	
	/**
	 * Positive while showing, negative during the hit animation, and zero when idle.
	 */
	private int currentType = 0;
	
	private Map<Integer,Bitmap> values = new HashMap<Integer, Bitmap>();
	
	public Dolls(int monscore,Map<Integer,Bitmap> values)
	{
		this.monscore = monscore;
		this.values = values;
	}
	
	
	
	@Override
	public void toNext() {
		// Stops at zero, so a negative hit value is left for rb to step back up.
		if(currentType>0)
		currentType--;
	}

	@Override
	public void toShow() {
		
		currentType = getUp_one();
	}
	
	
	
	/*
	 * Steps the hit animation back towards zero, rescheduling itself every 100 ms
	 */
	Runnable rb = new Runnable() {
		
		@Override
		public void run() {
			
			if(currentType<0)
			{
				currentType++;
				GameView.self.postDelayed(Dolls.this.rb, 100);
				GameView.self.postInvalidate();
			}
		}
	};
	
	@Override
	public void click() {
		// Only a showing figure (above nothing, 0) counts, so idle or already hit figures cannot
		// score twice.
		if(currentType>getNothing())
		{
			currentType = getDown_hit();
			GameView.self.score+=monscore;
			
			
			
			if(StartGameActivity.sgay.ivibration.equals("yes"))
			{
				VibratorUtil.Vibrate(StartGameActivity.sgay, 100);
			}
			
			if(StartGameActivity.sgay.imusic.equals("yes"))
			{
				// A score of 0 or below plays missclick; for example, monscore -2 lowers the score
				// and plays missclick.
				if(monscore >0)
				{
					GameSound.soundPool.play(GameSound.hmsp.get("clickthem"), 1f, 1f, 0, 0, 1f);
				}
				else 
				{
					GameSound.soundPool.play(GameSound.hmsp.get("missclick"), 1f, 1f, 0, 0, 1f);
				}
			}
			// The first step runs on a new thread and later steps are posted to the view, so -4
			// reaches 0 after four runs.
			new Thread(rb).start();
		}
		
	}

	
	@Override
	public Bitmap getBitmap(int index) {
		// HashMap lookup, so an index with no stored bitmap gives null.
		return values.get(index);
	}

	public Map<Integer, Bitmap> getValues() {
		return values;
	}

	public void setValues(Map<Integer, Bitmap> values) {
		this.values = values;
	}

	public int getMonscore() {
		return monscore;
	}

	public void setMonscore(int monscore) {
		this.monscore = monscore;
	}

	public int getNothing() {
		return nothing;
	}

	public void setNothing(int nothing) {
		this.nothing = nothing;
	}

	public int getUp_one() {
		return up_one;
	}

	public void setUp_one(int up_one) {
		this.up_one = up_one;
	}

	public int getDown_hit() {
		return down_hit;
	}

	public void setDown_hit(int down_hit) {
		this.down_hit = down_hit;
	}

	@Override
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public int getCurrentType() {
		
		return currentType;
	}

	@Override
	public void  setCurrentType(int currentType) {
		this.currentType = currentType;
	}

}

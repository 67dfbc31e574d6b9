/*
 * Holds process-wide sound state: a SoundPool of up to six music streams, hmsp mapping effect
 * names to SoundPool ids, and the looping background MediaPlayer. init must run before hmsp or
 * mediaPlay is used, since both stay null until then.
 */
package com.brirovan.games;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.brirovan.wongame.R;

import java.util.HashMap;

public class GameSound 
{
	public static SoundPool soundPool = new SoundPool(6,AudioManager.STREAM_MUSIC,0);
	public static HashMap<String,Integer> hmsp = null;
	public static MediaPlayer mediaPlay = null;
	public static void init(Context context)
	{
		mediaPlay = MediaPlayer.create(context, R.raw.backgroundsound);
		mediaPlay.setLooping(true);
		// Initialize the sound stream
		hmsp = new HashMap<String, Integer>();
		
		// SoundPool.load returns the id at once and loads in the background, so a play right after
		// init may be silent.
		hmsp.put("clickboom", soundPool.load(context, R.raw.clickboom, 1));
		hmsp.put("clickoil", soundPool.load(context, R.raw.clickoil, 1));
		hmsp.put("clicktasng", soundPool.load(context, R.raw.clicktasng, 1));
		hmsp.put("clickthem", soundPool.load(context, R.raw.clickthem, 1));
		hmsp.put("gameover", soundPool.load(context, R.raw.gameover, 1));
		hmsp.put("missclick", soundPool.load(context, R.raw.missclick, 1));
		
	}
}

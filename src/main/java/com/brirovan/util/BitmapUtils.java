package com.brirovan.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.brirovan.games.Constants;

public class BitmapUtils {

	/**
	 * Renders the drawable into a new bitmap of w by h.
	 */
	public static Bitmap loadBallView(Resources r, int index, int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		draw(r, index, new Canvas(b), 0, 0, w, h);
		return b;
	}

	/**
	 * The tile-sized sprite with the boom drawable over its lower right quarter.
	 */
	public static Bitmap doodle(Resources r, int index, int boom) {
		Bitmap b = loadBallView(r, index, Constants.TILE_SIZE, Constants.TILE_HEIGHT);
		draw(r, boom, new Canvas(b), Constants.TILE_SIZE / 2, Constants.TILE_HEIGHT / 2,
				Constants.TILE_SIZE, Constants.TILE_HEIGHT);
		return b;
	}

	private static void draw(Resources r, int index, Canvas c, int left, int top, int right, int bottom) {
		Drawable d = r.getDrawable(index);
		d.setBounds(left, top, right, bottom);
		d.draw(c);
	}
}

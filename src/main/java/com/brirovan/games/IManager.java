/*
 * Loads the game's tile, bomb-frame, bar, pause, star, oil-gauge and background images into one
 * shared cache keyed by name, then builds small per-tile lookup maps from that cache. init must
 * run after MenuGameActivity.screenX and screenY hold the screen size, because the bar, HUD and
 * background sizes are computed from them, and init also sets oilflag from the screen width. Plain
 * tile and bomb images are drawn at the fixed Constants tile size by loadBallView, while every
 * "_boom" variant is produced by BitmapUtils.doodle together with the boom drawable. returnBitmap
 * only reads the cache, so calling it before init fills its map with null values. All of this
 * state is public and static and lives in plain HashMaps with no locking.
 */
package com.brirovan.games;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import com.brirovan.util.BitmapUtils;
import com.brirovan.wongame.MenuGameActivity;
import com.brirovan.wongame.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The cache, oilflag and mediaPlayer are static, so every IManager instance shares them. Only
 * returnBitmap needs an instance, and it keeps no per-instance state, so any instance gives the
 * same result for the same arguments.
 */
public class IManager {

	/**
	 * Size tier recorded by init from the screen width. It is 2 when the width is above 480 and at
	 * most 800, where the oil gauge is cached at 60x240. It is 1 otherwise, where the gauge is
	 * 30x120. It stays at its initial 1 until init runs.
	 */
	public static int oilflag = 1;

	public static MediaPlayer mediaPlayer = null;
	// ***************************bitmap开始**************************

	public static Map<String, Bitmap> values = new HashMap<String, Bitmap>();

	/**
	 * Looks a name up in the shared cache. HashMap.get returns null for an unknown or misspelled
	 * key and for any key requested before init, and it raises no error. The Bitmap it returns is
	 * the cached object itself, not a copy, so any change to it is seen by every later caller.
	 */
	public static Bitmap getBitmap(String name) {
		return values.get(name);
	}

	/**
	 * 将所有的Bitmap缓存起来
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		Resources r = context.getResources();
		// Twelve images are each drawn into a new tile-sized bitmap. "no" is not a character tile
		// here; returnBitmap reuses it as frame 0 of every bomb sequence.
		values.put("fatboy", loadBallView(r, R.drawable.fatboy));
		values.put("virus_dirty", loadBallView(r, R.drawable.virus_dirty));
		values.put("insomniaboy", loadBallView(r, R.drawable.insomniaboy));
		values.put("negativeemotion",
				loadBallView(r, R.drawable.negativeemotion));
		values.put("workload", loadBallView(r, R.drawable.workload));
		values.put("boss", loadBallView(r, R.drawable.boss));
		values.put("someevil_bacteria",
				loadBallView(r, R.drawable.someevil_bacteria));
		values.put("smoking", loadBallView(r, R.drawable.smoking));
		values.put("drunk", loadBallView(r, R.drawable.drunk));
		values.put("naughtygirl", loadBallView(r, R.drawable.naughtygirl));
		values.put("no", loadBallView(r, R.drawable.no));
		values.put("door_man", loadBallView(r, R.drawable.door_man));

		// Ten monster tiles. Each one, and each character tile above except "no", gets a twin
		// under the same key plus "_boom" further down. returnBitmap relies on that naming when it
		// pairs them.
		values.put("monster_beer", loadBallView(r, R.drawable.monster_beer));
		values.put("monster_coke", loadBallView(r, R.drawable.monster_coke));
		values.put("monster_computer",
				loadBallView(r, R.drawable.monster_computer));
		values.put("monster_dumbbell",
				loadBallView(r, R.drawable.monster_dumbbell));
		values.put("monster_germ", loadBallView(r, R.drawable.monster_germ));
		values.put("monster_germ02", loadBallView(r, R.drawable.monster_germ02));
		values.put("monster_smoke", loadBallView(r, R.drawable.monster_smoke));
		values.put("monster_rake", loadBallView(r, R.drawable.monster_rake));
		values.put("monster_desk", loadBallView(r, R.drawable.monster_desk));
		values.put("monster_glove", loadBallView(r, R.drawable.monster_glove));

		// Three sets of four bomb frames, numbered 00001, 00003, 00005 and 00007, all at tile
		// size. returnBitmap hands each set out in reverse: 00007 is key -1 and 00001 is key -4.
		values.put("bomb_00001_jia_100",
				loadBallView(r, R.drawable.bomb_00001_jia_100));
		values.put("bomb_00003_jia_100",
				loadBallView(r, R.drawable.bomb_00003_jia_100));
		values.put("bomb_00005_jia_100",
				loadBallView(r, R.drawable.bomb_00005_jia_100));
		values.put("bomb_00007_jia_100",
				loadBallView(r, R.drawable.bomb_00007_jia_100));

		values.put("bomb_00001_jia_500",
				loadBallView(r, R.drawable.bomb_00001_jia_500));
		values.put("bomb_00003_jia_500",
				loadBallView(r, R.drawable.bomb_00003_jia_500));
		values.put("bomb_00005_jia_500",
				loadBallView(r, R.drawable.bomb_00005_jia_500));
		values.put("bomb_00007_jia_500",
				loadBallView(r, R.drawable.bomb_00007_jia_500));

		values.put("bomb_00001_jian_300",
				loadBallView(r, R.drawable.bomb_00001_jian_300));
		values.put("bomb_00003_jian_300",
				loadBallView(r, R.drawable.bomb_00003_jian_300));
		values.put("bomb_00005_jian_300",
				loadBallView(r, R.drawable.bomb_00005_jian_300));
		values.put("bomb_00007_jian_300",
				loadBallView(r, R.drawable.bomb_00007_jian_300));

		// Every size below this point comes from these two statics. They must already hold the
		// real screen dimensions when init is called, or the bars and the background are requested
		// at the wrong size.
		int screenX = MenuGameActivity.screenX;
		int screenY = MenuGameActivity.screenY;

		// The bars span seven eighths of the screen width: screenX - screenX / 8, with integer
		// division. For example, 480 gives 480 - 60 = 420, and 720 gives 720 - 90 = 630. "zero2"
		// is 38 pixels high and both "times" bars are 32.
		values.put("zero2",
				BitmapUtils.loadBallView(r, R.drawable.bar_03, screenX
						- screenX / 8, 38));
		values.put("times",
				BitmapUtils.loadBallView(r, R.drawable.bar_01, screenX
						- screenX / 8, 32));
		values.put("times2",
				BitmapUtils.loadBallView(r, R.drawable.bar_02, screenX
						- screenX / 8, 32));
		// There are three tiers for the pause, star and oil-gauge images. Widths from 481 to 800
		// get the largest set. A width of exactly 480 gets a 48 pause icon. Every other width,
		// including those above 800 such as 1080 and those below 480, falls into the last branch
		// with 32 pixel icons.
		if (screenX <= 800 && screenX > 480) {
			values.put("pause",
					BitmapUtils.loadBallView(r, R.drawable.pause, 64, 64));
			values.put("star",
					BitmapUtils.loadBallView(r, R.drawable.star, 48, 48));
			values.put("oil_empty",
					BitmapUtils.loadBallView(r, R.drawable.oil_empty, 60, 240));
			values.put("oil_full",
					BitmapUtils.loadBallView(r, R.drawable.oil_full, 60, 240));
			// 2 marks that the 60x240 gauge pair was just cached, so anything reading oilflag can
			// tell which gauge size is in the map.
			oilflag = 2;
		} else if (screenX == 480) {
			values.put("pause",
					BitmapUtils.loadBallView(r, R.drawable.pause, 48, 48));
			values.put("star",
					BitmapUtils.loadBallView(r, R.drawable.star, 32, 32));
			values.put("oil_empty",
					BitmapUtils.loadBallView(r, R.drawable.oil_empty, 30, 120));
			values.put("oil_full",
					BitmapUtils.loadBallView(r, R.drawable.oil_full, 30, 120));
			// 1 matches the 30x120 gauge pair cached just above. The last branch uses the same
			// gauge size and flag, and differs only in a smaller pause icon.
			oilflag = 1;
		} else {
			values.put("pause",
					BitmapUtils.loadBallView(r, R.drawable.pause, 32, 32));
			values.put("star",
					BitmapUtils.loadBallView(r, R.drawable.star, 32, 32));
			values.put("oil_empty",
					BitmapUtils.loadBallView(r, R.drawable.oil_empty, 30, 120));
			values.put("oil_full",
					BitmapUtils.loadBallView(r, R.drawable.oil_full, 30, 120));
			oilflag = 1;
		}

		// The background is requested at exactly screenX by screenY, so its size follows the
		// screen reported by MenuGameActivity rather than the source image.
		values.put("bg1",
				BitmapUtils.loadBallView(r, R.drawable.bg1, screenX, screenY));

		// Each "_boom" entry passes the same drawable id as its plain twin, plus R.drawable.boom,
		// to BitmapUtils.doodle. Its size is whatever doodle returns; it is not forced to the tile
		// size here, unlike the plain entries.
		values.put("fatboy_boom", loadBallViewWithBoom(r, R.drawable.fatboy));
		values.put("virus_dirty_boom",
				loadBallViewWithBoom(r, R.drawable.virus_dirty));
		values.put("insomniaboy_boom",
				loadBallViewWithBoom(r, R.drawable.insomniaboy));
		values.put("negativeemotion_boom",
				loadBallViewWithBoom(r, R.drawable.negativeemotion));
		values.put("workload_boom", loadBallViewWithBoom(r, R.drawable.workload));
		values.put("boss_boom", loadBallViewWithBoom(r, R.drawable.boss));
		values.put("someevil_bacteria_boom",
				loadBallViewWithBoom(r, R.drawable.someevil_bacteria));
		values.put("smoking_boom", loadBallViewWithBoom(r, R.drawable.smoking));
		values.put("drunk_boom", loadBallViewWithBoom(r, R.drawable.drunk));
		values.put("naughtygirl_boom",
				loadBallViewWithBoom(r, R.drawable.naughtygirl));

		values.put("door_man_boom", loadBallViewWithBoom(r, R.drawable.door_man));
		values.put("monster_beer_boom",
				loadBallViewWithBoom(r, R.drawable.monster_beer));
		values.put("monster_coke_boom",
				loadBallViewWithBoom(r, R.drawable.monster_coke));
		values.put("monster_computer_boom",
				loadBallViewWithBoom(r, R.drawable.monster_computer));
		values.put("monster_dumbbell_boom",
				loadBallViewWithBoom(r, R.drawable.monster_dumbbell));
		values.put("monster_germ_boom",
				loadBallViewWithBoom(r, R.drawable.monster_germ));
		values.put("monster_germ02_boom",
				loadBallViewWithBoom(r, R.drawable.monster_germ02));
		values.put("monster_smoke_boom",
				loadBallViewWithBoom(r, R.drawable.monster_smoke));
		values.put("monster_rake_boom",
				loadBallViewWithBoom(r, R.drawable.monster_rake));
		values.put("monster_desk_boom",
				loadBallViewWithBoom(r, R.drawable.monster_desk));
		values.put("monster_glove_boom",
				loadBallViewWithBoom(r, R.drawable.monster_glove));
	}

	/**
	 * Thin wrapper, so every boom variant in init pairs its source drawable with the same
	 * R.drawable.boom overlay id. index is a drawable resource id.
	 */
	private static Bitmap loadBallViewWithBoom(Resources r, int index) {
		return BitmapUtils.doodle(r, index, R.drawable.boom);
	}

	/**
	 * Renders any kind of Drawable into a newly allocated bitmap. Because setBounds covers the
	 * whole tile, the image is stretched to exactly TILE_SIZE by TILE_HEIGHT whatever its own
	 * aspect ratio. Each call allocates a fresh bitmap, so calling init again replaces the cached
	 * bitmaps with new ones rather than reusing them. An id with no matching resource makes
	 * getDrawable throw Resources.NotFoundException, which aborts init partway.
	 */
	private static Bitmap loadBallView(Resources r, int index) {
		Drawable d = r.getDrawable(index);
		// A new ARGB_8888 bitmap starts fully transparent and keeps an alpha channel. As a result,
		// transparent areas of the drawable stay transparent when the tile is drawn over the
		// background.
		Bitmap b = Bitmap.createBitmap(Constants.TILE_SIZE,
				Constants.TILE_HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		d.setBounds(0, 0, Constants.TILE_SIZE, Constants.TILE_HEIGHT);
		// A Drawable only paints inside its bounds, and those default to an empty rectangle.
		// Without the setBounds call above, this draw would leave the tile blank.
		d.draw(c);
		return b;
	}

	// ***************************bitmap结束**************************

	// Keys 1 to 6 hold the tile image for type y, keys 0 to -4 the bomb
	// frames for bomb type i.
	public Map<Integer, Bitmap> returnBitmap(int y, int i) {

		// A new map is built on every call, but its values are the cached Bitmap objects
		// themselves. The rule for y: y = 1 gives door_man. Each even y from 2 to 40 gives a
		// "_boom" tile, and y + 1 gives the plain tile of the same character. For example, 2 and 3
		// give monster_beer_boom and monster_beer, and 14 and 15 give fatboy_boom and fatboy.
		Map<Integer, Bitmap> values_manager = new HashMap<Integer, Bitmap>();

		// A y below 1 or above 41 matches no case. Keys 1 to 6 are then simply absent, and get on
		// them returns null.
		switch (y) {
		// This is the only case with no boom partner; it stores the plain door_man tile under all
		// six keys.
		case 1:
			values_manager.put(new Integer(6), getBitmap("door_man"));
			values_manager.put(new Integer(5), getBitmap("door_man"));
			values_manager.put(new Integer(4), getBitmap("door_man"));
			values_manager.put(new Integer(3), getBitmap("door_man"));
			values_manager.put(new Integer(2), getBitmap("door_man"));
			values_manager.put(new Integer(1), getBitmap("door_man"));
			break;
		// All six keys hold the same bitmap, so whichever of 1 to 6 a caller looks up, the tile
		// shows the same image.
		case 2:
			values_manager.put(new Integer(6), getBitmap("monster_beer_boom"));
			values_manager.put(new Integer(5), getBitmap("monster_beer_boom"));
			values_manager.put(new Integer(4), getBitmap("monster_beer_boom"));
			values_manager.put(new Integer(3), getBitmap("monster_beer_boom"));
			values_manager.put(new Integer(2), getBitmap("monster_beer_boom"));
			values_manager.put(new Integer(1), getBitmap("monster_beer_boom"));
			break;
		case 3:
			values_manager.put(new Integer(6), getBitmap("monster_beer"));
			values_manager.put(new Integer(5), getBitmap("monster_beer"));
			values_manager.put(new Integer(4), getBitmap("monster_beer"));
			values_manager.put(new Integer(3), getBitmap("monster_beer"));
			values_manager.put(new Integer(2), getBitmap("monster_beer"));
			values_manager.put(new Integer(1), getBitmap("monster_beer"));
			break;
		case 4:
			values_manager.put(new Integer(6),
					getBitmap("monster_computer_boom"));
			values_manager.put(new Integer(5),
					getBitmap("monster_computer_boom"));
			values_manager.put(new Integer(4),
					getBitmap("monster_computer_boom"));
			values_manager.put(new Integer(3),
					getBitmap("monster_computer_boom"));
			values_manager.put(new Integer(2),
					getBitmap("monster_computer_boom"));
			values_manager.put(new Integer(1),
					getBitmap("monster_computer_boom"));
			break;
		case 5:
			values_manager.put(new Integer(6), getBitmap("monster_computer"));
			values_manager.put(new Integer(5), getBitmap("monster_computer"));
			values_manager.put(new Integer(4), getBitmap("monster_computer"));
			values_manager.put(new Integer(3), getBitmap("monster_computer"));
			values_manager.put(new Integer(2), getBitmap("monster_computer"));
			values_manager.put(new Integer(1), getBitmap("monster_computer"));
			break;

		// The monster pairs run on in init's order: dumbbell at 6 and 7, germ at 8 and 9, smoke at
		// 10 and 11, and rake at 12 and 13.
		case 6:
			values_manager.put(new Integer(6),
					getBitmap("monster_dumbbell_boom"));
			values_manager.put(new Integer(5),
					getBitmap("monster_dumbbell_boom"));
			values_manager.put(new Integer(4),
					getBitmap("monster_dumbbell_boom"));
			values_manager.put(new Integer(3),
					getBitmap("monster_dumbbell_boom"));
			values_manager.put(new Integer(2),
					getBitmap("monster_dumbbell_boom"));
			values_manager.put(new Integer(1),
					getBitmap("monster_dumbbell_boom"));
			break;
		case 7:
			values_manager.put(new Integer(6), getBitmap("monster_dumbbell"));
			values_manager.put(new Integer(5), getBitmap("monster_dumbbell"));
			values_manager.put(new Integer(4), getBitmap("monster_dumbbell"));
			values_manager.put(new Integer(3), getBitmap("monster_dumbbell"));
			values_manager.put(new Integer(2), getBitmap("monster_dumbbell"));
			values_manager.put(new Integer(1), getBitmap("monster_dumbbell"));
			break;
		case 8:
			values_manager.put(new Integer(6), getBitmap("monster_germ_boom"));
			values_manager.put(new Integer(5), getBitmap("monster_germ_boom"));
			values_manager.put(new Integer(4), getBitmap("monster_germ_boom"));
			values_manager.put(new Integer(3), getBitmap("monster_germ_boom"));
			values_manager.put(new Integer(2), getBitmap("monster_germ_boom"));
			values_manager.put(new Integer(1), getBitmap("monster_germ_boom"));
			break;
		case 9:
			values_manager.put(new Integer(6), getBitmap("monster_germ"));
			values_manager.put(new Integer(5), getBitmap("monster_germ"));
			values_manager.put(new Integer(4), getBitmap("monster_germ"));
			values_manager.put(new Integer(3), getBitmap("monster_germ"));
			values_manager.put(new Integer(2), getBitmap("monster_germ"));
			values_manager.put(new Integer(1), getBitmap("monster_germ"));
			break;
		case 10:
			values_manager.put(new Integer(6), getBitmap("monster_smoke_boom"));
			values_manager.put(new Integer(5), getBitmap("monster_smoke_boom"));
			values_manager.put(new Integer(4), getBitmap("monster_smoke_boom"));
			values_manager.put(new Integer(3), getBitmap("monster_smoke_boom"));
			values_manager.put(new Integer(2), getBitmap("monster_smoke_boom"));
			values_manager.put(new Integer(1), getBitmap("monster_smoke_boom"));
			break;
		case 11:
			values_manager.put(new Integer(6), getBitmap("monster_smoke"));
			values_manager.put(new Integer(5), getBitmap("monster_smoke"));
			values_manager.put(new Integer(4), getBitmap("monster_smoke"));
			values_manager.put(new Integer(3), getBitmap("monster_smoke"));
			values_manager.put(new Integer(2), getBitmap("monster_smoke"));
			values_manager.put(new Integer(1), getBitmap("monster_smoke"));
			break;
		case 12:
			values_manager.put(new Integer(6), getBitmap("monster_rake_boom"));
			values_manager.put(new Integer(5), getBitmap("monster_rake_boom"));
			values_manager.put(new Integer(4), getBitmap("monster_rake_boom"));
			values_manager.put(new Integer(3), getBitmap("monster_rake_boom"));
			values_manager.put(new Integer(2), getBitmap("monster_rake_boom"));
			values_manager.put(new Integer(1), getBitmap("monster_rake_boom"));
			break;
		case 13:
			values_manager.put(new Integer(6), getBitmap("monster_rake"));
			values_manager.put(new Integer(5), getBitmap("monster_rake"));
			values_manager.put(new Integer(4), getBitmap("monster_rake"));
			values_manager.put(new Integer(3), getBitmap("monster_rake"));
			values_manager.put(new Integer(2), getBitmap("monster_rake"));
			values_manager.put(new Integer(1), getBitmap("monster_rake"));
			break;
		// From 14 on, the pairs switch to the character tiles: fatboy, then virus_dirty,
		// insomniaboy, someevil_bacteria, workload and others, two values per character.
		case 14:
			values_manager.put(new Integer(6), getBitmap("fatboy_boom"));
			values_manager.put(new Integer(5), getBitmap("fatboy_boom"));
			values_manager.put(new Integer(4), getBitmap("fatboy_boom"));
			values_manager.put(new Integer(3), getBitmap("fatboy_boom"));
			values_manager.put(new Integer(2), getBitmap("fatboy_boom"));
			values_manager.put(new Integer(1), getBitmap("fatboy_boom"));
			break;
		case 15:
			values_manager.put(new Integer(6), getBitmap("fatboy"));
			values_manager.put(new Integer(5), getBitmap("fatboy"));
			values_manager.put(new Integer(4), getBitmap("fatboy"));
			values_manager.put(new Integer(3), getBitmap("fatboy"));
			values_manager.put(new Integer(2), getBitmap("fatboy"));
			values_manager.put(new Integer(1), getBitmap("fatboy"));
			break;
		case 16:
			values_manager.put(new Integer(6), getBitmap("virus_dirty_boom"));
			values_manager.put(new Integer(5), getBitmap("virus_dirty_boom"));
			values_manager.put(new Integer(4), getBitmap("virus_dirty_boom"));
			values_manager.put(new Integer(3), getBitmap("virus_dirty_boom"));
			values_manager.put(new Integer(2), getBitmap("virus_dirty_boom"));
			values_manager.put(new Integer(1), getBitmap("virus_dirty_boom"));
			break;
		case 17:
			values_manager.put(new Integer(6), getBitmap("virus_dirty"));
			values_manager.put(new Integer(5), getBitmap("virus_dirty"));
			values_manager.put(new Integer(4), getBitmap("virus_dirty"));
			values_manager.put(new Integer(3), getBitmap("virus_dirty"));
			values_manager.put(new Integer(2), getBitmap("virus_dirty"));
			values_manager.put(new Integer(1), getBitmap("virus_dirty"));
			break;
		case 18:
			values_manager.put(new Integer(6), getBitmap("insomniaboy_boom"));
			values_manager.put(new Integer(5), getBitmap("insomniaboy_boom"));
			values_manager.put(new Integer(4), getBitmap("insomniaboy_boom"));
			values_manager.put(new Integer(3), getBitmap("insomniaboy_boom"));
			values_manager.put(new Integer(2), getBitmap("insomniaboy_boom"));
			values_manager.put(new Integer(1), getBitmap("insomniaboy_boom"));
			break;
		case 19:
			values_manager.put(new Integer(6), getBitmap("insomniaboy"));
			values_manager.put(new Integer(5), getBitmap("insomniaboy"));
			values_manager.put(new Integer(4), getBitmap("insomniaboy"));
			values_manager.put(new Integer(3), getBitmap("insomniaboy"));
			values_manager.put(new Integer(2), getBitmap("insomniaboy"));
			values_manager.put(new Integer(1), getBitmap("insomniaboy"));
			break;
		case 20:
			values_manager.put(new Integer(6),
					getBitmap("someevil_bacteria_boom"));
			values_manager.put(new Integer(5),
					getBitmap("someevil_bacteria_boom"));
			values_manager.put(new Integer(4),
					getBitmap("someevil_bacteria_boom"));
			values_manager.put(new Integer(3),
					getBitmap("someevil_bacteria_boom"));
			values_manager.put(new Integer(2),
					getBitmap("someevil_bacteria_boom"));
			values_manager.put(new Integer(1),
					getBitmap("someevil_bacteria_boom"));
			break;
		case 21:
			values_manager.put(new Integer(6), getBitmap("someevil_bacteria"));
			values_manager.put(new Integer(5), getBitmap("someevil_bacteria"));
			values_manager.put(new Integer(4), getBitmap("someevil_bacteria"));
			values_manager.put(new Integer(3), getBitmap("someevil_bacteria"));
			values_manager.put(new Integer(2), getBitmap("someevil_bacteria"));
			values_manager.put(new Integer(1), getBitmap("someevil_bacteria"));
			break;
		case 22:
			values_manager.put(new Integer(6), getBitmap("workload_boom"));
			values_manager.put(new Integer(5), getBitmap("workload_boom"));
			values_manager.put(new Integer(4), getBitmap("workload_boom"));
			values_manager.put(new Integer(3), getBitmap("workload_boom"));
			values_manager.put(new Integer(2), getBitmap("workload_boom"));
			values_manager.put(new Integer(1), getBitmap("workload_boom"));
			break;
		case 23:
			values_manager.put(new Integer(6), getBitmap("workload"));
			values_manager.put(new Integer(5), getBitmap("workload"));
			values_manager.put(new Integer(4), getBitmap("workload"));
			values_manager.put(new Integer(3), getBitmap("workload"));
			values_manager.put(new Integer(2), getBitmap("workload"));
			values_manager.put(new Integer(1), getBitmap("workload"));
			break;

		// The pattern holds here too: 24 is the boom variant and 25 the plain negativeemotion
		// tile. Keeping even = boom and odd = plain matters to any caller that steps between the
		// two by adding or subtracting 1.
		case 24:
			values_manager.put(new Integer(6),
					getBitmap("negativeemotion_boom"));
			values_manager.put(new Integer(5),
					getBitmap("negativeemotion_boom"));
			values_manager.put(new Integer(4),
					getBitmap("negativeemotion_boom"));
			values_manager.put(new Integer(3),
					getBitmap("negativeemotion_boom"));
			values_manager.put(new Integer(2),
					getBitmap("negativeemotion_boom"));
			values_manager.put(new Integer(1),
					getBitmap("negativeemotion_boom"));
			break;
		case 25:
			values_manager.put(new Integer(6), getBitmap("negativeemotion"));
			values_manager.put(new Integer(5), getBitmap("negativeemotion"));
			values_manager.put(new Integer(4), getBitmap("negativeemotion"));
			values_manager.put(new Integer(3), getBitmap("negativeemotion"));
			values_manager.put(new Integer(2), getBitmap("negativeemotion"));
			values_manager.put(new Integer(1), getBitmap("negativeemotion"));
			break;
		case 26:
			values_manager.put(new Integer(6), getBitmap("smoking_boom"));
			values_manager.put(new Integer(5), getBitmap("smoking_boom"));
			values_manager.put(new Integer(4), getBitmap("smoking_boom"));
			values_manager.put(new Integer(3), getBitmap("smoking_boom"));
			values_manager.put(new Integer(2), getBitmap("smoking_boom"));
			values_manager.put(new Integer(1), getBitmap("smoking_boom"));
			break;
		case 27:
			values_manager.put(new Integer(6), getBitmap("smoking"));
			values_manager.put(new Integer(5), getBitmap("smoking"));
			values_manager.put(new Integer(4), getBitmap("smoking"));
			values_manager.put(new Integer(3), getBitmap("smoking"));
			values_manager.put(new Integer(2), getBitmap("smoking"));
			values_manager.put(new Integer(1), getBitmap("smoking"));
			break;
		case 28:
			values_manager.put(new Integer(6), getBitmap("monster_coke_boom"));
			values_manager.put(new Integer(5), getBitmap("monster_coke_boom"));
			values_manager.put(new Integer(4), getBitmap("monster_coke_boom"));
			values_manager.put(new Integer(3), getBitmap("monster_coke_boom"));
			values_manager.put(new Integer(2), getBitmap("monster_coke_boom"));
			values_manager.put(new Integer(1), getBitmap("monster_coke_boom"));
			break;
		case 29:
			values_manager.put(new Integer(6), getBitmap("monster_coke"));
			values_manager.put(new Integer(5), getBitmap("monster_coke"));
			values_manager.put(new Integer(4), getBitmap("monster_coke"));
			values_manager.put(new Integer(3), getBitmap("monster_coke"));
			values_manager.put(new Integer(2), getBitmap("monster_coke"));
			values_manager.put(new Integer(1), getBitmap("monster_coke"));
			break;
		case 30:
			values_manager.put(new Integer(6), getBitmap("naughtygirl_boom"));
			values_manager.put(new Integer(5), getBitmap("naughtygirl_boom"));
			values_manager.put(new Integer(4), getBitmap("naughtygirl_boom"));
			values_manager.put(new Integer(3), getBitmap("naughtygirl_boom"));
			values_manager.put(new Integer(2), getBitmap("naughtygirl_boom"));
			values_manager.put(new Integer(1), getBitmap("naughtygirl_boom"));
			break;
		case 31:
			values_manager.put(new Integer(6), getBitmap("naughtygirl"));
			values_manager.put(new Integer(5), getBitmap("naughtygirl"));
			values_manager.put(new Integer(4), getBitmap("naughtygirl"));
			values_manager.put(new Integer(3), getBitmap("naughtygirl"));
			values_manager.put(new Integer(2), getBitmap("naughtygirl"));
			values_manager.put(new Integer(1), getBitmap("naughtygirl"));
			break;
		case 32:
			values_manager.put(new Integer(6), getBitmap("boss_boom"));
			values_manager.put(new Integer(5), getBitmap("boss_boom"));
			values_manager.put(new Integer(4), getBitmap("boss_boom"));
			values_manager.put(new Integer(3), getBitmap("boss_boom"));
			values_manager.put(new Integer(2), getBitmap("boss_boom"));
			values_manager.put(new Integer(1), getBitmap("boss_boom"));
			break;
		case 33:
			values_manager.put(new Integer(6), getBitmap("boss"));
			values_manager.put(new Integer(5), getBitmap("boss"));
			values_manager.put(new Integer(4), getBitmap("boss"));
			values_manager.put(new Integer(3), getBitmap("boss"));
			values_manager.put(new Integer(2), getBitmap("boss"));
			values_manager.put(new Integer(1), getBitmap("boss"));
			break;
		case 34:
			values_manager.put(new Integer(6), getBitmap("drunk_boom"));
			values_manager.put(new Integer(5), getBitmap("drunk_boom"));
			values_manager.put(new Integer(4), getBitmap("drunk_boom"));
			values_manager.put(new Integer(3), getBitmap("drunk_boom"));
			values_manager.put(new Integer(2), getBitmap("drunk_boom"));
			values_manager.put(new Integer(1), getBitmap("drunk_boom"));
			break;
		case 35:
			values_manager.put(new Integer(6), getBitmap("drunk"));
			values_manager.put(new Integer(5), getBitmap("drunk"));
			values_manager.put(new Integer(4), getBitmap("drunk"));
			values_manager.put(new Integer(3), getBitmap("drunk"));
			values_manager.put(new Integer(2), getBitmap("drunk"));
			values_manager.put(new Integer(1), getBitmap("drunk"));
			break;
		case 36:
			values_manager
					.put(new Integer(6), getBitmap("monster_germ02_boom"));
			values_manager
					.put(new Integer(5), getBitmap("monster_germ02_boom"));
			values_manager
					.put(new Integer(4), getBitmap("monster_germ02_boom"));
			values_manager
					.put(new Integer(3), getBitmap("monster_germ02_boom"));
			values_manager
					.put(new Integer(2), getBitmap("monster_germ02_boom"));
			values_manager
					.put(new Integer(1), getBitmap("monster_germ02_boom"));
			break;
		case 37:
			values_manager.put(new Integer(6), getBitmap("monster_germ02"));
			values_manager.put(new Integer(5), getBitmap("monster_germ02"));
			values_manager.put(new Integer(4), getBitmap("monster_germ02"));
			values_manager.put(new Integer(3), getBitmap("monster_germ02"));
			values_manager.put(new Integer(2), getBitmap("monster_germ02"));
			values_manager.put(new Integer(1), getBitmap("monster_germ02"));
			break;

		// monster_desk at 38 and 39, then monster_glove at 40 and 41, close the range. 41 is the
		// largest y this method fills.
		case 38:
			values_manager.put(new Integer(6), getBitmap("monster_desk_boom"));
			values_manager.put(new Integer(5), getBitmap("monster_desk_boom"));
			values_manager.put(new Integer(4), getBitmap("monster_desk_boom"));
			values_manager.put(new Integer(3), getBitmap("monster_desk_boom"));
			values_manager.put(new Integer(2), getBitmap("monster_desk_boom"));
			values_manager.put(new Integer(1), getBitmap("monster_desk_boom"));
			break;
		case 39:
			values_manager.put(new Integer(6), getBitmap("monster_desk"));
			values_manager.put(new Integer(5), getBitmap("monster_desk"));
			values_manager.put(new Integer(4), getBitmap("monster_desk"));
			values_manager.put(new Integer(3), getBitmap("monster_desk"));
			values_manager.put(new Integer(2), getBitmap("monster_desk"));
			values_manager.put(new Integer(1), getBitmap("monster_desk"));
			break;
		case 40:
			values_manager.put(new Integer(6), getBitmap("monster_glove_boom"));
			values_manager.put(new Integer(5), getBitmap("monster_glove_boom"));
			values_manager.put(new Integer(4), getBitmap("monster_glove_boom"));
			values_manager.put(new Integer(3), getBitmap("monster_glove_boom"));
			values_manager.put(new Integer(2), getBitmap("monster_glove_boom"));
			values_manager.put(new Integer(1), getBitmap("monster_glove_boom"));
			break;
		case 41:
			values_manager.put(new Integer(6), getBitmap("monster_glove"));
			values_manager.put(new Integer(5), getBitmap("monster_glove"));
			values_manager.put(new Integer(4), getBitmap("monster_glove"));
			values_manager.put(new Integer(3), getBitmap("monster_glove"));
			values_manager.put(new Integer(2), getBitmap("monster_glove"));
			values_manager.put(new Integer(1), getBitmap("monster_glove"));
			break;
		}

		// This switch is independent of y and writes only keys 0 to -4. The tile keys 1 to 6 never
		// overlap with these, so the two switches could run in either order. An i outside 1 to 3
		// adds no bomb keys.
		switch (i) {
		case 1:
			// Key 0 is always the "no" tile for every valid i. The negative keys step through the
			// frame numbers: -1 is 00007, -2 is 00005, -3 is 00003 and -4 is 00001.
			values_manager.put(new Integer(0), getBitmap("no"));
			values_manager.put(new Integer(-1),
					getBitmap("bomb_00007_jia_100"));
			values_manager.put(new Integer(-2),
					getBitmap("bomb_00005_jia_100"));
			values_manager.put(new Integer(-3),
					getBitmap("bomb_00003_jia_100"));
			values_manager.put(new Integer(-4),
					getBitmap("bomb_00001_jia_100"));
			break;
		// i = 2 selects the jian_300 frame set, not the jia_500 set. The numbers in the file names
		// do not follow the order of i.
		case 2:
			values_manager.put(new Integer(0), getBitmap("no"));
			values_manager.put(new Integer(-1),
					getBitmap("bomb_00007_jian_300"));
			values_manager.put(new Integer(-2),
					getBitmap("bomb_00005_jian_300"));
			values_manager.put(new Integer(-3),
					getBitmap("bomb_00003_jian_300"));
			values_manager.put(new Integer(-4),
					getBitmap("bomb_00001_jian_300"));
			break;
		// i = 3 selects the jia_500 frames, in the same reverse order as the other sets.
		case 3:
			values_manager.put(new Integer(0), getBitmap("no"));
			values_manager.put(new Integer(-1),
					getBitmap("bomb_00007_jia_500"));
			values_manager.put(new Integer(-2),
					getBitmap("bomb_00005_jia_500"));
			values_manager.put(new Integer(-3),
					getBitmap("bomb_00003_jia_500"));
			values_manager.put(new Integer(-4),
					getBitmap("bomb_00001_jia_500"));
			break;
		}
		// A valid y and i give eleven entries. For example, y = 15 and i = 1 give fatboy under
		// keys 1 to 6, "no" under 0, and the jia_100 frames 00007 down to 00001 under -1 to -4. An
		// invalid y or i leaves its keys out entirely.
		return values_manager;
	}
}

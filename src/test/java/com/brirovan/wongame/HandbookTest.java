/*
 * Tests the monster handbook, IntroduceActivity, and its card viewer, TestDialogActivity. The
 * stored "levelflag" decides how many fatboy_ views get click listeners: seven for a new player,
 * fatboy_00 to fatboy_06, and nine at level 2, up to fatboy_08. Tapping a monster opens its card,
 * and horizontal flings step through the unlocked cards.
 */
package com.brirovan.wongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brirovan.AppTest;

import org.junit.Test;

public class HandbookTest extends AppTest {

	private static String shown(TestDialogActivity cards) {
		return ((TextView) cards.findViewById(R.id.monster_name)).getText().toString();
	}

	/** A horizontal fling by dx pixels. */
	private static void fling(TestDialogActivity cards, float dx) {
		// All three events share one down time and span 40 ms, so the activity gets a single quick
		// swipe rather than separate touches.
		long t = SystemClock.uptimeMillis();
		cards.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		cards.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200 + dx / 2, 200, 0));
		cards.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200 + dx, 200, 0));
	}

	@Test
	public void aTappedMonsterOpensItsCardAndFlingsWrapThroughTheUnlockedOnes() throws Exception {
		prefs("wongame").edit().putInt("levelflag", 2).commit();
		IntroduceActivity handbook = (IntroduceActivity) tap(start(MenuGameActivity.class, null), R.id.game_btn_photo);
		assertTrue(handbook.fatboy_08.hasOnClickListeners());
		// At level 2 fatboy_08 is the last tappable monster, so fatboy_09 must have no listener.
		assertFalse(handbook.fatboy_09.hasOnClickListeners());
		TestDialogActivity cards = (TestDialogActivity) tap(handbook, R.id.fatboy_08);
		assertEquals(cards.getString(R.string.monster_virus_dirty_name), shown(cards));
		// Starting from virus_dirty, one left fling (-150) is expected to show door_man, and two
		// right flings after that are expected to show fatboy.
		fling(cards, -150);
		assertEquals(cards.getString(R.string.monster_door_man_name), shown(cards));
		fling(cards, 150);
		fling(cards, 150);
		assertEquals(cards.getString(R.string.monster_fatboy_name), shown(cards));
		cards.findViewById(R.id.boss_image).performClick();
		assertTrue(cards.isFinishing());
	}

	@Test
	public void aNewPlayerSeesJustTheFirstSevenMonsters() throws Exception {
		IntroduceActivity handbook = start(IntroduceActivity.class, null);
		assertTrue(handbook.fatboy_06.hasOnClickListeners());
		assertFalse(handbook.fatboy_07.hasOnClickListeners());
		// For a new player the walk starts at fatboy_00, and one right fling must reach dumbbell
		// inside the seven unlocked cards.
		TestDialogActivity cards = (TestDialogActivity) tap(handbook, R.id.fatboy_00);
		fling(cards, 150);
		assertEquals(cards.getString(R.string.monster_dumbbell_name), shown(cards));
	}
}

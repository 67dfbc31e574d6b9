/*
 * Robolectric tests that drive the real game screen. Each test opens StartGameActivity by tapping
 * the menu's start button and waits for GameView to be laid out. It then places monsters directly
 * with show and taps their holes through dispatchTouchEvent. The game thread keeps ticking in the
 * background, so checks on time and frames use waitFor or sleeps of whole ticks. Scores follow the
 * bomb sets: kind 1 gives 500, even kinds give -300, and the other odd kinds give 100.
 */
package com.brirovan.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brirovan.AppTest;
import com.brirovan.wongame.ImageDialogActivity;
import com.brirovan.wongame.MenuGameActivity;
import com.brirovan.wongame.R;
import com.brirovan.wongame.RestartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameTest extends AppTest {
	private GameView view;

	/** Opens the game from the menu's start button, as a player does. */
	private StartGameActivity play() throws Exception {
		StartGameActivity game = (StartGameActivity) tap(start(MenuGameActivity.class, null), R.id.game_btn_start);
		view = game.gameView;
		// Width stays 0 until the first layout pass, and tapHole counts back from it.
		waitFor(() -> view.getWidth() > 0);
		return game;
	}

	private void tap(float x, float y) {
		// Times of 0 are enough, since onTouchEvent reads only the action and the coordinates.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private void tapHole(int hole) {
		int size = Constants.TILE_SIZE;
		// Counts the hole's column and row back from the right and bottom edges in TILE_SIZE
		// steps, as boardLeft and boardTop do, then moves half a tile into the cell.
		tap(view.getWidth() - (Constants.COLUMN_COUNT - hole % Constants.COLUMN_COUNT) * size + size / 2,
				view.getHeight() - (Constants.ROW_COUNT - hole / Constants.COLUMN_COUNT) * size + size / 2);
	}

	private void hit(int hole, int kind) {
		// Places the monster at once instead of waiting for showRandom's interval.
		view.show(hole, kind);
		tapHole(hole);
	}

	@Test
	public void aShownMonsterTappedScoresAndPlaysItsHitFrames() throws Exception {
		play();
		assertEquals(view, GameView.self);
		// Kind 3 is odd and not 1, so it falls in set 1 and scores 100.
		hit(4, 3);
		assertEquals(100, view.score);
		// A hit doll plays negative frame types until the game thread steps it back to 0, an empty
		// hole.
		assertTrue(view.dolls[4].getCurrentType() < 0);
		waitFor(() -> view.dolls[4].getCurrentType() == 0);
		tapHole(4);
		// Tapping an empty hole adds nothing.
		assertEquals(100, view.score);
		hit(11, 2);
		// Kind 2 is even and scores -300, taking the score from 100 to -200; the score may go
		// negative.
		assertEquals(-200, view.score);
	}

	@Test
	public void thePauseIconAndBackOpenThePauseMenuAndContinueResumes() throws Exception {
		StartGameActivity game = play();
		// The top-right pixel lies inside the pause icon, which onTouchEvent checks before the
		// board.
		tap(view.getWidth() - 1, 1);
		assertTrue(view.pauseflag);
		ReturnDialog pause = (ReturnDialog) next();
		int time = view.time;
		Thread.sleep(3 * GameView.TICK);
		// returnMenu dropped the thread, so the clock does not move while the pause menu is open.
		assertEquals(time, view.time);
		pause.findViewById(R.id.returndialog_continue).performClick();
		assertTrue(pause.isFinishing());
		assertFalse(view.pauseflag);
		waitFor(() -> view.time < time);
		// The activity handles back itself; it opens the pause menu instead of finishing, as
		// asserted next.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(game.isFinishing());
		pause = (ReturnDialog) next();
		pause.findViewById(R.id.music).performClick();
		assertEquals("no", prefs("wongame").getString("music", ""));
		assertEquals("no", game.imusic);
		pause.findViewById(R.id.vibration).performClick();
		assertEquals("no", prefs("wongame").getString("vibration", ""));
		pause.findViewById(R.id.returndialog_returnmenu).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void aLevelUpStoresTheLevelAndShowsTheNewMonster() throws Exception {
		StartGameActivity game = play();
		hit(0, 1);
		// Two door men at 500 each reach 1000 = (0 + 1) * LEVEL_MARK, so the second tap calls
		// levelUp. With no stored levelflag, level 1 counts as new.
		hit(1, 1);
		assertEquals(1000, view.score);
		assertEquals(1, prefs("wongame").getInt("levelflag", 0));
		assertTrue(view.pauseflag && view.timeflag);
		assertTrue(game.menuWindow.isShowing());
		ImageDialogActivity dialog = (ImageDialogActivity) next();
		assertEquals(1, dialog.getIntent().getIntExtra("levelflag", 0));
		assertEquals(dialog.getString(R.string.monster_fatboy_name),
				((TextView) dialog.findViewById(R.id.monster_name)).getText().toString());
		dialog.findViewById(R.id.close_image).performClick();
		// Closing the monster dialog lets both the board and the clock run again.
		assertFalse(view.pauseflag || view.timeflag);
	}

	@Test
	public void timeUpOpensTheGameOverScreenAndPlayAgainStartsAFreshGame() throws Exception {
		play();
		hit(0, 3);
		// With 1 ms left, the next clock tick goes to 0 or below, so the thread posts GameOver.
		view.time = 1;
		waitFor(() -> started() != null);
		assertTrue(view.startOrEnd && view.game_over);
		assertEquals("100", started().getStringExtra("score"));
		RestartActivity over = (RestartActivity) next();
		over.findViewById(R.id.restart_game).performClick();
		assertTrue(over.isFinishing());
		assertEquals(0, view.score);
		// A delta of one tick allows for the new thread having already counted down once.
		assertEquals(GameView.GAME_TIME, view.time, GameView.TICK);
		assertFalse(view.startOrEnd || view.game_over);
		// Proves the restarted thread is ticking.
		waitFor(() -> view.time < GameView.GAME_TIME - GameView.TICK);
	}

	@Test
	public void aGuestsBestScoreIsKeptOnTheDeviceAndMenuLeavesTheGame() throws Exception {
		// A device without telephony has no id.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		RestartActivity over = null;
		// Two games in a row; the lower second score must not replace the first.
		for (int score : new int[] { 300, 200 }) {
			play();
			view.score = score;
			view.time = 1;
			waitFor(() -> started() != null);
			over = (RestartActivity) next();
			assertEquals(over.getString(R.string.point_out), ShadowToast.getTextOfLatestToast());
		}
		// The best of the two games is kept under the nouser preferences.
		assertEquals("300", prefs("nouser").getString("sroce", ""));
		// Without a device id, nothing is posted to the server.
		assertFalse(server.paths.contains("updateScore"));
		over.findViewById(R.id.restart_menu).performClick();
		// The menu button finishes both the result screen and the game activity held in sgay.
		assertTrue(over.isFinishing() && StartGameActivity.sgay.isFinishing());
	}

	@Test
	public void aRegisteredPlayersHigherScoreIsPosted() throws Exception {
		register(IMEI, "阿明", "ming@example.com", "", "100");
		// Server and device both hold 100 for this IMEI, so 500 is a new best.
		prefs("wongame").edit().putString("imie", IMEI).putInt("scroe", 100).commit();
		play();
		hit(0, 1);
		view.time = 1;
		waitFor(() -> started() != null);
		RestartActivity over = (RestartActivity) next();
		// The post runs off this thread, so the test waits for the stored best to change.
		waitFor(() -> prefs("wongame").getInt("scroe", 0) == 500);
		assertTrue(server.paths.contains("updateScore"));
		waitFor(() -> over.getString(R.string.dialogs_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void eachKindScoresByItsBombSet() throws Exception {
		play();
		for (int kind = 1; kind <= 41; kind++) {
			int before = view.score;
			hit(kind % Constants.HOLE_COUNT, kind);
			// For example, kind 7 is odd and adds 100, kind 8 is even and adds -300, and kind 1
			// alone adds 500.
			assertEquals("kind " + kind, kind == 1 ? 500 : kind % 2 == 0 ? -300 : 100, view.score - before);
		}
	}

	@Test
	public void eachLevelDrawsTwoMoreKinds() throws Exception {
		play();
		for (int level = 0; level <= GameView.MAX_LEVEL; level++) {
			view.level = level;
			int highest = 0;
			// At level 14 there are 41 kinds, so each draw misses the top one with chance 40/41.
			// After 2000 draws a miss is practically impossible.
			for (int i = 0; i < 2000; i++) {
				highest = Math.max(highest, view.kind());
			}
			// nextInt(13 + 2 * level) gives 0 to 12 + 2 * level, and adding 1 makes 13 + 2 * level
			// the top kind, for example 15 at level 1.
			assertEquals(13 + 2 * level, highest);
		}
	}

	@Test
	public void theClockAndTheBoardStandStillWhilePaused() throws Exception {
		play();
		// timeflag alone freezes the clock while the board keeps ticking.
		view.timeflag = true;
		int time = view.time;
		Thread.sleep(3 * GameView.TICK);
		assertEquals(time, view.time);
		view.pauseflag = true;
		view.show(0, 3);
		Thread.sleep(3 * GameView.TICK);
		// With pauseflag set, toNext never runs, so the doll stays on the frame show left it at.
		assertEquals(6, view.dolls[0].getCurrentType());
		view.pauseflag = false;
		// Once unpaused, the next tick moves the doll to a later frame.
		waitFor(() -> view.dolls[0].getCurrentType() < 6);
	}
}

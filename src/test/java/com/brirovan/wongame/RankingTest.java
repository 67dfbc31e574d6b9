/*
 * Tests RakingActivity. Registered players must be listed with the highest score first, the
 * refresh button must reload the list from the server, and offline the screen must toast
 * rakingactivity_intent and hide its progress bar.
 */
package com.brirovan.wongame;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RankingTest extends AppTest {

	/**
	 * Builds "name score;" for every row by asking the adapter for each view directly, so rows
	 * that are off screen are checked too.
	 */
	private static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.append(((TextView) row.findViewById(R.id.raking_item_name)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.raking_item_scores)).getText()).append(';');
		}
		return names.toString();
	}

	@Test
	public void theRankingListsThePlayersBestFirstAndRefreshes() throws Exception {
		register("000000000000001", "小美", "a@example.com", "", "300");
		register("000000000000002", "阿明", "b@example.com", "", "900");
		RakingActivity ranking = (RakingActivity) tap(start(MenuGameActivity.class, null), R.id.game_btn_raking);
		ListView list = (ListView) ranking.findViewById(R.id.raking_listview);
		// The list has no adapter until the ranking arrives, so the test waits for one before
		// reading it.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.raking_heads).getVisibility());
		assertEquals("阿明 900;小美 300;", names(list));
		register("000000000000003", "阿華", "c@example.com", "", "500");
		ranking.findViewById(R.id.raking_refresh).performClick();
		// A count of three shows the refresh has picked up the player registered after the first
		// load, and the new player must sit between the other two by score.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("阿明 900;阿華 500;小美 300;", names(list));
	}

	@Test
	public void offlineTheRankingSaysSo() throws Exception {
		offline();
		RakingActivity ranking = start(RakingActivity.class, null);
		String message = ranking.getString(R.string.rakingactivity_intent);
		waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, ranking.findViewById(R.id.progressbar).getVisibility());
	}
}

/*
 * Tests MenuGameActivity. Each of its seven buttons must start its own activity, the music and
 * vibration buttons must flip "yes" and "no" in the "wongame" preferences and swap their icons,
 * and back must open ExitDialogActivity instead of closing the menu. It also follows three screens
 * reached from the menu: the products WebView loads the URL that UrlUtil builds from product_url,
 * the company page closes on back, and the about page shows the version.
 */
package com.brirovan.wongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebView;

import com.brirovan.AppTest;
import com.brirovan.games.ExitDialogActivity;
import com.brirovan.games.StartGameActivity;
import com.brirovan.util.UrlUtil;

import org.junit.Test;

public class MenuTest extends AppTest {

	/**
	 * Returns the drawable resource id an ImageView is showing, using Robolectric's record of
	 * which resource the drawable was created from.
	 */
	private static int image(MenuGameActivity menu, int id) {
		return shadowOf(((ImageView) menu.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eachButtonOpensItsScreen() throws Exception {
		MenuGameActivity menu = start(MenuGameActivity.class, null);
		// Pairs each button id with the activity its click must start; getNextStartedActivity
		// takes one intent off the queue per click, so each check sees only the intent from its
		// own click.
		Object[][] buttons = { { R.id.game_btn_start, StartGameActivity.class }, { R.id.game_btn_raking, RakingActivity.class },
				{ R.id.game_btn_photo, IntroduceActivity.class }, { R.id.game_btn_set, WongGameProductActivity.class },
				{ R.id.about_img_btn, AboutUsActivity.class }, { R.id.about_img_data, OpenInformation.class },
				{ R.id.game_btn_wongame_about, MagneticAdvertiseneActivity.class } };
		for (Object[] button : buttons) {
			menu.findViewById((Integer) button[0]).performClick();
			assertEquals(((Class<?>) button[1]).getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void musicAndVibrationTogglesAreStoredAndShown() throws Exception {
		// Vibration starts as "no" and music is unset; one click each must store "no" for music
		// and "yes" for vibration and swap in the matching icons.
		prefs("wongame").edit().putString("vibration", "no").commit();
		MenuGameActivity menu = start(MenuGameActivity.class, null);
		assertEquals(R.drawable.vibration_no, image(menu, R.id.about_img_vibration));
		menu.findViewById(R.id.about_img_music).performClick();
		assertEquals("no", prefs("wongame").getString("music", ""));
		assertEquals(R.drawable.music_01, image(menu, R.id.about_img_music));
		menu.findViewById(R.id.about_img_vibration).performClick();
		assertEquals("yes", prefs("wongame").getString("vibration", ""));
		assertEquals(R.drawable.vibration, image(menu, R.id.about_img_vibration));
	}

	@Test
	public void backAsksBeforeEndingTheApp() throws Exception {
		MenuGameActivity menu = start(MenuGameActivity.class, null);
		// onKeyDown must return true, showing that back was consumed and the menu stays open while
		// the dialog waits for an answer.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ExitDialogActivity exit = (ExitDialogActivity) next();
		// exit_no closes only the dialog, leaving the menu running; exit_yes on a second dialog
		// must finish the menu.
		exit.findViewById(R.id.exit_no).performClick();
		assertTrue(exit.isFinishing());
		assertFalse(menu.isFinishing());
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		next().findViewById(R.id.exit_yes).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void theProductsPageLoadsFromTheServer() throws Exception {
		WongGameProductActivity products = (WongGameProductActivity) tap(start(MenuGameActivity.class, null), R.id.game_btn_set);
		String url = shadowOf((WebView) products.findViewById(R.id.web_product)).getLastLoadedUrl();
		assertEquals("http://127.0.0.1:18765/product.html", url);
		assertEquals(url, UrlUtil.getUrl(products, R.string.product_url));
	}

	@Test
	public void theCompanyPageOpensAndBackClosesIt() throws Exception {
		MagneticAdvertiseneActivity company = (MagneticAdvertiseneActivity) tap(start(MenuGameActivity.class, null),
				R.id.game_btn_wongame_about);
		assertTrue(shadowOf(company).getContentView().isShown());
		company.onBackPressed();
		assertTrue(company.isFinishing());
	}

	@Test
	public void aboutShowsTheManifestsVersion() throws Exception {
		AboutUsActivity about = (AboutUsActivity) tap(start(MenuGameActivity.class, null), R.id.about_img_btn);
		// The version name is expected right after the text "Version :", with no space after the
		// colon.
		assertEquals("Version :1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
		about.findViewById(R.id.about_back).performClick();
		assertTrue(about.isFinishing());
	}
}

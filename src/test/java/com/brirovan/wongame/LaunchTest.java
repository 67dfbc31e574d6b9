/*
 * Covers AdvertisementActivity, the splash screen. Its random field is replaced so the ad index is
 * fixed, and the skip button then routes by what the server knows of the device. A registered
 * device has its profile, score and invite code saved to the preferences and goes to the menu, an
 * unknown one goes to WelcomeActivity, and with no network the menu opens without any request. A
 * remote ad image is fetched once and read from a cache file after that.
 */
package com.brirovan.wongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.brirovan.AppTest;
import com.brirovan.util.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTest {

	private AdvertisementActivity splash(int ad) throws Exception {
		ActivityController<AdvertisementActivity> controller = Robolectric.buildActivity(AdvertisementActivity.class);
		// Replacing random before setup() lets the whole lifecycle run with nextInt fixed to ad,
		// whatever bound it is asked for.
		controller.get().random = new Random() {
			@Override
			public int nextInt(int bound) {
				return ad;
			}
		};
		AdvertisementActivity splash = controller.setup().get();
		// The splash counts as ready only once ad_bg is visible, so skip is never pressed before
		// the ad is shown.
		waitFor(() -> splash.findViewById(R.id.ad_bg).getVisibility() == View.VISIBLE);
		return splash;
	}

	private String skip(AdvertisementActivity splash) throws Exception {
		splash.findViewById(R.id.skip_btn).performClick();
		waitFor(() -> started() != null);
		return started().getComponent().getClassName();
	}

	@Test
	public void skipForARegisteredPlayerStoresTheProfileAndOpensTheMenu() throws Exception {
		// The registered score "300" must come back as the int 300 stored under scroe, and the
		// code returned by register must be kept as introduce_code.
		String code = register(IMEI, "阿明", "ming@example.com", "", "300");
		assertEquals(MenuGameActivity.class.getName(), skip(splash(1)));
		assertEquals(IMEI, prefs("wongame").getString("imie", ""));
		assertEquals("阿明", prefs("wongame").getString("alias", ""));
		assertEquals(300, prefs("wongame").getInt("scroe", 0));
		assertEquals("0", prefs("wongame").getString("state", ""));
		assertEquals(code, prefs("wongame").getString("introduce_code", ""));
	}

	@Test
	public void skipForAnUnknownDeviceOpensTheWelcome() throws Exception {
		assertEquals(WelcomeActivity.class.getName(), skip(splash(1)));
		assertEquals("", prefs("wongame").getString("imie", ""));
	}

	@Test
	public void skipOfflineOpensTheMenuWithoutAsking() throws Exception {
		AdvertisementActivity splash = splash(1);
		offline();
		assertEquals(MenuGameActivity.class.getName(), skip(splash));
		assertEquals(Collections.emptyList(), server.paths);
	}

	@Test
	public void aRemoteAdIsDownloadedOnceAndThenReadFromTheCache() throws Exception {
		// The cache file is the remote name with ".9" before the extension, under "touch
		// super/cache" on the FileUtils SD path.
		File cached = new File(new FileUtils().getSDPATH() + "touch super/cache/viewfile3.9.png");
		assertNotNull(splash(3).findViewById(R.id.advertisement_01).getBackground());
		assertEquals(new File("stubs/ad/viewfile3.png").length(), cached.length());
		assertNotNull(splash(3).findViewById(R.id.advertisement_01).getBackground());
		// Two splashes with ad 3 make only one request for ad/viewfile3.png, so the second must
		// read the cached file.
		assertEquals(Collections.singletonList("ad/viewfile3.png"), server.paths);
	}
}

package com.brirovan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.brirovan.games.GameView;
import com.brirovan.network.HttpHelp;
import com.brirovan.util.UrlUtil;
import com.brirovan.wongame.MenuGameActivity;
import com.brirovan.wongame.R;

import gameserver.GameServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part under Robolectric (IMEI, media decoder, network) and the game-server stand-in,
 * with the steps a player takes between screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	public static final String IMEI = "356938035643809";
	protected GameServer server;

	@Before
	public void device() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		server = new GameServer();
		server.start();
	}

	@After
	public void stopAll() {
		server.stop();
		if (GameView.self != null) {
			GameView.self.stopThread();
		}
		// Each test is a fresh process for the app's own static state too.
		GameView.self = null;
		MenuGameActivity.CREATED = false;
		MenuGameActivity.updateflag = true;
	}

	/** Registers a player on the server, as the registration form posts it. */
	public static String register(String imie, String alias, String email, String contact, String score) throws Exception {
		Map<String, Object> form = new HashMap<String, Object>();
		form.put("operator", "1");
		form.put("rank.imie", imie);
		form.put("rank.alias", alias);
		form.put("rank.email", email);
		form.put("rank.contact", contact);
		form.put("rank.score", score);
		return EntityUtils.toString(HttpHelp.post(form, UrlUtil.getUrl(app(), R.string.player_info_url)).getEntity());
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static SharedPreferences prefs(String name) {
		return app().getSharedPreferences(name, 0);
	}

	public static void offline() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	public static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** The screen the app asked for last, or null. */
	public static Intent started() {
		return shadowOf(app()).peekNextStartedActivity();
	}

	/** Opens the screen the app asked for, as the system does. */
	public static Activity next() throws ClassNotFoundException {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Opens the screen after a tap on the view. */
	public static Activity tap(Activity activity, int id) throws ClassNotFoundException {
		activity.findViewById(id).performClick();
		return next();
	}

	/** Runs the main thread, and lets its clock go on, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}
}

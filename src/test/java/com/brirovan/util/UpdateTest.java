/*
 * Drives UpdateManager against the versionCode that AppTest's server reports. Starting
 * MenuGameActivity with code 2 must raise the soft-update dialog, and accepting it must fetch the
 * package and pass it to the installer as an ACTION_VIEW intent. With the default code no dialog
 * appears, and a second menu start makes no second request. isUpdate is also called directly for
 * the default code, zero, a higher code and a stopped server, and only the higher code answers
 * true.
 */
package com.brirovan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.brirovan.AppTest;
import com.brirovan.wongame.MenuGameActivity;
import com.brirovan.wongame.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class UpdateTest extends AppTest {

	@Test
	public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		server.versionCode = 2;
		MenuGameActivity menu = start(MenuGameActivity.class, null);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.soft_update_title), shadowOf(offer).getTitle());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> started() != null);
		Intent install = started();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the intent points at must equal stubs/update.apk byte for byte, so a short or
		// corrupted download fails here.
		assertTrue(Arrays.equals(Files.readAllBytes(Paths.get("stubs/update.apk")),
				Files.readAllBytes(new File(install.getData().getPath()).toPath())));
		assertFalse(MenuGameActivity.updateflag);
	}

	@Test
	public void theSameVersionShowsNothingAndTheCheckRunsOnce() throws Exception {
		start(MenuGameActivity.class, null);
		waitFor(() -> server.paths.contains("version"));
		// The pause and the looper idle let any late dialog be posted before the null check, so a
		// pass does not just mean the version check was still running.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		start(MenuGameActivity.class, null);
		// The single "version" entry comes from the first start; a second entry would mean the
		// second start asked again.
		assertEquals(Collections.singletonList("version"), server.paths);
	}

	@Test
	public void onlyAHigherServerVersionIsAnUpdate() throws Exception {
		UpdateManager update = new UpdateManager(app());
		assertFalse(update.isUpdate());
		server.versionCode = 0;
		assertFalse(update.isUpdate());
		server.versionCode = 2;
		assertTrue(update.isUpdate());
		server.stop();
		assertFalse(update.isUpdate());
	}
}

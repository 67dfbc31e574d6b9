/*
 * Exercises OpenInformation, the profile screen. It shows the profile saved in the "wongame"
 * preferences, fetches it from the server when none is saved, and sends an unknown device to
 * UploadActivity with a noregister toast. Its sure_button unlocks the fields on the first press
 * and submits the edits on the second, and the preferences take the new alias only when the server
 * accepts it. Infomation_password is checked to refuse an empty and a wrong password, and to close
 * at once when state is "1".
 */
package com.brirovan.wongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirovan.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InformationTest extends AppTest {

	private static String text(OpenInformation info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	/**
	 * Saves a profile for the test IMEI under the keys imie, alias, email, contact and state,
	 * giving the screen a stored profile to show.
	 */
	private void storeProfile() {
		prefs("wongame").edit().putString("imie", IMEI).putString("alias", "阿明").putString("email", "ming@example.com")
				.putString("contact", "").putString("state", "0").commit();
	}

	@Test
	public void myInformationShowsTheStoredProfileAndLinksToThePrize() throws Exception {
		storeProfile();
		OpenInformation info = (OpenInformation) tap(start(MenuGameActivity.class, null), R.id.about_img_data);
		assertEquals(View.VISIBLE, info.findViewById(R.id.info).getVisibility());
		assertEquals("阿明", text(info, R.id.username));
		assertEquals("ming@example.com", text(info, R.id.useremail));
		assertTrue(tap(info, R.id.open_dialog) instanceof Infomation_password);
	}

	@Test
	public void withoutAStoredProfileItIsFetchedFromTheServer() throws Exception {
		// Only the server knows this device, so the name and phone shown can come only from its
		// reply.
		register(IMEI, "小美", "mei@example.com", "13812345678", "0");
		OpenInformation info = start(OpenInformation.class, null);
		// Waiting for the info panel to turn visible covers the network round trip before the
		// fields are read.
		waitFor(() -> info.findViewById(R.id.info).getVisibility() == View.VISIBLE);
		assertEquals("小美", text(info, R.id.username));
		assertEquals("13812345678", text(info, R.id.userphone));
	}

	@Test
	public void anUnknownDeviceIsSentToRegister() throws Exception {
		OpenInformation info = start(OpenInformation.class, null);
		waitFor(() -> started() != null);
		assertEquals(UploadActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(info.getString(R.string.noregister), ShadowToast.getTextOfLatestToast());
		assertTrue(info.isFinishing());
	}

	@Test
	public void anEditedProfileIsSubmittedAndStored() throws Exception {
		register(IMEI, "阿明", "ming@example.com", "", "0");
		storeProfile();
		OpenInformation info = start(OpenInformation.class, null);
		// The first press unlocks the fields; the second press, after the name change, submits
		// them.
		info.findViewById(R.id.sure_button).performClick();
		assertTrue(info.findViewById(R.id.username).isEnabled());
		((EditText) info.findViewById(R.id.username)).setText("明仔");
		info.findViewById(R.id.sure_button).performClick();
		// The new alias reaching the preferences and the fields locking again both follow the
		// server's reply, hence the two waits.
		waitFor(() -> "明仔".equals(prefs("wongame").getString("alias", "")));
		waitFor(() -> !info.findViewById(R.id.username).isEnabled());
		assertEquals(info.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEditSentWhileTheServerIsDownKeepsTheStoredProfile() throws Exception {
		storeProfile();
		OpenInformation info = start(OpenInformation.class, null);
		info.findViewById(R.id.sure_button).performClick();
		((EditText) info.findViewById(R.id.username)).setText("明仔");
		// Stopping the server before the second press makes the submission fail; once the latest
		// dialog has closed, the stored alias must still be the old one.
		server.stop();
		info.findViewById(R.id.sure_button).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("阿明", prefs("wongame").getString("alias", ""));
	}

	@Test
	public void thePrizeDeskRefusesEveryTry() throws Exception {
		prefs("wongame").edit().putString("state", "0").commit();
		Infomation_password prize = start(Infomation_password.class, null);
		// Pressing commit with no password gives the first toast, and "1234" gives the second;
		// neither press may change the stored state.
		prize.findViewById(R.id.commitbutton).performClick();
		assertEquals("請輸入密碼", ShadowToast.getTextOfLatestToast());
		((EditText) prize.findViewById(R.id.password)).setText("1234");
		prize.findViewById(R.id.commitbutton).performClick();
		assertEquals("密碼錯誤", ShadowToast.getTextOfLatestToast());
		assertEquals("0", prefs("wongame").getString("state", ""));
		// With state "1" the screen must toast over_test and finish while it is still starting,
		// before any password can be typed.
		prefs("wongame").edit().putString("state", "1").commit();
		prize = start(Infomation_password.class, null);
		assertEquals(prize.getString(R.string.over_test), ShadowToast.getTextOfLatestToast());
		assertTrue(prize.isFinishing());
	}
}

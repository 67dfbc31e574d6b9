/*
 * Walks the sign-up path. WelcomeActivity opens UploadActivity with a score of "0" or goes to the
 * menu, and offline it disables reg_now. The form checks name length, email and phone on the
 * device before posting, saves the profile and invite code on success, and stays open when the
 * server is down or answers with a duplicate. The static isMobileNO, isPhoneNo and isEmailNo
 * patterns are tested directly, along with the large-screen layout and the path back from a game.
 */
package com.brirovan.wongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brirovan.AppTest;
import com.brirovan.games.StartGameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends AppTest {

	/**
	 * Reaches the form the way a user does, through reg_now, and requires the welcome screen to
	 * finish behind it.
	 */
	private UploadActivity form() throws Exception {
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		UploadActivity form = (UploadActivity) tap(welcome, R.id.reg_now);
		assertTrue(welcome.isFinishing());
		return form;
	}

	/**
	 * Fills all three fields and then presses commit; the checks on the device and the post to the
	 * server both start from this one click.
	 */
	private static void submit(UploadActivity form, String name, String email, String phone) {
		((EditText) form.findViewById(R.id.username)).setText(name);
		((EditText) form.findViewById(R.id.useremail)).setText(email);
		((EditText) form.findViewById(R.id.userphone)).setText(phone);
		form.findViewById(R.id.commitbutton).performClick();
	}

	@Test
	public void welcomeOpensTheFormWithScoreZeroOrTheMenuLater() throws Exception {
		// The score extra is read as a string, so it must be the string "0".
		assertEquals("0", form().getIntent().getStringExtra("score"));
		assertEquals(MenuGameActivity.class, tap(start(WelcomeActivity.class, null), R.id.reg_later).getClass());
	}

	@Test
	public void welcomeInformationOpensMyInformation() throws Exception {
		start(WelcomeActivity.class, null).findViewById(R.id.open_information).performClick();
		assertEquals(OpenInformation.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void welcomeOfflineWarnsAndDisablesRegisterNow() throws Exception {
		offline();
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		// Offline the welcome screen must show the network warning toast and disable only reg_now,
		// keeping reg_later usable.
		assertEquals("請檢查網絡", ShadowToast.getTextOfLatestToast());
		assertFalse(welcome.findViewById(R.id.reg_now).isEnabled());
		assertTrue(welcome.findViewById(R.id.reg_later).isEnabled());
	}

	@Test
	public void aValidFormRegistersAndStoresTheProfileWithTheInviteCode() throws Exception {
		UploadActivity form = form();
		submit(form, "小美", "mei@example.com", "13812345678");
		waitFor(() -> started() != null);
		assertEquals(MenuGameActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("小美", prefs("wongame").getString("alias", ""));
		assertEquals("13812345678", prefs("wongame").getString("contact", ""));
		assertEquals(IMEI, prefs("wongame").getString("imie", ""));
		// The invite code IC1000 must be stored as introduce_code, and register must be the string
		// "true" rather than a boolean.
		assertEquals("IC1000", prefs("wongame").getString("introduce_code", ""));
		assertEquals("true", prefs("wongame").getString("register", ""));
	}

	@Test
	public void aFormSentWhileTheServerIsDownStaysOpen() throws Exception {
		UploadActivity form = form();
		server.stop();
		submit(form, "小美", "mei@example.com", "13812345678");
		// The latest dialog closing marks the failed post as done; after that the form must still
		// be open.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(form.isFinishing());
	}

	@Test
	public void formErrorsStayOnTheFormWithoutPosting() throws Exception {
		UploadActivity form = form();
		// An empty name must raise an alert titled upload_toast_title; a fifteen-character name,
		// an email with no top-level part and a five-digit phone must each give their own toast.
		submit(form, "", "mei@example.com", "");
		AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(form.getString(R.string.upload_toast_title), shadowOf(empty).getTitle());
		submit(form, "一二三四五六七八九十一二三四五", "mei@example.com", "");
		assertEquals("你輸入的暱稱長度不對", ShadowToast.getTextOfLatestToast());
		submit(form, "小美", "mei@example", "");
		assertEquals("你輸入的郵箱格式不正確", ShadowToast.getTextOfLatestToast());
		submit(form, "小美", "mei@example.com", "12345");
		assertEquals("你填寫的電話號碼有誤", ShadowToast.getTextOfLatestToast());
		// With no request at the server and nothing started, every one of these errors must have
		// been caught on the device.
		assertTrue(server.paths.isEmpty());
		assertNull(started());
	}

	@Test
	public void eachServerAnswerCodeShowsItsMessageAndKeepsTheForm() throws Exception {
		register("000000000000001", "小美", "a@example.com", "", "0");
		register("000000000000002", "阿明", "mei@example.com", "", "0");
		register("000000000000003", "阿華", "b@example.com", "13812345678", "0");
		UploadActivity form = form();
		// Each row holds name, email, phone and the name of the string resource the server's
		// answer should toast; the first three rows clash with the alias, the email and the
		// contact registered above.
		String[][] cases = {{"小美", "c@example.com", "", "dupli_alias"}, {"小強", "mei@example.com", "", "dupli_email"},
				{"小強", "c@example.com", "13812345678", "dupli_contact"}, {"小強", "c@example.com", "", "has_regist"}};
		for (String[] c : cases) {
			// has_regist needs this device's IMEI to be registered already, so it is added only
			// just before that last row.
			if (c[3].equals("has_regist")) {
				register(IMEI, "阿強", "d@example.com", "", "0");
			}
			submit(form, c[0], c[1], c[2]);
			// The resource is looked up by name, which lets the table hold plain strings instead
			// of ids.
			String message = form.getString(form.getResources().getIdentifier(c[3], "string", form.getPackageName()));
			waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		}
		assertNull(started());
	}

	@Test
	public void registeringAfterLeavingAGameOpensTheMenu() throws Exception {
		MenuGameActivity menu = start(MenuGameActivity.class, null);
		menu.findViewById(R.id.game_btn_start).performClick();
		// The game is built from the intent the menu queued; back then opens the return dialog,
		// and its returnmenu button is pressed.
		ActivityController<StartGameActivity> game = Robolectric.buildActivity(StartGameActivity.class,
				shadowOf(app()).getNextStartedActivity()).setup();
		game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		next().findViewById(R.id.returndialog_returnmenu).performClick();
		// The game is taken through pause, stop and destroy before the menu is used again, so
		// registration happens after the game has fully ended.
		game.pause().stop().destroy();
		menu.findViewById(R.id.game_btn_explain).performClick();
		// The explain prompt's positive button leads to the form, and a submission from there must
		// return to the menu.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> started() != null);
		submit((UploadActivity) next(), "小華", "hua@test.org", "");
		waitFor(() -> started() != null);
		assertEquals(MenuGameActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void theFormIsEnlargedOnAn800By1280Screen() throws Exception {
		UploadActivity form = form();
		assertEquals(30f, ((TextView) form.findViewById(R.id.upload_prompt)).getTextSize(), 0);
		assertEquals(750, form.findViewById(R.id.userphone).getLayoutParams().width);
	}

	@Test
	public void cancelFromTheWelcomeOpensTheMenu() throws Exception {
		UploadActivity form = form();
		form.findViewById(R.id.cancelbutton).performClick();
		assertEquals(MenuGameActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(form.isFinishing());
	}

	@Test
	public void phoneLandlineAndEmailPatterns() {
		// An eleven-digit 138 number and a +852 number must pass; a 128 prefix and a ten-digit
		// number must fail.
		assertTrue(UploadActivity.isMobileNO("13812345678"));
		assertTrue(UploadActivity.isMobileNO("+85261234567"));
		assertFalse(UploadActivity.isMobileNO("12812345678"));
		assertFalse(UploadActivity.isMobileNO("1381234567"));
		// An area-coded landline and a +852 number with an extension must pass, while a local
		// number starting with 1 must fail.
		assertTrue(UploadActivity.isPhoneNo("021-66881234"));
		assertTrue(UploadActivity.isPhoneNo("+852-21234567-12"));
		assertFalse(UploadActivity.isPhoneNo("021-16881234"));
		// Dots and hyphens in the user part and the subdomains must pass; a domain with no
		// top-level part, or two dots in a row, must fail.
		assertTrue(UploadActivity.isEmailNo("a.b-c@mail.example.com"));
		assertFalse(UploadActivity.isEmailNo("a@example"));
		assertFalse(UploadActivity.isEmailNo("a..b@example.com"));
	}
}

/*
 * Covers sharing from the menu's explain button. The first press shows a prompt whose positive
 * button opens UploadActivity with score "0"; a later press skips the prompt and starts
 * ShareDialogActivity. That list shows com.example.sina but not com.example.other, though both
 * take a text/plain ACTION_SEND, and picking it sends the share text with the stored invite code
 * to that package and closes the list.
 */
package com.brirovan.wongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.brirovan.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShareTest extends AppTest {

	/**
	 * Adds pkg to the package manager's answers for a text/plain ACTION_SEND intent, setting the
	 * package name on both the activity and its application info.
	 */
	private static void install(String pkg) {
		ResolveInfo share = new ResolveInfo();
		share.activityInfo = new ActivityInfo();
		share.activityInfo.name = pkg + ".Share";
		share.activityInfo.packageName = pkg;
		share.activityInfo.applicationInfo = new ApplicationInfo();
		share.activityInfo.applicationInfo.packageName = pkg;
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
	}

	@Test
	public void explainPromptsToRegisterOnceThenOpensTheShareList() throws Exception {
		MenuGameActivity menu = start(MenuGameActivity.class, null);
		menu.findViewById(R.id.game_btn_explain).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.de_title_show), shadowOf(prompt).getTitle());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> started() != null);
		Intent register = shadowOf(app()).getNextStartedActivity();
		assertEquals(UploadActivity.class.getName(), register.getComponent().getClassName());
		assertEquals("0", register.getStringExtra("score"));
		// Clearing the recorded dialogs first means a null below proves the second press showed no
		// prompt, even though the form was never submitted.
		ShadowAlertDialog.reset();
		menu.findViewById(R.id.game_btn_explain).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(ShareDialogActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void theListHoldsTheKnownShareAppsAndSendsTheInviteCode() throws Exception {
		install("com.example.other");
		install("com.example.sina");
		prefs("wongame").edit().putString("introduce_code", "IC1000").commit();
		ShareDialogActivity share = start(ShareDialogActivity.class, null);
		ListView list = (ListView) share.findViewById(R.id.share_list);
		// Of the two packages added, only com.example.sina must appear in the list.
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		Intent sent = started();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.example.sina", sent.getComponent().getPackageName());
		// The text must start with menu_share_text and contain share_title followed directly by
		// the stored code IC1000.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(share.getString(R.string.menu_share_text)));
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(share.getString(R.string.share_title) + "IC1000"));
		assertTrue(share.isFinishing());
	}
}

/*
 * Calls JsonHelp.getjiangping with the Robolectric application on two JSON strings: a full
 * prize-winner record, and one that holds only an alias.
 */
package com.brirovan.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonHelpTest {

	@Test
	public void aPrizeWinnerIsReadFromItsJson() {
		Map<String, Object> winner = JsonHelp.getjiangping(RuntimeEnvironment.getApplication(),
				"{\"alias\":\"小美\",\"email\":\"mei@example.com\",\"contact\":\"13812345678\",\"state\":1}").get(0);
		assertEquals("小美", winner.get("alias"));
		assertEquals("mei@example.com", winner.get("email"));
		assertEquals("13812345678", winner.get("contact"));
		// The JSON carries state as the number 1, yet the map must give it back as the string "1".
		assertEquals("1", winner.get("state"));
		// With only an alias the list must come back empty rather than holding a partly filled
		// map.
		assertTrue(JsonHelp.getjiangping(RuntimeEnvironment.getApplication(), "{\"alias\":\"小美\"}").isEmpty());
	}
}

/*
 * Checks that starting GameToolsActivity inflates the recommend list and creates exactly one
 * server match for its player. Two probe matches for uid "probe" bracket the activity's setup.
 * Every desk number between them is asked about with a state post as uid "456", and a non-null
 * reply counts that desk as one of 456's.
 */
package com.calbedor.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calbedor.gametools.GameToolsActivity;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.HttpUtil;
import unnamed.LocalGameHelper;
import unnamed.ServerConfig;

/** Job 11: GameToolsActivity shows dialog_recommend and sends one player-match request. */
@RunWith(RobolectricTestRunner.class)
public class GameToolsActivityTest {

	/**
	 * Takes the desk number the server hands out for a one-player match request for uid.
	 */
	private static int deskOf(String uid) {
		return new LocalGameHelper().getPlayerMatch(uid, 1, 1, 1).optInt("desktopId");
	}

	@Test
	public void showsTheRecommendLayoutAndAsksTheServerForOneMatch() throws Exception {
		Host.server();
		int first = deskOf("probe");
		GameToolsActivity activity = Robolectric.buildActivity(GameToolsActivity.class).setup().get();
		assertNotNull(activity.findViewById(R.id.recommendList));
		int last = deskOf("probe");
		// the desks made between the two probes that belong to the activity's player "456"
		int matches = 0;
		// Both probes' own desks are left out: with first 10 and last 13, only desks 11 and 12 are
		// checked.
		for (int desk = first + 1; desk < last; desk++) {
			if (HttpUtil.httpPostString(ServerConfig.baseUrl + ServerConfig.sendStatePath + 0, null,
					Arrays.asList(new BasicNameValuePair("uid", "456"), new BasicNameValuePair("dkid", "" + desk)), "utf-8") != null) {
				matches++;
			}
		}
		assertEquals(1, matches);
	}
}

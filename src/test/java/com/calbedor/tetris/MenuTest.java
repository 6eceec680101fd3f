/*
 * Checks the menu as drawn at 480 by 800 and what its bottom buttons open, using Host to launch
 * and tap. Drawing is checked by sampling pixels and requiring each sampled spot to differ from a
 * background spot. Preferences are read back from the app's SharedPreferences file. The help
 * dialog is checked against BufferManager.buffers, which the test clears to force the empty case.
 */
package com.calbedor.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BufferManager;
import unnamed.MenuScreen;
import unnamed.SettingScreen;

/** The menu and what its small buttons open: jobs 2, 8, 9 and 10. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	/**
	 * Draws the window into a fresh bitmap and returns the ARGB colour at each x, y pair, in
	 * order.
	 */
	private static int[] pixels(Host host, int[][] spots) {
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		host.activity.getWindow().getDecorView().draw(new Canvas(b));
		int[] p = new int[spots.length];
		for (int i = 0; i < spots.length; i++) {
			p[i] = b.getPixel(spots[i][0], spots[i][1]);
		}
		return p;
	}

	@Test
	public void menuShowsSixButtonsAndTheLogoStopsCentredAndBackExits() throws Exception {
		Host host = Host.launch();
		host.idle(2500); // the logo slides in from the left and must stop centred
		// background, logo centre, stage, fight, classic, help, settings, messages
		int[] p = pixels(host, new int[][] { { 40, 250 }, { 240, 90 }, { 327, 298 }, { 320, 412 }, { 310, 547 },
				{ 60, 770 }, { 200, 770 }, { 320, 770 } });
		assertTrue(Host.screen() instanceof MenuScreen);
		// Starts at 1, so every spot is compared with spot 0, the background; a spot where nothing
		// is drawn keeps the background colour and fails.
		for (int i = 1; i < p.length; i++) {
			assertNotEquals("spot " + i, p[0], p[i]);
		}
		// 4 is KeyEvent.KEYCODE_BACK, and back on the menu must finish the activity.
		host.key(4);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void settingsTogglesAreStoredAndBackReturnsToTheMenu() throws Exception {
		Host host = Host.launch();
		SharedPreferences prefs = host.activity.getSharedPreferences("com.calbedor.tetris_preferences", 0);
		// The current values are read first, so the checks hold whichever way earlier tests left
		// them; each tap must flip exactly one key.
		boolean music = prefs.getBoolean("gameMusic", true);
		boolean sound = prefs.getBoolean("gameSound", true);
		host.tap(200, 770);
		assertTrue(Host.screen() instanceof SettingScreen);
		host.tap(325, 345);
		assertEquals(!music, prefs.getBoolean("gameMusic", true));
		assertEquals(sound, prefs.getBoolean("gameSound", true));
		host.tap(325, 445);
		assertEquals(!sound, prefs.getBoolean("gameSound", true));
		// This tap must return from settings to the menu.
		host.tap(80, 745);
		assertTrue(Host.screen() instanceof MenuScreen);
	}

	@Test
	public void helpListsTheFeedsGamesOrItsNoDataText() throws Exception {
		// Cleared so the loop waits for a fresh load rather than a list left by an earlier test.
		BufferManager.buffers = null;
		Host host = Host.launch();
		// start-up asks the feed for its puzzles, the menu then for all four of its games
		for (int i = 0; i < 300 && String.valueOf(BufferManager.buffers).indexOf("飞车") < 0; i++) {
			host.idleReal(50);
		}
		host.tap(60, 770);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) dialog.findViewById(R.id.recommendList);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("宝石消除", String.valueOf(list.getAdapter().getItem(0)));
		dialog.dismiss();

		// Cleared again, so the second opening finds no data and must show the no-data view in
		// place of the list.
		BufferManager.buffers = null;
		host.tap(60, 770);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.recommendNoData).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.recommendList).getVisibility());
	}

	@Test
	public void messageButtonOpensTheMessageCentre() throws Exception {
		Host host = Host.launch();
		// Taken before the tap, so the check proves the tap opened a new dialog rather than
		// finding one already shown.
		Dialog before = ShadowDialog.getLatestDialog();
		host.tap(320, 770);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotEquals(before, dialog);
		assertTrue(dialog.isShowing());
	}
}

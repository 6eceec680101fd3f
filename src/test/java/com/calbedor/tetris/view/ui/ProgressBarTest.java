/*
 * Drives a ProgressBar from the main looper's clock, which moves only when pass advances it, so
 * every elapsed time is exact.
 */
package com.calbedor.tetris.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressBarTest {

	private static void pass(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void timeCountsOnlyWhileRunningAndAddedTimeLengthensTheLimit() {
		ProgressBar bar = new ProgressBar();
		bar.setTime(10000);
		pass(1000);
		assertEquals(0, bar.getTime()); // not started
		bar.start();
		pass(4000);
		bar.pause();
		pass(3000);
		bar.pause(); // a second pause keeps the first one's start
		pass(1000);
		// Only the 4000 ms between start and the first pause count; the 3000 ms and 1000 ms while
		// paused do not.
		assertEquals(4000, bar.getTime());
		bar.resume();
		pass(5000);
		// Another 5000 ms of running gives 9000 ms, shown as minutes and seconds.
		assertEquals(9000, bar.getTime());
		assertEquals("0:09", bar.getTimeText());
		// The limit becomes 10000 + 2000 = 12000 ms: at 11000 ms time is not up, at 12000 ms it
		// is.
		bar.addTime(2000);
		pass(2000);
		assertFalse(bar.isTimeUp());
		pass(1000);
		assertTrue(bar.isTimeUp());
		bar.reset(); // a new round: from 0, without the added time
		assertEquals(0, bar.getTime());
		pass(10000);
		assertTrue(bar.isTimeUp());
	}
}

/*
 * Keeps the round clock from uptimeMillis marks: start sets the origin, pause and resume add
 * paused spans to pausedTotal, and getTime subtracts them. isTimeUp and draw compare that time
 * with the limit plus any added time.
 */
package com.calbedor.tetris.view.ui;

import android.os.SystemClock;

import unnamed.Canvas2;
import unnamed.Paint2;

/**
 * The time limit of a round: counts the milliseconds played (pauses not counted) and draws the time
 * left as a shrinking bar.
 */
public final class ProgressBar {
	private static final Paint2 FRAME = new Paint2(0xFFFFFFFF);
	private static final Paint2 BAR = new Paint2(0xFF30C030);
	private int x, y, width, height;
	/**
	 * start and pausedAt are uptimeMillis marks; pausedTotal sums finished pauses; extra is time
	 * added by addTime.
	 */
	private long limit, extra, start, pausedAt, pausedTotal;
	private boolean started, paused;

	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** The limit in milliseconds. */
	public void setTime(long limit) {
		this.limit = limit;
	}

	/** Starts counting from 0 with the limit set, running. */
	public void start() {
		start = SystemClock.uptimeMillis();
		// Added time is cleared, so addTime before start is lost; the limit set by setTime stays.
		pausedTotal = extra = 0;
		paused = false;
		started = true;
	}

	public void reset() {
		start();
	}

	public void pause() {
		// A second pause keeps the first mark, so the pause is counted once.
		if (!paused) {
			paused = true;
			pausedAt = SystemClock.uptimeMillis();
		}
	}

	public void resume() {
		if (paused) {
			pausedTotal += SystemClock.uptimeMillis() - pausedAt;
			paused = false;
		}
	}

	public boolean isPaused() {
		return paused;
	}

	/** Lengthens the limit by ms. */
	public void addTime(long ms) {
		extra += ms;
	}

	/** The milliseconds played. */
	public int getTime() {
		if (!started)
			return 0;
		// While paused the clock stops at pausedAt. Example: start 1000, pause 5000, resume 7000
		// gives pausedTotal 2000, so at 9000 the time is 9000 - 1000 - 2000 = 6000.
		return (int) ((paused ? pausedAt : SystemClock.uptimeMillis()) - start - pausedTotal);
	}

	/** The time played as m:ss. */
	public String getTimeText() {
		int seconds = getTime() / 1000;
		// 6000 ms gives "0:06", 75000 ms gives "1:15".
		return seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
	}

	public boolean isTimeUp() {
		return started && getTime() >= limit + extra;
	}

	public void draw(Canvas2 canvas) {
		Paint2 old = canvas.getPaint();
		canvas.setPaint(FRAME);
		canvas.drawRect(x, y, width, height);
		long total = limit + extra;
		// Fraction of time left: limit 60000 at 15000 played gives 0.75, clamped at 0 once time
		// runs out; a total of 0 draws an empty bar.
		float left = total > 0 ? 1f - Math.min(1f, getTime() / (float) total) : 0f;
		canvas.setPaint(BAR);
		// Inset 2 px inside the frame, so a full bar is width - 4 wide.
		canvas.fillRect(x + 2, y + 2, (int) ((width - 4) * left), height - 4);
		canvas.setPaint(old);
	}

	/** Stops counting. */
	public void release() {
		// After this getTime returns 0 and isTimeUp false until start runs again.
		started = false;
	}
}

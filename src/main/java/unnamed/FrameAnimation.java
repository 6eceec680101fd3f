/*
 * Advances an index through the frames, driven by update with the elapsed milliseconds. The loop
 * counter decides what happens on passing the end.
 */
package unnamed;

/**
 * Frames shown one after the other: update moves to the next frame once the delay has passed.
 * loop -1 repeats endlessly, 0 stops on the last frame, n repeats n more times.
 */
public final class FrameAnimation {
	Texture2[] frames;
	int index;
	int loop = -1;
	long delay;
	long time;
	private boolean stopped;

	public static FrameAnimation create(Texture2[] frames, int delay) {
		FrameAnimation animation = new FrameAnimation();
		animation.frames = frames;
		animation.delay = delay;
		return animation;
	}

	public void update(long elapsed) {
		if (stopped || frames == null || frames.length == 0)
			return;
		time += elapsed;
		if (time < delay)
			return;
		// Leftover time is dropped, so at most one frame advances per update: with delay 100, an
		// elapsed of 250 moves one frame.
		time = 0;
		if (++index >= frames.length) {
			if (loop == 0) {
				index = frames.length - 1;
				stopped = true;
				return;
			}
			// For example, loop 1 with 3 frames plays 0,1,2,0,1,2 and then stops on frame 2 at the
			// next wrap. A loop of -1 never changes.
			if (loop > 0)
				loop--;
			index = 0;
		}
	}

	public Texture2 getCurrentFrame() {
		// Null before frames are set and after release.
		return frames == null || index < 0 || index >= frames.length ? null : frames[index];
	}

	public int getFrameCount() {
		return frames == null ? 0 : frames.length;
	}

	public int getFrameIndex() {
		return index;
	}

	public void stop() {
		stopped = true;
	}

	/** Drops the frames; the textures belong to whoever loaded them. */
	public void release() {
		stopped = true;
		frames = null;
	}
}

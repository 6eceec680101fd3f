/*
 * Draws the current frame of its FrameAnimation at the sprite's position. The frame index doubles
 * as the sprite's value, so setFrameIndex and getValue act on whichever animation is current, and
 * setTextures or setAnimation replace it.
 */
package unnamed;

/**
 * A sprite showing the current frame of its animation at its position. The frame index is the
 * sprite's value (a board cell's colour).
 */
public class AnimatedSprite {
	private FrameAnimation animation = new FrameAnimation();
	private int x, y, depth;

	public AnimatedSprite() {
	}

	public AnimatedSprite(Texture2[] textures) {
		setTextures(textures);
	}

	public void setTextures(Texture2[] textures) {
		// A new animation each time with loop -1 and 500 ms a frame; the old animation is dropped,
		// not released.
		startAnimation(new FrameAnimation(), textures, -1, 500);
	}

	protected void startAnimation(FrameAnimation frame, Texture2[] textures, int loop, long duration) {
		frame.frames = textures;
		frame.loop = loop;
		frame.delay = duration;
		animation = frame;
	}

	public final void setAnimation(FrameAnimation animation) {
		this.animation = animation;
	}

	public final void setFrameIndex(int index) {
		animation.index = index;
	}

	public final int getValue() {
		return animation.getFrameIndex();
	}

	/** Restarts the delay of the frame shown, so it stays a full delay before the next one. */
	public final void refresh() {
		animation.time = 0;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void setOffset(int y) {
		// Sets only y; x keeps its value.
		this.y = y;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final void setDepth(int depth) {
		this.depth = depth;
	}

	public void draw(Canvas2 canvas) {
		Texture2 frame = animation.getCurrentFrame();
		// Nothing is drawn when the animation has no frame to give.
		if (frame != null)
			canvas.drawImage(frame, x, y);
	}

	public void reset() {
		animation.stop();
	}

	public final void release() {
		// Stops the animation before releasing it.
		reset();
		animation.release();
	}
}

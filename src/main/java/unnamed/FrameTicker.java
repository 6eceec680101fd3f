/*
 * Button whose update counts its first 15 calls, then calls onInterval on every later call; reset
 * restarts the count.
 */
package unnamed;

/** 前 15 帧之后每帧触发 onInterval 的按钮 **/
public class FrameTicker extends Button {

	public FrameTicker(Texture2 image, int width, int height, int x, int y) {
		super(image, width, height, x, y);
	}

	@Override
	public final void update() {
		synchronized (lock) {
			if (started == false) {
				started = true;
			}

			// step goes to 1 and is reset at once, so after the 15th call onInterval runs on each
			// update.
			if (ticks >= 15) {
				step++;
				if (step > 0) {
					step = 0;
					onInterval();
				}
			} else {
				ticks++;
			}
		}
	}
	
	@Override
	public final void reset() {
		synchronized (lock) {
			step = 0;
			ticks = 0;
			started=false;
		}
	}

	public void onInterval() {
	}

	private boolean started = false;

	private int step = 0;

	private int ticks = 0;

	private byte lock[] = new byte[0];
}

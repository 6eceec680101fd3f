package unnamed;

/**
 * On each tap and each interval tick, moves the parent's current shape right, but only while the
 * parent is playing.
 */
final class RightArea extends FrameTicker {
	final GameScreen parent;
	RightArea(GameScreen gs,Texture2 p,int width,int height,int xOffset,int yOffset){
		super(p, width, height, xOffset, yOffset);
		parent=gs;
		}
	@Override
	public final void onInterval() {
		if(parent.playing) {
			parent.moveRight();
		}
	}

	@Override
	public final void onClick() {
		if(parent.playing) {
			parent.moveRight();
			}
	}
}

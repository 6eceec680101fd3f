package unnamed;

/**
 * On each tap and each interval tick, moves the parent's current shape left, but only while the
 * parent is playing.
 */
final class LeftArea extends FrameTicker {
	final GameScreen parent;
	LeftArea(GameScreen gs,Texture2 bmp, int width,int height,int yOffset){
		super(bmp, width, height, 0, yOffset);
		parent=gs;
	}
	
	@Override
	public final void onInterval() {
		if(parent.playing) {
		   parent.moveLeft();
		}
	}
	@Override
	public final void onClick() {
		if(parent.playing) {
			parent.moveLeft();
			}
	}
}

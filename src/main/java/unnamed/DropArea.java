/*
 * While the parent screen is playing, a tap hard-drops the current shape through the parent's
 * hardDrop.
 */
package unnamed;

final class DropArea extends FrameTicker {
	final GameScreen parent;
	DropArea(GameScreen gs,Texture2 bmp, int width,int height,int xOffset,int yOffset){
		super(bmp, width, height, xOffset, yOffset);
		parent=gs;
	}

	@Override
	public final void onClick() {
		if(parent.playing) 
		   parent.hardDrop();
	}
}

package unnamed;

final class DropArea extends FrameTicker {
	final GameScreen parent;
	DropArea(GameScreen gs,Texture2 bmp, int a,int b,int xOffset,int yOffset){
		super(bmp, a, b, xOffset, yOffset);
		parent=gs;
	}

	@Override
	public final void onClick() {
		if(parent.playing) 
		   parent.hardDrop();
	}
}

package unnamed;

final class DropArea extends FrameTicker {
	final GameScreen parent;
	DropArea(GameScreen gs,Texture2 bmp,int a,int b,int yOff){
		super(bmp, a, b, 0, yOff);
		parent=gs;
	}

	@Override
	public final void onClick() {
		if(parent.playing){
			if(GameConfig.musicOn)
				parent.getSound(2131034118).play();
		    parent.board.rotateShape();
		}
	}
}

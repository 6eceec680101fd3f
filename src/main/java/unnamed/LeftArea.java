package unnamed;

final class LeftArea extends FrameTicker {
	final GameScreen parent;
	LeftArea(GameScreen gs,Texture2 bmp, int a,int b,int xOffset){
		super(bmp, a, b, 0, xOffset);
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

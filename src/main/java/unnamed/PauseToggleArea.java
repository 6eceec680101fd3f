package unnamed;

/**
 * Flips paused and playing, then notifies the parent; it does nothing when neither flag is set.
 */
final class PauseToggleArea extends FrameTicker {
    final GameScreen parent;
	PauseToggleArea(GameScreen gs,Texture2 bmp, int width,int height,int x,int y){
		super(bmp, width, height, x, y);
		parent =gs;
	}
	
	@Override
	public final void onClick() {
		if (parent.paused  || parent.playing ){
			if (parent.paused ) {
				parent.paused = false;
				parent.playing = true;
			} else {
				parent.paused =true;
				parent.playing = false;
			}
			parent.onStateChanged();
		}
	}
}

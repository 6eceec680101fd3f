package unnamed;

import com.calbedor.tetris.R;

/**
 * On a tap while the parent is playing, plays the rotate sound if sound is on and rotates the
 * board's current shape.
 */
final class RotateArea extends FrameTicker {
	final GameScreen parent;
	RotateArea(GameScreen gs,Texture2 bmp,int width,int height,int yOff){
		super(bmp, width, height, 0, yOff);
		parent=gs;
	}

	@Override
	public final void onClick() {
		if(parent.playing){
			if(GameConfig.soundOn)
				parent.getSound(R.raw.rotate).play();
		    parent.board.rotateShape();
		}
	}
}

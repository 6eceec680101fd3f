package unnamed;

import android.graphics.Bitmap;

public final class EffectPlayer {

	private FrameAnimation firstEffect = null;
	private FrameAnimation secondEffect = null;
	private FrameAnimation fourthEffect = null;
	private FrameAnimation thirdEffect = null;

	private int firstX;
	private int firstY;

	private int secondX;
	private int secondY;

	private int fourthX;
	private int fourthY;
	private int fourthStartY;

	private int thirdX;
	private int thirdY;
	private int thirdStartY;

	public EffectPlayer() {

	}

	public final void release() {
		if (firstEffect != null) {
			firstEffect.release();
			firstEffect = null;
		}
		if (secondEffect != null) {
			secondEffect.release();
			secondEffect = null;
		}
		if (fourthEffect != null) {
			fourthEffect.release();
			fourthEffect = null;
		}
		if (thirdEffect != null) {
			thirdEffect.release();
			thirdEffect = null;
		}
	}

	public final void playFirst(int x, int y) {
		firstEffect = FrameAnimation.create(GameScreen.blastFrames, 5);
		firstX = x;
		firstY = y;
	}

	public final void playSecond(int x, int y) {
		secondX = x;
		secondY = y;
		secondEffect = FrameAnimation.create(GameScreen.propFrames, 5);
	}

	public final void buildFourth(int row, int startY, int combo) {
		fourthX = row;
		fourthStartY = startY;
		Texture scr = new Texture(GameScreen.comboEffect.getWidth(),
				GameScreen.comboEffect.getHeight(), Bitmap.Config.ARGB_4444);
		BitmapGraphics g = scr.getPixmap();
		g.drawIconAt(GameScreen.comboEffect, 0, 0);
		g.drawIcon(GameScreen.bigNumFont, combo * 28);
		g.dispose();
		fourthEffect = FrameAnimation.create(new Texture2[] { scr.getRenderer() }, 1);
		fourthY = fourthStartY;
		scr.dispose();
	}

	public final void draw(Canvas2 g) {
		if (firstEffect != null) {
			Texture2 firstFrame = firstEffect.getCurrentFrame();
			if (firstFrame != null) {
				g.drawImage(firstFrame, firstX, firstY);
			}
			firstEffect.update(100L);
			if (firstEffect.getFrameIndex() >= firstEffect.getFrameCount() - 1) {
				firstEffect.stop();
				firstEffect = null;
			}
		}

		if (secondEffect != null) {
			Texture2 secondFrame = secondEffect.getCurrentFrame();
			if (secondFrame != null) {
				g.drawImage(secondFrame, secondX, secondY);
			}
			secondEffect.update(100L);
			if (secondEffect.getFrameIndex() >= secondEffect.getFrameCount() - 1) {
				secondEffect.stop();
				secondEffect = null;
			}
		}

		if (thirdEffect != null) {
			Texture2 thirdFrame = thirdEffect.getCurrentFrame();
			if (thirdFrame != null) {
				g.drawImage(thirdFrame, thirdX, thirdY);
				thirdY -= 5;
			}
			if (thirdStartY - thirdY >= 150) {
				thirdEffect.stop();
				thirdEffect.release();
				thirdEffect = null;
			}
		}

		if (fourthEffect != null) {
			Texture2 fourthFrame = fourthEffect.getCurrentFrame();
			if (fourthFrame != null) {
				g.drawImage(fourthFrame, fourthX, fourthY);
				fourthY -= 5;
			}
			if (fourthStartY - fourthY >= 150) {
				fourthEffect.stop();
				fourthEffect.release();
				fourthEffect = null;
			}
		}
	}

	public final void playThird(int row, int startY) {
		thirdX = row;
		thirdStartY = startY;
		thirdEffect = FrameAnimation.create(new Texture2[] { ClassicGameScene.levelUpImage }, 1);
		thirdY = thirdStartY;
	}
}

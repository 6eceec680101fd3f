/*
 * Plays short on-screen effects: blast and prop animations that run through their frames at a
 * fixed spot, and combo and level-up images that float upward. Each play method replaces the
 * current effect of its kind, and draw both renders and advances every active effect, so it must
 * be called once per frame. A finished effect's field is set back to null, and release frees
 * whatever is still active.
 */
package unnamed;

import android.graphics.Bitmap;

public final class EffectPlayer {

	private FrameAnimation blastEffect = null;
	private FrameAnimation propEffect = null;
	private FrameAnimation comboEffect = null;
	private FrameAnimation levelUpEffect = null;

	private int blastX;
	private int blastY;

	private int propX;
	private int propY;

	private int comboX;
	private int comboY;
	private int comboStartY;

	private int levelUpX;
	private int levelUpY;
	private int levelUpStartY;

	public EffectPlayer() {

	}

	public final void release() {
		if (blastEffect != null) {
			blastEffect.release();
			blastEffect = null;
		}
		if (propEffect != null) {
			propEffect.release();
			propEffect = null;
		}
		if (comboEffect != null) {
			comboEffect.release();
			comboEffect = null;
		}
		if (levelUpEffect != null) {
			levelUpEffect.release();
			levelUpEffect = null;
		}
	}

	public final void playBlast(int x, int y) {
		blastEffect = FrameAnimation.create(GameScreen.blastFrames, 5);
		blastX = x;
		blastY = y;
	}

	public final void playProp(int x, int y) {
		propX = x;
		propY = y;
		propEffect = FrameAnimation.create(GameScreen.propFrames, 5);
	}

	public final void playCombo(int x, int startY, int combo) {
		comboX = x;
		comboStartY = startY;
		// Builds a single frame the size of the combo image: the image at the origin, then
		// bigNumFont drawn through drawIcon with combo * 28, e.g. 84 for combo 3.
		Texture scr = new Texture(GameScreen.comboEffect.getWidth(),
				GameScreen.comboEffect.getHeight(), Bitmap.Config.ARGB_4444);
		BitmapGraphics g = scr.getPixmap();
		g.drawIconAt(GameScreen.comboEffect, 0, 0);
		g.drawIcon(GameScreen.bigNumFont, combo * 28);
		g.dispose();
		// The renderer is taken from scr before scr is disposed below.
		comboEffect = FrameAnimation.create(new Texture2[] { scr.getRenderer() }, 1);
		comboY = comboStartY;
		scr.dispose();
	}

	public final void draw(Canvas2 g) {
		if (blastEffect != null) {
			Texture2 blastFrame = blastEffect.getCurrentFrame();
			if (blastFrame != null) {
				g.drawImage(blastFrame, blastX, blastY);
			}
			// Each draw advances by a fixed 100 ms whatever the real time between draws, so effect
			// speed follows the draw rate.
			blastEffect.update(100L);
			// The check runs after update, so the effect is dropped as soon as the index reaches
			// the last frame, before a later draw can show it.
			if (blastEffect.getFrameIndex() >= blastEffect.getFrameCount() - 1) {
				blastEffect.stop();
				blastEffect = null;
			}
		}

		if (propEffect != null) {
			Texture2 propFrame = propEffect.getCurrentFrame();
			if (propFrame != null) {
				g.drawImage(propFrame, propX, propY);
			}
			propEffect.update(100L);
			if (propEffect.getFrameIndex() >= propEffect.getFrameCount() - 1) {
				propEffect.stop();
				propEffect = null;
			}
		}

		if (levelUpEffect != null) {
			Texture2 levelUpFrame = levelUpEffect.getCurrentFrame();
			if (levelUpFrame != null) {
				g.drawImage(levelUpFrame, levelUpX, levelUpY);
				// Rises 5 px per drawn frame; it is removed once 150 px above its start, i.e.
				// after 30 draws.
				levelUpY -= 5;
			}
			if (levelUpStartY - levelUpY >= 150) {
				levelUpEffect.stop();
				levelUpEffect.release();
				levelUpEffect = null;
			}
		}

		if (comboEffect != null) {
			Texture2 comboFrame = comboEffect.getCurrentFrame();
			if (comboFrame != null) {
				g.drawImage(comboFrame, comboX, comboY);
				// Same rise as level-up: 5 px a draw, removed after 30 draws or 150 px.
				comboY -= 5;
			}
			if (comboStartY - comboY >= 150) {
				comboEffect.stop();
				comboEffect.release();
				comboEffect = null;
			}
		}
	}

	public final void playLevelUp(int x, int startY) {
		levelUpX = x;
		levelUpStartY = startY;
		// Uses the shared ClassicGameScene.levelUpImage as the only frame of the animation.
		levelUpEffect = FrameAnimation.create(new Texture2[] { ClassicGameScene.levelUpImage }, 1);
		levelUpY = levelUpStartY;
	}
}

/*
 * Draws and gates one level cell. setUnlocked and setLevelInfo only store values; paint reads them
 * each frame, and touch reaches Button only for an unlocked cell. The frames come from Button, as
 * the constructor passes none.
 */
package com.calbedor.tetris.view.ui;

import unnamed.Button;
import unnamed.Canvas2;
import unnamed.Texture;
import unnamed.Texture2;

/**
 * A level cell of the plot screen: frame 0 when unlocked, showing the level number and its stars
 * (0 to 3, one picture each), frame 1 when locked. Only an unlocked cell can be clicked.
 */
public class PlotCell extends Button {
	private final Texture[] starImages;
	private Texture2 digits;
	private int stars, number;
	private boolean unlocked;

	public PlotCell(int width, int height, Texture[] starImages) {
		super((Texture2[]) null, width, height, 0, 0);
		this.starImages = starImages;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	/** digits: a strip of the ten digits 0-9. */
	public void setLevelInfo(Texture2 digits, int stars, int number) {
		this.digits = digits;
		this.stars = stars;
		this.number = number;
	}

	/** The level number. */
	public int getIndex() {
		return number;
	}

	@Override
	public boolean touch(int action, int x, int y) {
		// Short-circuits, so a locked cell never hands the touch to Button and always reports it
		// unhandled.
		return unlocked && super.touch(action, x, y);
	}

	@Override
	protected void paint(Canvas2 canvas) {
		int sx = getScreenX(), sy = getScreenY();
		if (frames != null && frames.length > 0)
			canvas.drawImage(frames[unlocked ? 0 : frames.length - 1], sx, sy, width, height);
		if (!unlocked || digits == null)
			return;
		String text = String.valueOf(number);
		// Each digit is a tenth of the strip: with a 200 px strip, dw is 20.
		int dw = digits.getWidth() / 10, dh = digits.getHeight();
		// Centres the digits across the cell and puts their middle at a third of its height: level
		// 12 with dw 20 is 40 px wide, starting (width - 40) / 2 in.
		int tx = sx + (width - dw * text.length()) / 2, ty = sy + height / 3 - dh / 2;
		for (int i = 0; i < text.length(); i++) {
			// Digit d is cut from x = d * dw of the strip.
			int d = text.charAt(i) - '0';
			canvas.drawImageRegion(digits, tx + i * dw, ty, dw, dh, d * dw, d * dw + dw, dh);
		}
		// Star counts above the last picture use the last one: 5 stars with 4 pictures show
		// picture 3.
		Texture2 star = starImages[Math.min(stars, starImages.length - 1)].getRenderer();
		// Centred across the cell, 8 px above its bottom edge.
		canvas.drawImage(star, sx + (width - star.getWidth()) / 2, sy + height - star.getHeight() - 8);
	}
}

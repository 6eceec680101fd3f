/*
 * Anti-aliased paints built from one ARGB colour, plus shared static paints for dialog text, the
 * dim screen mask and the danger line. The shared instances are mutable, so a change to one
 * reaches every user.
 */
package unnamed;

import android.graphics.Paint;

/**
 * A paint with the game's named paints.
 */
public class Paint2 extends Paint {
	/** Dialog text: white. */
	public static final Paint2 DIALOG = new Paint2(0xFFFFFFFF);
	/** Half-dark mask laid over the screen behind a popup. */
	public static final Paint2 overlay = new Paint2(0x99000000);
	/** The red line of the danger row. */
	public static final Paint2 DANGER_LINE = new Paint2(0xFFFF2020);
	public static final Paint2 defaultPaint = new Paint2(0xFFFFFFFF);

	static {
		DANGER_LINE.setStrokeWidth(3);
	}

	public Paint2(int argb) {
		super(ANTI_ALIAS_FLAG);
		setColor(argb);
	}
}

/*
 * Each constant carries an opaque ARGB value in argb; Panel paints its text with DEFAULT, which is
 * white.
 */
package unnamed;

/**
 * Text colours of the colour tags (ARGB).
 */
public enum TextColor {
	DEFAULT(0xFFFFFFFF), RED(0xFFFF3030), BLUE(0xFF3070FF), LIME(0xFFB0FF30), GREEN(0xFF30C030),
	ORANGE(0xFFFF9020), YELLOW(0xFFFFE030);

	public final int argb;

	TextColor(int argb) {
		this.argb = argb;
	}
}

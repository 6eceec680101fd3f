/*
 * Three drawing modes, each reporting opaque white as its colour and its declaration position as
 * its value.
 */
package unnamed;

/**
 * Drawing modes of the pixel surfaces. Every mode starts from opaque white, so a paint set to it
 * draws images at their own colours.
 */
public enum BlendMode {
	DEFAULT, NORMAL, ALPHA;

	public int getColor() {
		return 0xFFFFFFFF;
	}

	public int getValue() {
		return ordinal();
	}
}

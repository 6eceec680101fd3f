/*
 * An immutable pair of x and y offsets; Panel builds one from its padding for TypeText.
 */
package unnamed;

/**
 * The box a text is laid out in: its offset from the canvas origin.
 */
public final class TextBox {
	private final int offsetX, offsetY;

	public TextBox(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}
}

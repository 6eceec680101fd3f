/*
 * Mutable integer rectangle whose public fields are changed in place.
 */
package unnamed;

/**
 * A rectangle in pixels. left and top start equal to x and y and may be moved on their own.
 */
public final class IntRect {
	public int x, y, width, height, left, top;

	public IntRect(int x, int y, int width, int height) {
		this.x = left = x;
		this.y = top = y;
		this.width = width;
		this.height = height;
	}

	public boolean contains(int px, int py) {
		// The right and bottom edges are exclusive: (0,0,10,10) contains (9,9) but not (10,0).
		// Only x and y are tested, never left or top.
		return px >= x && py >= y && px < x + width && py < y + height;
	}
}

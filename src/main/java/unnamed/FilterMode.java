/*
 * Tiling mode read by Canvas2.drawImageInRect; any value but REPEATING stretches.
 */
package unnamed;

/**
 * How a texture fills a rectangle larger than itself: stretched (DEFAULT) or tiled (REPEATING).
 */
public enum FilterMode {
	DEFAULT, REPEATING
}

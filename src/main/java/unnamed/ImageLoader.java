/*
 * Wraps each bitmap that BitmapLoader.frames cuts from a sheet in a new Texture2, keeping their
 * order.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Frames cut row by row from a sheet in the assets.
 */
public final class ImageLoader {
	public static Texture2[] loadFrames(String path, int width, int height) {
		// A scale of 1 keeps the frames at their cut size.
		return loadScaledFrames(path, width, height, 1f);
	}

	/** Frames of width x height, each scaled by scale. */
	public static Texture2[] loadScaledFrames(String path, int width, int height, float scale) {
		Bitmap[] frames = BitmapLoader.frames(path, width, height, scale);
		Texture2[] textures = new Texture2[frames.length];
		for (int i = 0; i < frames.length; i++)
			textures[i] = new Texture2(frames[i]);
		return textures;
	}
}

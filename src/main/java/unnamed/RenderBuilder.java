/*
 * Copies a texture's bitmap into a new immutable ARGB_8888 bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public final class RenderBuilder {
	/**
	 * The pixels a Texture2 draws for this texture: a copy, so disposing the texture leaves the
	 * renderer intact.
	 */
	public static Bitmap build(Texture texture) {
		return texture.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
	}
}

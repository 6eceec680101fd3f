/*
 * Wraps one Bitmap with its size and a filter mode; the size is taken at construction, so it stays
 * readable after recycle. Images come from BitmapLoader, either as loaded or scaled, and the
 * scaling constructor recycles the unscaled source. recycle is synchronized and can be called more
 * than once; after it, getBitmap returns null.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A drawable image. recycle frees its pixels; its size stays readable.
 */
public final class Texture2 {
	private Bitmap bitmap;
	private final int width, height;
	final FilterMode filter;
	/** Smooth (bilinear) sampling when drawn scaled. */
	boolean filtered;

	public Texture2(String assetPath) {
		this(BitmapLoader.load(assetPath), FilterMode.DEFAULT);
	}

	/** Loads and scales both sides by scale, truncating: 200x100 at 1.5 gives 300x150. */
	public Texture2(String assetPath, float scale) {
		this(scaled(BitmapLoader.load(assetPath), scale), FilterMode.DEFAULT);
	}

	public Texture2(String assetPath, FilterMode filter) {
		this(BitmapLoader.load(assetPath), filter);
	}

	public Texture2(Bitmap bitmap) {
		this(bitmap, FilterMode.DEFAULT);
	}

	public Texture2(Bitmap bitmap, FilterMode filter) {
		this.bitmap = bitmap;
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
		this.filter = filter;
	}

	private static Bitmap scaled(Bitmap source, float scale) {
		// The casts truncate: 201x101 at 0.5 gives 100x50.
		Bitmap result = BitmapLoader.scaled(source, (int) (source.getWidth() * scale), (int) (source.getHeight() * scale));
		source.recycle();
		return result;
	}

	/** Drops the frame sheets the loaders keep (BitmapLoader), the frames cut from them stay. */
	public static void flushCache() {
		synchronized (BitmapLoader.sheets) {
			for (Bitmap sheet : BitmapLoader.sheets.values())
				sheet.recycle();
			BitmapLoader.sheets.clear();
		}
	}

	/** The pixels, or null once recycled. */
	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** A new texture of this one scaled to width x height. */
	public Texture2 scaleTo(int width, int height) {
		// Unlike the scaling constructor, this keeps the original; the new texture takes this
		// one's filter mode but not the filtered flag.
		return new Texture2(BitmapLoader.scaled(bitmap, width, height), filter);
	}

	public void setFilter() {
		filtered = true;
	}

	public synchronized void recycle() {
		// The null check makes repeat calls harmless, and width and height stay readable.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}

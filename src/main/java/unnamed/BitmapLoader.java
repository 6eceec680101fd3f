/*
 * Loads images from the assets and cuts, scales and copies them into new bitmaps and Textures.
 * frames keeps decoded sheets in the shared map so each sheet is read once, and cuts them into
 * frames through region, which every other method also uses except load, copy and hashOf.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads images from the APK's assets ("assets/..." paths) and cuts, scales and copies them. Every
 * result is a new bitmap, so recycling one never touches another.
 */
public final class BitmapLoader {
	/** Decoded frame sheets by path, kept until Texture2.flushCache. */
	static final HashMap<String, Bitmap> sheets = new HashMap<String, Bitmap>();
	/**
	 * Filtering smooths the result when a region is drawn at another size.
	 */
	private static final Paint smooth = new Paint(Paint.FILTER_BITMAP_FLAG);

	public static Bitmap load(String path) {
		// Asset paths are relative to the assets folder, so a leading "assets/" is dropped.
		try (InputStream in = DeviceInfo.context.getAssets().open(path.startsWith("assets/") ? path.substring(7) : path)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null)
				throw new IOException("not an image");
			return bitmap;
		} catch (IOException e) {
			// Both a missing file and data that is not an image come back as an unchecked
			// exception naming the path.
			throw new RuntimeException("cannot load " + path, e);
		}
	}

	/** The width x height region at (x, y) of source, scaled to w x h, as a new mutable bitmap. */
	static Bitmap region(Bitmap source, int x, int y, int width, int height, int w, int h, Bitmap.Config config) {
		// Never smaller than 1 x 1, and ARGB_8888 when no config is given.
		Bitmap result = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), config == null ? Bitmap.Config.ARGB_8888 : config);
		new Canvas(result).drawBitmap(source, new Rect(x, y, x + width, y + height), new Rect(0, 0, w, h), smooth);
		return result;
	}

	static Bitmap scaled(Bitmap source, int w, int h) {
		return region(source, 0, 0, source.getWidth(), source.getHeight(), w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Cuts the sheet at path into width x height frames, row by row, each scaled by scale. A sheet
	 * smaller than one frame gives one frame.
	 */
	static Bitmap[] frames(String path, int width, int height, float scale) {
		Bitmap sheet;
		// Only the lookup is locked; a sheet recycled elsewhere is loaded again and cached in its
		// place.
		synchronized (sheets) {
			sheet = sheets.get(path);
			if (sheet == null || sheet.isRecycled())
				sheets.put(path, sheet = load(path));
		}
		// A 96 x 64 sheet of 32 x 32 frames gives 3 columns, 2 rows, 6 frames; frame 4 is cut at
		// (4 % 3 * 32, 4 / 3 * 32) = (32, 32). With scale 0.5 each frame is 16 x 16.
		int cols = Math.max(1, sheet.getWidth() / width), rows = Math.max(1, sheet.getHeight() / height);
		Bitmap[] frames = new Bitmap[cols * rows];
		for (int i = 0; i < frames.length; i++)
			frames[i] = region(sheet, i % cols * width, i / cols * height, width, height, (int) (width * scale), (int) (height * scale), Bitmap.Config.ARGB_8888);
		return frames;
	}

	public static Texture[] loadTextures(String path, int width, int height) {
		Bitmap[] frames = frames(path, width, height, 1f);
		Texture[] textures = new Texture[frames.length];
		for (int i = 0; i < frames.length; i++)
			textures[i] = new Texture(frames[i]);
		return textures;
	}

	public static Texture createRegion(Texture source, int width, int height, int x, int y, Bitmap.Config config) {
		// Cut at the same size, so nothing is scaled.
		return new Texture(region(source.getBitmap(), x, y, width, height, width, height, config));
	}

	public static Texture copy(Texture source) {
		// A mutable copy in the source's config.
		return new Texture(source.getBitmap().copy(source.getConfig(), true));
	}

	public static Texture scale(Texture source, int width, int height) {
		return new Texture(scaled(source.getBitmap(), width, height));
	}

	/** The inner half of a frame image (a quarter in from each side): the fill behind its borders. */
	public static Texture makeBackground(Texture source) {
		int w = source.getWidth(), h = source.getHeight();
		// A 40 x 40 frame gives the 20 x 20 region at (10, 10).
		return createRegion(source, w / 2, h / 2, w / 4, h / 4, source.getConfig());
	}

	public static int hashOf(Bitmap bitmap) {
		// Identity-based, so two bitmaps with the same pixels get different values.
		return System.identityHashCode(bitmap);
	}
}

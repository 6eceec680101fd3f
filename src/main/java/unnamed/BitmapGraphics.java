/*
 * Wraps an Android Bitmap in a Canvas and one shared Paint so callers can draw icons and text rows
 * straight into the bitmap's pixels. The constructor builds the canvas, clips it to the whole
 * bitmap, saves that clip, and loads the default font and colour into the paint. Later setters
 * change that same paint, so each draw uses whatever alpha, colour and font were set last. dispose
 * sets a flag and drops the paint, canvas and path; every drawing and setter method checks that
 * flag first and draws or changes nothing afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.TreeMap;

public final class BitmapGraphics extends TanTable
{
	private static final DashPathEffect dashEffect = new DashPathEffect(new float[] {
			5F, 5F
	}, 0.0F);
	private static final TextFont defaultFont = TextFont.getDefault();
	private Bitmap bitmap;
	private Canvas canvas;
	private RectF boundsF;
	private Rect destRect;
	private Rect srcRect;
	private int width, height;
	private Paint paint;
	private Path path;
	private TextFont font;
	private TreeMap cache;
	private boolean disposed;
    private final Matrix matrix;
    private float matrixValues[] = {
    		-1F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F
    };
	private Rect clipBounds;

	public BitmapGraphics(Bitmap bitmap)
	{
		this.bitmap = bitmap;
        matrix = new Matrix();
		// Each field still holds its default here, so every one of these checks creates a fresh
		// object, and canvas is bound to the bitmap at creation.
		if (paint == null)
			paint = new Paint();
		
		if (path == null)
			path = new Path();
		
		if (boundsF == null)
			boundsF = new RectF();
		
		if (destRect == null)
			destRect = new Rect();
		
		if (srcRect == null)
			srcRect = new Rect();
		
		if (canvas == null)
			canvas = new Canvas(this.bitmap);
		else
			canvas.setBitmap(this.bitmap);
		width = this.bitmap.getWidth();
        height = this.bitmap.getHeight();
		// The clip covers exactly the bitmap: a 64×32 bitmap gives clip bounds (0,0)-(64,32),
		// which clipBounds records.
		canvas.clipRect(0, 0, width, height);
		clipBounds = canvas.getClipBounds();
		setFont(defaultFont);
		// Pushes the full-bitmap clip onto the canvas save stack before any drawing changes the
		// state.
		canvas.save(Canvas.CLIP_SAVE_FLAG);
		setColor(BlendMode.DEFAULT);
		disposed = false;
	}
	public final void enableAntiAlias()
	{
		if (!disposed)
			paint.setAntiAlias(true);
	}
	public final void setAlpha(float alpha)
	{
		// alpha is a 0..1 fraction scaled to 0..255 and truncated, so 0.5 gives 127 and 1.0 gives
		// 255; it is computed even when disposed.
		int a = (int)(255F * alpha);
		if (!disposed)
			paint.setAlpha(a);
	}
	public final void setColor(BlendMode mode)
	{
		if (!disposed)
			paint.setColor(mode.getColor());
	}
	public final void setFont(TextFont font)
	{
		if (!disposed)
		{
			// Only text size, typeface and underline are taken from the font's paint; the colour,
			// alpha and flags already on this paint are kept.
			Paint copy = font.getPaint();
			if (paint != null)
			{
				paint.setTextSize(font.getTextSize());
                paint.setTypeface(copy.getTypeface());
                paint.setUnderlineText(copy.isUnderlineText());
			}
			else
				paint = new Paint(copy);
			this.font = font;
		}
	}
	public final void drawIcon(Texture texture, int offset)
	{
		Bitmap bitmap = texture.getBitmap();
		if (!disposed && bitmap != null)
		{
			// Both rectangles are 28 by 43, so the region is copied without scaling, shifted right
			// by offset.
			destRect.set(offset, 0, offset + 28, 43);
			srcRect.set(64, 26, 92, 69);
			// A null paint draws with default settings, so the alpha and colour set on this.paint
			// don't apply here, unlike drawIconAt.
			canvas.drawBitmap(bitmap, destRect, srcRect, null);
		}
	}
	public final void drawIconAt(Texture texture, int sx, int sy)
	{
		if (texture != null)
		{
			Bitmap map = texture.getBitmap();
			if (!disposed && map != null)
				canvas.drawBitmap(map, sx, sy, paint);
		}
	}
	public final void drawTextRow(String str, float offset)
	{
		if (!disposed)
		{
			int flags = paint.getFlags();
			// setFlags replaces the whole flag set, so during this draw only anti-aliasing is on;
			// the saved flags are put back straight after.
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			// offset is the baseline y; x is always 0.
			canvas.drawText(str, 0.0F, offset, paint);
			paint.setFlags(flags);
		}
	}
	public final void drawTextAt(String str, int offset_x, int y)
	{
		if (!disposed)
		{
			int flags = paint.getFlags();
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			canvas.drawText(str, offset_x, y, paint);
			paint.setFlags(flags);
		}
	}
	public final boolean isDisposed()
	{
		return disposed;
	}
	public final void dispose()
	{
		// The flag is set first; with it set, later calls never touch the nulled paint or canvas.
		disposed = true;
		font = null;
		paint = null;
		path = null;
		canvas = null;
		if (cache != null)
		{
			cache.clear();
			cache = null;
		}
	}

	@Override
	public final String toString()
	{
		return getClass().getSimpleName();
	}
}

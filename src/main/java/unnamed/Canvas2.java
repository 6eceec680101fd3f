/*
 * Wraps an Android Canvas with reused paints and rectangles, so drawing allocates little. Image
 * calls go through draw with imagePaint, whose filtering follows the texture and whose alpha
 * setAlpha sets. Fills, lines and text copy the current Paint2 into the work paint and scale its
 * alpha. pushClip/popClip and save/restore share the canvas's single save stack, so calls must
 * pair in nesting order.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Draws textures, lines, rectangles and text on an android.graphics.Canvas. Fills, lines and text
 * use the current paint's colour and the current font; everything is drawn at the current alpha.
 */
public final class Canvas2 {
	private final Canvas canvas;
	private Paint2 paint = new Paint2(0xFFFFFFFF);
	private final Paint imagePaint = new Paint();
	private final Paint work = new Paint();
	private final Rect src = new Rect();
	private final RectF dst = new RectF();
	private TextFont font = TextFont.getDefault();
	private float alpha = 1f;

	public Canvas2(Canvas canvas) {
		this.canvas = canvas;
	}

	/** The padded size of a side: the smallest power of two not below it. */
	public static int padSize(int size) {
		// Doubles from 1 until the size is reached: 5 goes 1, 2, 4, 8 and gives 8. A size of 8
		// stays 8, and 0 or a negative size gives 1.
		int padded = 1;
		while (padded < size)
			padded <<= 1;
		return padded;
	}

	private Paint imagePaint(Texture2 texture) {
		// The one image paint is reconfigured for every texture, so its filter flag always matches
		// the texture being drawn.
		imagePaint.setFilterBitmap(texture.filtered);
		return imagePaint;
	}

	/** The work paint: a copy of the current paint at the current alpha. */
	private Paint shaded() {
		work.set(paint);
		// For example, paint alpha 200 at canvas alpha 0.5 draws at 100. The cast truncates.
		work.setAlpha((int) (paint.getAlpha() * alpha));
		return work;
	}

	private void draw(Texture2 texture, Rect region, float x, float y, float width, float height) {
		// A null texture, or one without a bitmap, is skipped silently. A null region draws the
		// whole bitmap.
		Bitmap bitmap = texture == null ? null : texture.getBitmap();
		if (bitmap != null) {
			dst.set(x, y, x + width, y + height);
			canvas.drawBitmap(bitmap, region, dst, imagePaint(texture));
		}
	}

	public void drawImage(Texture2 texture, int x, int y) {
		drawImage(texture, (float) x, (float) y);
	}

	public void drawImage(Texture2 texture, float x, float y) {
		if (texture != null)
			draw(texture, null, x, y, texture.getWidth(), texture.getHeight());
	}

	/** Drawn scaled to width x height. */
	public void drawImage(Texture2 texture, int x, int y, int width, int height) {
		draw(texture, null, x, y, width, height);
	}

	/** Fills the rectangle: tiled when the texture is REPEATING, else stretched. */
	public void drawImageInRect(Texture2 texture, IntRect rect) {
		Bitmap bitmap = texture == null ? null : texture.getBitmap();
		// A missing bitmap also falls through to draw, which then draws nothing.
		if (bitmap == null || texture.filter != FilterMode.REPEATING) {
			draw(texture, null, rect.x, rect.y, rect.width, rect.height);
			return;
		}
		work.reset();
		// A new shader is made on each call. Drawing from the translated origin starts the tiles
		// at the rectangle's corner, not the canvas's.
		work.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		// reset cleared the work paint, so alpha comes only from the canvas alpha, never from the
		// current paint.
		work.setAlpha((int) (255 * alpha));
		canvas.save();
		canvas.translate(rect.x, rect.y);
		canvas.drawRect(0, 0, rect.width, rect.height, work);
		canvas.restore();
		// Clears the shader so the work paint stops holding the bitmap after the call.
		work.setShader(null);
	}

	/**
	 * Draws the source columns srcLeft..srcRight of rows 0..srcBottom (a cell of a strip) into
	 * width x height at (x, y).
	 */
	public void drawImageRegion(Texture2 texture, int x, int y, int width, int height, int srcLeft, int srcRight, int srcBottom) {
		// The source top is always row 0. For example, cell 2 of a strip of 32px-wide cells, 40
		// tall, is srcLeft 64, srcRight 96, srcBottom 40.
		src.set(srcLeft, 0, srcRight, srcBottom);
		draw(texture, src, x, y, width, height);
	}

	/** Drawn scaled to width x height and turned by rotation degrees about its centre. */
	public void drawTexture(Texture2 texture, int x, int y, float width, float height, float rotation) {
		canvas.save();
		// Rotates about the destination centre: a texture at (10, 20) sized 40x30 pivots on (30,
		// 35).
		canvas.rotate(rotation, x + width / 2, y + height / 2);
		draw(texture, null, x, y, width, height);
		canvas.restore();
	}

	/** Drawn scaled and rotated as drawTexture, its colours multiplied by tint (ARGB). */
	public void drawTintedTexture(Texture2 texture, int x, int y, float width, float height, Integer tint, float rotation) {
		// tint must not be null, since it is unboxed. The filter is cleared after drawing so that
		// later images are untinted.
		imagePaint.setColorFilter(new PorterDuffColorFilter(tint.intValue(), PorterDuff.Mode.MULTIPLY));
		drawTexture(texture, x, y, width, height, rotation);
		imagePaint.setColorFilter(null);
	}

	/** y is the baseline. */
	public void drawText(String text, float x, float y) {
		Paint p = shaded();
		// Only the typeface and size come from the font; the colour comes from the current paint.
		p.setTypeface(font.getPaint().getTypeface());
		p.setTextSize(font.getTextSize());
		p.setStyle(Paint.Style.FILL);
		canvas.drawText(text, x, y, p);
	}

	public void setFont(TextFont font) {
		this.font = font;
	}

	public TextFont getFont() {
		return font;
	}

	public void setTextColor(TextColor color) {
		// Changes the current Paint2 in place rather than replacing it, so every holder of that
		// object sees the new colour.
		paint.setColor(color.argb);
	}

	public void fillRect(int x, int y, int width, int height) {
		Paint p = shaded();
		p.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, p);
	}

	public void drawRect(int x, int y, int width, int height) {
		Paint p = shaded();
		p.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + width, y + height, p);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, shaded());
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
		// Images use 255 scaled by alpha, so 0.5 gives 127. Other drawing scales the paint's own
		// alpha in shaded() instead.
		imagePaint.setAlpha((int) (255 * alpha));
	}

	public float getAlpha() {
		return alpha;
	}

	public void save() {
		canvas.save();
	}

	public void restore() {
		canvas.restore();
	}

	public void translate(float dx, float dy) {
		canvas.translate(dx, dy);
	}

	public void pushClip(int x, int y, int width, int height) {
		// Saves before clipping, so that popClip's restore removes exactly this clip and any
		// transforms made since.
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	public void popClip() {
		canvas.restore();
	}

	public Paint2 getPaint() {
		return paint;
	}

	public void setPaint(Paint2 paint) {
		// The paint is held, not copied, so later changes to it affect all subsequent drawing.
		this.paint = paint;
	}
}

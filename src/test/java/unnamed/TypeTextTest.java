/*
 * Draws text through TypeText onto a Canvas whose drawText records each drawn string, its baseline
 * and its paint colour, then joins the records by baseline into lines. The tests check that a
 * colour tag, a letter after "<" closed by "/>", colours its text and is never drawn. They also
 * check that a real newline and the two characters backslash-n both break a line, that a line
 * wraps after eleven characters, and that the shared string pool is emptied past ten strings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The dialog text: colour tags and line breaks, drawn as a Panel draws it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypeTextTest {
	/** Each glyph drawn: its text, baseline and colour. */
	private final List<Object[]> glyphs = new ArrayList<>();

	private void draw(String text) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String s, float x, float y, Paint paint) {
				// Each entry holds the string, its baseline y and its colour, in that order.
				glyphs.add(new Object[] {s, y, paint.getColor()});
			}
		};
		TextFont font = TextFont.ofSize(20);
		TypeText type = new TypeText(new TextBox(0, 0), font, 320, 400);
		type.loadText(text, font, true);
		Canvas2 c = new Canvas2(canvas);
		c.setFont(font);
		type.draw(c, TextColor.DEFAULT);
	}

	/** The drawn text, one string a line. */
	private List<String> lines() {
		Map<Object, String> byY = new LinkedHashMap<>();
		for (Object[] g : glyphs) {
			// Entries with the same baseline are joined in draw order, and the LinkedHashMap keeps
			// the lines in the order they were first drawn.
			byY.merge(g[1], (String) g[0], String::concat);
		}
		return new ArrayList<>(byY.values());
	}

	@Test
	public void colourTagsColourTheirTextAndAreNotDrawn() {
		draw("ab<rcd/>e<Gf/>");
		assertEquals(Arrays.asList("abcdef"), lines());
		// The text has no tag on "ab" and "e", so those are drawn in DEFAULT; the r tag makes "cd"
		// RED and the G tag makes "f" GREEN.
		int[] colours = {TextColor.DEFAULT.argb, TextColor.DEFAULT.argb, TextColor.RED.argb, TextColor.RED.argb,
				TextColor.DEFAULT.argb, TextColor.GREEN.argb};
		for (int i = 0; i < colours.length; i++) {
			assertEquals("glyph " + i, colours[i], glyphs.get(i)[2]);
		}
	}

	@Test
	public void linesBreakAtNewLinesAndWrapAfterElevenCharacters() {
		draw("ab\ncd\\nef\n<rabcdefghijk/>lm");
		assertEquals(Arrays.asList("ab", "cd", "ef", "abcdefghijk", "lm"), lines());
	}

	@Test
	public void aFullSharedPoolIsEmptiedWhenTheNextTextIsMade() {
		// The pool is shared and emptied past 10 strings, also from a new TypeText without a font yet.
		for (int i = 0; i < 12; i++) {
			draw("t" + i);
		}
		// Twelve texts give 26 glyphs: t0 to t9 have two each and t10 and t11 three each, so each
		// draw shows only its own text.
		assertEquals(10 * 2 + 2 * 3, glyphs.size());
	}
}

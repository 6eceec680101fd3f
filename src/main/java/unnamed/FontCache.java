/*
 * Keys each measured width by the font's hash code followed by the text, so fonts with equal
 * hashes share entries for the same text.
 */
package unnamed;

import java.util.HashMap;
import java.util.Objects;

/**
 * Widths of the strings laid out with a font, measured once when added and kept until removed.
 */
public final class FontCache {
	private static final HashMap<String, Integer> widths = new HashMap<String, Integer>();

	public static synchronized void add(TextFont font, String text) {
		// Adding the same pair again measures anew and overwrites the entry.
		widths.put(font.hashCode() + text, font.measureString(text));
	}

	public static synchronized void remove(TextFont font, String text) {
		// TypeText clears its shared pool before its own font is set: a null font removes nothing.
		widths.remove(Objects.hashCode(font) + text);
	}
}

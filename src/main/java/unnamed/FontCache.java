package unnamed;

import java.util.HashMap;

/**
 * Widths of the strings laid out with a font, measured once when added and kept until removed.
 */
public final class FontCache {
	private static final HashMap<String, Integer> widths = new HashMap<String, Integer>();

	public static synchronized void add(TextFont font, String text) {
		widths.put(font.hashCode() + text, font.measureString(text));
	}

	public static synchronized void remove(TextFont font, String text) {
		widths.remove(font.hashCode() + text);
	}
}

/*
 * Classifies a char as double width by fixed Unicode ranges; surrogate halves fall outside them.
 */
package unnamed;

public final class CharUtil {
	/**
	 * True for characters drawn two columns wide: CJK, Hangul and full-width forms.
	 */
	public static boolean isWideChar(char c) {
		return (c >= 0x2E80 && c <= 0xD7A3) || (c >= 0xF900 && c <= 0xFAFF) || (c >= 0xFF00 && c <= 0xFF60)
				|| (c >= 0xFFE0 && c <= 0xFFE6);
	}
}

/*
 * One Random is shared by every caller, and parsing falls back to a default instead of throwing.
 */
package unnamed;

import java.util.Random;

/**
 * 数值工具
 */
public final class NumberUtil {

	private static final Random random = new Random();

	/**
	 * A random int between the two bounds, the lower one included and the higher one excluded;
	 * the bound itself when both are equal (nextInt(size, 0) gives an index below size).
	 */
	public static int nextInt(int a, int b) {
		int low = Math.min(a, b);
		int high = Math.max(a, b);
		// Ordering the bounds first lets callers pass them either way: nextInt(7, 3) gives 3 to 6.
		// Equal bounds skip Random.nextInt, which throws on zero.
		return high == low ? low : low + random.nextInt(high - low);
	}

	/**
	 * Milliseconds from then to now.
	 */
	public static long timeDiff(long now, long then) {
		return now - then;
	}

	/**
	 * The trimmed text as an int, or defValue when it is null or no number.
	 */
	public static int toInteger(String text, int defValue) {
		if (text == null) {
			return defValue;
		}
		try {
			// "12a" and numbers beyond the int range both throw here and give defValue.
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}
}

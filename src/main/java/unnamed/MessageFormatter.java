/*
 * Fills the placeholders by index: format("{0}-{1}", {3, null}) gives "3-null", and a null args
 * array returns the pattern unchanged.
 */
package unnamed;

/**
 * 文本格式化：把 "{0}"、"{1}"… 换成对应的参数
 */
public final class MessageFormatter {

	public static String format(String pattern, Object[] args) {
		String result = pattern;
		for (int i = 0; args != null && i < args.length; i++) {
			result = result.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return result;
	}
}

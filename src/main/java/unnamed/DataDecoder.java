/*
 * Joins the non-blank lines of data, each trimmed, with ';', accepting both \n and \r\n line ends.
 */
package unnamed;

/**
 * Reads the recommend feed's answer. The feed is plain text, one recommended game per line
 * ("name|description"); BufferManager.loadBuffers takes the games joined by ';'. The two byte
 * arrays come from the maker's string-hiding helper (ToolsHelper) and are not used: nothing here
 * decodes hidden strings.
 */
public final class DataDecoder {

	public static String decode(byte[] fieldA, byte[] fieldB, String data) {
		StringBuilder items = new StringBuilder();
		// For example, a|x\r\n\n b|y \n becomes a|x;b|y. Empty data gives an empty string.
		for (String line : data.split("\r?\n")) {
			line = line.trim();
			if (line.length() > 0) {
				if (items.length() > 0) {
					items.append(';');
				}
				items.append(line);
			}
		}
		return items.toString();
	}
}

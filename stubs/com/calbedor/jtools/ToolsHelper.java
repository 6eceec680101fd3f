package com.calbedor.jtools;

/**
 * Stand-in for the maker's string-hiding helper library, which cannot be had. getFieldByte only
 * packs its two arguments into four bytes: they are no keys, and nothing in the project decodes
 * hidden strings with them.
 */
public class ToolsHelper {

	public byte[] getFieldByte(int group, int index) {
		return new byte[] { (byte) (group >> 8), (byte) group, (byte) (index >> 8), (byte) index };
	}
}

/*
 * Reads the version number out of script.xml with SAX: startElement opens a buffer at a version
 * element, characters fills it, and endElement turns the text into scriptInfo's version.
 */
package com.calbedor.tetris.util.lua;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import unnamed.NumberUtil;

/**
 * script.xml 解析：&lt;script&gt;&lt;version&gt;1&lt;/version&gt;&lt;/script&gt;
 */
public class ScriptXmlHandler extends DefaultHandler {

	/** 脚本信息 */
	public static final class ScriptInfo {
		private int version;

		public int getVersion() {
			return version;
		}
	}

	public final ScriptInfo scriptInfo = new ScriptInfo();

	private StringBuilder text = null;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// localName can be empty when the parser is not namespace-aware, so the qualified name is
		// checked too.
		if ("version".equals(qName) || "version".equals(localName)) {
			text = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (text != null) {
			// The text of one element may arrive in several characters calls, so it is gathered
			// before parsing.
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (text != null) {
			// Runs at the end of the version element, as no other element starts while the buffer
			// is open; the buffer is then dropped so later text is ignored.
			scriptInfo.version = NumberUtil.toInteger(text.toString(), 0);
			text = null;
		}
	}
}

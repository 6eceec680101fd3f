/*
 * Sends tagged messages to Android's log at debug, info, error or verbose level; record also logs
 * at info level under the tag "record" and, when a path is given, appends the message to that
 * file. String.valueOf turns a null message into the text "null" for the log call.
 */
package unnamed;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志工具：写到 android.util.Log，record/appendToFile 另把一行追加到给定的文件。
 */
public final class Logger {

	/** 调试模式：开启时每次启动都重新复制地图 */
	public static boolean debugMode = false;

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	/**
	 * Logs msg and appends it as one line to the file named by path (no file while path is null).
	 */
	public static void record(String path, String msg) {
		Log.i("record", String.valueOf(msg));
		if (path != null) {
			appendToFile(path, msg);
		}
	}

	/**
	 * Appends msg and a line break to the file; a file that cannot be written is only logged.
	 */
	public static void appendToFile(String path, String msg) {
		// Append mode keeps earlier lines, and try-with-resources closes the writer even when the
		// write fails.
		try (FileWriter writer = new FileWriter(path, true)) {
			writer.write(msg + "\n");
		} catch (IOException e) {
			Log.w("Logger", "cannot write " + path + ": " + e.getMessage());
		}
	}
}

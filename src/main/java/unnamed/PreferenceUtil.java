/*
 * Reads and writes single boolean and int values in the named private SharedPreferences file,
 * returning the default when the key is absent. Writes use commit, which saves synchronously and
 * blocks the calling thread until done.
 */
package unnamed;

import android.content.Context;

/**
 * 偏好设置工具：按名称读写 SharedPreferences
 */
public final class PreferenceUtil {

	public static boolean getBoolean(Context context, String prefsName, String key, boolean defValue) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static int getInt(Context context, String prefsName, String key, int defValue) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public static void putBoolean(Context context, String prefsName, String key, boolean value) {
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static void putInt(Context context, String prefsName, String key, int value) {
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}

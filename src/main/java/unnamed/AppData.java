/*
 * Gives paths under the app's data folder and the player's id and name, kept in the private
 * "session" preferences. value makes a key's value once and returns the stored one from then on,
 * under one class-wide lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;
import java.util.UUID;

/**
 * 应用数据：应用目录下的文件路径，以及本机玩家在游戏服务器上的标识（uid）和昵称（token），
 * 第一次取用时生成并存进偏好设置 "session"。
 */
public final class AppData {

	private final SharedPreferences prefs;

	private AppData(Context context) {
		prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
	}

	public static AppData getInstance(Context context) {
		// Makes a new AppData each call; every one reads and writes the same "session"
		// preferences.
		return new AppData(context);
	}

	/**
	 * The path of relative (e.g. "/files/settings/width.dat") under the app's data folder.
	 */
	public static String getFilePath(Context context, String relative) {
		// Plain concatenation, so relative must start with a slash, as "/files/settings" does.
		return context.getApplicationInfo().dataDir + relative;
	}

	/**
	 * The player's id on the game server (GameConfig.playerId holds it; the server's "uid").
	 */
	public static String getPlayerId(Context context) {
		// A random UUID is made on every call but stored only the first time; later calls return
		// the stored id.
		return getInstance(context).value("uid", UUID.randomUUID().toString());
	}

	/**
	 * The player's name sent to the game server (GameConfig.playerName).
	 */
	public String getPlayerName() {
		// nextInt(9000) gives 0 to 8999, so names run from "player1000" to "player9999".
		return value("token", "player" + (1000 + new Random().nextInt(9000)));
	}

	private String value(String key, String fresh) {
		// Locks on the class, not the instance, because every call works on a new AppData; two
		// threads cannot both store a fresh value.
		synchronized (AppData.class) {
			String stored = prefs.getString(key, null);
			if (stored == null) {
				stored = fresh;
				// commit writes before returning, so the value is saved before any other thread
				// can read the key.
				prefs.edit().putString(key, stored).commit();
			}
			return stored;
		}
	}
}

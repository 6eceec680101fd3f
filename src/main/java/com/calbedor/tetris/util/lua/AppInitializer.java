/*
 * Runs the app's start-up jobs against one application context kept in a static field. The
 * constructor must run before the static first-run helpers, since they read that field. Files come
 * before settings: copyBundledFiles puts script.xml in the script folder, and updateScriptSettings
 * then reads its version from there. The recommend list is filled through fetchRecommendGames,
 * which preloadGameCache calls on a new thread when too few games are buffered.
 */
package com.calbedor.tetris.util.lua;

import android.content.Context;

import java.io.FileInputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import com.calbedor.commonframework.util.CommonConfig;

import unnamed.AppInfo;
import unnamed.BufferManager;
import unnamed.DataDecoder;
import unnamed.FileUtil;
import unnamed.GameConfig;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.RecommendConfig;
import unnamed.RecommendLoader;
import unnamed.AppData;
import unnamed.StringCallback;

/**
 * 应用初始化：首次运行标记、应用目录、随包脚本、脚本版本、推荐游戏列表。
 */
public final class AppInitializer {

	/**
	 * Set only by the constructor, to the application context so no activity is held; isFirstRun
	 * and setFirstRunDone need an AppInitializer made first.
	 */
	private static Context context;

	public AppInitializer(Context context) {
		AppInitializer.context = context.getApplicationContext();
	}

	public static boolean isFirstRun() {
		return PreferenceUtil.getBoolean(context, "AppSetting", "firstRun", true);
	}

	public static void setFirstRunDone() {
		PreferenceUtil.putBoolean(context, "AppSetting", "firstRun", false);
	}

	/** 应用目录下的 files/settings */
	public void initAppDirectories() {
		FileUtil.makeDirs(AppData.getFilePath(context, "/files/settings"));
	}

	/** 把随包的 script.xml 复制到脚本目录 */
	public void copyBundledFiles() {
		FileUtil.copyAssets(context, "script.xml", GameConfig.scriptDir);
	}

	/**
	 * Stores the version of the script.xml now in the script folder as "stversion" of
	 * "ScriptSetting"; nothing is stored when it cannot be read.
	 */
	public void updateScriptSettings() {
		try (FileInputStream in = new FileInputStream(GameConfig.scriptDir + "script.xml")) {
			XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			ScriptXmlHandler handler = new ScriptXmlHandler();
			reader.setContentHandler(handler);
			reader.parse(new InputSource(in));
			// A file with no version element stores 0, the field's initial value.
			PreferenceUtil.putInt(context, "ScriptSetting", "stversion", handler.scriptInfo.getVersion());
		} catch (Exception e) {
			Logger.error("AppInitializer", "script version not stored: " + e);
		}
	}

	/**
	 * Asks the recommend feed for games matching keyword and puts them into BufferManager (which
	 * the recommend dialog lists). Runs on the caller's thread; a failed request changes nothing.
	 */
	public static void fetchRecommendGames(Context context, String keyword) {
		RecommendLoader loader = new RecommendLoader(context, RecommendConfig.url,
				RecommendConfig.requestParams + "&keyword=" + keyword, AppInfo.appName);
		loader.setCallback(new StringCallback() {
			@Override
			public void onResult(String result) {
				// Makes the buffer list first when there is none, so loadBuffers has a list to
				// fill.
				if (BufferManager.buffers == null)
					BufferManager.resetBuffers();
				BufferManager.loadBuffers(DataDecoder.decode(null, null, result));
			}
		});
		loader.run();
	}

	/**
	 * Makes sure at least count recommended games are at hand: fewer start a fetch in the
	 * background.
	 */
	public static void preloadGameCache(final Context context, int count) {
		// Returns at once when enough games are buffered; otherwise each call starts its own fetch
		// thread.
		if (BufferManager.buffers != null && BufferManager.buffers.size() >= count) {
			return;
		}
		new Thread("preloadGameCache") {
			@Override
			public void run() {
				fetchRecommendGames(context, CommonConfig.keywordKey);
			}
		}.start();
	}
}

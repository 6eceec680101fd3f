/*
 * Fetches script.xml from the resource host on its own thread, so it must be started with start().
 */
package com.calbedor.tetris.util.lua;

import android.content.Context;

import unnamed.FileUtil;
import unnamed.GameConfig;
import unnamed.HttpUtil;
import unnamed.Logger;
import unnamed.ServerConfig;

/**
 * 脚本下载线程：从资源服务器取 script.xml 写进脚本目录；失败时什么也不做。
 */
public final class ScriptDownloader extends Thread {

	public ScriptDownloader(Context context) {
		super("ScriptDownloader");
	}

	@Override
	public void run() {
		String url = "http://" + ServerConfig.resourceHost + "/script/script.xml";
		try {
			String script = HttpUtil.httpGetString(url);
			// An empty or null reply leaves the script file already in the folder untouched.
			if (script != null && script.length() > 0) {
				FileUtil.writeFile(script, GameConfig.scriptDir + "script.xml");
			}
		} catch (Exception e) {
			Logger.info("ScriptDownloader", url + ": " + e);
		}
	}
}

/*
 * Keeps one UpdateKeeper for the whole process, made on the first getInstance call and returned by
 * every later one.
 */
package com.calbedor.commonframework.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the outside update service (it watched for new versions of the app): the service
 * cannot be had here, so the keeper only logs that it was started.
 */
public final class UpdateKeeper {

	private static UpdateKeeper instance;

	private UpdateKeeper(Context context) {
		Log.i("UpdateKeeper", "update keeper started for " + context.getPackageName());
	}

	/**
	 * Synchronized so two threads cannot both make an instance; the context of later calls is
	 * ignored.
	 */
	public static synchronized UpdateKeeper getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateKeeper(context);
		}
		return instance;
	}
}

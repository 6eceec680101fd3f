/*
 * Records analytics-style calls only as info lines in the local log, tagged with the event name or
 * the calling context's simple class name; the preload calls ignore their context, and nothing is
 * sent anywhere.
 */
package unnamed;

import android.content.Context;

/**
 * Stand-in for the outside analytics service (events, session time, preloads of its feedback
 * and ranking data): the service cannot be had here, so each call is only logged locally.
 */
public final class StatHelper {

	private static final String TAG = "StatHelper";

	public static void onEvent(Context context, String event) {
		Logger.info(TAG, "event " + event + " from " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		Logger.info(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Logger.info(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void preloadFeedback(Context context) {
		Logger.info(TAG, "preload feedback");
	}

	public static void preloadRanking(Context context) {
		Logger.info(TAG, "preload ranking");
	}
}

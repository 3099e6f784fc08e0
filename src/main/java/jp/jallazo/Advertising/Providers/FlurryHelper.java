/*
 * Logs each event to Flurry through FlurryAgent.logEvent, after a debug log line; a game count
 * becomes its own event name, so a count of 3 is sent as "GAME_COUNT:3".
 */
package jp.jallazo.Advertising.Providers;

import android.util.Log;

import com.flurry.android.FlurryAgent;

/**
 * Sends the game's analytics events to Flurry.
 */
public class FlurryHelper {
	private static final String TAG = "FlurryHelper";

	public static void reportFlurryWithGameCount(int gameCount) {
		Log.d(TAG, "reportFlurryWithGameCount:" + gameCount);
		FlurryAgent.logEvent("GAME_COUNT:" + gameCount);
	}

	public static void reportFlurryWithEvent(String message) {
		Log.d(TAG, "reportFlurryWithEvent:" + message);
		FlurryAgent.logEvent(message);
	}
}

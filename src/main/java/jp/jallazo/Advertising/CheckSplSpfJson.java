package jp.jallazo.Advertising;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import jp.jallazo.Net.Utils.SimpleHttpRequestHelper;
import jp.jallazo.TokyoMaker.R;

/**
 * Loads the ad settings (SPL/SPF) JSON from the server once and answers which network each spot
 * uses. Until they are loaded every type is empty, which makes the callers fall back to their own
 * defaults.
 */
public class CheckSplSpfJson {

	private static final String TAG						= "CheckSplSpfJson";

	private static JSONObject settings = null;

	/**
	 * Loads the settings on the first call that reaches the server; later calls reuse them.
	 */
	public static void doOnCreate(Activity activity) {
		// While settings is still null, each call fetches again, so a fetch that gave nothing is
		// retried on the next create.
		if (settings == null) {
			settings = SimpleHttpRequestHelper.getJSONObject(activity.getResources().getString(R.string.SplSpf_url));
			Log.d(TAG, "settings:" + settings);
		}
	}

	private static String getValue(String name, String defaultValue) {
		// A key that is missing, or present as JSON null, gives the default.
		if (settings == null || settings.isNull(name)) {
			return defaultValue;
		}
		return settings.optString(name, defaultValue);
	}

	public static String getBannerType() {
		return getValue("banner", "");
	}

	public static String getAdSplashFrequency() {
		return getValue("frequency", "0");
	}

	public static String getSplashType() {
		// Splash and splash_rank default to null rather than "", so their callers must check for
		// null.
		return getValue("splash", null);
	}

	public static String getSplashTypeRank() {
		return getValue("splash_rank", null);
	}

	public static String getRectangleType() {
		return getValue("rectangle", "");
	}

	public static String getRectangleEndType() {
		return getValue("rectangle_end", "");
	}

	public static String getVideoType() {
		return getValue("video", "");
	}

	/**
	 * "0" when the position has no type of its own.
	 */
	public static String getValueSpl(String position) {
		// Without settings or an "spl" object, every position is "0".
		JSONObject spl = settings == null ? null : settings.optJSONObject("spl");
		return spl == null ? "0" : spl.optString(position, "0");
	}
}

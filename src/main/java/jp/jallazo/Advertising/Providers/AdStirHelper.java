/*
 * Creates one AdstirView from the AdStir_MediaCode string in doOnCreate and hands it out through
 * getView; doOnPause and doOnDestroy both run AdstirTerminate.init on the activity.
 */
package jp.jallazo.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import jp.jallazo.TokyoMaker.R;

@SuppressWarnings("unused")
public class AdStirHelper {

	private static String TAG = "AdStirHelper";

	private static AdstirView adstirView;

	public static void doOnCreate(Activity activity) {
		Log.v(TAG,
				"doOnCreate() :: Initializing AdStir... ID ='"
						+ activity.getResources().getString(
								R.string.AdStir_MediaCode) + "'");

		adstirView = new AdstirView(activity, activity.getResources()
				.getString(R.string.AdStir_MediaCode),
				1);
	}

	/**
	 * Requires doOnCreate first, because adstirView is null until then. Every call returns the
	 * same view instance and sets its gravity again.
	 */
	public static AdstirView getView() {
		adstirView.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		return adstirView;
	}

	public static void doOnDestroy(Activity activity) {
		AdstirTerminate.init(activity);
	}

	public static void doOnPause(Activity activity) {
		AdstirTerminate.init(activity);

	}

}

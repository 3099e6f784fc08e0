/*
 * Passes the host activity's lifecycle callbacks on to the scene, splash, banner and native-ad
 * managers and to the provider helpers, keeping no state of its own besides the log tag. The game
 * activity calls each doOn method from its matching callback. doOnCreate must run before the
 * others because it hands the game frame to SceneManager and starts each provider before the
 * banner and native managers build their views.
 */
package jp.jallazo.Advertising;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import jp.jallazo.Advertising.Providers.AdGenerationHelper;
import jp.jallazo.Advertising.Providers.HeyzapHepler;
import jp.jallazo.Advertising.Providers.IMobileHelper;
import jp.jallazo.Advertising.Providers.NendHelper;

/**
 * Sets up the ad layer over the game frame and forwards the activity's lifecycle to the ad
 * helpers.
 */
public class AdvertisingManager {

	private static final String TAG						= "AdvertisingManager";

	public static void doOnCreate(Activity activity, FrameLayout mainLayout) {
		Log.v(TAG, "doOnCreate()");
		SceneManager.doOnCreate(activity, mainLayout);
		SplashAdManager.doOnCreate(activity);
		// Heyzap must be started before any Heyzap banner or interstitial is asked for.
		HeyzapHepler.doOnCreate(activity);
		IMobileHelper.doOnCreate(activity);
		NendHelper.doOnCreate(activity);
		AdGenerationHelper.doOnCreate(activity);
		// Banner and native managers are set up last, after every provider helper has had its
		// doOnCreate.
		BannerManager.doOncreate(activity, mainLayout);
		NativeAdManager.doOncreate(activity, mainLayout);
	}

	public static void doOnWindowFocusChanged(Activity activity, boolean hasFocus) {
		SceneManager.doOnWindowFocusChanged(activity, hasFocus);
	}

	public static void doOnStart(Activity activity) {
		Log.v(TAG, "doOnStart()");
	}

	public static void doOnResume(Activity activity) {
		IMobileHelper.doOnResume();
		AdGenerationHelper.doOnResume();
	}

	/**
	 * Pause reaches fewer helpers than create does: Heyzap and nend get no pause or resume call
	 * here.
	 */
	public static void doOnPause(Activity activity) {
		IMobileHelper.doOnPause();
		AdGenerationHelper.doOnPause();
		BannerManager.doOnPause(activity);
		NativeAdManager.doOnPause(activity);
	}

	public static void doOnStop(Activity activity) {
		AdGenerationHelper.doOnStop();
	}

	public static void doOnDestroy(Activity activity) {
		IMobileHelper.doOnDestroy();
		BannerManager.doOnDestroy(activity);
		NativeAdManager.doOnDestroy(activity);
	}

	/**
	 * SplashAdManager gets the back press before finish() ends the activity.
	 */
	public static void doOnBackPressed(Activity activity) {
		SplashAdManager.doOnBackPressed(activity);
		activity.finish();
	}
}

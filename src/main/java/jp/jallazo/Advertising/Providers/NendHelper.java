/*
 * Wraps the nend SDK. doOnCreate preloads the interstitial, showAd displays it on the UI thread,
 * and the view factories build rectangle and icon ads that start loading before they are returned.
 * The API key and spot IDs come from string resources; spot IDs are parsed to int, so a
 * non-numeric resource throws NumberFormatException. The package-private getApiKey and getSpotId
 * are shared with the native-ad helpers.
 */
package jp.jallazo.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import net.nend.android.NendAdIconLayout;
import net.nend.android.NendAdInterstitial;
import net.nend.android.NendAdView;

import jp.jallazo.Advertising.SplashAdManager;
import jp.jallazo.TokyoMaker.R;

/**
 * nend's interstitial, rectangles and icons.
 */
public class NendHelper {
	private static final String TAG = "NendHelper";

	/**
	 * Loads the interstitial so that showAd has one ready.
	 */
	public static void doOnCreate(Activity activity) {
		Log.v(TAG, "doOnCreate()");
		NendAdInterstitial.loadAd(activity, getApiKey(activity), getSpotId(activity, R.string.nend_InterstitialSpotID));
	}

	/**
	 * Shows the interstitial; its close reaches the listener, which may be null.
	 */
	public static void showAd(final Activity activity, final SplashAdManager.SplashAdListener listener) {
		// The show call works on views, so it is posted to the UI thread; callers on any thread
		// can use showAd.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.v(TAG, "showAd()");
				NendAdInterstitial.showAd(activity, new NendAdInterstitial.OnClickListener() {
					@Override
					public void onClick(NendAdInterstitial.NendAdInterstitialClickType clickType) {
						Log.d(TAG, "onClick:" + clickType);
						// Every click type, close included, ends the wait for the listener.
						if (listener != null) {
							listener.onClose();
						}
					}
				});
			}
		});
	}

	public static NendAdView getNendRectangleAd(Activity activity) {
		return getNendAdView(activity, R.string.nend_RectangleSpotID);
	}

	public static NendAdView getNendRectangleEndAd(Activity activity) {
		return getNendAdView(activity, R.string.nend_RectangleEndSpotID);
	}

	public static NendAdIconLayout getNendIconLayout(Activity activity, int icons, boolean titleVisible, int titleColor, int orientation) {
		NendAdIconLayout iconLayout = new NendAdIconLayout(activity, getSpotId(activity, R.string.nend_IconSpotID), getApiKey(activity), icons);
		iconLayout.setTitleVisible(titleVisible);
		iconLayout.setTitleColor(titleColor);
		// 0 lays the icons out in a row; any other value stacks them vertically.
		iconLayout.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		iconLayout.loadAd();
		return iconLayout;
	}

	private static NendAdView getNendAdView(Activity activity, int spotIdRes) {
		NendAdView adView = new NendAdView(activity, getSpotId(activity, spotIdRes), getApiKey(activity));
		// Loading starts here, so the caller gets a view that fills in once the ad arrives.
		adView.loadAd();
		return adView;
	}

	static String getApiKey(Activity activity) {
		return activity.getResources().getString(R.string.nend_ApiKey);
	}

	static int getSpotId(Activity activity, int spotIdRes) {
		return Integer.parseInt(activity.getResources().getString(spotIdRes));
	}
}

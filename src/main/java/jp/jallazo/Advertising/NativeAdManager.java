/*
 * Wraps a nend native banner in a full-size RelativeLayout, with the ad view aligned to the top
 * centre. Each call to getBannerView runs NendNativeAdHelper.doOnCreate and then asks the helper
 * for its view. The lifecycle hooks do nothing except log in doOncreate.
 */
package jp.jallazo.Advertising;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import jp.jallazo.Advertising.Providers.NendNativeAdHelper;

public class NativeAdManager {
	
	private static final String TAG						= "NativeAdManager";

	public static void doOncreate(Activity activity, FrameLayout mainLayout) {
		Log.v(TAG, "doOnCreate()");
    }

	public static void doOnDestroy(Activity activity) {
	}

	public static void doOnPause(Activity activity) {
	}

	public static RelativeLayout getBannerView(Activity activity) {
		Log.v(TAG, "getBannerView()");

		RelativeLayout bannerLayout = new RelativeLayout(activity);
		bannerLayout.setContentDescription("bannerLayout");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Initialises the helper right before its view is read, on every call.
		NendNativeAdHelper.doOnCreate(activity);
		View nativeBanner = NendNativeAdHelper.getBannerView();
		bannerLayout.addView(nativeBanner, params);

		return bannerLayout;
	}

}

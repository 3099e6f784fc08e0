/*
 * Builds the bottom banner ad container and forwards pause and destroy to the AdStir helper.
 * getView picks the provider by device language. Japanese devices load their settings through
 * CheckSplSpfJson and get an AdStir view only when the banner type is "S"; any other type leaves
 * the returned layout empty. Devices in other languages get a Heyzap banner.
 */
package jp.jallazo.Advertising;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ad_stir.AdstirView;

import jp.jallazo.Advertising.Providers.AdStirHelper;
import jp.jallazo.Advertising.Providers.HeyzapHepler;

public class BannerManager {

	private static final String TAG						= "BannerManager";

	/* バナー広告の表示形式フラグ
	 *  S: AdSTIR
	 */
	private static final String ADSTIR					= "S";

	public static void doOncreate(Activity activity, FrameLayout mainLayout) {
		Log.v(TAG, "doOnCreate()");
    }

	/**
	 * Forwards to AdStirHelper even when getView added a Heyzap banner instead.
	 */
	public static void doOnDestroy(Activity activity) {
		AdStirHelper.doOnDestroy(activity);
	}

	public static void doOnPause(Activity activity) {
		AdStirHelper.doOnPause(activity);
	}


	public static RelativeLayout getView(Activity activity) {

		RelativeLayout bannerLayout = new RelativeLayout(activity);
		bannerLayout.setContentDescription("bannerLayout");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// These params are used for the child ad view, so the ad sits at the bottom centre of the
		// returned layout.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		if(isJapaneseLanguage(activity)) {
	        CheckSplSpfJson.doOnCreate(activity);

	        if(CheckSplSpfJson.getBannerType().equals(ADSTIR)) {
				AdStirHelper.doOnCreate(activity);
				AdstirView adstirView = AdStirHelper.getView();
				bannerLayout.addView(adstirView, params);
			}
		} else {
			Log.d(TAG, "show Heyzap");
			LinearLayout bannerAdView = HeyzapHepler.getBannerView();
			bannerLayout.addView(bannerAdView, params);
		}

		return bannerLayout;
	}

	/**
	 * Compares only the language part of the configuration locale, so ja_JP and any other "ja"
	 * locale both return true.
	 */
	public static boolean isJapaneseLanguage(Activity act) {
		boolean result = false;
		Resources resources = act.getResources();
		Configuration config = resources.getConfiguration();
		if(config.locale.getLanguage().equals("ja")) {
			Log.d(TAG, "日本語");
			result = true;
		}
		return result;
	}
}

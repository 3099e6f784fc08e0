/*
 * Decides whether and which interstitial ad to show when the game reaches a start screen or a
 * ranking screen. The counted path shows an ad only when the caller's count is a multiple of the
 * configured frequency; the ranking path has no count. Both read the frequency and a provider code
 * from CheckSplSpfJson. Japanese-language devices go to nend or i-Mobile; all other languages get
 * a Heyzap interstitial. doOnCreate only calls CheckSplSpfJson.doOnCreate; the show methods do not
 * call it themselves.
 */
package jp.jallazo.Advertising;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import java.util.EventListener;
import java.util.Locale;

import jp.jallazo.Advertising.Providers.HeyzapHepler;
import jp.jallazo.Advertising.Providers.IMobileHelper;
import jp.jallazo.Advertising.Providers.NendHelper;

public class SplashAdManager {
	private static final String TAG					= "SplashAdManager";
	private static final String NEND			= "N";
	private static final String IMOBILE			= "I";
	private static final String IMOBILE_FULLSCREEN	= "IF";
	
	public static void doOnCreate(Activity activity){
		CheckSplSpfJson.doOnCreate(activity);
	}
	
	public static void doOnBackPressed(Activity activity) {
    }
	
	/*
	 *  AD表示（カウント数が表示頻度で割り切れたら）
	 * @param activity (MainActivity)
	 * @param adSplashCount (現在のゲーム開始画面の数カウント)
	 */
	public static void showOptionalAd(Activity activity, int adSplashCount) {
		showOptionalAd(activity, adSplashCount, null);
	}
	
	public static void showOptionalAd(Activity activity, int adSplashCount, SplashAdListener listener) {
		Log.d(TAG, "showOptionalAd:" + adSplashCount);
		Log.d(TAG, "adSplashFrequency:" + CheckSplSpfJson.getAdSplashFrequency());
        // The frequency arrives as a string. Anything that is not a plain integer makes parseInt
        // throw NumberFormatException.
        int adSplashFrequency = Integer.parseInt(CheckSplSpfJson.getAdSplashFrequency());
		int devision;
		// Zero falls back to every third count. Counts 3, 4 and 6 give remainders 0, 1 and 0, so 3
		// and 6 show an ad; a count of 0 also shows one.
		if(adSplashFrequency == 0) {
			devision = adSplashCount % 3;
		} else {
			devision = adSplashCount % adSplashFrequency;
		}
		if(devision == 0) {
			if(isJapaneseLanguage(activity)) {
				String splashType = CheckSplSpfJson.getSplashType();
				// A null provider code shows nothing, even though the count matched.
				if(splashType != null) {
					// Locale.JAPAN is ja_JP. A "ja" device set to another region skips the
					// provider code and always gets nend.
					if(Locale.getDefault().equals(Locale.JAPAN)){
                        switch (splashType) {
                            case NEND:
                                showNendOptionalAd(activity, listener);
                                break;
                            case IMOBILE:
                                showIMobileOptionalAd(activity, listener);
                                break;
                            case IMOBILE_FULLSCREEN:
                                showIMobileFullScreenAd(activity, listener);
                                break;
                            default:
                                showNendOptionalAd(activity, listener);
                                break;
                        }
					} else {
						showNendOptionalAd(activity, listener);
					}
				}
			} else {
				// The listener is not passed on in this branch.
				HeyzapHepler.showInterstitial(activity);
			}
		}
	}
	
	/*
	 *  AD表示 ランク用のスプラッシュ種別で出す
	 * @param activity (MainActivity)
	 */
	public static void showOptionalAdRank(Activity activity, SplashAdListener listener) {
		Log.d(TAG, "showOptionalAdRank");
		Log.d(TAG, "splashTypeRankStr:" + CheckSplSpfJson.getSplashTypeRank());
        int adSplashFrequency = Integer.parseInt(CheckSplSpfJson.getAdSplashFrequency());
		// Here zero disables ranking ads entirely, unlike showOptionalAd where zero means every
		// third count. Any non-zero value shows an ad on each call.
		if(adSplashFrequency == 0) {
			return;
		}
		if(isJapaneseLanguage(activity)) {
			// Uses the ranking provider code. Unlike showOptionalAd, there is no ja_JP region
			// check, so any "ja" device follows this code.
			String splashType = CheckSplSpfJson.getSplashTypeRank();
			if(splashType != null) {
                switch (splashType) {
                    case NEND:
                        showNendOptionalAd(activity, listener);
                        break;
                    case IMOBILE:
                        showIMobileOptionalAd(activity, listener);
                        break;
                    case IMOBILE_FULLSCREEN:
                        showIMobileFullScreenAd(activity, listener);
                        break;
                    default:
                        showNendOptionalAd(activity, listener);
                        break;
                }
			}
		} else {
			HeyzapHepler.showInterstitial(activity);
		}
	}
	
	/**
	 *  i-mobileのオンデマンドスプラッシュAD表示
	 * @param activity (MainActivity)
	 */
	public static void showIMobileOptionalAd(Activity activity, SplashAdListener listener) {
		IMobileHelper.showSplashOnDemand(activity, listener);
	}
	
	/**
	 *  i-mobileのオンデマンドフルスクリーンAD表示
	 * @param activity (MainActivity)
	 */
	public static void showIMobileFullScreenAd(Activity activity, SplashAdListener listener) {
		IMobileHelper.showFullScreenOnDemand(activity, listener);
	}

	/**
	 *  nendのオンデマンドスプラッシュAD表示
	 * @param activity (MainActivity)
	 */
	public static void showNendOptionalAd(Activity activity, SplashAdListener listener) {
		NendHelper.showAd(activity, listener);
	}
	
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
	
	/**
	 * Callback handed to the nend and i-Mobile helpers.
	 */
	public interface SplashAdListener extends EventListener {
		void onClose();
	}
}

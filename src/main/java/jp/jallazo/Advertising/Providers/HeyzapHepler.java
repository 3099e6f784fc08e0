/*
 * Wraps the Heyzap SDK for one activity. doOnCreate stores the activity, starts the SDK with the
 * Heyzap_Publisher_Id string and installs a status listener for interstitials. Interstitials are
 * shown under two tags: one is shown at once if already available, the other after a delayed
 * check. getBannerView builds a banner inside a LinearLayout tied to the stored activity. The app
 * hears about banner loads and interstitial show results through one static heyzapHelperListener,
 * which may be null.
 */
package jp.jallazo.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.HeyzapAds.BannerError;
import com.heyzap.sdk.ads.HeyzapAds.BannerListener;
import com.heyzap.sdk.ads.HeyzapAds.BannerOptions;
import com.heyzap.sdk.ads.HeyzapAds.CreativeSize;
import com.heyzap.sdk.ads.HeyzapAds.OnStatusListener;
import com.heyzap.sdk.ads.InterstitialAd;

import java.util.EventListener;

import jp.jallazo.TokyoMaker.R;

public class HeyzapHepler {
    private static final String TAG = "HeyzapHepler";
    /**
     * The two tags keep the regular interstitial and the house-ad interstitial as separate fetch
     * slots in InterstitialAd.
     */
    private static final String TAG_INTERSTITIAL = "interstitial_tag";
    private static final String TAG_HOUSEAD = "housead_tag";

    /**
     * Set by doOnCreate and used by getBannerView to build its views, so doOnCreate must run
     * first.
     */
    private static Activity activity = null;

    // Banner
    private static BannerAdView banner = null;
    /**
     * The single receiver of banner-loaded and interstitial-shown callbacks; every call site
     * checks it for null before use.
     */
    private static heyzapHelperListener listener = null;

    // ad status callback
    public static void setHeyzapHelperListener(heyzapHelperListener _listener) {
        listener = _listener;
    }
    public static heyzapHelperListener getHeyzapHelperListener() {
        return listener;
    }

    public interface heyzapHelperListener extends EventListener {
        public abstract void onBannerLoaded();
        /**
         * Called with true when the TAG_INTERSTITIAL ad shows and with false when it fails to
         * show; house-ad results never reach it.
         */
        public abstract void compareShowInterstitial(boolean on);
    }


    public static void doOnCreate(Activity act){
        Log.d(TAG, "doOnCreate() ");

        activity = act;
        // The old banner reference is dropped on every call. With a null activity the SDK is not
        // started and no callbacks are installed.
        banner = null;
        if(act != null){
            Log.d(TAG, "start...");
            HeyzapAds.start(activity.getResources().getString(R.string.Heyzap_Publisher_Id), act, 1);
            setupCallbacks();
        }
    }

    public static void showInterstitial(Activity activity){
        Log.d(TAG, "showInterstitial() ");
        // Requests an ad for the tag. An ad is displayed only if isAvailable already reports one,
        // and each display is followed by a fresh fetch so a later call has one ready.
        InterstitialAd.fetch(TAG_INTERSTITIAL);

        if (InterstitialAd.isAvailable(TAG_INTERSTITIAL)) {
            InterstitialAd.display(activity, TAG_INTERSTITIAL);
            InterstitialAd.fetch(TAG_INTERSTITIAL);
        }

    }

    public static void showInterstitialHouseAd(final Activity activity){
        Log.d(TAG, "showInterstitialHouseAd() ");
        InterstitialAd.fetch(TAG_HOUSEAD);

        // A background thread waits 2500 ms after the fetch, then moves to the UI thread to check
        // availability and display. If nothing is available by then, the house ad is skipped; an
        // interruption is only logged.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(2500);
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if ((InterstitialAd.isAvailable(TAG_HOUSEAD))) {
                                InterstitialAd.display(activity, TAG_HOUSEAD);
                            }
                        }
                    });

                } catch (InterruptedException e) {
                   Log.e(TAG,"IE:" + e.toString());
                }
            }
        });

        // スレッドを立ち上げる
        thread.start();

    }

    public static LinearLayout getBannerView() {
        Log.d(TAG, "getBannerView() ");

        banner = new BannerAdView(activity);

        BannerOptions options = banner.getBannerOptions();
        options.setFacebookBannerSize(CreativeSize.BANNER_HEIGHT_50);
        // Size settings for the Facebook and AdMob networks the banner options expose.
        options.setAdmobBannerSize(CreativeSize.SMART_BANNER);

        LinearLayout layout = new LinearLayout(activity);
        if(null != layout){
            LinearLayout.LayoutParams bannerPrams  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            bannerPrams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layout.addView(banner, bannerPrams);
        }
        banner.load();

        if (null != banner) {
            // The listener forwards only onAdLoaded to the helper listener; errors and clicks are
            // just logged.
            BannerListener bannerListener = new BannerListener() {
                private static final String _TAG = TAG + "_banner";

                @Override
                public void onAdLoaded(BannerAdView banner) {
                    Log.d(_TAG, "onAdLoaded()");
                    if(listener != null){
                        listener.onBannerLoaded();
                    }
                }

                @Override
                public void onAdError(BannerAdView banner,
                        BannerError error) {
                    Log.d(_TAG, "onAdError()");
                    Log.d(_TAG, "onAdError() Error : " + error.getErrorMessage());
                }

                @Override
                public void onAdClicked(BannerAdView banner) {
                    Log.d(_TAG, "onAdClicked()");
                }
            };

            banner.setBannerListener(bannerListener);
        }
        return layout;
    }



    /**
     * Installed on each doOnCreate with a non-null activity. It feeds compareShowInterstitial for
     * TAG_INTERSTITIAL only, so house-ad show and failure events are logged and go no further.
     */
    private static void setupCallbacks() {
        OnStatusListener statusListener = new OnStatusListener() {
            private static final String _TAG = TAG + "_status";

            @Override
            public void onAvailable(String tag) {
                Log.d(_TAG, "onAvailable() tag: " + tag);
            }

            @Override
            public void onShow(String tag) {
                Log.d(_TAG, "onShow() tag: " + tag);
                if(tag.equals(TAG_INTERSTITIAL) && listener != null){
                    listener.compareShowInterstitial(true);
                }
            }

            @Override
            public void onClick(String tag) {
                Log.d(_TAG, "onClick() tag: " + tag);
            }

            @Override
            public void onHide(String tag) {
                Log.d(_TAG, "onHide() tag: " + tag);
            }

            @Override
            public void onFailedToFetch(String tag) {
                Log.d(_TAG, "onFailedToFetch() tag: " + tag);
            }

            @Override
            public void onAudioStarted() {
                Log.d(_TAG, "onAudioStarted()");
            }

            @Override
            public void onAudioFinished() {
                Log.d(_TAG, "onAudioFinished()");
            }

            @Override
            public void onFailedToShow(String tag) {
                Log.d(_TAG, "onFailedToShow() tag: " + tag);

                if(tag.equals(TAG_INTERSTITIAL) && listener != null){
                    listener.compareShowInterstitial(false);
                }
            }
        };

        InterstitialAd.setOnStatusListener(statusListener);

    }
}

/*
 * Drives the i-mobile SDK for full-screen, icon and rectangle ads, each identified by spot ID
 * strings from resources. doOnCreate registers and starts the interstitial and full-screen spots
 * and attaches a logging listener to the interstitial spot. showSplashOnDemand and
 * showFullScreenOnDemand later display those spots on the UI thread and report closing to an
 * optional SplashAdListener. Icon and rectangle getters register an inline spot, start it and show
 * it into a new layout. doOnPause, doOnResume and doOnDestroy pass lifecycle changes to the SDK.
 */
package jp.jallazo.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileIconParams;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.jallazo.Advertising.SplashAdManager;
import jp.jallazo.TokyoMaker.R;

public class IMobileHelper {
    private static final String TAG = "IMobileHelper";

    // アイコンのデフォルト設定
    private static final int icons = 1;
    /**
     * Defaults used by the shorter getAdIconView overloads: one icon of size 57, with no title,
     * and a white title colour.
     */
    private static final int iconSize = 57;
    private static final boolean titleVisible = false;
    private static final String titleColor = "#FFFFFF";

    // indexを保持
    private static int spotIdIndex = 0;

    /**
     * Must run before showSplashOnDemand or showFullScreenOnDemand, which only call showAd on the
     * spot IDs registered here.
     */
    public static void doOnCreate(Activity activity) {
        Log.v(TAG, "doOnCreate()");
        initSplashIMobile(activity);
        initFullScreenIMobile(activity);
        initListenerIMobile(activity);
    }

    /**
     * stopAll and startAll take no spot ID, so each call applies to the SDK as a whole rather than
     * to one spot.
     */
    public static void doOnPause() {
        ImobileSdkAd.stopAll();
    }

    public static void doOnResume() {
        ImobileSdkAd.startAll();
    }

    public static void doOnDestroy() {
        Log.v(TAG, "doOnDestroy()");
        ImobileSdkAd.activityDestory();
    }

    // 各種AdListener設定 現状Splashのみ
    private static void initListenerIMobile(final Activity activity) {
        // Logs each stage for the interstitial spot. onAdShowCompleted also asks isShowAd for that
        // spot and logs when it reports false.
        ImobileSdkAdListener listener = new ImobileSdkAdListener() {
            @Override
            public void onAdReadyCompleted() {
                Log.d(TAG, "onAdReadyCompleted()");
            }

            @Override
            public void onAdShowCompleted() {
                Log.d(TAG, "onAdShowCompleted()");
                if (!ImobileSdkAd.isShowAd(activity.getResources().getString(
                        R.string.iMobile_InterstitialSpotID))) {
                    Log.d(TAG, "onAdShowCompleted() :: isShowAD:false");
                }
            }

            @Override
            public void onAdCliclkCompleted() {
                Log.d(TAG, "onAdCliclkCompleted()");
            }

            @Override
            public void onAdCloseCompleted() {
                // SplashAdの終了時に呼び出される
                Log.d(TAG, "onAdCloseCompleted()");
            }

            @Override
            public void onFailed(FailNotificationReason reason) {
                Log.e(TAG, "onFailed() reason:" + reason.toString());
            }
        };
        // Attached to the interstitial spot only; the full-screen spot gets no lasting listener
        // here.
        ImobileSdkAd.setImobileSdkAdListener(activity.getResources()
                .getString(R.string.iMobile_InterstitialSpotID), listener);

    }

    /**
     * Registers the iMobile_InterstitialSpotID spot as a full-screen spot and starts it;
     * showSplashOnDemand later shows this same spot.
     */
    private static void initSplashIMobile(final Activity activity) {
        ImobileSdkAd.registerSpotFullScreen(activity, activity.getResources()
                .getString(R.string.iMobile_PublisherID), activity
                .getResources().getString(R.string.iMobile_MediaID), activity
                .getResources().getString(R.string.iMobile_InterstitialSpotID));
        ImobileSdkAd.start(activity.getResources().getString(
                R.string.iMobile_InterstitialSpotID));
    }

    private static void initFullScreenIMobile(final Activity activity) {
        ImobileSdkAd.registerSpotFullScreen(activity, activity.getResources()
                .getString(R.string.iMobile_PublisherID), activity
                .getResources().getString(R.string.iMobile_MediaID), activity
                .getResources().getString(R.string.iMobile_FullScreenID));
        ImobileSdkAd.start(activity.getResources().getString(
                R.string.iMobile_FullScreenID));
    }

    public static void showSplashOnDemand(final Activity activity) {
        showSplashOnDemand(activity, null);
    }

    public static void showSplashOnDemand(final Activity activity,
            final SplashAdManager.SplashAdListener listener) {
        // Posted to the UI thread, so callers on other threads can trigger it. The listener given
        // to showAd forwards only the close event, and a null listener means closing is ignored.
        activity.runOnUiThread(new Runnable() {

            public void run() {
                Log.v(TAG, "showSplashOnDemand()");
                ImobileSdkAdListener adListener = new ImobileSdkAdListener() {
                    @Override
                    public void onAdCloseCompleted() {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                };
                String spotId = activity.getResources().getString(
                        R.string.iMobile_InterstitialSpotID);
                ImobileSdkAd.showAd(activity, spotId, adListener);
            }
        });
    }

    public static void showFullScreenOnDemand(final Activity activity) {
        showFullScreenOnDemand(activity, null);
    }

    /**
     * Same flow as showSplashOnDemand, but for the iMobile_FullScreenID spot.
     */
    public static void showFullScreenOnDemand(final Activity activity,
            final SplashAdManager.SplashAdListener listener) {
        activity.runOnUiThread(new Runnable() {

            public void run() {
                Log.v(TAG, "showFullScreenOnDemand()");
                ImobileSdkAdListener adListener = new ImobileSdkAdListener() {
                    @Override
                    public void onAdCloseCompleted() {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                };
                String spotId = activity.getResources().getString(
                        R.string.iMobile_FullScreenID);
                ImobileSdkAd.showAd(activity, spotId, adListener);
            }
        });
    }

    // ICON用View デフォルトアイコン1個
    public static RelativeLayout getAdIconView(final Activity activity) {
        // Each of the shorter overloads ends in the five-argument version, which is the only one
        // that registers and shows a spot.
        return getAdIconView(activity, icons, iconSize, titleVisible,
                titleColor);
    }

    // アイコン数だけ指定、その他デフォルト
    public static RelativeLayout getAdIconView(final Activity activity,
            int icons) {
        return getAdIconView(activity, icons, iconSize, titleVisible,
                titleColor);
    }

    // アイコン個数、サイズ指定
    public static RelativeLayout getAdIconView(final Activity activity,
            int icons, int iconSize) {
        return getAdIconView(activity, icons, iconSize, titleVisible,
                titleColor);
    }

    // アイコン個数、サイズ、TitleVisible指定
    public static RelativeLayout getAdIconView(final Activity activity,
            int icons, int iconSize, boolean titleVisible) {
        return getAdIconView(activity, icons, iconSize, titleVisible,
                titleColor);
    }

    // アイコン個数、サイズ、TitleVisibleフラグ、titleColor指定
    public static RelativeLayout getAdIconView(final Activity activity,
            int icons, int iconSize, boolean titleVisible, String titleColor) {
        Log.v(TAG, "getAdIconView() icons:" + icons + " iconSize:" + iconSize
                + " titleVisible:" + titleVisible + " titleColor:" + titleColor);

        // Icon count, size, title visibility and title colour are passed unchanged to the SDK
        // through ImobileIconParams.
        ImobileIconParams iconParam = new ImobileIconParams();
        iconParam.setIconNumber(icons);
        iconParam.setIconSize(iconSize);
        iconParam.setIconTitleEnable(titleVisible);
        iconParam.setIconTitleFontColor(titleColor);

        RelativeLayout adIconLayout = new RelativeLayout(activity);
        String[] spotIds = activity.getResources().getStringArray(
                R.array.iMobile_IconSpotID);
        // Each call uses the next ID from the iMobile_IconSpotID array through the static
        // spotIdIndex. With a two-ID array, the first call uses index 0 and the second uses index
        // 1. The third call logs an error and returns an empty RelativeLayout.
        if (spotIdIndex < spotIds.length) {
            Log.i(TAG, "spotID:" + spotIds[spotIdIndex]);
            ImobileSdkAd.registerSpotInline(activity, activity.getResources()
                    .getString(R.string.iMobile_PublisherID), activity
                    .getResources().getString(R.string.iMobile_MediaID),
                    spotIds[spotIdIndex]);
            ImobileSdkAd.start(spotIds[spotIdIndex]);
            ImobileSdkAd.showAd(activity, spotIds[spotIdIndex], adIconLayout,
                    iconParam);
            // Advancing after use gives each icon view its own spot. Nothing resets the index, so
            // the array length caps how many icon views the process can build.
            spotIdIndex++;
        } else {
            Log.e(TAG, "Please check IMobileHelper");
        }

        return adIconLayout;
    }

    /**
     * Delegates to the five-argument overload and returns its RelativeLayout typed as a View.
     */
    public static View getAdIconView(final Activity activity, int icons,
            int iconSize, boolean titleVisible, String titleColor,
            int orientatioon) {
        Log.v(TAG, "getAdIconView() icons:" + icons + " iconSize:" + iconSize
                + " titleVisible:" + titleVisible + " titleColor:" + titleColor);
        return getAdIconView(activity, icons, iconSize, titleVisible, titleColor);
    }

    /**
     * Registers the iMobile_RectSpotID inline spot, attaches a listener that only logs, starts the
     * spot and shows it into a new LinearLayout. Every call registers and starts the spot again.
     */
    public static LinearLayout getAdRectangleView(final Activity activity) {
        Log.v(TAG, "getAdRectangleView");
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        ImobileSdkAd.registerSpotInline(activity,
                activity.getResources().getString(R.string.iMobile_PublisherID),
                activity.getResources().getString(R.string.iMobile_MediaID),
                activity.getResources()
                        .getString(R.string.iMobile_RectSpotID));
        ImobileSdkAd.setImobileSdkAdListener(activity.getResources().getString(
                R.string.iMobile_RectSpotID), new ImobileSdkAdListener() {
                    @Override
                    public void onAdReadyCompleted() {
                        Log.d(TAG, "onAdReadyCompleted():Rectangle");
                    }

                    @Override
                    public void onAdShowCompleted() {
                        Log.d(TAG, "onAdShowCompleted():Rectangle");
                    }

                    @Override
                    public void onAdCliclkCompleted() {
                        Log.d(TAG, "onAdCliclkCompleted():Rectangle");
                    }

                    @Override
                    public void onAdCloseCompleted() {
                        Log.d(TAG, "onAdCloseCompleted():Rectangle");
                    }

                    @Override
                    public void onFailed(FailNotificationReason reason) {
                        Log.e(TAG, "onFailed:Rectangle():" + reason.toString());
                    }
                });
        // The spot is started before showAd, the same order used for the icon and full-screen
        // spots.
        ImobileSdkAd.start(activity.getResources().getString(
                R.string.iMobile_RectSpotID));
        ImobileSdkAd.showAd(activity, activity.getResources().getString(
                R.string.iMobile_RectSpotID), layout);
        return layout;
    }

    /**
     * Same sequence as getAdRectangleView but for iMobile_RectEndSpotID, so the two rectangles run
     * as separate spots. Its log lines use the same Rectangle labels, which makes the two hard to
     * tell apart in logs.
     */
    public static LinearLayout getAdRectangleEndView(final Activity activity) {
        Log.v(TAG, "getAdRectangleView");
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        ImobileSdkAd.registerSpotInline(activity,
                activity.getResources().getString(R.string.iMobile_PublisherID),
                activity.getResources().getString(R.string.iMobile_MediaID),
                activity.getResources().getString(
                        R.string.iMobile_RectEndSpotID));
        ImobileSdkAd.setImobileSdkAdListener(activity.getResources().getString(
                R.string.iMobile_RectEndSpotID), new ImobileSdkAdListener() {
            @Override
            public void onAdReadyCompleted() {
                Log.d(TAG, "onAdReadyCompleted():Rectangle");
            }

            @Override
            public void onAdShowCompleted() {
                Log.d(TAG, "onAdShowCompleted():Rectangle");
            }

            @Override
            public void onAdCliclkCompleted() {
                Log.d(TAG, "onAdCliclkCompleted():Rectangle");
            }

            @Override
            public void onAdCloseCompleted() {
                Log.d(TAG, "onAdCloseCompleted():Rectangle");
            }

            @Override
            public void onFailed(FailNotificationReason reason) {
                Log.e(TAG, "onFailed:Rectangle():" + reason.toString());
            }
        });
        ImobileSdkAd.start(activity.getResources().getString(
                R.string.iMobile_RectEndSpotID));
        ImobileSdkAd.showAd(activity, activity.getResources().getString(
                R.string.iMobile_RectEndSpotID), layout);

        return layout;
    }

}

/*
 * Stand-in for i-mobile's SDK: spots are registered and started; an inline spot shows plain boxes
 * in i-mobile's colour (300x250 rectangle, or one square per icon); a full-screen spot is shown
 * and closed, calling back as the real one would.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.AdBox;

public class ImobileSdkAd {
    private static final String TAG = "ImobileSdkAd";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> spots = new HashSet<>();
    private static final Set<String> shown = new HashSet<>();
    private static final Map<String, ImobileSdkAdListener> listeners = new HashMap<>();
    private static boolean running = true;

    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        spots.add(spotId);
    }

    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
        spots.add(spotId);
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        listeners.put(spotId, listener);
    }

    /**
     * Ready is always reported on the next main-looper turn; the real SDK first loads the spot's
     * ad over the network and can report onFailed instead.
     */
    public static void start(final String spotId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ImobileSdkAdListener listener = listeners.get(spotId);
                if (listener != null) {
                    listener.onAdReadyCompleted();
                }
            }
        });
    }

    public static void startAll() {
        running = true;
    }

    public static void stopAll() {
        running = false;
    }

    public static void activityDestory() {
        listeners.clear();
    }

    public static boolean isShowAd(String spotId) {
        return shown.contains(spotId);
    }

    /**
     * A registered spot shows at once and closes on the next main-looper turn; the real
     * full-screen ad stays up until the user closes it.
     */
    public static void showAd(Activity activity, final String spotId, final ImobileSdkAdListener listener) {
        if (!spots.contains(spotId) || !running) {
            listener.onFailed(FailNotificationReason.PARAM);
            return;
        }
        Log.d(TAG, "showAd full screen " + spotId);
        shown.add(spotId);
        listener.onAdShowCompleted();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdCloseCompleted();
            }
        });
    }

    public static void showAd(Activity activity, String spotId, ViewGroup layout) {
        if (spots.contains(spotId)) {
            shown.add(spotId);
            layout.addView(AdBox.box(activity, 300, 250, AdBox.IMOBILE));
        }
    }

    public static void showAd(Activity activity, String spotId, ViewGroup layout, ImobileIconParams params) {
        if (spots.contains(spotId)) {
            shown.add(spotId);
            for (int i = 0; i < params.iconNumber; i++) {
                layout.addView(AdBox.box(activity, params.iconSize, params.iconSize, AdBox.IMOBILE));
            }
        }
    }
}

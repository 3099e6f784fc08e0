/*
 * Stand-in for Heyzap's interstitial: a fetch makes the tag available on the main looper; a
 * display calls the status listener's onShow, then onHide, as a shown and closed ad would.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> available = new HashSet<>();
    private static HeyzapAds.OnStatusListener statusListener;

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
        statusListener = listener;
    }

    /**
     * A fetch here always succeeds on the next main-looper turn and never calls onFailedToFetch,
     * unlike the real SDK, which fetches over the network.
     */
    public static void fetch(final String tag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                available.add(tag);
                if (statusListener != null) {
                    statusListener.onAvailable(tag);
                }
            }
        });
    }

    public static boolean isAvailable(String tag) {
        return available.contains(tag);
    }

    public static void display(Activity activity, final String tag) {
        if (!available.remove(tag)) {
            if (statusListener != null) {
                statusListener.onFailedToShow(tag);
            }
            return;
        }
        Log.d(TAG, "display " + tag);
        if (statusListener != null) {
            statusListener.onShow(tag);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onHide(tag);
                }
            }
        });
    }
}

/*
 * Stand-in for nend's interstitial: a loaded ad is shown and closed, the close reaching the click
 * listener as the real one's close button does.
 */
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class NendAdInterstitial {
    private static final String TAG = "NendAdInterstitial";
    private static boolean loaded = false;

    public enum NendAdInterstitialClickType {
        CLOSE
    }

    public interface OnClickListener {
        void onClick(NendAdInterstitialClickType clickType);
    }

    public static void loadAd(Context context, String apiKey, int spotId) {
        loaded = true;
    }

    public static void showAd(Activity activity, final OnClickListener listener) {
        if (!loaded) {
            Log.d(TAG, "showAd: not loaded");
            return;
        }
        // Nothing is shown: the listener gets CLOSE at once, where the real interstitial waits for
        // the user to close it.
        Log.d(TAG, "showAd");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onClick(NendAdInterstitialClickType.CLOSE);
            }
        });
    }
}

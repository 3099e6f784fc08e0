/*
 * Stand-in for nend's native ad: the ad's data, its image cache and its impression and click
 * reports. intoView binds the ad into an app's views through NendNativeAdBinder.
 */
package net.nend.android;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NendAdNative {
    private static final String TAG = "NendAdNative";

    public interface AdListener {
        void onImpression(NendAdNative ad);

        void onClickAd(NendAdNative ad);
    }

    private final String title;
    private final String description;
    private final String advertiser;
    private final String action;
    private final String clickUrl;
    private final String adImageUrl;
    private final String logoUrl;
    private final Map<String, Bitmap> bitmaps = new HashMap<>();
    private AdListener listener;
    private View impressionView;
    private boolean impressionSent = false;

    public NendAdNative(String title, String description, String advertiser, String action,
                        String clickUrl, String adImageUrl, String logoUrl) {
        this.title = title;
        this.description = description;
        this.advertiser = advertiser;
        this.action = action;
        this.clickUrl = clickUrl;
        this.adImageUrl = adImageUrl;
        this.logoUrl = logoUrl;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void intoView(NativeAdLayout layout) {
        new NendNativeAdBinder().bind(layout, this);
    }

    Set<NativeViewChecker.ViewType> getCheckConfig() {
        return EnumSet.of(NativeViewChecker.ViewType.PR);
    }

    String getTitle() { return title; }
    String getDescription() { return description; }
    String getAdvertiser() { return advertiser; }
    String getAction() { return action; }
    String getPrice() { return null; }
    String getClickUrl() { return clickUrl; }
    String getAdImageUrl() { return adImageUrl; }
    int getAdImageWidth() { return 300; }
    int getAdImageHeight() { return 180; }
    String getLogoUrl() { return logoUrl; }
    int getLogoWidth() { return 40; }
    int getLogoHeight() { return 40; }

    Bitmap getCachedBitmap(String url) {
        return bitmaps.get(url);
    }

    void cacheBitmap(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }

    void updateImpression(boolean track, View view) {
        impressionView = track ? view : null;
    }

    void notifyImpression() {
        if (impressionView != null && !impressionSent) {
            impressionSent = true;
            Log.d(TAG, "impression: " + title);
            if (listener != null) {
                listener.onImpression(this);
            }
        }
    }

    /**
     * nend's SDK opens the ad's click URL on a click, while this stub only logs the URL and tells
     * the listener.
     */
    void notifyClick() {
        Log.d(TAG, "click: " + clickUrl);
        if (listener != null) {
            listener.onClickAd(this);
        }
    }
}

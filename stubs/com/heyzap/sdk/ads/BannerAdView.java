/*
 * Stand-in for Heyzap's banner: a plain 320x50 box in Heyzap's colour, loaded on the main looper.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import standin.AdBox;

public class BannerAdView extends FrameLayout {
    private final HeyzapAds.BannerOptions options = new HeyzapAds.BannerOptions();
    private HeyzapAds.BannerListener listener;

    public BannerAdView(Activity activity) {
        super(activity);
        setContentDescription("Heyzap banner");
    }

    public HeyzapAds.BannerOptions getBannerOptions() {
        return options;
    }

    public void setBannerListener(HeyzapAds.BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds and never calls onAdError; the real banner fetches its ad over the network
     * and reports failures through onAdError.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                addView(AdBox.box(getContext(), 320, 50, AdBox.HEYZAP));
                if (listener != null) {
                    listener.onAdLoaded(BannerAdView.this);
                }
            }
        });
    }
}

/*
 * Stand-in for Heyzap's HeyzapAds: the start call and the nested types the project uses.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class HeyzapAds {
    /**
     * Only logs here; the real call starts the Heyzap SDK for the publisher id.
     */
    public static void start(String publisherId, Activity activity, int flags) {
        Log.d("HeyzapAds", "start " + publisherId + " flags:" + flags);
    }

    public interface BannerListener {
        void onAdLoaded(BannerAdView banner);
        void onAdError(BannerAdView banner, BannerError error);
        void onAdClicked(BannerAdView banner);
    }

    public static class BannerError {
        private final String message;

        public BannerError(String message) {
            this.message = message;
        }

        public String getErrorMessage() {
            return message;
        }
    }

    public enum CreativeSize {
        BANNER_HEIGHT_50, SMART_BANNER
    }

    public static class BannerOptions {
        CreativeSize facebookSize;
        CreativeSize admobSize;

        public void setFacebookBannerSize(CreativeSize size) {
            facebookSize = size;
        }

        public void setAdmobBannerSize(CreativeSize size) {
            admobSize = size;
        }
    }

    public interface OnStatusListener {
        void onShow(String tag);
        void onClick(String tag);
        void onHide(String tag);
        void onFailedToShow(String tag);
        void onAvailable(String tag);
        void onFailedToFetch(String tag);
        void onAudioStarted();
        void onAudioFinished();
    }
}

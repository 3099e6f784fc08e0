/*
 * Stand-in for AdStir's rewarded video: a load is answered on the main looper, and a shown video
 * is watched to its end (start, finished, reward, close).
 */
package com.ad_stir.videoreward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdstirVideoReward {
    private static final String TAG = "AdstirVideoReward";
    private static String mediaUserId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int spotNo;
    private AdstirVideoRewardListener listener;
    private boolean loaded = false;

    public static void setMediaUserID(String userId) {
        mediaUserId = userId;
    }

    public static void init(Activity activity, String mediaId, int[] spotIds) {
        Log.d(TAG, "init " + mediaId + " spots:" + spotIds.length + " user:" + mediaUserId);
    }

    public AdstirVideoReward(Activity activity, String mediaId, int spotNo) {
        this.spotNo = spotNo;
    }

    public void setAdstirVideoRewardListener(AdstirVideoRewardListener listener) {
        this.listener = listener;
    }

    /**
     * Here a load always succeeds on the next main-looper turn and never calls onFailed; the real
     * SDK fetches the video over the network and can fail.
     */
    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onLoad(spotNo);
            }
        });
    }

    public boolean canShow() {
        return loaded;
    }

    public void showRewardVideo() {
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(spotNo);
                listener.onFinished(spotNo);
                listener.onReward(spotNo);
                listener.onClose(spotNo);
            }
        });
    }
}

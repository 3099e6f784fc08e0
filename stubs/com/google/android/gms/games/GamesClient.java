/*
 * Stand-in for the Google Play Games client: sign-in always succeeds (answered on the main
 * looper), a submitted score is kept per leaderboard id and logged, and the leaderboard screen is
 * an Intent that it returns.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GamesClient {
    private static final String TAG = "GamesClient";
    public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
    private static final Map<String, Long> scores = new HashMap<>();

    public interface ConnectionCallbacks {
        void onConnected();
    }

    private final ConnectionCallbacks callbacks;
    private boolean connected = false;

    public GamesClient(Activity activity, ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                callbacks.onConnected();
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void submitScore(String leaderboardId, long score) {
        if (!connected) {
            throw new IllegalStateException("not signed in");
        }
        scores.put(leaderboardId, score);
        Log.i(TAG, "submitScore " + leaderboardId + " " + score);
    }

    public Intent getLeaderboardIntent(String leaderboardId) {
        return new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }
}

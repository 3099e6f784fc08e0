/*
 * Keeps one GamesClient tied to the activity's lifecycle: created in doOnCreate, connected on
 * start, disconnected on stop and dropped on destroy. A score goes first into DefaultOutbox, which
 * is loaded from local storage at create. pushOutbox sends the stored score only while connected
 * and then resets it. onConnected calls pushOutbox, so a score saved while offline goes out at the
 * next connection. doOnStart, doOnStop and showWorldLeaderboard use the client without a null
 * check, so doOnCreate must run first.
 */
package jp.jallazo.Social.GooglePlayServices;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.GamesClient;

import jp.jallazo.TokyoMaker.R;

/**
 * Play Games sign-in and the world-ranking leaderboard; a score that can't be sent yet waits in
 * DefaultOutbox until the next sign-in.
 */
public class GooglePlayServicesManager {
    private static final String TAG = "GooglePlayServices";
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_UNUSED = 5001;

    /**
     * Kept so that pushOutbox, which is also called from the connection callback, has a Context
     * for resources and storage.
     */
    private static Activity mActivity = null;
    private static GamesClient client = null;
    private static DefaultOutbox outbox = new DefaultOutbox();

    public static void doOnCreate(Activity activity) {
        mActivity = activity;
        outbox.loadLocal(activity);
        client = new GamesClient(activity, new GamesClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                Log.d(TAG, "onConnected");
                pushOutbox();
            }
        });
    }

    public static void doOnStart(Activity activity) {
        client.connect();
    }

    public static void doOnStop(Activity activity) {
        client.disconnect();
    }

    public static void doOnDestroy(Activity activity) {
        client = null;
    }

    /**
     * A sign-in that came back well is tried again.
     */
    public static void doOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN && resultCode == Activity.RESULT_OK && client != null) {
            client.connect();
        }
    }

    public static void showWorldLeaderboard(Activity activity) {
        if (client.isConnected()) {
            activity.startActivityForResult(client.getLeaderboardIntent(
                    activity.getResources().getString(R.string.leaderboard_world_ranking)), RC_UNUSED);
        } else {
            // Not connected: a connection is started instead of the board being shown, so the user
            // has to ask again once signed in.
            client.connect();
        }
    }

    /**
     * The score goes into the outbox and, when signed in, out to the leaderboard at once.
     */
    public static void pushAcomplishements(Activity activity, long score, int gameMode) {
        Log.d(TAG, "pushAcomplishements score:" + score + " gameMode:" + gameMode);
        outbox.saveLocal(activity, score);
        pushOutbox();
    }

    private static void pushOutbox() {
        if (client == null || !client.isConnected() || outbox.isEmpty()) {
            return;
        }
        client.submitScore(mActivity.getResources().getString(R.string.leaderboard_world_ranking),
                outbox.getLeaderboard_world_ranking());
        // RESET clears the stored score so the same one is not sent again on the next connection.
        outbox.saveLocal(mActivity, DefaultOutbox.RESET);
    }
}

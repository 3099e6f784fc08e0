/*
 * Resets the static state that carries over between tests, starts or stops StandInServer,
 * optionally takes the network away, then builds the activity through its full start and runs the
 * main looper. settings and setStatic write private static fields by reflection. idle and logs let
 * tests observe posted work and log output.
 */
package jp.jallazo.TokyoMaker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import jp.jallazo.Advertising.CheckSplSpfJson;
import jp.jallazo.GameUtils.Rewards.HintHelper;
import jp.jallazo.GameUtils.Rewards.TwitterRewardHelper;
import standin.StandInServer;

/**
 * Starts TokyoMaker as Android does, with the static state that an earlier test left cleared.
 */
public class LaunchSupport {

    /**
     * serverUp chooses whether StandInServer is started or stopped. online false clears the active
     * network so the game sees no connection. The controller is returned so tests can pause, stop
     * or destroy the activity.
     */
    public static ActivityController<TokyoMaker> launch(boolean serverUp, boolean online) throws Exception {
        if (serverUp) {
            StandInServer.start();
        } else {
            StandInServer.stop();
        }
        // These static fields otherwise keep the settings, tweet helpers and file path from the
        // previous test.
        setStatic(CheckSplSpfJson.class, "settings", null);
        setStatic(HintHelper.class, "tweet_hlp", null);
        setStatic(TwitterRewardHelper.class, "tweet_hlp", null);
        setStatic(TokyoMaker.class, "_filePath", null);
        // The recorded native calls and tweets are emptied so each test asserts only its own.
        NativeSide.calls.clear();
        StandInServer.tweets.clear();
        if (!online) {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        // setup drives the activity through create, start and resume, and idling then runs what
        // those posted to the main looper.
        ActivityController<TokyoMaker> controller = Robolectric.buildActivity(TokyoMaker.class).setup();
        idle();
        return controller;
    }

    /** Replaces the loaded ad settings. */
    public static void settings(String json) throws Exception {
        setStatic(CheckSplSpfJson.class, "settings", new JSONObject(json));
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // Only fields declared on that exact class are found. Any other name throws
        // NoSuchFieldException.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The view under view, itself included, whose content description is description. */
    public static View find(View view, String description) {
        // The search is depth-first with children in index order, so the first match wins. It
        // returns null when nothing matches.
        if (description.equals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void idle() {
        // Runs the tasks queued on the main looper so posted work takes effect before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under tag at debug level or above, oldest first. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Verbose entries are dropped, while Log.DEBUG and higher priorities are kept.
            if (item.type >= Log.DEBUG) {
                messages.add(item.msg);
            }
        }
        return messages;
    }
}

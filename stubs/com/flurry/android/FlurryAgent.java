/*
 * Stand-in for Flurry's analytics agent: keeps each event it gets and logs it.
 */
package com.flurry.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FlurryAgent {
    private static final List<String> events = new ArrayList<>();

    public static void logEvent(String eventId) {
        events.add(eventId);
        Log.i("FlurryAgent", "logEvent: " + eventId);
    }
}

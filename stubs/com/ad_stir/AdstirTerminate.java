/*
 * Stand-in for AdStir's AdstirTerminate: the real one stops the SDK's refresh; here it only logs.
 */
package com.ad_stir;

import android.app.Activity;
import android.util.Log;

public class AdstirTerminate {
    public static void init(Activity activity) {
        Log.d("AdstirTerminate", "init");
    }
}

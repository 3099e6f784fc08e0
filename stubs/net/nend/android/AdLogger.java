/*
 * Stand-in for nend's logger.
 */
package net.nend.android;

import android.util.Log;

final class AdLogger {
    private static final String TAG = "nend_SDK";

    static void error(AdErrorCode code) {
        Log.e(TAG, code.name());
    }

    static void error(AdErrorCode code, Throwable throwable) {
        Log.e(TAG, code.name(), throwable);
    }
}

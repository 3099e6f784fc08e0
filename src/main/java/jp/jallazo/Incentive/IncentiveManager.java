/*
 * Routes lifecycle and video-ad requests to the ad helper only when the configured video type
 * equals "S" ignoring case; for any other type nothing is set up. showVideoAdStir installs a
 * listener that forwards each completion result to a native method, then asks the helper to play.
 * The resume and pause hooks only log for both branches.
 */
package jp.jallazo.Incentive;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import jp.jallazo.Advertising.CheckSplSpfJson;

public class IncentiveManager {
    static private final String TAG = IncentiveManager.class.getSimpleName();

    public static void doOnCreate( Activity activity, FrameLayout mainLayout ) {
        // compareToIgnoreCase returns 0 only for a case-insensitive match, so both "S" and "s"
        // select case 0.
        switch( CheckSplSpfJson.getVideoType().compareToIgnoreCase( "S" ) ) {
            case 0:
                AdStirVideoHelper.doOnCreate( activity );
                break;
            default:
                break;
        }

    }

    public static void doOnResume( Activity activity ) {
        Log.v( TAG, "doOnResume()" );
        switch( CheckSplSpfJson.getVideoType().compareToIgnoreCase( "S" ) ) {
            case 0:
                break;
            default:
                break;
        }

    }

    public static void doOnPause( Activity activity ) {
        Log.v( TAG, "doOnPause()" );
        switch( CheckSplSpfJson.getVideoType().compareToIgnoreCase( "S" ) ) {
            case 0:
                break;
            default:
                break;
        }

    }

    public static boolean showVideoAdStir(){
        // A new listener is built on every call and replaces the previous one in the helper.
        AdStirVideoHelper.AdStirVideoHelperListener listener = new AdStirVideoHelper.AdStirVideoHelperListener() {
            @Override
            public void onVideoCompleted(final boolean isCompleted) {
                Log.d( TAG, "AdStir onVideoCompleted:" + isCompleted );
                videoAdCompleted( isCompleted );
            }
        };
        AdStirVideoHelper.setAdStirVideoHelperListener(listener);

        // Returns false when no ad is loaded; the listener stays installed for a later playback.
        return AdStirVideoHelper.showVideoAd();
    }

    public static boolean isEnableShowVideoAdStir() {
        return AdStirVideoHelper.canShow();
    }


    /**
     * Returns the configured type exactly as stored, without the case folding used by the checks
     * above.
     */
    public static String getIncentiveVideoAdType() {
        return CheckSplSpfJson.getVideoType();
    }


    /**
     * native system call
     */
    private static native void videoAdCompleted(final boolean isCompleted);


}

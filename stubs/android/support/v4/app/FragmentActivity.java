/*
 * Stand-in for the Android support library's FragmentActivity: a plain platform Activity.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * No support fragment manager here, unlike the support library's FragmentActivity.
 */
public class FragmentActivity extends Activity {
}

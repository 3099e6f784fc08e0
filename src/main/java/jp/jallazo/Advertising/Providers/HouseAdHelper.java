/*
 * Wraps the house-ad WebView from HouseAdBanner in a new FrameLayout. getView and getWebLayout
 * return the same kind of layout, and each call builds a fresh WebView.
 */
package jp.jallazo.Advertising.Providers;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class HouseAdHelper {
    private static final String TAG = "HouseAdHelper";

    private static boolean adGeneFlg = false;

    public static FrameLayout getView(final Activity activity){
        return getWebLayout(activity);

    }


    public static FrameLayout getWebLayout(final Activity activity) {
        FrameLayout web = new FrameLayout(activity);
        WebView webView = HouseAdBanner.getWebView(activity);
        web.addView(webView);
        return web;
    }
}

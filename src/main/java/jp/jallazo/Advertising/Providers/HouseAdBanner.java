/*
 * Builds a WebView showing the house-ad page, whose URL is the HouseAd_icons_url string plus a
 * career query holding the network operator name. Taps on links to the ad server's host load
 * inside the view, while other links go out through an ACTION_VIEW intent. After each page load, a
 * script centres the body text.
 */
package jp.jallazo.Advertising.Providers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.jallazo.TokyoMaker.R;

public class HouseAdBanner {
    private static final String TAG = "HouseAdBanner";
    /**
     * Host of the most recently built ad URL. It is static, so a newer getWebView call changes
     * which host every existing WebView loads in place.
     */
    private static String houseAdServer;

    @SuppressLint("SetJavaScriptEnabled")
    public static WebView getWebView(final Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String careerName = tm.getNetworkOperatorName();
		// An empty operator name is sent as "other". A name containing a space, such as "A B",
		// goes out as career=A%20B after Uri.encode.
		if (careerName.equals("")) {
			careerName = "other";
		}

		String path = activity.getResources().getString(R.string.HouseAd_icons_url)+"?career="+Uri.encode(careerName);
		houseAdServer = Uri.parse(path).getHost();

		WebView webView = new WebView(activity); 
		webView.setWebViewClient(new WebViewClient() {
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        Uri uri = Uri.parse(url);
		        
		        // Links to the ad server load in place; any other URL, including one with no host,
		        // is handed to an external app via ACTION_VIEW, and dropped when no app takes it.
		        if(uri.getHost() != null && uri.getHost().equals(houseAdServer) ){
					Log.v(TAG, "Ad reloaded on url: "+ url);
					return false;
		        }else{
		            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
		            try {
		                activity.startActivity(intent);
		            } catch (ActivityNotFoundException e) {
		                Log.e(TAG, "No app for url: "+ url);
		            }
					Log.v(TAG, "Opening a new url: "+ url);
		        }
		        return true;
		    }
			@Override
            public void onPageFinished(WebView view, final String url) {
                // Runs after every finished load, including in-place reloads from the ad server,
                // to centre the page body.
                String javascript = "javascript:(function() { document.body.style.textAlign='center';})()";
                view.loadUrl(javascript);
            }
		});
		
		ViewGroup.LayoutParams paramsWeb = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

		webView.setLayoutParams(paramsWeb);		
		webView.loadUrl(path);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.getSettings().setAppCacheEnabled(false);
		
		return webView; 
	}
}

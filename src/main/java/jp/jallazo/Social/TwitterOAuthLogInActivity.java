/*
 * Shows the sign-in page given in the "URL" extra in a WebView and watches each navigation. When
 * the page moves to the configured callback URL, it pulls the oauth_verifier query parameter,
 * returns it in the launching intent with RESULT_OK and closes. Leaving any other way gives the
 * activity's default canceled result.
 */
package jp.jallazo.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.jallazo.TokyoMaker.R;

public class TwitterOAuthLogInActivity extends Activity{

    private static final String TAG = "TwitterOAuthLogInActivity";

    public static final String TWITTERWEB_VERIFIER = "oauth_verifier";
    private Intent mIntent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter_webview);

        // The launching intent is reused as the result, so its "URL" extra goes back together with
        // the verifier.
        mIntent = getIntent();

        final String url = (String) mIntent.getExtras().get("URL");

        Log.d( TAG, "onCreate() url: " + url );

        // コールバックURLへの遷移を捕まえて認証結果を返す
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A substring match, so the callback URL anywhere in the address counts, including
                // with query parameters appended.
                if (url.contains( getString(R.string.twitter_callback_url) )) { // callback
                    Uri uri = Uri.parse(url);
                    // Null when the parameter is absent, for example if sign-in was denied; it is
                    // still returned with RESULT_OK, and TwitterOAuthHelper.onActivityResult
                    // checks for null.
                    String oauthVerifier = uri.getQueryParameter( "oauth_verifier" );

                    Log.d( TAG, "shouldOverrideUrlLoading() url: " + url );
                    Log.d( TAG, "shouldOverrideUrlLoading() oauthVerifier: " + oauthVerifier );
                    mIntent.putExtra( TWITTERWEB_VERIFIER, oauthVerifier );
                    setResult(RESULT_OK, mIntent);
                    finish();
                    return true;
                }
                // Returning false lets the WebView load every non-callback page itself.
                return false;
            }

        };

        WebView wv = findViewById(R.id.webview);
        wv.setWebViewClient(webViewClient);
        wv.loadUrl(url);
    }
}

/*
 * Performs a blocking HTTP GET on the calling thread and returns the body as a string, or parsed
 * as a JSON object by getJSONObject, which builds on getString. A malformed URL, an I/O error, any
 * status other than 200, or a body that is not a JSON object is logged and yields null, so callers
 * check for null instead of catching exceptions.
 */
package jp.jallazo.Net.Utils;

import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleHttpRequestHelper {
    static private final String TAG = "SimpleHttpHelper";

    /**
     * Returns null both when the request fails and when the body does not parse as a JSON object.
     */
    public static JSONObject getJSONObject( final String target_url ) {
        JSONObject rootObj = null;
        final String response = getString( target_url );

        if( response != null ){
            try {
                rootObj = new JSONObject( response );
            } catch( JSONException e ) {
                Log.e( TAG, "JSONException:" + e.toString() );
            }
        }

        return rootObj;
    }

    public static String getString( final String target_url ){
        String result = null;

        // Replaces the calling thread's StrictMode policy with one that permits everything, so a
        // call on the main thread is not rejected for network use; the looser policy stays on that
        // thread after return.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy( policy );

        try {
            URL targetUrl = new URL( target_url );
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) targetUrl.openConnection();

                // getResponseCode sends the request, a GET since no method is set, and blocks
                // until the status line arrives.
                final int responseCode = httpURLConnection.getResponseCode();
                // Only exactly 200 reads the body; any other code, including 201 or 204, returns
                // null like an error.
                switch( responseCode ){
                    case HttpURLConnection.HTTP_OK:
                        BufferedReader in = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        StringBuilder response = new StringBuilder();
                        String inputLine;

                        // readLine drops line terminators, so lines are joined with nothing
                        // between them: "a\nb" becomes "ab".
                        while ((inputLine = in.readLine()) != null) {
                            response.append(inputLine);
                        }
                        in.close();
                        result = response.toString();
                        break;
                    default:
                        Log.d( TAG, "httpURLConnection.getResponseCode() > " + responseCode );
                        break;
                }

            } catch( ProtocolException e ) {
                Log.e( TAG, "ProtocolException:" + e.toString() );
                e.printStackTrace();
            } catch( IOException e ) {
                Log.e( TAG, "IOException:" + e.toString() );
                e.printStackTrace();
            } finally {
                // try - finally の実例
                if( httpURLConnection != null ){
                    // Runs on success and on both caught exceptions, releasing the connection in
                    // every case.
                    httpURLConnection.disconnect();
                }
            }
        } catch( MalformedURLException e ) {
            Log.e( TAG, "MalformedURLException:" + e.toString() );
            e.printStackTrace();
        }


        return result;
    }

}

/*
 * Signs a user in to Twitter with twitter4j's OAuth flow and posts tweets, optionally with an
 * image, using the saved tokens. Construction fetches a request token; get_AuthenticationURL gives
 * the sign-in page, the login activity returns a verifier, and onActivityResult exchanges it for
 * an access token stored in private SharedPreferences before tweeting. Send_Tweet reads those
 * stored tokens on each call and builds its own client, separate from the one used for sign-in.
 * Logoff deletes them. twitter4j calls block the calling thread.
 */
package jp.jallazo.Social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.jallazo.TokyoMaker.R;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterOAuthHelper {
    static private final String TAG = "TwitterOAuthHelper";

    public static final String SHARED_PREF_NAME = "twitter";
    public static final String TW_ACCTOKEN = "twitter_access_token2";
    public static final String TW_ACCTOKEN_SECRET = "twitter_access_token_secret2";

    public int TWITTER_AUTH;
    private Twitter twitter;
    private Activity activity;
    private SharedPreferences settings;
    /**
     * Null until a fetch succeeds; the verifier exchange must use this same token the sign-in URL
     * was built from.
     */
    private RequestToken mRequestToken = null;

    public TwitterOAuthHelper(Activity activity) {

        this.activity = activity;

        settings = activity.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);

        TWITTER_AUTH = 1;
        mRequestToken = null;

        String TW_CONSUMER_KEY = activity.getString(R.string.twitter_consumer_key);
        String TW_CONSUMER_KEY_SECRET = activity.getString(R.string.twitter_consumer_secret);
        String callbackUrl = activity.getString(R.string.twitter_callback_url);

        // This client carries only consumer credentials and serves the request-token and
        // access-token exchange.
        twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(TW_CONSUMER_KEY, TW_CONSUMER_KEY_SECRET);

        try {
            // On failure mRequestToken stays null and get_AuthenticationURL tries once more.
            mRequestToken = twitter.getOAuthRequestToken(callbackUrl);
        } catch (TwitterException e) {
            Log.d(TAG, "Init request token failed!");
            e.printStackTrace();
        }
    }

    /**
     * A failed exchange is only logged and nothing is saved, so the caller cannot tell; a later
     * Send_Tweet then finds no tokens unless older ones remain.
     */
    public void Store_OAuth_verifier(String OAuth) {

        try {
            AccessToken at = twitter.getOAuthAccessToken(mRequestToken, OAuth);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(TW_ACCTOKEN, at.getToken());
            editor.putString(TW_ACCTOKEN_SECRET, at.getTokenSecret());
            // commit writes synchronously, so the tokens are readable as soon as this returns.
            editor.commit();
        } catch (TwitterException e) {
            e.printStackTrace();
        }
    }

    public String get_AuthenticationURL() {

        // Only one retry; if it also fails, mRequestToken is still null and the return line throws
        // NullPointerException.
        if (mRequestToken == null) {
            try {
                String callbackUrl = activity.getString(R.string.twitter_callback_url);
                mRequestToken = twitter.getOAuthRequestToken(callbackUrl);
            } catch (TwitterException e) {
                Log.d(TAG, "Init request token failed!");
                e.printStackTrace();
            }
        }
        return mRequestToken.getAuthenticationURL();
    }

    /**
     * Only the stored access token pair is removed; the request token in memory is kept.
     */
    public void Logoff() {
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(TW_ACCTOKEN);
        editor.remove(TW_ACCTOKEN_SECRET);
        editor.commit();
    }

    /**
     * True only when both keys are present; the values are not checked against the service.
     */
    public boolean verify_logindata() {
        boolean isToken;
        String sToken = settings.getString(TW_ACCTOKEN, null);
        if (sToken != null) {
            Log.d(TAG, "shrpref.isExist(TW_ACCTOKEN)-> true");
            sToken = settings.getString(TW_ACCTOKEN_SECRET, null);
            if (sToken != null) {
                Log.d(TAG, "shrpref.isExist(TW_ACCTOKEN_SECRET)-> true");
                isToken = true;
            } else {
                Log.d(TAG, "shrpref.isExist(TW_ACCTOKEN_SECRET)-> false");
                isToken = false;
            }
        } else {
            Log.d(TAG, "shrpref.isExist(TW_ACCTOKEN)-> false");
            isToken = false;
        }

        return isToken;
    }

    public boolean Send_Tweet(String tweet_text ) {
        return Send_Tweet(tweet_text, null );
    }

    /**
     * Image path is tried first as an asset and, if opening it throws IOException, as a file path;
     * null sends text only, and a file that can't be decoded fails the tweet.
     */
    public boolean Send_Tweet(String tweet_text, String image_path ) {
        boolean isTweet;
        Log.d(TAG, "Tweet Send_Tweet ... started");
        // Tokens are read on every call, so Store_OAuth_verifier or Logoff takes effect at the
        // next tweet.
        String accessToken = settings.getString(TW_ACCTOKEN, null);
        String accessTokenSecret = settings.getString(TW_ACCTOKEN_SECRET, null);
        Log.e(TAG, "accessToken= " + (accessToken != null ? "(set)" : "null"));
        Log.e(TAG, "accessTokenSecret= " + (accessTokenSecret != null ? "(set)" : "null"));

        if (accessToken != null && accessTokenSecret != null) {
            String TW_CONSUMER_KEY = activity.getString(R.string.twitter_consumer_key);
            String TW_CONSUMER_KEY_SECRET = activity.getString(R.string.twitter_consumer_secret);

            ConfigurationBuilder builder = new ConfigurationBuilder();
            builder.setOAuthConsumerKey( TW_CONSUMER_KEY )
                .setOAuthConsumerSecret( TW_CONSUMER_KEY_SECRET )
                .setOAuthAccessToken( accessToken )
                .setOAuthAccessTokenSecret( accessTokenSecret )
                ;
            Configuration configuration = builder.build();
            // A fresh client per tweet, configured with both consumer and access credentials.
            Twitter twitter = new TwitterFactory(configuration).getInstance();

            try {
                StatusUpdate st = new StatusUpdate(tweet_text);
                File file = null;

                if (image_path != null) {
                    try {

                        AssetManager am = activity.getAssets();
                        InputStream is = am.open(image_path);
                        Bitmap bmp_org = BitmapFactory.decodeStream(is);
                        is.close();


                        int srcHeight = bmp_org.getHeight();
                        int srcWidth = bmp_org.getWidth();
                        // Halves each side: a 1080x1920 image becomes 540x960, filtered because
                        // the last createBitmap argument is true.
                        float scale = 0.5f;


                        Matrix matrix = new Matrix();
                        matrix.setScale(scale, scale);

                        Bitmap bmp = Bitmap.createBitmap(bmp_org, 0, 0, srcWidth, srcHeight, matrix, true);

                        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        // Each image tweet writes to the same file name in the public Pictures
                        // directory, replacing the previous file.
                        file = new File(path, "screenshot.jpeg");
                        if (!path.exists()) {
                            // mkdir creates only the last directory level, not missing parents.
                            path.mkdir();
                        }
                        // A write failure is only logged; the file is still attached on the next
                        // step.
                        try {
                            FileOutputStream outData = new FileOutputStream(file);
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outData);
                            outData.flush();
                            outData.close();
                        } catch (IOException e) {
                            Log.e("TwitterShare", "IOE:" + e.toString());
                        }
                        st.media(file);
                    } catch (IOException e) {
                        // アセットに無い場合はファイルパスとして読み込む
                        Bitmap bmp_org = BitmapFactory.decodeFile(image_path);
                        // decodeFile returns null for a missing or undecodable file; turning that
                        // into TwitterException routes it to the shared failure path with its
                        // toast and false result.
                        if (bmp_org == null) {
                            throw new TwitterException("Image not readable: " + image_path);
                        }
                        int srcHeight = bmp_org.getHeight();
                        int srcWidth = bmp_org.getWidth();
                        float scale = 0.5f;


                        Matrix matrix = new Matrix();
                        matrix.setScale(scale, scale);

                        Bitmap bmp = Bitmap.createBitmap(bmp_org, 0, 0, srcWidth, srcHeight, matrix, true);

                        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        file = new File(path, "screenshot.jpeg");
                        if (!path.exists()) {
                            path.mkdir();
                        }
                        try {
                            FileOutputStream outData = new FileOutputStream(file);
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outData);
                            outData.flush();
                            outData.close();
                        } catch (IOException ee) {
                            Log.e("TwitterShare", "IOE:" + ee.toString());
                        }
                        st.media(file);
                    }
                }

                // Uploads the media, if any, with the text; a rejected post throws
                // TwitterException.
                twitter.updateStatus(st);

            } catch (TwitterException e) {
                Log.d(TAG, "Error Tweet Not Sent!! ... FAIL");
                e.printStackTrace();
                // The toast is posted to the UI thread because this method may run on another
                // thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, "Tweetに失敗しました", Toast.LENGTH_SHORT).show();
                    }
                });
                return false;
            }

            Log.d(TAG, "Tweet Sent!! ... OK");
            isTweet = true;

        } else {
            // Without both stored tokens no network call is made; the user sees the same failure
            // toast.
            Log.d(TAG, "Error Tweet Not Sent!! ... FAIL");
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, "Tweetに失敗しました", Toast.LENGTH_SHORT).show();
                }
            });
            isTweet = false;

        }

        return isTweet;
    }
    /**
     * Finishes sign-in started with TwitterOAuthLogInActivity: requestCode is ignored, the
     * verifier is read from the result extras, exchanged and stored, then the tweet is sent if
     * text was given.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, String tweet, String imagefilepath) {

        Log.d(TAG, "onActivityResult() ... Start");

        boolean isTweet = false;

        if (resultCode != Activity.RESULT_OK) {
            Log.d(TAG, "onActivityResult() ... work break!! not response :" + resultCode);
            return isTweet;
        }
        // Reads the key TwitterOAuthLogInActivity uses for TWITTERWEB_VERIFIER; a RESULT_OK result
        // is assumed to carry extras.
        final String oauthVerifier = (String) data.getExtras().get("oauth_verifier");
        if (oauthVerifier == null) {
            Log.d(TAG, "onActivityResult() ... work break!! oauthVerifier is null");
            return isTweet;
        }
        Log.d(TAG, "oauthVerifier -> " + oauthVerifier);
        Store_OAuth_verifier(oauthVerifier);


        // A null tweet means sign-in only, and the method returns false even when the tokens were
        // stored.
        if (tweet == null) {
            Log.d(TAG, "onActivityResult() ... work break!! tweet-text is null");
            return isTweet;
        }
        isTweet = Send_Tweet(tweet, imagefilepath);
        if ( isTweet ) {
            Log.d( TAG, "onActivityResult() ... tweet!!");
        }

        return isTweet;

    }
}

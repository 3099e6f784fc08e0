package jp.jallazo.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.jallazo.TokyoMaker.R;

/**
 * Opens URLs and shares the game's messages and screenshots to Twitter.
 */
public class ShareUtils {
    private static final String TAG = "ShareUtils";
    private static final String TWITTER_PACKAGE = "com.twitter.android";

    public static void launchUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The tweet: the message, the app's store page and its hashtag.
     */
    public static String getTweetMessage(Activity activity, String msg) {
        // Spaces are removed so the hashtag stays one token: a name "A B" gives "#AB".
        String strAppName = activity.getResources().getString(R.string.app_name).replaceAll(" ", "");
        return msg + "\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n"
                + "#" + strAppName + " ";
    }

    /**
     * Shares to the Twitter app, or through Twitter's web intent when the app is not installed.
     */
    public static void launchTwitterWithMessage(Activity activity, String message) {
        String tweet = getTweetMessage(activity, message);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, tweet);
        intent.setPackage(TWITTER_PACKAGE);
        // Null when the Twitter app is missing; the web intent then gets the tweet URL-encoded.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(tweet)));
        }
        activity.startActivity(intent);
    }

    /**
     * Copies the image into the public Pictures folder, where the receiving app can read it, and
     * shares it with the caption.
     */
    public static void launchTwitterWithImage(Activity activity, String caption, String filePath) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The copy keeps the source's file name, so an earlier copy with that name is overwritten.
        File file = new File(dir, new File(filePath).getName());
        // The folder is made before the output stream opens in it.
        dir.mkdirs();
        try (InputStream in = new FileInputStream(filePath); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Stops at end of stream, where read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "IOE:" + e.toString());
            // When the copy fails, nothing is shared.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, getTweetMessage(activity, caption));
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // No package is set here: the chooser lists every app that takes an image.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}

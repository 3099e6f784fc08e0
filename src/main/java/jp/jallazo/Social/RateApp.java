/*
 * Shows a review request dialog in Japanese on the UI thread; its positive button opens the app's
 * own store page through a market: URI built from the package name. showRateDialog can be called
 * from any thread since it posts to runOnUiThread, and rate can also be called on its own.
 */
package jp.jallazo.Social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks for a review and opens the app's store page.
 */
public class RateApp {

    public static void showRateDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle("レビューのお願い");
                alertDialogBuilder.setMessage("いつも遊んでいただきありがとうございます！\nよろしければレビューをお願いします。");
                alertDialogBuilder.setPositiveButton("レビューする", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rate(activity);
                    }
                });
                // A null listener makes the later button simply dismiss the dialog.
                alertDialogBuilder.setNegativeButton("あとで", null);
                alertDialogBuilder.show();
            }
        });
    }

    public static void rate(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}

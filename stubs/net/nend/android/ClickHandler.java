/*
 * Stand-in for nend's click handler: opens a URL in the browser.
 */
package net.nend.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class ClickHandler {
    static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Checks the game's calls that hand work to other apps: opening a URL, sending a tweet to the
 * Twitter app or the web intent, sharing an image once the storage permission is held, the store
 * review page and the progress indicator. The intents the activity started are read back through
 * Robolectric's shadow, and permission outcomes through NativeSide.calls. The image share waits on
 * request code 69, and a later share with the permission already held skips the request.
 */
package jp.jallazo.Social;

import static jp.jallazo.TokyoMaker.LaunchSupport.idle;
import static jp.jallazo.TokyoMaker.LaunchSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import jp.jallazo.TokyoMaker.NativeSide;
import jp.jallazo.TokyoMaker.TokyoMaker;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Each share below expects the message, the store link and the hashtag on separate lines, with
     * a trailing space.
     */
    private static final String TWEET = "I built Tokyo!\nhttps://play.google.com/store/apps/details?id=jp.jallazo.TokyoMaker\n#TokyoMaker ";

    @Test
    public void webViewOpensTheUrl() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        TokyoMaker.launchWebView("http://localhost:18765/housead/icons.html");
        // The URL opens through a plain view intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost:18765/housead/icons.html", intent.getDataString());
    }

    @Test
    public void aMessageGoesToTheTwitterAppOrElseToTheWebIntent() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        TokyoMaker.launchTwitterWithMessage("I built Tokyo!");
        // No app handles a plain-text send yet, so the message goes to a view intent whose text
        // parameter carries the full tweet.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(TWEET, web.getData().getQueryParameter("text"));

        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.composer.ComposerActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(twitter);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        // Registering a Twitter composer that accepts plain-text sends makes the next call target
        // that package directly.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(twitter, filter);
        TokyoMaker.launchTwitterWithMessage("I built Tokyo!");
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, app.getAction());
        assertEquals("com.twitter.android", app.getPackage());
        assertEquals("text/plain", app.getType());
        assertEquals(TWEET, app.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anImageIsSharedFromPicturesOnceTheStoragePermissionIsHeld() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        File screenshot = File.createTempFile("tokyo", ".png");
        Files.write(screenshot.toPath(), new byte[]{1, 2, 3});
        // The permission starts out not held.
        assertFalse(TokyoMaker.permissionCheckExternalStorage());

        TokyoMaker.launchTwitterWithImage("I built Tokyo!", screenshot.getPath());
        // Without the permission, the share first requests it under code 69.
        assertEquals(69, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onRequestPermissionsResult(69, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shares nothing but is still reported to the native side as false.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(69, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant shares through a chooser that wraps an image send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(TWEET, share.getStringExtra(Intent.EXTRA_TEXT));
        File shared = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The image is copied into the public Pictures directory, and the three bytes written
        // above arrive intact.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), shared.getParentFile());
        assertEquals(3, shared.length());
        assertEquals(List.of("requestPermissionsResultExternalStorage:false",
                "requestPermissionsResultExternalStorage:true"), NativeSide.calls);

        // With the permission held, the share goes straight to the chooser. The last permission
        // request is the same object as before, so no new request was made.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Object earlierRequest = shadowOf(activity).getLastRequestedPermission();
        TokyoMaker.launchTwitterWithImage("I built Tokyo!", screenshot.getPath());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertSame(earlierRequest, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void theGamesOwnStorageRequestSharesNothingWhenGranted() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        // The request call returns true and asks for the permission itself.
        assertTrue(TokyoMaker.requestPermissionExternalStorage());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onRequestPermissionsResult(69, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // This request was not made for a share, so a grant starts nothing and only reports true.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("requestPermissionsResultExternalStorage:true"), NativeSide.calls);
    }

    @Test
    public void theReviewPopupsYesOpensTheStorePage() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        TokyoMaker.showReviewPopup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the app's store page through a market URI. showReview below
        // opens the same page without the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=jp.jallazo.TokyoMaker", shadowOf(activity).getNextStartedActivity().getDataString());

        TokyoMaker.showReview();
        assertEquals("market://details?id=jp.jallazo.TokyoMaker", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theIndicatorShowsAndHides() throws Exception {
        launch(true, true);
        TokyoMaker.showIndicator();
        ProgressDialog indicator = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(indicator.isShowing());
        TokyoMaker.hideIndicator();
        // Hiding is posted, so the dialog closes only after the looper runs.
        idle();
        assertFalse(indicator.isShowing());
    }
}

/*
 * Follows tweets from the game's hint and reward calls through Twitter OAuth login to
 * StandInServer, which records each tweet's text and whether it carried media. logIn plays the
 * user's part: it takes the login activity the game started for a result, follows the authenticate
 * page's redirect to the callback, and hands the result back to the game. answer reads the title
 * of the result dialog and confirms it. NativeSide.calls then shows what the game reported.
 */
package jp.jallazo.GameUtils.Rewards;

import static jp.jallazo.TokyoMaker.LaunchSupport.idle;
import static jp.jallazo.TokyoMaker.LaunchSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import jp.jallazo.Social.TwitterOAuthLogInActivity;
import jp.jallazo.TokyoMaker.NativeSide;
import jp.jallazo.TokyoMaker.TokyoMaker;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterTweetTest {

    /** Logs in as a user would: the login page's WebView follows the authenticate page to the callback. */
    private static void logIn(TokyoMaker activity) throws Exception {
        // The game starts the login activity for a result. Its intent is used both to build that
        // activity and later to deliver the result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TwitterOAuthLogInActivity.class.getName(), request.intent.getComponent().getClassName());
        TwitterOAuthLogInActivity login = Robolectric.buildActivity(TwitterOAuthLogInActivity.class, request.intent).setup().get();
        WebView webView = login.findViewById(jp.jallazo.TokyoMaker.R.id.webview);
        String authenticationUrl = shadowOf(webView).getLastLoadedUrl();
        // The login page must point the WebView at the authenticate page on the local server,
        // carrying a request token.
        assertTrue(authenticationUrl, authenticationUrl.startsWith("http://localhost:18765/oauth/authenticate?oauth_token="));

        HttpURLConnection page = (HttpURLConnection) new URL(authenticationUrl).openConnection();
        // Redirects are not followed, so the Location header holding the callback URL can be
        // handed to the WebView client by hand.
        page.setInstanceFollowRedirects(false);
        String callback = page.getHeaderField("Location");
        // The client must claim the callback and finish the login activity, which sets the result
        // the game then receives.
        assertTrue(callback, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback));
        assertTrue(login.isFinishing());

        // Delivering the result and idling lets the game carry on with the tweet it was waiting to
        // send.
        shadowOf(activity).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle();
    }

    private static String screenshot() throws Exception {
        // Copies a bundled PNG to a temp file so the tweet has a readable image on disk.
        File image = File.createTempFile("screenshot", ".png");
        try (InputStream in = StandInServer.class.getResourceAsStream("/net/nend/android/placeholder.png")) {
            Files.copy(in, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return image.getPath();
    }

    private static String answer() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String title = shadowOf(dialog).getTitle().toString();
        // Presses the positive button and idles so anything posted from the dialog runs before the
        // caller asserts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return title;
    }

    @Test
    public void aHintIsEarnedThroughLoginAndTweet() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        TokyoMaker.showHintAlert(screenshot(), 3);
        // Item 0 accepts the hint offer and leads to the login below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        logIn(activity);

        assertEquals(1, StandInServer.tweets.size());
        assertTrue(StandInServer.tweets.get(0).media);
        // The hint tweet opens with a fixed Japanese plea and names the stage number passed in,
        // here 3.
        assertTrue(StandInServer.tweets.get(0).text.startsWith("だれか、この問題教えて！！！\nAndroidゲーム 「TokyoMaker ステージ3」"));
        assertEquals("ヒントを獲得", answer());
        // A successful hint tweet reports true to the native side exactly once.
        assertEquals(List.of("hintNormCompleted:true"), NativeSide.calls);
    }

    @Test
    public void declinedHintAnswersFalse() throws Exception {
        launch(true, true);
        TokyoMaker.showHintAlert("stage3.png", 3);
        // Item 1 declines: the native side hears false at once and nothing reaches the server.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(List.of("hintNormCompleted:false"), NativeSide.calls);
        assertTrue(StandInServer.tweets.isEmpty());
    }

    @Test
    public void aLoggedInRewardTweetCarriesTheImage() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        // A reward tweet appends the store link and the hashtag to the message, as the expected
        // text below shows.
        TwitterReward.launchTwitter("I built Tokyo!");
        idle();
        logIn(activity);
        assertEquals("Tweet完了", answer());
        assertEquals("I built Tokyo!\nhttps://play.google.com/store/apps/details?id=jp.jallazo.TokyoMaker\n#TokyoMaker ",
                StandInServer.tweets.get(0).text);
        // launchTwitter sends text only, with no image.
        assertFalse(StandInServer.tweets.get(0).media);

        TokyoMaker.oauthLaunchTwitterWithImage("My Tokyo", screenshot());
        idle();
        // Once logged in, the image tweet goes out without starting the login activity again.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Tweet完了", answer());
        assertTrue(StandInServer.tweets.get(1).media);
        assertTrue(StandInServer.tweets.get(1).text.startsWith("My Tokyo\n"));
        // Reward tweets and image tweets report through different native calls, recorded in order.
        assertEquals(List.of("TwitterReward.tweetCompleted:true", "tweetCompleted:true"), NativeSide.calls);
    }

    @Test
    public void anUnreadableImageFailsTheTweetAfterLogin() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        // Makes Robolectric reject undecodable image data, so the missing file cannot load as a
        // bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        TokyoMaker.oauthLaunchTwitterWithImage("My Tokyo", "/nonexistent/screenshot.png");
        idle();
        logIn(activity);
        // The failure is reported only after login, and no tweet reaches the server.
        assertEquals("Tweet失敗", answer());
        assertTrue(StandInServer.tweets.isEmpty());
        assertEquals(List.of("tweetCompleted:false"), NativeSide.calls);
    }

    @Test
    public void withTwitterDownTheFailureDialogAnswersFalse() throws Exception {
        // With the server stopped, the test never logs in, and the dialog still reports failure
        // with false sent to the native side.
        launch(false, true);
        TokyoMaker.oauthLaunchTwitterWithMessage("I built Tokyo!");
        idle();
        assertEquals("Tweet失敗", answer());
        assertEquals(List.of("tweetCompleted:false"), NativeSide.calls);
    }
}

/*
 * Robolectric tests of the ad layer. LaunchSupport.launch starts TokyoMaker with the settings
 * server reachable or not (first argument) and with or without a network (second). The tests check
 * the SPL/SPF values and their defaults, which ads each scene shows, which banner network a locale
 * gets, and the house ad on scene 2. adLayer and shownAds turn the visibility of the layer's first
 * three children into a three-character string.
 */
package jp.jallazo.Advertising;

import static jp.jallazo.TokyoMaker.LaunchSupport.find;
import static jp.jallazo.TokyoMaker.LaunchSupport.idle;
import static jp.jallazo.TokyoMaker.LaunchSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ad_stir.AdstirView;
import com.heyzap.sdk.ads.BannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.jallazo.TokyoMaker.TokyoMaker;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    /** Banner, bottom rectangle and centre rectangle, in that order, after setWindowSize. */
    private static ViewGroup adLayer(TokyoMaker activity) {
        // The ad layer is the last child of the game frame, and the game frame is the first child
        // of the content view.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        return (ViewGroup) frame.getChildAt(frame.getChildCount() - 1);
    }

    private static String shownAds(ViewGroup adLayer) {
        String shown = "";
        // Child i fills position i of the string, so "101" means banner and centre rectangle shown
        // and bottom rectangle hidden.
        for (int i = 0; i < 3; i++) {
            shown += adLayer.getChildAt(i).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        return shown;
    }

    @Test
    public void settingsComeFromTheServerAndDefaultsWithoutIt() throws Exception {
        // With the server reachable, each getter returns the served value.
        launch(true, true);
        assertEquals("S", CheckSplSpfJson.getBannerType());
        assertEquals("3", CheckSplSpfJson.getAdSplashFrequency());
        assertEquals("N", CheckSplSpfJson.getSplashType());
        assertEquals("I", CheckSplSpfJson.getSplashTypeRank());
        assertEquals("N", CheckSplSpfJson.getRectangleType());
        assertEquals("NN", CheckSplSpfJson.getRectangleEndType());
        assertEquals("S", CheckSplSpfJson.getVideoType());
        assertEquals("I", CheckSplSpfJson.getValueSpl("ending"));
        // "pause" gets the "0" that getValueSpl returns when a position has no type of its own.
        assertEquals("0", CheckSplSpfJson.getValueSpl("pause"));

        // Without the settings, each getter returns its default: "", "0" or null.
        launch(false, true);
        assertEquals("", CheckSplSpfJson.getBannerType());
        assertEquals("0", CheckSplSpfJson.getAdSplashFrequency());
        assertNull(CheckSplSpfJson.getSplashType());
        assertNull(CheckSplSpfJson.getSplashTypeRank());
        assertEquals("", CheckSplSpfJson.getRectangleType());
        assertEquals("", CheckSplSpfJson.getRectangleEndType());
        assertEquals("", CheckSplSpfJson.getVideoType());
        assertEquals("0", CheckSplSpfJson.getValueSpl("ending"));
    }

    @Test
    public void eachSceneShowsItsAds() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        TokyoMaker.setWindowSize(640, 960);
        idle();
        ViewGroup adLayer = adLayer(activity);
        // 99 and 42 expect the same "100" as scene 0, so these scene numbers show only the banner.
        int[] scenes = {0, 1, 2, 3, 4, 5, 99, 42};
        // Scene 2 shows only the bottom rectangle, and scene 4 shows the banner with the centre
        // rectangle.
        String[] expected = {"100", "100", "010", "100", "101", "100", "100", "100"};
        for (int i = 0; i < scenes.length; i++) {
            TokyoMaker.onSceneEnter(scenes[i]);
            idle();
            assertEquals("scene " + scenes[i], expected[i], shownAds(adLayer));
        }
    }

    @Test
    @Config(qualifiers = "ja")
    public void aJapaneseDeviceGetsTheAdStirBannerWhenTheSettingsSaySo() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        // With the served banner type and a Japanese locale, the banner's first child is an
        // AdstirView.
        ViewGroup banner = BannerManager.getView(activity);
        assertTrue(banner.getChildAt(0) instanceof AdstirView);

        launch(false, true);
        // Without the settings, the banner container has no children.
        assertEquals(0, BannerManager.getView(activity).getChildCount());
    }

    @Test
    public void otherLanguagesGetTheHeyzapBanner() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        // Heyzap's BannerAdView sits one level deeper, inside a wrapper group.
        ViewGroup banner = (ViewGroup) BannerManager.getView(activity).getChildAt(0);
        assertTrue(banner.getChildAt(0) instanceof BannerAdView);
    }

    @Test
    public void theEndingSceneShowsTheHouseAdOnlyWhenOnline() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty operator name gives career=other in the house ad URL checked below.
        shadowOf(tm).setNetworkOperatorName("");
        TokyoMaker.setWindowSize(640, 960);
        TokyoMaker.onSceneEnter(2);
        idle();
        View houseAd = find(activity.findViewById(android.R.id.content), "genuineAd");
        assertEquals(View.VISIBLE, houseAd.getVisibility());
        WebView web = (WebView) ((FrameLayout) houseAd).getChildAt(0);
        assertEquals("http://localhost:18765/housead/icons.html?career=other", shadowOf(web).getLastLoadedUrl());
        // checkActivities(true) makes startActivity throw when no activity can take the intent, so
        // the call below must cope with a scheme that nothing handles.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "noappscheme://ad"));
        TokyoMaker.onSceneEnter(1);
        idle();
        assertEquals(View.GONE, houseAd.getVisibility());

        TokyoMaker offline = launch(true, false).get();
        TokyoMaker.setWindowSize(640, 960);
        TokyoMaker.onSceneEnter(2);
        idle();
        // Offline, the house ad view is never created at all, not merely hidden.
        assertNull(find(offline.findViewById(android.R.id.content), "genuineAd"));
    }
}

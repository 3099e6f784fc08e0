/*
 * Drives the optional interstitial calls and reads back which network showed an ad from the log
 * tags each ad SDK writes under. The shown helper gathers those messages, labels each by network
 * and clears the log, so each assertion sees only what the preceding call produced. Tests replace
 * the ad settings directly as JSON and vary the locale through Robolectric qualifiers to reach the
 * Japan, Japanese-only and other-language branches.
 */
package jp.jallazo.Advertising;

import static jp.jallazo.TokyoMaker.LaunchSupport.idle;
import static jp.jallazo.TokyoMaker.LaunchSupport.launch;
import static jp.jallazo.TokyoMaker.LaunchSupport.logs;
import static jp.jallazo.TokyoMaker.LaunchSupport.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import jp.jallazo.Advertising.Providers.HeyzapHepler;
import jp.jallazo.TokyoMaker.TokyoMaker;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /** The interstitials shown since the last call: nend, i-mobile's spots and Heyzap's tags. */
    private static List<String> shown() {
        // Idling first lets ad calls posted to the main looper run before their log lines are
        // read.
        idle();
        List<String> shown = new ArrayList<>();
        for (String message : logs("NendAdInterstitial")) {
            shown.add("nend " + message);
        }
        for (String message : logs("ImobileSdkAd")) {
            shown.add("imobile " + message.replace("showAd full screen ", ""));
        }
        for (String message : logs("InterstitialAd")) {
            shown.add("heyzap " + message.replace("display ", ""));
        }
        // Clearing the log means the next call counts only ads shown after this one.
        ShadowLog.clear();
        return shown;
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void anAdShowsWhenTheCountDividesByTheFrequency() throws Exception {
        launch(true, true);
        // Discards whatever the launch itself showed.
        shown();
        // Under the settings loaded at launch, count 6 shows a nend ad, count 4 shows nothing, and
        // the rank call shows i-mobile's first spot.
        TokyoMaker.showOptionalAd(6);
        assertEquals(List.of("nend showAd"), shown());
        TokyoMaker.showOptionalAd(4);
        assertEquals(List.of(), shown());
        TokyoMaker.showOptionalAdRank();
        assertEquals(List.of("imobile 0000001"), shown());

        // With frequency 0, count 9 still shows nend while 10 shows nothing, and with splash_rank
        // N the rank call shows nothing.
        settings("{\"frequency\":\"0\",\"splash\":\"N\",\"splash_rank\":\"N\"}");
        TokyoMaker.showOptionalAd(9);
        assertEquals(List.of("nend showAd"), shown());
        TokyoMaker.showOptionalAd(10);
        assertEquals(List.of(), shown());
        TokyoMaker.showOptionalAdRank();
        assertEquals(List.of(), shown());
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void jaJpPicksTheNetworkBySplashTypeAndTheCloseReachesTheListener() throws Exception {
        launch(true, true);
        String[] types = {"N", "I", "IF", "X"};
        String[] networks = {"nend showAd", "imobile 0000001", "imobile 0000002", "nend showAd"};
        for (int i = 0; i < types.length; i++) {
            settings("{\"frequency\":\"1\",\"splash\":\"" + types[i] + "\"}");
            shown();
            TokyoMaker.showOptionalAd(1);
            // The close callback is posted, so idling again lets it log onClose under TokyoMaker.
            // The closes must be read before shown clears the log.
            idle();
            List<String> closes = logs("TokyoMaker");
            assertEquals(types[i], List.of(networks[i]), shown());
            assertTrue(closes.contains("showOptionalAd ... onClose"));
        }

        // With no splash key, a frequency-1 call shows nothing.
        settings("{\"frequency\":\"1\"}");
        TokyoMaker.showOptionalAd(1);
        assertEquals(List.of(), shown());

        // The i-mobile call shows the first spot whatever the splash setting, and its close
        // reaches the listener too.
        TokyoMaker.showIMobileOptionalAd();
        idle();
        List<String> closes = logs("TokyoMaker");
        assertEquals(List.of("imobile 0000001"), shown());
        assertTrue(closes.contains("showIMobileOptionalAd ... onClose"));
    }

    @Test
    @Config(qualifiers = "ja")
    public void jaWithoutJapanAlwaysShowsNend() throws Exception {
        launch(true, true);
        settings("{\"frequency\":\"1\",\"splash\":\"I\"}");
        shown();
        TokyoMaker.showOptionalAd(1);
        assertEquals(List.of("nend showAd"), shown());
    }

    @Test
    public void otherLanguagesShowHeyzapsInterstitialAndItsListenerHearsOfBannerAndShow() throws Exception {
        // Default qualifiers give a non-Japanese locale, so the Heyzap branch is taken.
        TokyoMaker activity = launch(true, true).get();
        final List<String> heard = new ArrayList<>();
        HeyzapHepler.setHeyzapHelperListener(new HeyzapHepler.heyzapHelperListener() {
            @Override
            public void onBannerLoaded() {
                heard.add("banner");
            }

            @Override
            public void compareShowInterstitial(boolean on) {
                heard.add("interstitial " + on);
            }
        });
        // Across two calls with count 3, Heyzap displays the interstitial tag once in total.
        TokyoMaker.showOptionalAd(3);
        idle();
        TokyoMaker.showOptionalAd(3);
        assertEquals(List.of("heyzap interstitial_tag"), shown());
        BannerManager.getView(activity);
        idle();
        // The order is fixed: interstitial true is heard during the shows, and the banner only
        // after getView builds it and the looper runs.
        assertEquals(List.of("interstitial true", "banner"), heard);
    }
}

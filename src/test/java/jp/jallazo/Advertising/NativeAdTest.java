/*
 * Robolectric tests of the nend native ads: the end rectangle's texts and images, its impression
 * and click reporting, the banner from NativeAdManager, and what the SDK does when an ad image or
 * a logo fails to load. Images load off the main looper, so settle idles the looper between short
 * sleeps. texts walks a view tree and collects non-empty TextView texts in order, and logs returns
 * the lines logged under a tag.
 */
package jp.jallazo.Advertising;

import static jp.jallazo.TokyoMaker.LaunchSupport.find;
import static jp.jallazo.TokyoMaker.LaunchSupport.idle;
import static jp.jallazo.TokyoMaker.LaunchSupport.launch;
import static jp.jallazo.TokyoMaker.LaunchSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nend.android.NativeAdLayout;
import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeImageView;
import net.nend.android.NendAdNativeTextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.jallazo.TokyoMaker.TokyoMaker;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    /**
     * IMAGE is a resource beside NendAdNative that loads; MISSING names a file that does not
     * exist, so loading it fails.
     */
    private static final String IMAGE = NendAdNative.class.getResource("placeholder.png").toString();
    private static final String MISSING = "file:/nonexistent/missing.png";

    /** Runs the main looper until the images that are loading off it have come back. */
    private static void settle() throws InterruptedException {
        // 50 rounds of 20 ms give the background loads about a second to come back.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    private static void texts(View view, List<String> out) {
        // Empty texts are skipped, so slots the ad leaves empty, such as price here, do not appear
        // in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theEndRectangleShowsTheNativeAdAndReportsOneImpressionAndTheClick() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        TokyoMaker.setWindowSize(640, 960);
        TokyoMaker.onSceneEnter(1);
        settle();
        ViewGroup rect = (ViewGroup) find(activity.getWindow().getDecorView(), "nendNativeRectangle");
        List<String> shown = new ArrayList<>();
        texts(rect, shown);
        // The order follows the tree walk: header label and advertiser, then title, description
        // and action.
        assertEquals(List.of("PR", "nend", "nend native ad 5", "A stand-in native ad.", "Open"), shown);
        // Child 2 of the root is the ad image, and child 2 of the header is the logo.
        assertNotNull(((ImageView) rect.getChildAt(2)).getDrawable());
        assertNotNull(((ImageView) ((ViewGroup) rect.getChildAt(0)).getChildAt(2)).getDrawable());
        // No impression is logged right after the first bind.
        assertEquals(List.of(), logs("NendNativeRectAdHelper"));

        // The scene switches away and back twice, yet only one impression is logged in total.
        TokyoMaker.onSceneEnter(2);
        settle();
        TokyoMaker.onSceneEnter(1);
        settle();
        TokyoMaker.onSceneEnter(2);
        settle();
        assertEquals(List.of("onImpression"), logs("NendNativeRectAdHelper"));

        // A click on the root opens the ad's link in a VIEW intent and logs onClickAd after the
        // impression.
        rect.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://nend.net/", browser.getDataString());
        assertEquals(List.of("onImpression", "onClickAd"), logs("NendNativeRectAdHelper"));
        ((ViewGroup) rect.getChildAt(0)).getChildAt(0).performClick();
        // The header's first child, the PR label, has just been clicked; the title at root child 1
        // now reads empty.
        assertEquals("", ((TextView) rect.getChildAt(1)).getText().toString());

        ViewGroup banner = NativeAdManager.getBannerView(activity);
        // The banner gets the same ad texts once attached and settled, and logs one impression
        // under its own tag.
        activity.addContentView(banner, new ViewGroup.LayoutParams(-1, -2));
        settle();
        shown.clear();
        texts(banner, shown);
        assertEquals(List.of("PR", "nend", "nend native ad 5", "A stand-in native ad.", "Open"), shown);
        assertEquals(List.of("onImpression"), logs("NendNativeAdHelper"));
    }

    /**
     * Minimal layout with only label, title, ad image and logo, each with a generated id, attached
     * to the activity.
     */
    private static NativeAdLayout layout(TokyoMaker activity) {
        LinearLayout root = new LinearLayout(activity);
        NativeAdLayout layout = new NativeAdLayout(root);
        layout.labelView = new NendAdNativeTextView(activity);
        layout.titleView = new NendAdNativeTextView(activity);
        layout.adImage = new NendAdNativeImageView(activity, false);
        layout.logoImage = new NendAdNativeImageView(activity, true);
        for (View view : new View[]{layout.labelView, layout.titleView, layout.adImage, layout.logoImage}) {
            view.setId(View.generateViewId());
        }
        root.addView(layout.labelView);
        root.addView(layout.titleView);
        root.addView(layout.adImage, new LinearLayout.LayoutParams(100, 60));
        root.addView(layout.logoImage, new LinearLayout.LayoutParams(20, 20));
        activity.addContentView(root, new ViewGroup.LayoutParams(-1, -2));
        return layout;
    }

    @Test
    public void anAdImageThatFailsResetsTheAdAndALogoThatFailsOnlyDropsTheLogo() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        NativeAdLayout failedAd = layout(activity);
        // The ad image is MISSING and the logo is IMAGE, so the failed ad image makes the SDK drop
        // the whole ad.
        NendAdNative ad = new NendAdNative("title", "text", "advertiser", "Open", "https://nend.net/", MISSING, IMAGE);
        ad.intoView(failedAd);
        settle();
        // A dropped ad leaves no title text behind, and the SDK logs the failure under its own
        // tag.
        assertEquals("", failedAd.titleView.getText().toString());
        assertTrue(logs("nend_SDK").contains("ERR_VALIDATION_FAILED_TO_LOAD_IMAGE"));

        NativeAdLayout failedLogo = layout(activity);
        // The logo view is kept here because the SDK takes it out of the layout when the logo
        // fails.
        ImageView logo = failedLogo.logoImage;
        NendAdNative.AdListener impressions = new NendAdNative.AdListener() {
            @Override
            public void onImpression(NendAdNative ad) {
                android.util.Log.d("impressions", ad.toString());
            }

            @Override
            public void onClickAd(NendAdNative ad) {
            }
        };
        NendAdNative adWithoutLogo = new NendAdNative("title", "text", "advertiser", "Open", "https://nend.net/", IMAGE, MISSING);
        adWithoutLogo.setAdListener(impressions);
        adWithoutLogo.intoView(failedLogo);
        settle();
        assertEquals("title", failedLogo.titleView.getText().toString());
        assertNotNull(failedLogo.adImage.getDrawable());
        // A failed logo only detaches the logo view: the title and ad image stay, and one
        // impression is still reported.
        assertNull(logo.getParent());
        assertEquals(1, logs("impressions").size());
    }
}

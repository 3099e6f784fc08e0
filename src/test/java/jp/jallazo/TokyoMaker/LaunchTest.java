/*
 * Checks what happens around launch: the splash over the game until the title scene, the launch
 * counter and delayed house interstitial that need a connection, and the back and destroy path.
 * gameFrame reaches the game's root layout under the content view, whose second child is the ad
 * layer described as advertisingLayout.
 */
package jp.jallazo.TokyoMaker;

import static jp.jallazo.TokyoMaker.LaunchSupport.idle;
import static jp.jallazo.TokyoMaker.LaunchSupport.launch;
import static jp.jallazo.TokyoMaker.LaunchSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static ViewGroup gameFrame(TokyoMaker activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content view is the frame holding the game and the ad layer.
        return (ViewGroup) content.getChildAt(0);
    }

    @Test
    public void splashCoversTheGameUntilTheTitleSceneShowsTheBanner() throws Exception {
        TokyoMaker activity = launch(true, true).get();
        ViewGroup frame = gameFrame(activity);
        // At launch the frame has two children, and the ad layer is the second.
        assertEquals(2, frame.getChildCount());
        assertFalse(frame.getChildAt(0) instanceof RelativeLayout);
        RelativeLayout adLayer = (RelativeLayout) frame.getChildAt(1);
        assertEquals("advertisingLayout", adLayer.getContentDescription());

        TokyoMaker.setWindowSize(640, 960);
        // The scene calls are made off the main thread, and the thread is joined before idling so
        // their posted UI work is applied.
        Thread game = new Thread(() -> {
            TokyoMaker.onSceneEnter(1);
            TokyoMaker.onSceneEnter(1);
        });
        game.start();
        game.join();
        idle();

        // After the title scene one child is gone from the frame. The ad layer holds three views,
        // and only the banner layout is visible.
        assertEquals(1, frame.getChildCount());
        assertEquals(3, adLayer.getChildCount());
        assertEquals(View.VISIBLE, adLayer.getChildAt(0).getVisibility());
        assertEquals("bannerLayout", adLayer.getChildAt(0).getContentDescription());
        assertEquals(View.GONE, adLayer.getChildAt(1).getVisibility());
        assertEquals(View.GONE, adLayer.getChildAt(2).getVisibility());
    }

    @Test
    public void theHouseInterstitialShowsFromTheSecondOnlineLaunchOn() throws Exception {
        TokyoMaker first = launch(true, true).get();
        assertEquals(1, first.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE).getInt("LaunchCount", 0));
        assertFalse(logs("HeyzapHepler").contains("showInterstitialHouseAd() "));

        long launched = System.currentTimeMillis();
        TokyoMaker second = launch(true, true).get();
        // The second launch also reads a count of 1 here.
        assertEquals(1, second.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE).getInt("LaunchCount", 0));
        // Polls for up to ten seconds, idling each time, until the house interstitial reports
        // onShow.
        while (!logs("HeyzapHepler_status").contains("onShow() tag: housead_tag")
                && System.currentTimeMillis() - launched < 10000) {
            Thread.sleep(100);
            idle();
        }
        // The house interstitial must not show earlier than 2.5 seconds after the second launch
        // began.
        assertTrue(System.currentTimeMillis() - launched >= 2500);
        assertTrue(logs("HeyzapHepler_status").contains("onShow() tag: housead_tag"));
        // One more idle lets the hide callback log onHide.
        idle();
        assertTrue(logs("HeyzapHepler_status").contains("onHide() tag: housead_tag"));
    }

    @Test
    public void anOfflineLaunchNeitherCountsNorShowsTheHouseInterstitial() throws Exception {
        TokyoMaker activity = launch(true, false).get();
        // Offline, the launch count stays 0, getIsConnected is false, and no house interstitial is
        // requested.
        assertEquals(0, activity.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE).getInt("LaunchCount", 0));
        assertFalse(TokyoMaker.getIsConnected());
        assertFalse(logs("HeyzapHepler").contains("showInterstitialHouseAd() "));
    }

    @Test
    public void backFinishesAndDestroyEndsTheProcess() throws Exception {
        ActivityController<TokyoMaker> controller = launch(true, true);
        assertTrue(TokyoMaker.getIsConnected());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());

        controller.pause().stop().destroy();
        // Destroying the activity kills the process by its own pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

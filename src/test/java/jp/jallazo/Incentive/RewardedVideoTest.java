/*
 * Checks the rewarded video flow through IncentiveManager. With the launch settings the video type
 * is S, and one show is accepted, blocking further shows until the ad finishes. The reward reaches
 * the native side only after the main looper runs, and showing is allowed again after that.
 */
package jp.jallazo.Incentive;

import static jp.jallazo.TokyoMaker.LaunchSupport.idle;
import static jp.jallazo.TokyoMaker.LaunchSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.jallazo.TokyoMaker.NativeSide;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    @Test
    public void aWatchedVideoRewardsTheNativeSideOnce() throws Exception {
        launch(true, true);
        assertEquals("S", IncentiveManager.getIncentiveVideoAdType());
        assertTrue(IncentiveManager.isEnableShowVideoAdStir());
        assertTrue(IncentiveManager.showVideoAdStir());
        assertFalse(IncentiveManager.isEnableShowVideoAdStir());
        assertFalse(IncentiveManager.showVideoAdStir());
        // Nothing is reported before the looper runs, so the completion is posted rather than
        // called inline.
        assertEquals(List.of(), NativeSide.calls);

        idle();
        assertEquals(List.of("videoAdCompleted:true"), NativeSide.calls);
        assertTrue(IncentiveManager.isEnableShowVideoAdStir());
    }
}

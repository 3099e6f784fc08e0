/*
 * Checks that the game's Flurry reports reach the analytics agent. The game launches with the
 * server up and the network online, then sends a game-count report and a named event, and both are
 * read back from what was logged under the FlurryAgent tag.
 */
package jp.jallazo.Advertising.Providers;

import static jp.jallazo.TokyoMaker.LaunchSupport.launch;
import static jp.jallazo.TokyoMaker.LaunchSupport.logs;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.jallazo.TokyoMaker.TokyoMaker;

@RunWith(RobolectricTestRunner.class)
public class FlurryHelperTest {

    @Test
    public void gameCountsAndEventsReachFlurry() throws Exception {
        launch(true, true);
        TokyoMaker.reportFlurryWithGameCount(7);
        TokyoMaker.reportFlurryWithEvent("STAGE_CLEAR");
        // The game count is logged as one GAME_COUNT:n event, while a named event is logged under
        // its own name, in call order.
        assertEquals(List.of("logEvent: GAME_COUNT:7", "logEvent: STAGE_CLEAR"), logs("FlurryAgent"));
    }
}

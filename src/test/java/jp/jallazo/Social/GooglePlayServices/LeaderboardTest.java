/*
 * Checks score reporting and the leaderboard screen against sign-in state, reading what the games
 * client logged and the DefaultOutbox preferences. While the activity is stopped, a score waits in
 * the outbox instead of being submitted. The next launch submits it and removes the entry.
 */
package jp.jallazo.Social.GooglePlayServices;

import static jp.jallazo.TokyoMaker.LaunchSupport.idle;
import static jp.jallazo.TokyoMaker.LaunchSupport.launch;
import static jp.jallazo.TokyoMaker.LaunchSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.jallazo.TokyoMaker.TokyoMaker;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    private static long outbox(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("DefaultOutbox", Context.MODE_PRIVATE);
        // -999 marks an absent entry, since no score used here is negative.
        return prefs.getLong("leaderboard_world_ranking", -999);
    }

    @Test
    public void aScoreGoesOutWhenSignedInAndWaitsInTheOutboxOtherwise() throws Exception {
        ActivityController<TokyoMaker> controller = launch(true, true);
        TokyoMaker.rankingReportScore(1200, 0);
        assertEquals(List.of("submitScore LEADERBOARD_WORLD_RANKING 1200"), logs("GamesClient"));
        assertEquals(-999, outbox(controller.get()));

        // After stop, the next report is kept in the outbox and nothing new is submitted.
        controller.pause().stop();
        TokyoMaker.rankingReportScore(900, 0);
        assertEquals(900, outbox(controller.get()));
        assertEquals(1, logs("GamesClient").size());

        // The new launch submits the waiting 900 after the earlier 1200 and clears the entry.
        TokyoMaker next = launch(true, true).get();
        assertEquals(List.of("submitScore LEADERBOARD_WORLD_RANKING 1200", "submitScore LEADERBOARD_WORLD_RANKING 900"),
                logs("GamesClient"));
        assertEquals(-999, outbox(next));
    }

    @Test
    public void theLeaderboardScreenOpensWhenSignedInElseSignInStarts() throws Exception {
        ActivityController<TokyoMaker> controller = launch(true, true);
        TokyoMaker.rankingShowLeaderBoard(0);
        assertEquals("LEADERBOARD_WORLD_RANKING", shadowOf(controller.get()).getNextStartedActivityForResult()
                .intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));

        controller.pause().stop();
        TokyoMaker.rankingShowLeaderBoard(0);
        // After stop, the first call starts no activity at once. Once the looper has run, the next
        // call opens the scores screen through the view-leaderboard action.
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
        idle();
        TokyoMaker.rankingShowLeaderBoard(0);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES",
                shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());
    }
}

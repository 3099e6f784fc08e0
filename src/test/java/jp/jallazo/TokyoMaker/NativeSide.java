/*
 * Robolectric shadows replace static methods of TokyoMaker, HintHelper, TwitterRewardHelper,
 * TwitterReward and IncentiveManager, so each call is appended to one shared static list and the
 * real body does not run. Each entry is the method name and its boolean argument joined by a
 * colon. Nothing here clears the list, so entries build up for as long as the class stays loaded.
 */
package jp.jallazo.TokyoMaker;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import jp.jallazo.GameUtils.Rewards.HintHelper;
import jp.jallazo.GameUtils.Rewards.TwitterReward;
import jp.jallazo.GameUtils.Rewards.TwitterRewardHelper;
import jp.jallazo.Incentive.IncentiveManager;

/**
 * What reached the native game's side: each shadow records its native call as "name:value".
 */
public class NativeSide {
    /**
     * Entries keep call order; for example, videoAdCompleted(false) adds "videoAdCompleted:false".
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * Extends ShadowActivity so TokyoMaker keeps Robolectric's usual activity shadowing, and only
     * this one static method is replaced.
     */
    @Implements(TokyoMaker.class)
    public static class ShadowTokyoMaker extends ShadowActivity {
        @Implementation
        protected static void requestPermissionsResultExternalStorage(boolean permission) {
            calls.add("requestPermissionsResultExternalStorage:" + permission);
        }
    }

    @Implements(HintHelper.class)
    public static class ShadowHintHelper {
        @Implementation
        protected static void hintNormCompleted(boolean did) {
            calls.add("hintNormCompleted:" + did);
        }
    }

    @Implements(TwitterRewardHelper.class)
    public static class ShadowTwitterRewardHelper {
        @Implementation
        protected static void tweetCompleted(boolean result) {
            calls.add("tweetCompleted:" + result);
        }
    }

    @Implements(TwitterReward.class)
    public static class ShadowTwitterReward {
        @Implementation
        protected static void tweetCompleted(boolean result) {
            // The class-name prefix keeps these entries apart from TwitterRewardHelper's method of
            // the same name.
            calls.add("TwitterReward.tweetCompleted:" + result);
        }
    }

    @Implements(IncentiveManager.class)
    public static class ShadowIncentiveManager {
        @Implementation
        protected static void videoAdCompleted(boolean isCompleted) {
            calls.add("videoAdCompleted:" + isCompleted);
        }
    }
}

/*
 * Entry points that let native code post a tweet. Each gets the current activity from
 * Cocos2dxActivity and hands the message, and optionally an image path, to TwitterRewardHelper.
 * The listener forwards the result to the native tweetCompleted once the player confirms the
 * result dialog.
 */
package jp.jallazo.GameUtils.Rewards;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TwitterReward {
	
	/**
	 * Native callback that receives true when the tweet was posted and false when it failed.
	 */
	private static native void tweetCompleted(boolean result);

	// 【TWITTER起動処理】
	public static void launchTwitter(String msg) {
		// ActivityContextの取得
		Activity activity = (Activity)Cocos2dxActivity.getContext();
		
		// Listener生成
		TwitterRewardHelper.TwitterRewardListener listener = new TwitterRewardHelper.TwitterRewardListener() {
			@Override
			public void onTweet(boolean result) {
				// ネイティブ側へ通知
				tweetCompleted(result);
			}
		};
		
		// Tweet
		TwitterRewardHelper.launchTwitter(activity, msg, listener);
	}

	// 【TWITTER起動処理】
	public static void launchTwitter(String msg, String filePath) {
		// ActivityContextの取得
		Activity activity = (Activity)Cocos2dxActivity.getContext();
		
		// Listener生成
		TwitterRewardHelper.TwitterRewardListener listener = new TwitterRewardHelper.TwitterRewardListener() {
			@Override
			public void onTweet(boolean result) {
				// ネイティブ側へ通知
				tweetCompleted(result);
			}
		};
		// Tweet
		TwitterRewardHelper.launchTwitter(activity, msg, filePath, listener);
	}

}

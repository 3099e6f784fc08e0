/*
 * Posts a tweet, with an optional image, through TwitterOAuthHelper and reports the outcome to a
 * listener after the player closes a result dialog. Every public launchTwitter overload funnels
 * into the four-argument one. That overload stores the activity, path, message and listener in
 * static fields before the private launchTwitter runs. Only one request's state is held at a time,
 * so a new call replaces the previous listener. With no stored login, the login activity is
 * started, and the host must forward its result to onActivityResult, which then posts. Both paths
 * end in didTweet.
 */
package jp.jallazo.GameUtils.Rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import java.util.EventListener;

import jp.jallazo.Social.ShareUtils;
import jp.jallazo.Social.TwitterOAuthHelper;
import jp.jallazo.Social.TwitterOAuthLogInActivity;

public class TwitterRewardHelper {
	private static final String TAG = "TwitterRewardHelper";

	/**
	 * Set by the four-argument launchTwitter; didTweet and the private launchTwitter read it.
	 */
	private static Activity mActivity = null;

	private static String mFilePath = null;

	
	
	/********************************************************************************/
	// Activity結果取得処理のためのActivity結果用タグナンバー
	public static final int REQUEST_CODE_TWITTER = 1001;		// TwitterログインのActivityResultタグIDです。


	/********************************************************************************/
	// 【Twitter用パラメータ】
	public static TwitterOAuthHelper tweet_hlp;

	/**
	 * Message returned by ShareUtils.getTweetMessage, kept for the post that onActivityResult
	 * makes after login.
	 */
	public static String tweet = "";

	
	/********************************************************************************/
	// 【リスナー周り】
	
	/** インナーリスナー */
	public static interface TwitterRewardListener extends EventListener {
		/** ツイート結果の通知 */
		public void onTweet(boolean result);

	}

	/** リスナー */
	private static TwitterRewardListener listener = null;

	/** インナーリスナーを渡します。 */
	private static void setTwitterRewardListener(TwitterRewardListener listener) {
		TwitterRewardHelper.listener = listener;
	}

	/** リスナーを取得 */
	public static TwitterRewardListener getTwitterRewardListener() {
		return TwitterRewardHelper.listener;
	}


	/** ツイート完了 */
	protected static void didTweet(boolean result) {
		// Built on mActivity, so a launchTwitter overload must have run first.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);

		String titleText = result ? "Tweet完了" : "Tweet失敗";
		String msgText = result ? "Tweetしました！" : "Tweetに失敗しました...";
		String buttonText = result ? "OK" : "OK";

		alertDialogBuilder.setTitle(titleText);
		alertDialogBuilder.setMessage(msgText);

		// Non-cancelable, so the listener is reached only through the button; if the stored
		// listener is null, nothing further is notified.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Looked up when the button is pressed, so it is whichever listener the most
				// recent launchTwitter call stored.
				TwitterRewardListener listener= TwitterRewardHelper.getTwitterRewardListener();
				if (listener!=null){
					listener.onTweet(result);
				}
			}
		});

		alertDialogBuilder.show();
	}

	
	// 【TWITTER起動処理】
	public static void launchTwitter(Activity activity, String msg) {


		// リスナー生成
		TwitterRewardListener listener = new TwitterRewardListener() {
			@Override
			public void onTweet(boolean result) {
				// Default listener for the overloads that take none; it forwards the result to the
				// native tweetCompleted.
				tweetCompleted(result);
			}
		};

		launchTwitter(activity, msg, listener);
		
	}

	// 【TWITTER起動処理】
	public static void launchTwitter(Activity activity, String msg, TwitterRewardListener listener) {
		// Passes null as the image path.
		launchTwitter(activity, msg, null, listener);
	}


	// 【TWITTER起動処理】
	public static void launchTwitter(Activity activity, String msg, String filePath) {


		// リスナー生成
		TwitterRewardListener listener = new TwitterRewardListener() {
			@Override
			public void onTweet(boolean result) {
				tweetCompleted(result);
			}
		};

		launchTwitter(activity, msg, filePath, listener);
		
	}

	public static void launchTwitter(Activity activity, String msg, String filePath, TwitterRewardListener listener) {
		Log.d(TAG, "launchTwitter() ... ツイート");

		mActivity = activity;
		
		// ファイルパス設定
		mFilePath = filePath;

		// ツイート文字・・・
		tweet = ShareUtils.getTweetMessage(activity, msg);
		
		// listnerを設定
		TwitterRewardHelper.listener = listener;

		// Must come after the fields above are set, since the private launchTwitter reads
		// mActivity, tweet and mFilePath.
		launchTwitter();
	}

	private static void launchTwitter() {

		Log.d(TAG, "launchTwitter()");

		/** tweet_hlp生成処理 */
		if (tweet_hlp == null) {
			// Created lazily and reused until a failure or onActivityResult sets it back to null.
			tweet_hlp = new TwitterOAuthHelper(mActivity);
		}

		if (mActivity != null) {

			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {

						/** まだログインしていなれば…… */
						if (tweet_hlp.verify_logindata() != true) {
							// ログイン画面起動
							Intent i = new Intent(mActivity, TwitterOAuthLogInActivity.class);
							i.putExtra("URL", tweet_hlp.get_AuthenticationURL());
							// The tweet is posted later, from onActivityResult, once the host
							// activity forwards the login result.
							mActivity.startActivityForResult(i, REQUEST_CODE_TWITTER);
						}
						/** もうログイン済みであれば…… */
						else {
							// Tweet
							boolean result = tweet_hlp.Send_Tweet(tweet, mFilePath);

							didTweet(result);
						}

					} catch (Exception e) {
						// Drops the helper after an exception so the next launch creates a new
						// one.
						tweet_hlp = null;
						didTweet(false);
						
						e.printStackTrace();
						Log.d(TAG, "Twitter起動失敗 Error");
					}

				}
			});
		}
	}

	
	
	/********************************************************************************/
	// 【リスナー周り】
	
	/**
	 * 【TWITTER】
	 * 通知リスナー
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {

		/** Twitterの場合 */
		if ((tweet_hlp != null) && (tweet_hlp.verify_logindata() != true)) {
			/** Twitter 投稿済み通知 */
			boolean result = tweet_hlp.onActivityResult(requestCode, resultCode, data, tweet, mFilePath);

			// Posts the saved tweet and mFilePath through the helper, then discards the helper so
			// the next launch starts fresh.
			didTweet(result);

			// ツイート補助クラスを廃棄
			tweet_hlp = null;
		}

	}


	/********************************************************************************/
	// 【ネイティブメソッド周り】
	
	private static native void tweetCompleted(boolean result);
	
}

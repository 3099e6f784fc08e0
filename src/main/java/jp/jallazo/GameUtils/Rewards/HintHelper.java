/*
 * Offers the player a hint in exchange for tweeting about the current stage, and reports the
 * outcome to native code through hintNormCompleted. showHintAlert stores the activity, image path
 * and stage in static fields, builds the tweet text and shows a two-item dialog. Choosing to share
 * calls launchTwitter, which either posts at once or starts the login activity. After login, the
 * host activity must forward its result to onActivityResult, which finishes the post. Posting ends
 * in didNormCompleted, whose OK button passes the result to native code, while declining passes
 * false immediately.
 */
package jp.jallazo.GameUtils.Rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import jp.jallazo.Social.TwitterOAuthHelper;
import jp.jallazo.Social.TwitterOAuthLogInActivity;
import jp.jallazo.TokyoMaker.R;

public class HintHelper {
	private static final String TAG = "HintHelper";

	/**
	 * Shared by every static method here and set only by showHintAlert, so showHintAlert must run
	 * before launchTwitter, didNormCompleted or onActivityResult use it.
	 */
	private static Activity mActivity = null;

	/**
	 * Image path handed unchanged to Send_Tweet and to the helper's onActivityResult.
	 */
	private static String mFilePath = null;
	private static int mCurrentStage = 0;

	
	/********************************************************************************/
	// Activity結果取得処理のためのActivity結果用タグナンバー
	public static final int REQUEST_CODE_TWITTER = 1001;		// TwitterログインのActivityResultタグIDです。

	
	/********************************************************************************/
	// 【Twitter用パラメータ】
	public static TwitterOAuthHelper tweet_hlp;

	/**
	 * Built by showHintAlert and kept here so that onActivityResult can still post it after the
	 * login activity returns.
	 */
	public static String tweet = "";

	
	// 【ネイティブメソッド】
	private static native void hintNormCompleted(boolean did);
	

	/** シェアしてヒントをもらうかどうかのアラートを表示 */
	public static void showHintAlert(Activity activity, String filePath, int currentStage) {
		Log.d(TAG, "showHintAlert()");

		mActivity = activity;

		mFilePath = filePath;
		mCurrentStage = currentStage;

		// アプリ名・・・
		String strAppName = activity.getResources().getString(R.string.app_name).replaceAll(" ", "");
		
		// ツイート文字・・・
		tweet = "だれか、この問題教えて！！！\n" + "Androidゲーム 「" + strAppName + " ステージ" + mCurrentStage
				+ "」\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n"
				+ "#" + strAppName + " ";
		
		
		if (mActivity != null) {
			// The dialog work is posted to the UI thread, so showHintAlert returns without waiting
			// for the player's choice.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {

					/**
					 * ヒント取得の選択ダイアログを表示
					 */
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);

					alertDialogBuilder.setTitle("ヒントをもらう？");
					
					// The item order fixes the which values in the listener: index 0 shares and
					// index 1 declines.
					CharSequence[] items = new CharSequence[]{"シェアしてヒントをもらう", "いらない"};

					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							/**
							 * Case 0 「シェアしてヒントをもらう」ボタン
							 */
							case 0:
								launchTwitter();
								break;

							/**
							 * Case 1 「いらない」ボタン
							 */
							case 1:
								// ヒント取得なしを通知
								hintNormCompleted(false);
								break;
							}
						}
					};
					alertDialogBuilder.setItems(items, listener);

					// Together with setCanceledOnTouchOutside(false), the dialog can only be
					// closed by picking one of the two items.
					alertDialogBuilder.setCancelable(false);

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();
				}

			});

		}
	}
	
	
	
	
	/********************************************************************************/
	// 【動画用処理】
	private static void onTriggerVideo() {
	}
	
	
	/**
	 * Twitter起動
	 */
	private static void launchTwitter() {
		Log.d(TAG, "launchTwitter()");

		/** tweet_hlp生成処理 */
		if (tweet_hlp == null) {
			// Created lazily and reused across calls; onActivityResult sets it back to null after
			// a login round trip, so the next launch builds a fresh one.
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
							// Posting waits for the login activity; its result comes back to the
							// host activity, which must hand it to onActivityResult.
							mActivity.startActivityForResult(i, REQUEST_CODE_TWITTER);
						}
						/** もうログイン済みであれば…… */
						else {
							// Tweet
							boolean result = tweet_hlp.Send_Tweet(tweet, mFilePath);

							// Passes on the return value of Send_Tweet; true shows the
							// hint-granted dialog.
							didNormCompleted(result);
						}

					} catch (Exception e) {
						// Any exception from checking the login, building the URL or posting is
						// reported as a failed hint.
						didNormCompleted(false);
						
						e.printStackTrace();
						Log.d(TAG, "Twitter起動失敗 Error");
					}

				}
			});
		}
	}


	/**
	 * ヒント獲得結果の表示
	 */
	public static void didNormCompleted(boolean result) {
		// Uses mActivity, so showHintAlert must have run first.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);

		if (result) {
			alertDialogBuilder.setTitle("ヒントを獲得");
			alertDialogBuilder.setMessage("ありがとうございます！\n" + "ヒントを表示します。\n\n" + "※ステージの初期状態からスタートします");
			alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ネイティブ側へ通知
					hintNormCompleted(true);
				}
			});

			// Not cancelable, so native code is notified only through the OK button; true reports
			// the hint as earned.
			alertDialogBuilder.setCancelable(false);

		} else {
			alertDialogBuilder.setTitle("ヒントの獲得に失敗");
			alertDialogBuilder.setMessage("ヒントの獲得に失敗しました。");
			alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ネイティブ側へ通知
					hintNormCompleted(false);
				}
			});

			alertDialogBuilder.setCancelable(false);
		}

		alertDialogBuilder.show();
	}
	

	
	/**
	 * 【TWITTER】
	 * 通知リスナー
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {

		/** Twitterの場合 */
		if ((tweet_hlp != null) && (tweet_hlp.verify_logindata() != true)) {
			/** Twitter 投稿済み通知 */
			boolean result = tweet_hlp.onActivityResult(requestCode, resultCode, data, tweet, mFilePath);

			// requestCode and resultCode go to the helper unchanged, and this method does not
			// compare requestCode with REQUEST_CODE_TWITTER itself.
			didNormCompleted(result);

			// ツイート補助クラスを廃棄
			tweet_hlp = null;
		}

	}


}

/*
 * Hosts the cocos2d-x game and forwards each lifecycle event to the advertising, incentive and
 * Play Games managers. It also offers static methods that native code calls for ads, sharing,
 * rankings, reviews and dialogs. onCreate stores the instance in a static field that every static
 * bridge method uses, so none of them may run before onCreate. A splash view is added on create
 * and removed on the first scene entry. Image sharing checks storage permission first, keeping the
 * caption and path in static fields so the permission callback can finish the share and report the
 * outcome to native code.
 */
package jp.jallazo.TokyoMaker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;

import java.util.List;
import java.util.Locale;

import jp.jallazo.Advertising.AdvertisingManager;
import jp.jallazo.Advertising.Providers.FlurryHelper;
import jp.jallazo.Advertising.Providers.HeyzapHepler;
import jp.jallazo.Advertising.SceneManager;
import jp.jallazo.Advertising.SplashAdManager;
import jp.jallazo.GameUtils.Rewards.HintHelper;
import jp.jallazo.GameUtils.Rewards.TwitterRewardHelper;
import jp.jallazo.Incentive.IncentiveManager;
import jp.jallazo.Social.GooglePlayServices.GooglePlayServicesManager;
import jp.jallazo.Social.RateApp;
import jp.jallazo.Social.ShareUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class TokyoMaker extends Cocos2dxActivity {

    private static final String TAG = "TokyoMaker";
    private static FragmentActivity activity = null;
    private static View splashart = null;
    private static FrameLayout layoutReference = null;
    private static ProgressDialog pd = null;


    // cocos2d-x側で実装されているメソッドを呼び出す
    public static native int continueToGame(boolean isGameOver);
    public static native float windowSizeX();
    public static native float windowSizeY();
    private static native void requestPermissionsResultExternalStorage (boolean permisstion);


    /**
     * Native code hears the outcome for every request code. Unknown codes report false because
     * result is only set in the matching cases.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        boolean result = false;
        switch (requestCode) {
            // For code 999 the grant is only reported to native code; no other action follows.
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    result=true;


                }
                break;
            }

            // This branch shares the stored image only when access was granted and an image waits.
            case REQUEST_EXTERNAL_STORAGE:{
                // permission checked!
                result = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (result && _filePath != null) {
                    ShareUtils.launchTwitterWithImage(activity, _caption, _filePath);
                }
                break;
            }
        }
        Log.d(TAG, "onRequestPermissionsResult：" + result);
        // Runs after the switch, so native code is notified even when the share above did not
        // start.
        requestPermissionsResultExternalStorage(result);
    }


    /**
     * Request code sent with the storage request and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 69;
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 999;
    private static String _caption;
    private static String _filePath;

    /**
     * Uses the static activity, so it requires onCreate to have run. Only WRITE_EXTERNAL_STORAGE
     * is checked.
     */
    public static boolean permissionCheckExternalStorage(){
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean result = permissionCheck == PackageManager.PERMISSION_GRANTED;
        Log.d(TAG, "permissionCheckExternalStorage:" + result);
        return  result;
    }

    /**
     * Returns true only when a permission dialog was started, which tells the caller to wait for
     * the callback. It returns false when access is already held. Both READ and WRITE are
     * requested, though only WRITE is checked.
     */
    public static boolean requestPermissionExternalStorage(){
        boolean result = false;
        Log.d(TAG, "requestPermissionExternalStorage: ... " );

        // Permission Check
        if(permissionCheckExternalStorage()){
            Log.d(TAG, "requestPermissionExternalStorage:許可 済");
        }
        else{
            Log.d(TAG, "adfasdfas");

            final String[] PERMISSIONS_STORAGE = {
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            // Returns at once; the user's answer arrives later in onRequestPermissionsResult with
            // code 69.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE );
            Log.d(TAG, "requestPermissionExternalStorage:問い合わせ");
            result = true;
        }
        return result;
    }


    /**起動時に呼ばれる*/
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // フルスクリーンのテーマを設定
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Android 5.0
            setTheme(android.R.style.Theme_Material_Light_NoActionBar_Fullscreen); // Material Light
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Android 3.2
            setTheme(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen); // Holo Light
        } else {
            // before API 13
            setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen); // Light
        }


        // The theme is chosen before super.onCreate so that the views built there use it.
        super.onCreate(savedInstanceState);

        // SplashArt登録準備
        layoutReference = mFrameLayout;
        // The splash is laid over the game's frame layout and stays until onSceneEnter removes it.
        splashart = getLayoutInflater().inflate(R.layout.splash, null);
        layoutReference.addView(splashart);

        // アクティビティをスタティックに保持
        activity = this;

        // The activity field is assigned just above, because these managers and every static
        // bridge method rely on it.
        AdvertisingManager.doOnCreate(activity, mFrameLayout);
        IncentiveManager.doOnCreate(activity, mFrameLayout);

        GooglePlayServicesManager.doOnCreate(activity);
        //音量調節ボタンでメディア音量が変更されるようにする
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The counter changes only while online. The first online launch raises LaunchCount from 0
        // to 1 and shows nothing, and every later online launch shows the house interstitial.
        if (isOnline() == true) {
            Log.d("myTag", "online");
            // オフラインならポップアップは出さない
            SharedPreferences sp = activity.getSharedPreferences("NewsPopUp", MODE_PRIVATE);
            int launchCount = sp.getInt("LaunchCount", 0);
            if (launchCount < 1) {
                launchCount++;
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putInt("LaunchCount", launchCount);
                    // commit writes synchronously, so the count is saved before onCreate returns.
                    editor.commit();
                }
            } else {

                //インタースティシャル
                HeyzapHepler.showInterstitialHouseAd(activity);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);

        AdvertisingManager.doOnWindowFocusChanged(activity, hasFocus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdvertisingManager.doOnStart(activity);
        GooglePlayServicesManager.doOnStart(activity);
    }

    //ActivityのonResume時に呼び出す
    @Override
    protected void onResume() {
        super.onResume();

        AdvertisingManager.doOnResume(activity);
        IncentiveManager.doOnResume(activity);

    }

    /**
     * On the way down the managers run before super, while onStart and onResume call super first.
     */
    @Override
    protected void onPause() {
        AdvertisingManager.doOnPause(activity);
        IncentiveManager.doOnPause(activity);
        super.onPause();
    }


    @Override
    protected void onStop() {
        AdvertisingManager.doOnStop(activity);
        GooglePlayServicesManager.doOnStop(activity);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AdvertisingManager.doOnDestroy(activity);
        GooglePlayServicesManager.doOnDestroy(activity);
        super.onDestroy();

        // Ends the whole process after the activity is torn down, so nothing of the game outlives
        // it.
        Cocos2dxHelper.terminateProcess();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest one.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back handling rests entirely with
        // AdvertisingManager.
        AdvertisingManager.doOnBackPressed(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to all three helpers, whatever the request code.
        GooglePlayServicesManager.doOnActivityResult(requestCode, resultCode, data);
        HintHelper.onActivityResult(requestCode, resultCode, data);
        TwitterRewardHelper.onActivityResult(requestCode, resultCode, data);
    }

    // 「」で囲まれたアプリ名を取り出す
    private String getAppName(String strTitle) {
        // For example, "お知らせ「Foo」です" splits into "お知らせ" and "Foo」です", and the second split then
        // yields "Foo". A title without 「 throws ArrayIndexOutOfBoundsException at titleParts[1].
        String[] titleParts = strTitle.split("「");
        return titleParts[1].split("」")[0];
    }

    /**
     * Scans every installed application for an exact package-name match. A null name returns
     * false.
     */
    private boolean checkInstalled(String packageName){
        boolean rc = false;

        PackageManager pm = getPackageManager();
        List<ApplicationInfo> plist =pm.getInstalledApplications(0);
        for(ApplicationInfo ai : plist) {
            if (packageName!=null && packageName.equals(ai.packageName)) {rc=true;break;}
        }
        return rc;
    }

    /**
     * Static entry point for native code, checked against the stored activity.
     */
    public static boolean getIsConnected(){
        return isOnline(activity);
    }

    public boolean isOnline(){
        return isOnline(this);
    }

    public static boolean isOnline(final FragmentActivity activity)
    {
        boolean result = false;

        final ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getActiveNetworkInfo();//NetworkInfoクラスのインスタンス作成
        if (ni != null) {

            int networkType = ni.getType();
            // Only mobile and Wi-Fi count as online, so other active network types give false.
            if (networkType == ConnectivityManager.TYPE_MOBILE
                || networkType == ConnectivityManager.TYPE_WIFI) {
                Log.d("myTag", "NetworkInfo:"+ni.getTypeName());
                result = true;
            }

        }
        return result;
    }
    
    /**
     * The Japanese labels appear only when the default locale equals Locale.JAPAN exactly; every
     * other locale gets the English labels. Both YES buttons log a Flurry event built from the
     * title, then open the URL.
     */
    private void createRecomDialog(String strTitle, String strUrl){
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        final String title = strTitle;
        final String url   = strUrl;
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            adb.setTitle("お知らせ");
            adb.setMessage(title);
            adb.setPositiveButton("はい",new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // はいボタンを選択された
                    String strTitle = "POPUP_TAP_YES:" + getAppName(title);
                    FlurryAgent.logEvent(strTitle);
                    // URLを開く
                    Uri uri = Uri.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }
            });
            adb.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // いいえボタンを選択された
                }
            });
        } else {
            // 英語の時
            adb.setTitle("Hot News!");
            adb.setMessage(title);
            adb.setPositiveButton("YES",new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // はいボタンを選択された
                    String strTitle = "POPUP_TAP_YES:" + getAppName(title);
                    FlurryAgent.logEvent(strTitle);
                    // URLを開く
                    Uri uri = Uri.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }
            });
            adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // いいえボタンを選択された
                }
            });
        }
        // The negative buttons have empty handlers, so tapping them only closes the dialog.
        AlertDialog ad = adb.create();
        ad.show();
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // PluginPrecompiled
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static void vibrate()
	  {
    }

    // 画面サイズを設定
    public static void setWindowSize(float width, float height) {
        // Forwards the size reported by native code, together with the stored activity.
        SceneManager.setWindowSize(activity, width, height);
    }

    public static void onSceneEnter(int sceneID) {
        //////////////////////////////////////////////////////////////////////////////////////////////////
        // Splash除去
        //////////////////////////////////////////////////////////////////////////////////////////////////
        if (layoutReference != null) {
            // The null check runs off the UI thread, so the removal is posted; entries before the
            // first removal runs each post one, and only the first still finds the splash.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // UIスレッドで処理する作業
                    if (layoutReference != null) {
                        // Clearing both fields makes later posted runs skip the removal.
                        layoutReference.removeView(splashart);
                        splashart = null;
                        layoutReference = null;
                    }
                }
            });
        }

        // Runs on every call, whether or not the splash is still shown.
        SceneManager.setScene(activity, sceneID);
    }

    public static void launchWebView(String url) {
        ShareUtils.launchUrl(activity, url);
    }

    public static void launchTwitterWithMessage(String message){
        ShareUtils.launchTwitterWithMessage(activity, message);
    }
    /**
     * Shares at once when permission is held; when it was missing, permission is requested
     * asynchronously and onRequestPermissionsResult shares using the stored caption and path.
     */
    public static void launchTwitterWithImage(String message, String file){

        boolean requested = requestPermissionExternalStorage();

        // The permission callback arrives after requestPermissions returns, so storing these
        // values after the request still precedes their use there.
        _caption = message;
        _filePath = file;
        if (!requested) {
            ShareUtils.launchTwitterWithImage(activity, message, file);
        }
    }

    public static void reportFlurryWithGameCount(int gameCount){
        FlurryHelper.reportFlurryWithGameCount(gameCount);
    }


    public static void reportFlurryWithEvent(String message) {
        FlurryHelper.reportFlurryWithEvent(message);
    }

    /**
     * gameMode is not used; the world leaderboard is always shown.
     */
    public static void rankingShowLeaderBoard(int gameMode){
        GooglePlayServicesManager.showWorldLeaderboard(activity);
    }

    public static void rankingReportScore(long score, int gameMode){
        // Forwards the score and game mode unchanged.
        GooglePlayServicesManager.pushAcomplishements(activity, score, gameMode);
    }

    public static void showOptionalAdRank(){

        // コールバックの実装
        SplashAdManager.SplashAdListener listener = new SplashAdManager.SplashAdListener() {
            @Override
            public void onClose() {
                // 閉じるボタンが押された

                Log.d(TAG, "showOptionalAdRank ... onClose");
                // ネイティブバナーを表示
                SceneManager.setNativeBannerVisible(activity);

            }
        };

        // Passes the listener along, so the banner returns when the ranking ad closes.
        SplashAdManager.showOptionalAdRank(activity, listener);
    }

    public static void showOptionalAd(int gameMode){

        // コールバックの実装
        SplashAdManager.SplashAdListener listener = new SplashAdManager.SplashAdListener() {
            @Override
            public void onClose() {
                // 閉じるボタンが押された

                Log.d(TAG, "showOptionalAd ... onClose");
                // ネイティブバナーを表示
                SceneManager.setNativeBannerVisible(activity);

            }
        };

        // gameMode goes to SplashAdManager together with the same close behaviour.
        SplashAdManager.showOptionalAd(activity, gameMode, listener);
    }

    //アイモバN&Aプレミアム宣伝ボタン
    public static void showIMobileOptionalAd(){

        // コールバックの実装
        SplashAdManager.SplashAdListener listener = new SplashAdManager.SplashAdListener() {
            @Override
            public void onClose() {
                // 閉じるボタンが押された

                Log.d(TAG, "showIMobileOptionalAd ... onClose");
                // ネイティブバナーを表示
                SceneManager.setNativeBannerVisible(activity);

            }
        };

        // Uses the same banner-restoring listener for this ad.
        SplashAdManager.showIMobileOptionalAd(activity, listener);
    }


    public static void showReviewPopup(){
        // Shows the rating dialog; showReview below calls RateApp.rate instead.
        RateApp.showRateDialog(activity);
    }

    public static void showReview(){
        RateApp.rate(activity);
    }

    /**インジケーター表示*/
    public static void showIndicator(){
        // Each call builds a new dialog on the UI thread and overwrites pd. A second call before
        // hideIndicator leaves hideIndicator able to dismiss only the newest dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                pd = new ProgressDialog(activity);
                pd.setMessage("処理中...");
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.show();

            }
        });
    }

    /**インジケーター解除*/
    public static void hideIndicator(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // pd is not cleared after dismiss, so later calls dismiss the same dialog again.
                if(pd!=null){
                    pd.dismiss();
                }

            }
        });
    }

    /**ヒント表示*/
    public static void showHintAlert(String url, int type){
        // Passes the URL and type on to HintHelper along with the stored activity.
        HintHelper.showHintAlert(activity, url, type);
    }

    public static void oauthLaunchTwitterWithMessage(String message){
        // Results of this launch come back through onActivityResult to TwitterRewardHelper.
        TwitterRewardHelper.launchTwitter(activity, message);
    }

    public static void oauthLaunchTwitterWithImage(String message, String file){
        // Unlike launchTwitterWithImage, this path does no storage permission check before passing
        // the file on.
        TwitterRewardHelper.launchTwitter(activity, message, file);
    }

}

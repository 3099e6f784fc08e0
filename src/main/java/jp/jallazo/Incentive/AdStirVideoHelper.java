/*
 * Wraps one rewarded-video ad slot in static state: doOnCreate must run first to register the
 * media ID and spot 1, build the ad object and start loading, and only then can showVideoAd or
 * canShow be called. The SDK listener's callbacks drive two shared flags. isRewarded records
 * whether the reward callback arrived in the current playback. isNotify lets the app listener hear
 * one completion per playback, so whichever of reward, cancel or close arrives first decides the
 * reported result. A failed load or a closed video starts a new load.
 */
package jp.jallazo.Incentive;

import android.app.Activity;
import android.util.Log;

import com.ad_stir.videoreward.AdstirVideoReward;
import com.ad_stir.videoreward.AdstirVideoRewardListener;

import java.util.EventListener;

import jp.jallazo.TokyoMaker.R;

public class AdStirVideoHelper{
    private static final String TAG = AdStirVideoHelper.class.getSimpleName();

    /**
     * Set true only by onReward and cleared by onStart and showVideoAd, so a playback that ends
     * without a reward reports false.
     */
    private static boolean isRewarded = false;

    /**
     * Reset on onStart; once set, later callbacks in the same playback are ignored (for example
     * onReward followed by onClose reports once, with true).
     */
    private static boolean isNotify = false;

    /**
     * Only one app listener is held, and setting a new one replaces the old; while null,
     * completions are only logged.
     */
    private static AdStirVideoHelperListener _localListener = null;

    // 動画リワード広告クラス
    private static AdstirVideoReward adstirVideoReward = null;

    /**
     * コールバック定義
     */
    public interface AdStirVideoHelperListener extends EventListener{
        void onVideoCompleted(boolean isCompleted);
    }

    public static void setAdStirVideoHelperListener( AdStirVideoHelperListener listener ) {
        _localListener = listener;
    }
    public static AdStirVideoHelperListener getAdStirVideoHelperListener() {
        return _localListener;
    }

    // 動画リワード広告イベントリスナー
    private static AdstirVideoRewardListener listener = new AdstirVideoRewardListener(){
        @Override
        public void onLoad(int spotNo){
            Log.v(TAG, "読み込み完了");
        }

        @Override
        public void onFailed(int spotNo){
            Log.v(TAG, "読み込み失敗");
            // Each failed load immediately starts another load.
            adstirVideoReward.load();
        }

        @Override
        public void onStart(int spotNo){
            Log.v(TAG, "動画再生開始");
            // A new playback clears both flags so the previous playback's reward or notification
            // does not carry over.
            isRewarded = false;
            isNotify = false;
        }

        @Override
        public void onStartFailed(int spotNo){
            Log.v(TAG, "動画再生開始失敗");
        }

        @Override
        public void onFinished(int spotNo){
            Log.v(TAG, "動画再生終了");
        }

        @Override
        public void onReward(int spotNo){
            Log.v(TAG, "リワード処理完了");
            isRewarded = true;
            // The flag is set before notifying, so the reported result is true.
            onVideoCompleted();
        }

        @Override
        public void onRewardCanceled(int spotNo){
            Log.v(TAG, "リワード処理キャンセル");
            // Reports the current isRewarded, false in a playback that never got onReward; if
            // onReward already ran, isNotify blocks this call.
            onVideoCompleted();
        }

        @Override
        public void onClose(int spotNo){
            Log.v(TAG, "動画Viewを閉じた");
            // Notifies only when neither reward nor cancel did, then loads the next ad so canShow
            // can become true again.
            onVideoCompleted();
            adstirVideoReward.load();
        }

        private void onVideoCompleted(){
            this.onVideoCompleted(isRewarded);
        }

        private void onVideoCompleted(boolean result){
            Log.v( TAG, "onVideoCompleted ... isNotify:" + isNotify + ", result:" + result );

            // 終了した通知
            if( isNotify == false ){
                isNotify = true;
                AdStirVideoHelperListener localListener = getAdStirVideoHelperListener();
                if( null != localListener ) {
                    localListener.onVideoCompleted( result );
                }
            }
        }

    };

    public static void doOnCreate(  Activity activity ){
        // The media ID is read from a string resource, and the same ID is used for both init and
        // the instance below.
        String mediaId = activity.getResources().getString( R.string.AdStirVideo_MediaCode );

        // 広告とユーザデータを紐付けるためのID。（必要な場合のみ、この部分を記入してください。）
        String userId = "xxx@xxx.xx";
        AdstirVideoReward.setMediaUserID(userId);

        // 初期化
        // メディアID・スポットNo.を登録してください。
        int[] spotIds = {1};

        // Spot 1 registered here is the spot number given to the instance on the next line.
        AdstirVideoReward.init( activity, mediaId, spotIds );
        adstirVideoReward = new AdstirVideoReward( activity, mediaId, 1 );
        adstirVideoReward.setAdstirVideoRewardListener( listener );
        // 広告ロード
        adstirVideoReward.load();
    }


    /**
     * Returns true only when an ad was loaded and playback was started; a false result means no
     * completion callback will follow.
     */
    public static boolean showVideoAd(){
        boolean result = false;

        Log.v(TAG, "showVideoAd(canshow : "+adstirVideoReward.canShow()+")");
        isRewarded = false;
        if( adstirVideoReward.canShow() ){
            adstirVideoReward.showRewardVideo();
            result = true;
        }
        return result;
    }

    /**
     * Needs doOnCreate to have run, since adstirVideoReward is null until then.
     */
    public static boolean canShow() {
        return adstirVideoReward.canShow();
    }
}

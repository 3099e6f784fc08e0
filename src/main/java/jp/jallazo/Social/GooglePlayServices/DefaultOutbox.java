/*
 * Keeps one leaderboard value in a field and mirrors it into private SharedPreferences under a
 * fixed key. saveLocal updates both only for values of RESET (-999) or higher, other than NODATA
 * (-998). loadLocal reads the value back and falls back to RESET, so a fresh install counts as
 * empty.
 */
package jp.jallazo.Social.GooglePlayServices;

import android.content.Context;
import android.content.SharedPreferences;

public class DefaultOutbox {

    private static final String PREFERENCES_NAME = "DefaultOutbox";
    private static final String LEADERBOARD_WORLD_RANKING_NAME = "leaderboard_world_ranking";
    private static final long NODATA = -998;
    static final long RESET = -999;

    private long leaderboard_world_ranking = -1;


    /**
     * True for the initial -1, for RESET and for any other negative value.
     */
    boolean isEmpty() {
        return leaderboard_world_ranking< 0;
    }

    public void saveLocal(Context ctx){
        saveLocal(ctx, NODATA);
    }

    /**
     * ローカルストレージに保存する。（NODATA=-998のときは更新しない）
     * @param ctx コンテキスト
     * @param score スコア
     */
    public void saveLocal(Context ctx, long score){
        // NODATA is tested first because -998 is above RESET and would otherwise be stored. For
        // example, -998 is skipped, -999 is stored and -1000 is ignored.
        if(score == NODATA){
        }
        else if(score >= RESET){    //RESET以上の値のときは保管する
            leaderboard_world_ranking = score;
            /**
             * SharedPreferencesを取得
             */
            SharedPreferences settings =ctx.getSharedPreferences(PREFERENCES_NAME,Context.MODE_PRIVATE);

            /**
             * SharedPreferencesでデータを保存
             */
            SharedPreferences.Editor editor =settings.edit();
            editor.putLong(LEADERBOARD_WORLD_RANKING_NAME,score);
            // apply writes to disk in the background, but the field above already holds the new
            // value.
            editor.apply();
        }else{

        }
    }

    public void loadLocal(Context ctx){
        /**
         * SharedPreferencesを取得
         */
        SharedPreferences settings =ctx.getSharedPreferences(PREFERENCES_NAME,Context.MODE_PRIVATE);

        /**
         * SharedPreferencesからデータを読み込む
         */
        leaderboard_world_ranking = settings.getLong(LEADERBOARD_WORLD_RANKING_NAME, RESET);
    }



    public long getLeaderboard_world_ranking() {
        return leaderboard_world_ranking;
    }

    public void setLeaderboard_world_ranking(long leaderboard_world_ranking) {
        this.leaderboard_world_ranking = leaderboard_world_ranking;
    }
}

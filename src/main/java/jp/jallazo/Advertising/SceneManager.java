/*
 * Owns the ad overlay above the game view and switches which ads are visible as the game reports
 * scene changes. doOnCreate must run first: it adds an empty full-screen layout to the game's
 * FrameLayout. setWindowSize then records the game's design size and, on the UI thread, fills that
 * layout with a bottom banner, a bottom rectangle and a centre rectangle. setScene after that only
 * toggles the visibility of those three containers, plus the NyokiAdHelper ad when the Layout_Type
 * string resource is "A". The helpers turn design-space margins into screen pixels and pick
 * providers from single-letter codes read through CheckSplSpfJson.
 */
package jp.jallazo.Advertising;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import jp.jallazo.Advertising.Providers.AdGenerationHelper;
import jp.jallazo.Advertising.Providers.IMobileHelper;
import jp.jallazo.Advertising.Providers.NendHelper;
import jp.jallazo.Advertising.Providers.NendNativeRectAdHelper;
import jp.jallazo.Advertising.Providers.NyokiAdHelper;
import jp.jallazo.TokyoMaker.R;

/**
 * シーン毎に表示する広告を管理する
 */

public class SceneManager {
    /**
     * Scene codes arrive from the game as plain ints, so setScene matches them through isEquals
     * rather than as enum values.
     */
    enum GameSceneCode {    // シーン・コードの定義
        SCENE_INGAME(0),
        SCENE_TITLE(1),
        SCENE_ENDING(2),
        SCENE_HELP(3),
        SCENE_PAUSE(4),
        SCENE_SELECT(5),
        CLEAR(99);

        private int value;
        GameSceneCode(int val) {
            value = val;
        }

        int getValue() {
            return value;
        }

        /**
         * True when the given int equals this constant's code, e.g. SCENE_PAUSE.isEquals(4).
         */
        boolean isEquals(int num) {
            return value == num;
        }

    }

    private static final String TAG						= "SceneManager";

    /**
     * Design-space size of the game window, set by setWindowSize. Every pixel conversion below
     * divides by these, so they must be set before any layout helper runs; until then they are 0.
     */
    private static float WINDOW_WIDTH;
    private static float WINDOW_HEIGHT;

    /**
     * Defaults that the shorter getDynamicIcon overloads pass on to the full version.
     */
    private static int titleColor = Color.BLACK;    // アイコンタイトル文字色
    private static boolean titleVisible = false;    // アイコンタイトル表示非表示
    private static int icons = 1;                   // 横に並ぶアイコン個数 デフォルト１
    /**
     * Used only on the i-Mobile path of getDynamicIcon; the Nend helper is not given a size.
     */
    private static int iconSize = 57;               // i-Mobileのアイコンサイズ
    private static int orientation = 0;             // 方向 デフォルト０

    //　シーン・コード
    public static int currentScene;

    /**
     * Parent of the three ad containers. It is created in doOnCreate and must exist before the
     * setWindowSize runnable adds children to it.
     */
    private static RelativeLayout fullLayout = null;

    /**
     * These three stay null until the setWindowSize runnable runs, and every setScene runnable
     * dereferences them.
     */
    private static RelativeLayout bannerBottom = null;
    private static RelativeLayout rectangleBottom = null;
    private static RelativeLayout rectangleCenter = null;

    /**
     * Call before setWindowSize. fullLayout is added as the last child of mainLayout, so a
     * FrameLayout draws it over the game content added earlier.
     */
    public static void doOnCreate(final Activity activity, FrameLayout mainLayout){
        Log.v(TAG, "onCreate");

        // 広告用のfullLayoutを作り設定
        fullLayout = new RelativeLayout(activity);
        fullLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        fullLayout.setContentDescription("advertisingLayout");
        mainLayout.addView(fullLayout);
    }

    public static void doOnWindowFocusChanged(Activity activity, boolean hasFocus){
    }

    // この関数を呼ぶと全体広告描画
    public static void setWindowSize(final Activity activity,
                                     float width, float height) {
        Log.v(TAG, "setWindowSize " + width + "x" + height);
        // Stored before the runnable is queued, because the rectangle helpers called inside it
        // divide by these values.
        WINDOW_WIDTH = width;
        WINDOW_HEIGHT = height;

        // View creation and attachment happen on the UI thread. Later children of fullLayout draw
        // over earlier ones, so the centre rectangle ends up on top.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 下部矩形広告のbottomMargin
                int marginBottomRect = 10;
                // 中央矩形広告のtopMargin
                int marginTopRectPause = 80;

                bannerBottom = BannerManager.getView(activity);
                fullLayout.addView(bannerBottom);

                rectangleBottom = getDynamicRectangleEndAd(activity, marginBottomRect);
                fullLayout.addView(rectangleBottom);

                rectangleCenter = getDynamicRectangleAd(activity, marginTopRectPause);
                fullLayout.addView(rectangleCenter);
            }
        });

        // CLEAR (99) falls into the final branch of setScene: banner shown, both rectangles
        // hidden. runOnUiThread either runs at once on the UI thread or queues in call order, so
        // this runs after the containers are created.
        setScene(activity, GameSceneCode.CLEAR.getValue());
    }

    /**
     * Every branch updates the three containers on the UI thread. TITLE, INGAME, HELP, SELECT and
     * any other code show only the banner. ENDING shows only the bottom rectangle. PAUSE shows the
     * banner and the centre rectangle. Calling this before setWindowSize's runnable has run would
     * hit null containers.
     */
    public static void setScene(final Activity activity, int scene) {
        Log.v(TAG, "setScene:" + scene);
        // Updated at once on the calling thread, before the queued visibility change has happened.
        currentScene = scene;

        if (GameSceneCode.SCENE_TITLE.isEquals(scene)) {
            // タイトル
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // showGenuineAd(false) runs here whether or not isOnline returns true.
                    if (activity.getResources().getString(R.string.Layout_Type).equals("A")) {
                        if(isOnline(activity)) {
                        }
                        NyokiAdHelper.showGenuineAd(activity, false);
                    }
                    bannerBottom.setVisibility(View.VISIBLE);
                    rectangleBottom.setVisibility(View.GONE);
                    rectangleCenter.setVisibility(View.GONE);
                }
            });
        } else if (GameSceneCode.SCENE_ENDING.isEquals(scene)) {
            //　エンディング。下部の矩形広告を表示
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.getResources().getString(R.string.Layout_Type).equals("A")) {
                        if(isOnline(activity)) {
                            // The only branch that passes true, and only when Layout_Type is "A"
                            // and the device has a Wi-Fi or mobile connection. Offline, the call
                            // is skipped entirely.
                            NyokiAdHelper.showGenuineAd(activity, true);
                        }
                    }
                    bannerBottom.setVisibility(View.GONE);
                    rectangleBottom.setVisibility(View.VISIBLE);
                    rectangleCenter.setVisibility(View.GONE);
                }
            });
        } else if(GameSceneCode.SCENE_INGAME.isEquals(scene)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 本物広告表示を終了させる
                    if (activity.getResources().getString(R.string.Layout_Type).equals("A")) {
                        NyokiAdHelper.showGenuineAd(activity, false);
                    }
                    bannerBottom.setVisibility(View.VISIBLE);
                    rectangleBottom.setVisibility(View.GONE);
                    rectangleCenter.setVisibility(View.GONE);
                }
            });
        } else if (GameSceneCode.SCENE_HELP.isEquals(scene)){
            // あそびかた
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 本物広告表示を終了させる
                    if (activity.getResources().getString(R.string.Layout_Type).equals("A")) {
                        NyokiAdHelper.showGenuineAd(activity, false);
                    }
                    bannerBottom.setVisibility(View.VISIBLE);
                    rectangleBottom.setVisibility(View.GONE);
                    rectangleCenter.setVisibility(View.GONE);
                }
            });
        } else if (GameSceneCode.SCENE_PAUSE.isEquals(scene)){
            // ポーズ　バナーと中央の矩形広告を表示
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 本物広告表示を終了させる
                    if (activity.getResources().getString(R.string.Layout_Type).equals("A")) {
                        NyokiAdHelper.showGenuineAd(activity, false);
                    }
                    bannerBottom.setVisibility(View.VISIBLE);
                    rectangleBottom.setVisibility(View.GONE);
                    // Pause is the only scene that shows the centre rectangle, drawn over the
                    // banner area added earlier.
                    rectangleCenter.setVisibility(View.VISIBLE);
                }
            });
        } else if (GameSceneCode.SCENE_SELECT.isEquals(scene)) {
            // セレクト
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 本物広告表示を終了させる
                    if (activity.getResources().getString(R.string.Layout_Type).equals("A")) {
                        NyokiAdHelper.showGenuineAd(activity, false);
                    }
                    bannerBottom.setVisibility(View.VISIBLE);
                    rectangleBottom.setVisibility(View.GONE);
                    rectangleCenter.setVisibility(View.GONE);
                }
            });
        } else {
            // それ以外はタイトルと同じ表示
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 本物広告表示を終了させる
                    if (activity.getResources().getString(R.string.Layout_Type).equals("A")) {
                        NyokiAdHelper.showGenuineAd(activity, false);
                    }
                    bannerBottom.setVisibility(View.VISIBLE);
                    rectangleBottom.setVisibility(View.GONE);
                    rectangleCenter.setVisibility(View.GONE);
                }
            });
        }
    }

    private static void setNativeBannerVisible(Activity activity, int flag) {
        if(activity.getResources().getString(R.string.Layout_Type).equals("A")) {
        }
    }

    public static void setNativeBannerVisible(Activity activity) {
        if(activity != null) {
            if(activity.getResources().getString(R.string.Layout_Type).equals("A")) {
            }
        }
    }

    /**
     * レイアウト設定 - マージンベース
     *
     * @param activity (MainActivity)
     * @param v          追加するレイアウトのView
     * @param left      0~WINDOW_WIDTHの左側からのスペース目安
     * @param top       0~WINDOW_HEIGHTの上からのスペース目安
     * @param right     0~WINDOW_WIDTHの右側からのスペース目安
     * @param bottom    0~WINDOW_HEIGHTの下からのスペース目安
     * @return 追加するレイアウト
     */
    protected static RelativeLayout createRectLayoutByMargins(Activity activity, View v,
                                                              int left, int top, int right, int bottom) {

        // Converts design-space margins into pixels of the default display and returns a
        // full-screen layout with v inside a sized box. Needs WINDOW_WIDTH and WINDOW_HEIGHT set
        // beforehand.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Only logs; the layout is still built with whatever sizes follow.
        if (top + bottom > WINDOW_HEIGHT || left + right > WINDOW_WIDTH) {
            Log.w(TAG, "Your layout is too small, probably will show unexpectedly");
        }

        // int divided by float is float division. For example, with WINDOW_WIDTH 640, a 1080 px
        // wide screen and left 20, this gives (20/640)*1080 = 33.75, truncated to 33.
        int realleft = (int) ((left / WINDOW_WIDTH) * metrics.widthPixels);
        int realtop = (int) ((top / WINDOW_HEIGHT) * metrics.heightPixels);
        int realright = (int) ((right / WINDOW_WIDTH) * metrics.widthPixels);
        int realbottom = (int) ((bottom / WINDOW_HEIGHT) * metrics.heightPixels);
        // Width and height are whatever the screen leaves after both margins. The box gets both an
        // explicit size and margins.
        int realwidth = metrics.widthPixels - realleft - realright;
        int realheight = metrics.heightPixels - realtop - realbottom;

        RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout subLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(realwidth, realheight);
        layoutParams.setMargins(realleft, realtop, realright, realbottom);
        mainLayout.addView(subLayout, layoutParams);

        // v keeps its own layout params inside subLayout; only the box around it is sized here.
        subLayout.addView(v);
        return mainLayout;
    }

    /**
     * レイアウト設定 - サイズベース
     *
     * @param activity (MainActivity)
     * @param v          追加するレイアウトのView
     * @param x          0~WINDOW_WIDTHの左からのスペース目安
     * @param y          0~WINDOW_HEIGHTの上からのスペース目安
     * @param width     WINDOW_WIDTHの幅目安
     * @param height    WINDOW_HEIGHTの高さ目安
     * @return 追加するレイアウト
     */
    protected static RelativeLayout createRectLayoutBySize(Activity activity, View v,
                                                           int x, int y, int width, int height) {

        // Like createRectLayoutByMargins, but takes a position and size in design units and
        // derives the right and bottom margins from them.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        if (x + width > WINDOW_WIDTH || y + height > WINDOW_HEIGHT) {
            Log.w(TAG, "Your layout is too big, out of bounds, probably will show unexpectedly");
        }

        int realleft = (int) ((x / WINDOW_WIDTH) * metrics.widthPixels);
        int realtop = (int) ((y / WINDOW_HEIGHT) * metrics.heightPixels);
        // The right margin is the design space left over after x and width. With WINDOW_WIDTH 640,
        // x 0, width 320 and 1080 px: (320/640)*1080 = 540, so realwidth = 1080 - 0 - 540 = 540.
        int realright = (int) (((WINDOW_WIDTH - width - x) / WINDOW_WIDTH) * metrics.widthPixels);
        int realbottom = (int) (((WINDOW_HEIGHT - height - y) / WINDOW_HEIGHT) * metrics.heightPixels);
        int realwidth = metrics.widthPixels - realleft - realright;
        int realheight = metrics.heightPixels - realtop - realbottom;

        RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout subLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(realwidth, realheight);
        layoutParams.setMargins(realleft, realtop, realright, realbottom);
        mainLayout.addView(subLayout, layoutParams);

        subLayout.addView(v);
        return mainLayout;
    }

    /**
     * 選択されてるマネージャーに合わせてアイコン取得各社フラグをお返す
     * アイコン表示個数は定型で1 横向きで
     *
     * @param activity (MainActivity)
     * @param position 広告広告表示位置
     * @param defaultType SPLファイルで0の場合のデフォルト表示
     * @return 取得した各アイコン(View)
     */

    protected static View getDynamicIcon(Activity activity, String position, String defaultType) {
        // Overloads fill each omitted argument from the static defaults: one icon, no title, black
        // text, orientation 0.
        return getDynamicIcon(activity, position, defaultType, icons, titleVisible, titleColor, orientation);
    }

    /**
     * 選択されてるマネージャーに合わせてアイコン取得各社フラグをお返す
     * 向きは横で
     *
     * @param activity (MainActivity)
     * @param position 広告広告表示位置
     * @param defaultType SPLファイルで0の場合のデフォルト表示
     * @param icons 横に並ぶアイコン個数
     * @return 取得した各アイコン(View)
     */
    protected static View getDynamicIcon(Activity activity, String position, String defaultType, int icons) {
        return getDynamicIcon(activity, position, defaultType, icons, titleVisible, titleColor, orientation);
    }

    /**
     * 選択されてるマネージャーに合わせてアイコン取得各社フラグをお返す
     * 向きは横で
     *
     * @param activity (MainActivity)
     * @param position 広告広告表示位置
     * @param defaultType SPLファイルで0の場合のデフォルト表示
     * @param icons 横に並ぶアイコン個数
     * @param titleVisible 文字の表示非表示
     * @return 取得した各アイコン(View)
     */
    protected static View getDynamicIcon(Activity activity, String position, String defaultType, int icons, boolean titleVisible) {
        return getDynamicIcon(activity, position, defaultType, icons, titleVisible, titleColor, orientation);
    }

    /**
     * 選択されてるマネージャーに合わせてアイコン取得各社フラグをお返す
     * 向きは横で
     *
     * @param activity (MainActivity)
     * @param position 広告広告表示位置
     * @param defaultType SPLファイルで0の場合のデフォルト表示
     * @param icons 横に並ぶアイコン個数
     * @param titleVisible 文字の表示非表示
     * @param titleColor 文字の色
     * @return 取得した各アイコン(View)
     */
    protected static View getDynamicIcon(Activity activity, String position, String defaultType, int icons, boolean titleVisible, int titleColor) {
        return getDynamicIcon(activity, position, defaultType, icons, titleVisible, titleColor, orientation);
    }

    /**
     * 選択されてるマネージャーに合わせてアイコン取得各社フラグをお返す
     *
     * @param activity (MainActivity)
     * @param position 広告広告表示位置
     * @param defaultType SPLファイルで0の場合のデフォルト表示
     * @param icons 横に並ぶアイコン個数
     * @param titleVisible 文字の表示非表示
     * @param titleColor 文字の色
     * @param orientation 向き
     * @return 取得した各アイコン(View)
     */
    protected static View getDynamicIcon(Activity activity, String position, String defaultType, int icons, boolean titleVisible, int titleColor, int orientation) {
        // Loads settings, then reads the provider code stored for position. "0" is replaced by
        // defaultType unless that is null. "N" (any case) selects Nend; "I" and every other code
        // select i-Mobile.
        CheckSplSpfJson.doOnCreate(activity);
        String type = CheckSplSpfJson.getValueSpl(position);
        if (type.equalsIgnoreCase("0") && defaultType != null) type = defaultType;
        View view;

        if (type.equalsIgnoreCase("N")) {
            view = NendHelper.getNendIconLayout(activity, icons, titleVisible, titleColor, orientation);
        } else if (type.equalsIgnoreCase("I")) {
            // i-Mobile takes the colour as a string. colorToHex masks off alpha and formats six
            // hex digits, so Color.BLACK (0xFF000000) becomes "#000000" and 0xFFFF0000 becomes
            // "#FF0000".
            view = IMobileHelper.getAdIconView(activity, icons, iconSize, titleVisible, colorToHex(titleColor),  orientation);
        } else {
            view = IMobileHelper.getAdIconView(activity, icons, iconSize, titleVisible, colorToHex(titleColor),  orientation);
        }
        return view;
    }

    /**
     * colorを16進数文字列に変換して返す
     * #RRGGBBの形
     * @param color intのcolor値
     * @return 16進数文字列
     */
    private static String colorToHex(int color) {
        // 保険のためアルファ値はカット
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * 選択されてるマネージャーに合わせて矩形広告をお返す
     * SPLによって変える可能性あり
     *
     * @param activity (MainActivity)
     * @param marginTop topからのマージン
     * @return　広告を重ねたレイアウト
     */
    protected static RelativeLayout getDynamicRectangleAd(Activity activity, int marginTop) {

        // The provider code comes from CheckSplSpfJson.getRectangleType, loaded just before on
        // each call.
        CheckSplSpfJson.doOnCreate(activity);
        final String type = CheckSplSpfJson.getRectangleType();

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Scales the design-space margin to pixels. setWindowSize passes 80; with WINDOW_HEIGHT
        // 960 on a 1920 px screen that is (80/960)*1920 = 160 px.
        int realTop = (int) ((marginTop / WINDOW_HEIGHT) * metrics.heightPixels);

        RelativeLayout mainLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // No alignment rule is added, so the container sits at the top of fullLayout, pushed down
        // by this margin, and is only as tall as its ad.
        layoutParams.topMargin = realTop;
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setLayoutParams(layoutParams);

        // Codes compare case-insensitively. "N", "I" and "G" pick Nend, i-Mobile and AdGeneration;
        // any other code also gives Nend.
        if (type.equalsIgnoreCase("N")) {
            mainLayout.addView(NendHelper.getNendRectangleAd(activity));
        } else if (type.equalsIgnoreCase("I")) {
            mainLayout.addView(IMobileHelper.getAdRectangleView(activity));
        } else if (type.equalsIgnoreCase("G")) {
            mainLayout.addView(AdGenerationHelper.getAdRectangleView(activity));
        } else {
            mainLayout.addView(NendHelper.getNendRectangleAd(activity));
        }

        return mainLayout;
    }

    /**
     * 選択されてるマネージャーに合わせて下部の矩形広告をお返す
     * SPLによって変える可能性あり
     *
     * @param activity (MainActivity)
     * @param marginBottom bottomからのマージン
     * @return　広告を重ねたレイアウト
     */
    protected static RelativeLayout getDynamicRectangleEndAd(Activity activity, int marginBottom) {
        // Same pattern as getDynamicRectangleAd, but it uses the end-scene rectangle code and
        // anchors to the bottom.
        CheckSplSpfJson.doOnCreate(activity);
        final String type = CheckSplSpfJson.getRectangleEndType();

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // With the 10 passed by setWindowSize, WINDOW_HEIGHT 960 and 1920 px, the gap is
        // (10/960)*1920 = 20 px.
        int realbottom = (int) ((marginBottom / WINDOW_HEIGHT) * metrics.heightPixels);

        RelativeLayout mainLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.bottomMargin = realbottom;
        // Bottom alignment plus bottomMargin holds the ad just above the screen's bottom edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setLayoutParams(layoutParams);

        // This list adds "NN" for the nend native rectangle, which getDynamicRectangleAd does not
        // accept. Unknown codes fall back to Nend.
        if (type.equalsIgnoreCase("N")) {
            mainLayout.addView(NendHelper.getNendRectangleEndAd(activity));
        } else if (type.equalsIgnoreCase("I")) {
            mainLayout.addView(IMobileHelper.getAdRectangleEndView(activity));
        } else if (type.equalsIgnoreCase("G")) {
            mainLayout.addView(AdGenerationHelper.getAdRectangleEndView(activity));
        } else if (type.equalsIgnoreCase("NN")){
            mainLayout.addView(NendNativeRectAdHelper.getNendRectangleView(activity));
        } else {
            mainLayout.addView(NendHelper.getNendRectangleEndAd(activity));
        }

        return mainLayout;
    }

    /**
     * ネットワークにつながってるかを判定する
     *
     * @param activity (MainActivity)
     * @return つながっているとtrue 無理ならfalse
     */
    private static boolean isOnline(Activity activity) {
        // False when there is no active network. Otherwise true only for Wi-Fi or mobile
        // connections; any other connection type returns false.
        boolean state = false;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // ネットワーク接続があれば
        if (ni != null) {
            int type = ni.getType();
            // WiFi or キャリア接続の場合
            if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE) {
                Log.d("myTag", "NetworkInfo:"+ni.getTypeName());
                state = true;
            }
        }
        return state;
    }
}

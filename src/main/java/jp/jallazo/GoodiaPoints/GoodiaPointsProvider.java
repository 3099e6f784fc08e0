/*
 * Content provider that exposes a single stored points value from GoodiaPointsSQLite at
 * CONTENT_URI. query returns the value column of the one row keyed by KEY_GOODIAPOINTS. update
 * decodes an encoded value, clamps it to 0 through 9999 and writes it to that row. delete, insert
 * and getType only log. For any URI other than the goodiapoints path, query returns null and
 * update returns 0.
 */
package jp.jallazo.GoodiaPoints;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class GoodiaPointsProvider extends ContentProvider {

	private static final String appName = "TokyoMaker";
	
	public static final Uri CONTENT_URI = Uri
			.parse("content://jp.jallazo.TokyoMaker.GoodiaPoints.provider/goodiapoints");
	private static final String authority = "jp.jallazo.TokyoMaker.GoodiaPoints.provider";
	private static final String uri = "content://jp.jallazo.TokyoMaker.GoodiaPoints.provider/goodiapoints";

	// クエリパラメータの条件句のデフォルト値を定義します。
	public static final String SELECTION = null;
	// クエリパラメータの条件句の引数のデフォルト値を定義します。
	public static final String[] SELECTION_ARGS = null;
	// クエリパラメータの並び順のデフォルト値を定義します。
	public static final String SORT_ORDER = null;

	/**
	 * Match code that uriMatcher returns for the goodiapoints path.
	 */
	private static int GOODIAPOINT_ID = 1;

	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		uriMatcher.addURI(authority, "goodiapoints", GOODIAPOINT_ID);
	}

	private String TAG = "GoodiaPointsProvider";

	/**
	 * Created in onCreate and used by query and update.
	 */
	private GoodiaPointsSQLite db = null;

	public GoodiaPointsProvider() {
	}

	@Override
	public boolean onCreate() {

		Log.v(TAG, "onCreate");
		/** 指定したファイル名の各種SQLiteDatabase型を取得 */
		db = new GoodiaPointsSQLite(getContext());
		return true;

	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor c = null;

		Log.v(TAG, "query()");

		if (uriMatcher.match(uri) == GOODIAPOINT_ID) {

			// 指定した条件と値を元にデータベースから取得
			String where = GoodiaPointsSQLite.KEY_ID_GOODIAPOINTS + "='"
					+ GoodiaPointsSQLite.KEY_GOODIAPOINTS + "'";

			// The where clause fixes the row, so the selection, selectionArgs and sortOrder
			// arguments are not used.
			c = db.getWritableDatabase().query(GoodiaPointsSQLite.TABLE_GOODIAPOINTS,
					GoodiaPointsSQLite.PROJECTION_GOODIAPOINTS, where, null,
					null, null, null);
		}

		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;

		Log.v(TAG, "update()");

		// 復号化処理
		String encoded = values.getAsString(GoodiaPointsSQLite.GoodiaPointsColums.COL_VALUE);
		// Runs before the URI check, so the value is decoded and parsed even when the URI then
		// matches nothing; a non-numeric decoded string makes Integer.parseInt throw
		// NumberFormatException.
		String decoded = GoodiaPointsCrypto.decode("TokyoMaker", encoded);
		int points = Integer.parseInt(decoded);
		points = limitedGoodiaPoints(points);

		ContentValues finalValues = new ContentValues();
		// Stored as a decimal string, so a decoded 12345 is written as "9999".
		finalValues.put(GoodiaPointsSQLite.GoodiaPointsColums.COL_VALUE, "" + points);

		if (uriMatcher.match(uri) == GOODIAPOINT_ID) {

			// 指定した条件でデータベースを更新
			String where = GoodiaPointsSQLite.KEY_ID_GOODIAPOINTS + "='"
					+ GoodiaPointsSQLite.KEY_GOODIAPOINTS + "'";

			// count is the number of rows changed, normally the one row seeded by
			// GoodiaPointsSQLite.
			count = db.getWritableDatabase().update(
					GoodiaPointsSQLite.TABLE_GOODIAPOINTS, finalValues, where, null);
		}

		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Log.v(TAG, "delete()");
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		Log.v(TAG, "getType()");
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Log.v(TAG, "insert()");
		return null;
	}

	// ==============================================================
	// ■ メソッド
	// ==============================================================

	/** 【GOODIAPOINTS】 GoodiaPointsの上限、下限処理をします。 */
	private int limitedGoodiaPoints(int points) {
		// 値の範囲を決めます
		if (points >= 9999) {
			// Example: 12000 becomes 9999, -5 becomes 0 and 250 stays 250.
			points = 9999;
		} else if (points <= 0) {
			points = 0;
		}

		return points;
	}

}

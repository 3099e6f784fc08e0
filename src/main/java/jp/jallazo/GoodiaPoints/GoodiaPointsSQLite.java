/*
 * SQLiteOpenHelper for the points database. onCreate makes a table with key and value columns and
 * inserts one row whose key is KEY_GOODIAPOINTS and whose value is 0. GoodiaPointsProvider reads
 * and updates only that row. onUpgrade only logs, so raising DATABASE_VERSION leaves the existing
 * table as it is.
 */
package jp.jallazo.GoodiaPoints;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class GoodiaPointsSQLite extends SQLiteOpenHelper {

	public static final String TABLE_GOODIAPOINTS = "goodiapoints";
	public static final String KEY_ID_GOODIAPOINTS = "key";
	public static final String KEY_GOODIAPOINTS = "goodiapoints";

	private static final String DATABASE_NAME = "goodiapoints.db";
	/**
	 * On an existing database, raising this makes SQLiteOpenHelper call onUpgrade, which changes
	 * nothing here.
	 */
	private static final int DATABASE_VERSION = 1;

	// テーブル作成のSQL文
	// GoodiaPointsタブを作成します。
	/** クリエイトテーブル（Goodia Points） */
	private static final String CREATE_TABLE_GOODIAPOINTS = "" + "CREATE TABLE "
			+ TABLE_GOODIAPOINTS + " (" + BaseColumns._ID + " INT PRIMARY KEY, "
			+ KEY_ID_GOODIAPOINTS + " TEXT, " + GoodiaPointsColums.COL_VALUE
			+ " INT" + ")";

	// 初期データです（Goodia Points ゼロからスタート）
	private static final String INTIALIZE_GOODIAPOINTS = "INSERT INTO "
			+ TABLE_GOODIAPOINTS + " ( " + KEY_ID_GOODIAPOINTS + ","
			+ GoodiaPointsColums.COL_VALUE + ") " + "VALUES ('" + KEY_GOODIAPOINTS
			+ "','0') ";

	
	// ==============================================================
	// ■ デフォルトコンストラクタ
	// ==============================================================
	
	public GoodiaPointsSQLite(Context context) {
		// The file is opened when getWritableDatabase is first called, and onCreate runs at that
		// point if the database does not exist yet.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		Log.d("CONTENT_PROVIDER", "GoodiaPointsSQLite()");
	}

	// ==============================================================
	// ■ データベース生成
	// ==============================================================
	public void onCreate(SQLiteDatabase db) {
		Log.d("CONTENT_PROVIDER", "onCreate()");
		db.execSQL(CREATE_TABLE_GOODIAPOINTS);
		// Seeds the only row; without it, the provider's update would match nothing and its query
		// would return an empty cursor.
		db.execSQL(INTIALIZE_GOODIAPOINTS);
		
	}

	// ==============================================================
	// ■ データベースのアップデート
	// ==============================================================
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("CONTENT_PROVIDER", "onUpgrade():" + oldVersion + ":" + newVersion);
	}

	// ==============================================================
	// ■ 内部クラス
	// ==============================================================
	public static final class GoodiaPointsColums implements BaseColumns {
		
		private GoodiaPointsColums() {
		}
		
		
		/** カラム：キー */
		public static final String COL_KEY = "key";
		/** カラム：バリュー */
		public static final String COL_VALUE = "value";

	}

	// ==============================================================
	// ■ 定数
	// ==============================================================
	
	/** 見だし */
	public static final String[] PROJECTION_GOODIAPOINTS = { 
		GoodiaPointsColums.COL_VALUE};
	
}

/*
 * Keeps five update counts and five last-seen totals per game package in one SQLite row, behind a
 * single process-wide helper. COLUMNS is the shared order: onCreate builds the schema from it,
 * getGameResInfo reads by its indexes, and values() pairs it position by position with the fields
 * of HjGameResInfo. Callers choose insertGameResInfo or updateGameResInfo, using hasGameResInfo to
 * tell whether a row exists.
 */
package com.zendalia.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendalia.data.content.raw.utility.HjGameResInfo;
import com.zendalia.data.util.Utils;

/**
 * 游戏资源更新数的本地存储: one row per game package with its update counts and last totals.
 */
public class GameResUpdateControl extends SQLiteOpenHelper {

	private static final String TABLE = "game_res";
	/**
	 * Indexes 0 to 4 are the counts and 5 to 9 the totals. Moving an entry breaks both the reads
	 * in getGameResInfo and the writes in values().
	 */
	private static final String[] COLUMNS = {"news_cnt", "strategy_cnt", "review_cnt", "video_cnt",
			"synthesize_cnt", "news_total", "strategy_total", "review_total", "video_total", "synthesize_total"};

	private static GameResUpdateControl mInstance = null;

	private GameResUpdateControl(Context context) {
		super(context, "hj_game_res.db", null, 1);
	}

	public static synchronized GameResUpdateControl getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new GameResUpdateControl(context.getApplicationContext());
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Produces pkg_name TEXT PRIMARY KEY followed by each entry of COLUMNS as INTEGER, eleven
		// columns in all.
		StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (pkg_name TEXT PRIMARY KEY");
		for (String column : COLUMNS) {
			sql.append(", ").append(column).append(" INTEGER");
		}
		db.execSQL(sql.append(")").toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized boolean hasGameResInfo(String pkgName) {
		// Runs the full read. The nested synchronized call is allowed because Java monitors are
		// reentrant.
		return getGameResInfo(pkgName) != null;
	}

	/**
	 * @return the stored row, or null when the package has none
	 */
	public synchronized HjGameResInfo getGameResInfo(String pkgName) {
		Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, "pkg_name = ?", new String[] {pkgName},
				null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			// The totals, at indexes 5 to 9, go through the constructor; the counts are assigned
			// afterwards.
			HjGameResInfo info = new HjGameResInfo(pkgName, cursor.getLong(5), cursor.getLong(6),
					cursor.getLong(7), cursor.getLong(8), cursor.getLong(9));
			info.mNewsCnt = cursor.getLong(0);
			info.mStrategyCnt = cursor.getLong(1);
			info.mReviewCnt = cursor.getLong(2);
			info.mVideoCnt = cursor.getLong(3);
			info.mSynthesizeCnt = cursor.getLong(4);
			return info;
		} finally {
			Utils.closeCursor(cursor);
		}
	}

	public synchronized void updateGameResInfo(HjGameResInfo info) {
		// An unknown package matches no row, so nothing is written.
		getWritableDatabase().update(TABLE, values(info), "pkg_name = ?", new String[] {info.mPkgName});
	}

	public synchronized void insertGameResInfo(HjGameResInfo info) {
		ContentValues values = values(info);
		// pkg_name is added only for insert; update finds the row by the key and leaves the key
		// column alone.
		values.put("pkg_name", info.mPkgName);
		getWritableDatabase().insert(TABLE, null, values);
	}

	private static ContentValues values(HjGameResInfo info) {
		long[] counts = {info.mNewsCnt, info.mStrategyCnt, info.mReviewCnt, info.mVideoCnt, info.mSynthesizeCnt,
				info.mNewsTotalCnt, info.mStrategyTotalCnt, info.mReviewTotalCnt, info.mVideoTotalCnt,
				info.mSynthesizeTotalCnt};
		ContentValues values = new ContentValues();
		for (int i = 0; i < COLUMNS.length; i++) {
			values.put(COLUMNS[i], counts[i]);
		}
		return values;
	}
}

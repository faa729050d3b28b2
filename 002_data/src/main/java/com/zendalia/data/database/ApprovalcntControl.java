/*
 * Stores a like count per article id in one SQLite table, behind a single process-wide helper
 * whose methods all lock on that instance. Writes come in two forms. update changes nothing for an
 * id with no row, and insert of an id already present fails on the primary key, so callers choose
 * one with hasApprovalCnt first.
 */
package com.zendalia.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendalia.data.util.Utils;

/**
 * 点赞数的本地存储: one row per article id.
 */
public class ApprovalcntControl extends SQLiteOpenHelper {

	private static final String TABLE = "approval_cnt";

	private static ApprovalcntControl mInstance = null;

	private ApprovalcntControl(Context context) {
		super(context, "hj_approval_cnt.db", null, 1);
	}

	public static synchronized ApprovalcntControl getInstance(Context context) {
		if (mInstance == null) {
			// Only the application context is kept, so the long-lived singleton holds no Activity.
			mInstance = new ApprovalcntControl(context.getApplicationContext());
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (article_id TEXT PRIMARY KEY, cnt INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * @return the stored count, 0 when the article has none
	 */
	public synchronized int getApprovalCnt(String articleId) {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"cnt"}, "article_id = ?",
				new String[] {articleId}, null, null, null);
		try {
			// A missing row and a stored 0 both return 0; hasApprovalCnt tells them apart.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			// Closed in finally, so the cursor is released even when reading throws.
			Utils.closeCursor(cursor);
		}
	}

	public synchronized boolean hasApprovalCnt(String articleId) {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"cnt"}, "article_id = ?",
				new String[] {articleId}, null, null, null);
		try {
			return cursor.moveToFirst();
		} finally {
			Utils.closeCursor(cursor);
		}
	}

	public synchronized void updateApprovalCnt(String articleId, int count) {
		ContentValues values = new ContentValues();
		values.put("cnt", count);
		// Matches at most one row, since article_id is the primary key.
		getWritableDatabase().update(TABLE, values, "article_id = ?", new String[] {articleId});
	}

	public synchronized void insertApprovalCnt(String articleId, int count) {
		ContentValues values = new ContentValues();
		values.put("article_id", articleId);
		values.put("cnt", count);
		getWritableDatabase().insert(TABLE, null, values);
	}
}

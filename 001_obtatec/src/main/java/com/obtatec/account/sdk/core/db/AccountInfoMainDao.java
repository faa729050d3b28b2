/*
 * SQLite store behind the session: the auto-login handler writes players, and initStatus reads the
 * newest account. Every public method is synchronized on the DAO. Both "last" lookups rely on
 * write order: rowid for accounts, the AUTOINCREMENT _id for players.
 */
package com.obtatec.account.sdk.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in accounts (u, tn, encoded pk) and their players per app (u, a, pid, na) in SQLite.
 * "Last" means the row written most recently.
 */
public class AccountInfoMainDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "gn_account.db";
    private static final String ACCOUNT = "account_info_main";
    private static final String PLAYER = "player_info";

    /**
     * Package-private, so instances come from DaoFactory, which ties each one to the SDK's current
     * context.
     */
    AccountInfoMainDao(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // u is the primary key, so a user has at most one account row.
        db.execSQL("CREATE TABLE " + ACCOUNT + " (u TEXT PRIMARY KEY, tn TEXT, pk TEXT)");
        // Nothing makes (u, a) unique: savePlayerInfo keeps one row per pair by deleting first.
        // _id only grows, so the highest _id is the newest row.
        db.execSQL("CREATE TABLE " + PLAYER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, u TEXT, a TEXT, pid TEXT,"
                + " na TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores an account, replacing the row of the same user, which then counts as the newest. */
    public synchronized void saveAccountHostInfo(AccountInfoMainRowEntity account) {
        ContentValues values = new ContentValues();
        values.put("u", account.getU());
        values.put("tn", account.getTn());
        values.put("pk", account.getPk());
        // replace removes the old row of that u and inserts a new one with a new rowid, which
        // readAccounts sorts on.
        getWritableDatabase().replace(ACCOUNT, null, values);
    }

    /** Stores the player of a user in an app as the newest player row, replacing an older one. */
    public synchronized void savePlayerInfo(PlayerInfoRowEntity player) {
        SQLiteDatabase db = getWritableDatabase();
        // Delete then insert, rather than update, so the row gets a fresh _id and becomes the
        // newest one for getLastPlayerInfo.
        db.delete(PLAYER, "u = ? AND a = ?", new String[]{player.getU(), player.getA()});
        ContentValues values = new ContentValues();
        values.put("u", player.getU());
        values.put("a", player.getA());
        values.put("pid", player.getPid());
        values.put("na", player.getNa());
        db.insert(PLAYER, null, values);
    }

    public synchronized AccountInfoMainRowEntity getAccountHostInfo(String u) {
        // String.valueOf turns a null u into the text "null", so the query looks for a user named
        // "null" instead of failing.
        List<AccountInfoMainRowEntity> list = readAccounts("u = ?", new String[]{String.valueOf(u)});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every stored account, newest first. */
    public synchronized List<AccountInfoMainRowEntity> getAccountHostInfos() {
        return readAccounts(null, null);
    }

    /**
     * Newest player of any user in that app.
     */
    public synchronized PlayerInfoRowEntity getLastPlayerInfo(String appid) {
        return readPlayer("a = ?", new String[]{String.valueOf(appid)});
    }

    /**
     * Newest player row across all users and apps.
     */
    public synchronized PlayerInfoRowEntity getLastPlayerInfo() {
        return readPlayer(null, null);
    }

    public synchronized PlayerInfoRowEntity getPlayerInfo(String u, String appid) {
        return readPlayer("u = ? AND a = ?", new String[]{String.valueOf(u), String.valueOf(appid)});
    }

    /** Removes the account and its players. */
    public synchronized void deleteAccountInfo(String u) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(ACCOUNT, "u = ?", new String[]{String.valueOf(u)});
        // Players are removed together with their account, so no player row outlives its user's
        // account row.
        db.delete(PLAYER, "u = ?", new String[]{String.valueOf(u)});
    }

    private List<AccountInfoMainRowEntity> readAccounts(String selection, String[] args) {
        List<AccountInfoMainRowEntity> list = new ArrayList<AccountInfoMainRowEntity>();
        Cursor c = getReadableDatabase().query(ACCOUNT, new String[]{"u", "tn", "pk"}, selection, args, null, null,
                "rowid DESC");
        try {
            while (c.moveToNext()) {
                list.add(new AccountInfoMainRowEntity(c.getString(0), c.getString(1), c.getString(2)));
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            c.close();
        }
        return list;
    }

    private PlayerInfoRowEntity readPlayer(String selection, String[] args) {
        Cursor c = getReadableDatabase().query(PLAYER, new String[]{"u", "a", "pid", "na"}, selection, args, null,
                null, "_id DESC", "1");
        try {
            return c.moveToFirst() ? new PlayerInfoRowEntity(c.getString(0), c.getString(1), c.getString(2),
                    c.getString(3)) : null;
        } finally {
            c.close();
        }
    }
}

/*
 * Holds the app's single SQLiteDatabase connection. init must run before any table class is built,
 * because each of those classes copies db in its field initializer. On first open it creates all
 * eight tables. Each accessor returns a new small object that shares this connection. beginTrans,
 * commit and rollback wrap SQLiteDatabase's own transaction calls.
 */
package com.sydeza.zhouyizidian.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database and hands out one accessor per table; transactions are per thread.
 */
public class DBManager {
    private static final DBManager instance = new DBManager();
    /**
     * Package-private so that the table classes in this package read it directly. It is null until
     * init runs.
     */
    SQLiteDatabase db;

    public static DBManager getInstance() {
        return instance;
    }

    public void init(Context context, int version) {
        // getWritableDatabase opens or creates the file and runs onCreate, or onUpgrade when
        // version is higher than the stored one, before it returns.
        db = new SQLiteOpenHelper(context, "zhouyizidian.db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                for (String table : new String[]{
                        "gua (icon TEXT, title TEXT, combine TEXT, file TEXT)",
                        "words (word TEXT PRIMARY KEY, pinyin TEXT, content TEXT)",
                        "ad (id INTEGER PRIMARY KEY, appName TEXT, packageName TEXT, defaultUrl TEXT, picture TEXT, type INTEGER, status INTEGER)",
                        "long_value (name TEXT PRIMARY KEY, value INTEGER)",
                        "string_value (name TEXT PRIMARY KEY, value TEXT)",
                        "ad_download (file TEXT)",
                        "ad_info (showCount INTEGER, clickCount INTEGER, adId INTEGER, month TEXT, PRIMARY KEY (month, adId))",
                        "history (icon TEXT PRIMARY KEY, name TEXT, file TEXT, scrollTime INTEGER, height INTEGER, totalHeight INTEGER)"}) {
                    // IF NOT EXISTS lets onUpgrade run this again without failing on tables that
                    // already exist. A table missing from an older file gets added, but a changed
                    // column list for an existing table is never applied.
                    database.execSQL("CREATE TABLE IF NOT EXISTS " + table);
                }
            }

            // The schema is the same in every version, so an upgrade keeps the data.
            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                onCreate(database);
            }
        }.getWritableDatabase();
    }

    public void beginTrans() {
        db.beginTransaction();
    }

    public void commit() {
        // Marking the transaction successful before ending it is what commits it. Each commit must
        // pair with a beginTrans on the same thread.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void rollback() {
        // endTransaction without setTransactionSuccessful rolls back. The inTransaction check
        // makes this a no-op when nothing is open, so an error path can call it unconditionally.
        if (db.inTransaction()) {
            db.endTransaction();
        }
    }

    /**
     * Every call builds a new accessor. This is cheap because each one only holds the shared
     * connection.
     */
    public GuaDB getGuaDB() {
        return new GuaDB();
    }

    public WordsDB getWordsDB() {
        return new WordsDB();
    }

    public AdDB getAdDB() {
        return new AdDB();
    }

    public ValueDB getValueDB() {
        return new ValueDB();
    }

    public StringValueDB getStringValueDB() {
        return new StringValueDB();
    }

    public AdDownloadListDB getAdDownloadListDB() {
        return new AdDownloadListDB();
    }

    public AdInfoDB getAdInfoDB() {
        return new AdInfoDB();
    }

    public HistoryDB getHistoryDB() {
        return new HistoryDB();
    }
}

/*
 * A queue of file names in ad_download: add appends, get lists the names in insertion order by
 * rowid, and del removes entries by name.
 */
package com.sydeza.zhouyizidian.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad picture files still to download, in the order they were queued.
 */
public class AdDownloadListDB {
    private final SQLiteDatabase db = DBManager.getInstance().db;

    public void add(String file) {
        ContentValues cv = new ContentValues();
        cv.put("file", file);
        // The table has no key, so queuing the same file twice stores two rows; del then removes
        // both.
        db.insert("ad_download", null, cv);
    }

    public void del(String file) {
        db.delete("ad_download", "file = ?", new String[]{file});
    }

    public List<String> get() {
        List<String> list = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT file FROM ad_download ORDER BY rowid", null)) {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        }
        return list;
    }
}

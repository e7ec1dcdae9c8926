/*
 * Keeps show and click counters in ad_info, one row per month and ad. A caller checks checkExist,
 * then inserts a row with add or bumps a counter with one of the update methods. get reads every
 * row for upload and del clears the table.
 */
package com.sydeza.zhouyizidian.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sydeza.zhouyizidian.model.UploadAdInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Show and click counts per month (yyyyMM) and ad id, kept until uploaded.
 */
public class AdInfoDB {
    private final SQLiteDatabase db = DBManager.getInstance().db;

    public void add(long showCount, long clickCount, long adId, String month) {
        ContentValues cv = new ContentValues();
        cv.put("month", month);
        cv.put("adId", adId);
        cv.put("showCount", showCount);
        cv.put("clickCount", clickCount);
        // (month, adId) is the primary key, so inserting an existing pair fails.
        // SQLiteDatabase.insert then returns -1 without throwing, and the stored counts stay as
        // they were.
        db.insert("ad_info", null, cv);
    }

    public boolean checkExist(String month, long adId) {
        return DatabaseUtils.queryNumEntries(db, "ad_info", "month = ? AND adId = ?",
                new String[]{month, String.valueOf(adId)}) > 0;
    }

    public void updateShowAdCount(String month, long adId) {
        // The increment happens inside SQL, so no read-modify-write is needed. If no row matches,
        // nothing changes and the show is not counted.
        db.execSQL("UPDATE ad_info SET showCount = showCount + 1 WHERE month = ? AND adId = ?", new Object[]{month, adId});
    }

    public void updateClickAdCount(String month, long adId) {
        db.execSQL("UPDATE ad_info SET clickCount = clickCount + 1 WHERE month = ? AND adId = ?", new Object[]{month, adId});
    }

    public List<UploadAdInfoModel> get() {
        List<UploadAdInfoModel> list = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT * FROM ad_info", null)) {
            while (c.moveToNext()) {
                UploadAdInfoModel m = new UploadAdInfoModel();
                // Indexes follow the ad_info column order: showCount, clickCount, adId, month.
                m.setShowCount(c.getLong(0));
                m.setClickCount(c.getLong(1));
                m.setAdId(c.getLong(2));
                m.setMonth(c.getString(3));
                list.add(m);
            }
        }
        return list;
    }

    public void del() {
        // A null where clause deletes every row.
        db.delete("ad_info", null, null);
    }
}

/*
 * Keeps ads in the ad table through the connection DBManager opened. add writes or overwrites a
 * row by id with the status it is given, and setNormal moves every waiting row to normal in one
 * update. The two getters read rows back through query, which maps columns by position.
 */
package com.sydeza.zhouyizidian.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydeza.zhouyizidian.model.AdModel;
import com.sydeza.zhouyizidian.model.ConstDef;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad table: each ad with a status, ConstDef.AD_WAIT_STATUS until its picture is downloaded.
 */
public class AdDB {
    /**
     * Read when the object is built, so DBManager.init must already have run; otherwise this stays
     * null and every call fails.
     */
    private final SQLiteDatabase db = DBManager.getInstance().db;

    public void add(AdModel ad, int status) {
        ContentValues cv = new ContentValues();
        cv.put("id", ad.getId());
        cv.put("appName", ad.getAppName());
        cv.put("packageName", ad.getPackageName());
        cv.put("defaultUrl", ad.getDefaultUrl());
        cv.put("picture", ad.getPicture());
        cv.put("type", ad.getType());
        cv.put("status", status);
        // replace is INSERT OR REPLACE on the id primary key, so adding an existing id overwrites
        // the whole row, status included.
        db.replace("ad", null, cv);
    }

    public void del(long id) {
        db.delete("ad", "id = ?", new String[]{String.valueOf(id)});
    }

    public void setNormal() {
        ContentValues cv = new ContentValues();
        cv.put("status", ConstDef.AD_NORMAL_STATUS);
        // Rows whose status is anything other than AD_WAIT_STATUS are left as they are.
        db.update("ad", cv, "status = ?", new String[]{String.valueOf(ConstDef.AD_WAIT_STATUS)});
    }

    public AdModel getDefaultAd() {
        // Status is not filtered here, so a default ad still waiting for its picture is returned.
        // Without ORDER BY, which of several default rows comes first is not fixed. Returns null
        // when there is none.
        List<AdModel> ads = query("type = ?", String.valueOf(ConstDef.AD_TYPE_DEFAULT));
        return ads.isEmpty() ? null : ads.get(0);
    }

    public List<AdModel> getCustomAds() {
        return query("type = ? AND status = ?", String.valueOf(ConstDef.AD_TYPE_CUSTOM), String.valueOf(ConstDef.AD_NORMAL_STATUS));
    }

    private List<AdModel> query(String where, String... args) {
        List<AdModel> list = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT * FROM ad WHERE " + where, args)) {
            while (c.moveToNext()) {
                AdModel m = new AdModel();
                // Indexes 0 to 5 follow the column order of the CREATE TABLE in DBManager; status
                // at index 6 is not read.
                m.setId(c.getLong(0));
                m.setAppName(c.getString(1));
                m.setPackageName(c.getString(2));
                m.setDefaultUrl(c.getString(3));
                m.setPicture(c.getString(4));
                m.setType(c.getInt(5));
                list.add(m);
            }
        }
        return list;
    }
}

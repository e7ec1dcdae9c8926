/*
 * Keeps reading history keyed by gua icon. add writes a full row and replaces any earlier row for
 * that icon. updateHeight rewrites only the scroll fields of an existing row, and get lists rows
 * most recent first. Both writes take height, totalHeight and scrollTime from heightValues.
 */
package com.sydeza.zhouyizidian.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydeza.zhouyizidian.model.HistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading history, one row per gua icon with its scroll position.
 */
public class HistoryDB {
    private final SQLiteDatabase db = DBManager.getInstance().db;

    public void add(HistoryModel model) {
        ContentValues cv = heightValues(model);
        cv.put("icon", model.getIcon());
        cv.put("name", model.getName());
        cv.put("file", model.getFile());
        // replace on the icon primary key leaves at most one row per icon, and re-adding an icon
        // resets name and file as well.
        db.replace("history", null, cv);
    }

    public void updateHeight(HistoryModel model) {
        // If no row exists for the icon, nothing is updated, so add must have run for it first.
        db.update("history", heightValues(model), "icon = ?", new String[]{model.getIcon()});
    }

    public Integer getHeight(String icon) {
        try (Cursor c = db.rawQuery("SELECT height FROM history WHERE icon = ?", new String[]{icon})) {
            // Returns a boxed Integer so that null can mean no history for this icon, which is
            // different from a height of 0.
            return c.moveToFirst() ? c.getInt(0) : null;
        }
    }

    public List<HistoryModel> get() {
        List<HistoryModel> list = new ArrayList<>();
        // Indexes follow the history column order: icon, name, file, scrollTime, height,
        // totalHeight. The most recent scrollTime comes first.
        try (Cursor c = db.rawQuery("SELECT * FROM history ORDER BY scrollTime DESC", null)) {
            while (c.moveToNext()) {
                HistoryModel m = new HistoryModel();
                m.setIcon(c.getString(0));
                m.setName(c.getString(1));
                m.setFile(c.getString(2));
                m.setScrollTime(c.getLong(3));
                m.setHeight(c.getInt(4));
                m.setTotalHeight(c.getInt(5));
                list.add(m);
            }
        }
        return list;
    }

    public void del(String icon) {
        db.delete("history", "icon = ?", new String[]{icon});
    }

    private ContentValues heightValues(HistoryModel model) {
        ContentValues cv = new ContentValues();
        cv.put("height", model.getHeight());
        cv.put("totalHeight", model.getTotalHeight());
        cv.put("scrollTime", model.getScrollTime());
        return cv;
    }
}

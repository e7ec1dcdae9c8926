/*
 * Stores name/Long pairs in long_value and loads all of them at once into a map sorted by name.
 */
package com.sydeza.zhouyizidian.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.TreeMap;

/**
 * Named Long settings (see model.Keys).
 */
public class ValueDB {
    private final SQLiteDatabase db = DBManager.getInstance().db;

    public void add(String name, Long value) {
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("value", value);
        // replace on the name primary key makes add both insert and overwrite, which is why update
        // simply calls it.
        db.replace("long_value", null, cv);
    }

    public void update(String name, Long value) {
        add(name, value);
    }

    public Map<String, Long> load() {
        Map<String, Long> map = new TreeMap<>();
        try (Cursor c = db.rawQuery("SELECT * FROM long_value", null)) {
            while (c.moveToNext()) {
                // Index 0 is name and index 1 is value, following the long_value column order.
                map.put(c.getString(0), c.getLong(1));
            }
        }
        return map;
    }
}

/*
 * Stores name/value strings in string_value and loads all of them at once into a map sorted by
 * name.
 */
package com.sydeza.zhouyizidian.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.TreeMap;

/**
 * Named String settings (see model.Keys).
 */
public class StringValueDB {
    private final SQLiteDatabase db = DBManager.getInstance().db;

    public void add(String name, String value) {
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("value", value);
        // replace on the name primary key makes add both insert and overwrite, which is why update
        // simply calls it.
        db.replace("string_value", null, cv);
    }

    public void update(String name, String value) {
        add(name, value);
    }

    public Map<String, String> load() {
        // A TreeMap keeps the names in sorted order. Index 0 is name and index 1 is value.
        Map<String, String> map = new TreeMap<>();
        try (Cursor c = db.rawQuery("SELECT * FROM string_value", null)) {
            while (c.moveToNext()) {
                map.put(c.getString(0), c.getString(1));
            }
        }
        return map;
    }
}

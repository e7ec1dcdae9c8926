/*
 * Fills and searches the gua table. addGua inserts one row per gua with its file name and del
 * empties the table. search matches a substring in title or combine and returns the hits in
 * insertion order as SearchGuaModel.
 */
package com.sydeza.zhouyizidian.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydeza.zhouyizidian.model.GuaModel;
import com.sydeza.zhouyizidian.model.SearchGuaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The gua table: icon, title and combine of each gua with its asset file name.
 */
public class GuaDB {
    private final SQLiteDatabase db = DBManager.getInstance().db;

    public void addGua(GuaModel gua, String file) {
        ContentValues cv = new ContentValues();
        cv.put("icon", gua.getIcon());
        cv.put("title", gua.getTitle());
        cv.put("combine", gua.getCombine());
        cv.put("file", file);
        // gua has no key, so adding the same gua twice stores it twice unless del runs first.
        db.insert("gua", null, cv);
    }

    public void del() {
        db.delete("gua", null, null);
    }

    public List<SearchGuaModel> search(String text) {
        List<SearchGuaModel> list = new ArrayList<>();
        // The text goes into the pattern unescaped, so % and _ in it act as wildcards. Empty text
        // gives "%%", which matches every row.
        String like = "%" + text + "%";
        try (Cursor c = db.rawQuery("SELECT * FROM gua WHERE title LIKE ? OR combine LIKE ? ORDER BY rowid",
                new String[]{like, like})) {
            while (c.moveToNext()) {
                SearchGuaModel m = new SearchGuaModel();
                // Indexes follow the gua column order: icon, title, combine, file.
                m.setIcon(c.getString(0));
                m.setTitle(c.getString(1));
                m.setCombine(c.getString(2));
                m.setFilename(c.getString(3));
                list.add(m);
            }
        }
        return list;
    }
}

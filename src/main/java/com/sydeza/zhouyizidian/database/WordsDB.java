/*
 * Holds dictionary entries keyed by word. add inserts or overwrites an entry, get looks one up,
 * del empties the table, and getMaxLength gives the length of the longest word.
 */
package com.sydeza.zhouyizidian.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sydeza.zhouyizidian.model.WordModel;

/**
 * The dictionary table: pinyin and meaning by word.
 */
public class WordsDB {
    private final SQLiteDatabase db = DBManager.getInstance().db;

    public void add(WordModel word) {
        ContentValues cv = new ContentValues();
        cv.put("word", word.getWord());
        cv.put("pinyin", word.getPinyin());
        cv.put("content", word.getContent());
        // word is the primary key, so adding an existing word replaces its pinyin and content.
        db.replace("words", null, cv);
    }

    public void del() {
        db.delete("words", null, null);
    }

    public WordModel get(String word) {
        try (Cursor c = db.rawQuery("SELECT * FROM words WHERE word = ?", new String[]{word})) {
            // Returns null when the word is not in the table.
            if (!c.moveToFirst()) {
                return null;
            }
            WordModel m = new WordModel();
            // The word comes from the argument, which equals column 0; pinyin and content are read
            // by index.
            m.setWord(word);
            m.setPinyin(c.getString(1));
            m.setContent(c.getString(2));
            return m;
        }
    }

    public int getMaxLength() {
        // For text, SQLite's LENGTH counts characters, not bytes.
        return (int) DatabaseUtils.longForQuery(db, "SELECT MAX(LENGTH(word)) FROM words", null);
    }
}

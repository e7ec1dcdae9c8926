/*
 * Holds the word entries in one list, which stays null until setAllWords runs.
 */
package com.sydeza.zhouyizidian.model;

import java.util.List;

public class WordsModel {
    private List<WordModel> allWords;

    public List<WordModel> getAllWords() {
        return allWords;
    }

    public void setAllWords(List<WordModel> allWords) {
        this.allWords = allWords;
    }
}

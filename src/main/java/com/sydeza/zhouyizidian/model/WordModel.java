/*
 * Dictionary entry passed to and from WordsDB. word is the table's primary key, so adding the same
 * word again replaces its pinyin and content.
 */
package com.sydeza.zhouyizidian.model;

/**
 * One dictionary word with its pinyin and meaning.
 */
public class WordModel {
    private String word;
    private String pinyin;
    private String content;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Reading-history record for HistoryDB. icon is the table's primary key, so there is one entry per
 * icon. height, totalHeight and scrollTime are the fields updateHeight rewrites.
 */
package com.sydeza.zhouyizidian.model;

/**
 * One read gua: scroll position (height) against the content's totalHeight, last read at scrollTime (seconds).
 */
public class HistoryModel {
    private String icon;
    private String name;
    private String file;
    private long scrollTime;
    private int height;
    /**
     * Comparing height with this gives how far the reader got; for example, 500 of 2000 is a
     * quarter of the way.
     */
    private int totalHeight;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public long getScrollTime() {
        return scrollTime;
    }

    public void setScrollTime(long scrollTime) {
        this.scrollTime = scrollTime;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }
}

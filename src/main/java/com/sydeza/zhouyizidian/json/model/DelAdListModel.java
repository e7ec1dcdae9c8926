/*
 * Holds a single long id, one entry of a delete list.
 */
package com.sydeza.zhouyizidian.json.model;

public class DelAdListModel {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}

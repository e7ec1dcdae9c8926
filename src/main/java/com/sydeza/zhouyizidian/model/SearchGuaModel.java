/*
 * Search hit that GuaDB.search builds from one gua row. filename comes from the row's file column,
 * which GuaModel has no field for.
 */
package com.sydeza.zhouyizidian.model;

public class SearchGuaModel {
    private String icon;
    private String title;
    private String combine;
    private String filename;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCombine() {
        return combine;
    }

    public void setCombine(String combine) {
        this.combine = combine;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}

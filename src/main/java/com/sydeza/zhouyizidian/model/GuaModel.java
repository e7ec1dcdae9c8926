/*
 * Gua record. GuaDB.addGua stores its icon, title and combine. content is not stored in the gua
 * table, and the file name goes in as a separate argument.
 */
package com.sydeza.zhouyizidian.model;

/**
 * One gua as read from its asset file; icon is the mipmap name.
 */
public class GuaModel {
    private String icon;
    private String title;
    private String combine;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

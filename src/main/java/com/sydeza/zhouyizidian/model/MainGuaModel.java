package com.sydeza.zhouyizidian.model;

/**
 * One entry of gua/main_gua.json: the gua's file name under gua/.
 */
public class MainGuaModel {
    private String file;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}

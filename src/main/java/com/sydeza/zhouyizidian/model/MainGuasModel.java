/*
 * Holds a list of gua entries with version numbers for gua data, words data and ads, plus an app
 * type. These are primitive longs, unlike the boxed Long fields of GetVersionEcho, so a value that
 * was never set reads as 0 rather than null.
 */
package com.sydeza.zhouyizidian.model;

import java.util.List;

public class MainGuasModel {
    private List<MainGuaModel> gua;
    private long guaVersion;
    private long wordsVersion;
    private long adVersion;
    private long appType;

    public long getWordsVersion() {
        return wordsVersion;
    }

    public void setWordsVersion(long wordsVersion) {
        this.wordsVersion = wordsVersion;
    }

    public long getGuaVersion() {
        return guaVersion;
    }

    public void setGuaVersion(long guaVersion) {
        this.guaVersion = guaVersion;
    }

    public List<MainGuaModel> getGua() {
        return gua;
    }

    public void setGua(List<MainGuaModel> gua) {
        this.gua = gua;
    }

    public long getAdVersion() {
        return adVersion;
    }

    public void setAdVersion(long adVersion) {
        this.adVersion = adVersion;
    }

    public long getAppType() {
        return appType;
    }

    public void setAppType(long appType) {
        this.appType = appType;
    }
}

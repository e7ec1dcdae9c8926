/*
 * Plain ad record written and read by AdDB, whose ad columns follow these fields in the same
 * order. Status is not a field here; it is passed separately to AdDB.add and never read back.
 */
package com.sydeza.zhouyizidian.model;

/**
 * One ad: type is ConstDef.AD_TYPE_DEFAULT or AD_TYPE_CUSTOM; picture is a file name in the work path.
 */
public class AdModel {
    /**
     * Primary key of the ad table, so AdDB.add with an id already stored replaces that ad.
     */
    private long id;
    private String appName;
    private String packageName;
    private String defaultUrl;
    private String picture;
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

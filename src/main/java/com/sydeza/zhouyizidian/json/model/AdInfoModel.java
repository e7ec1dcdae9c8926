/*
 * Plain holder of an ad's id, names, url and picture. Its appname, packagename and url are spelled
 * differently from AdModel's appName, packageName and defaultUrl, so copying between the two must
 * go field by field.
 */
package com.sydeza.zhouyizidian.json.model;

public class AdInfoModel {
    private long id;
    private String appname;
    private String packagename;
    private String url;
    private String picture;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}

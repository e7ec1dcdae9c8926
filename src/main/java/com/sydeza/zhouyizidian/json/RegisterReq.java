/*
 * Request object with a user id string and an int appType, with plain accessors and no checks.
 */
package com.sydeza.zhouyizidian.json;

public class RegisterReq {
    private String userId;
    private int appType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
}

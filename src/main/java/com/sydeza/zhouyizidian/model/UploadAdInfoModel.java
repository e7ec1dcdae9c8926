/*
 * Row of ad_info as returned by AdInfoDB.get. The counts start at whatever add inserted and grow
 * by one for each update call with the same month and ad.
 */
package com.sydeza.zhouyizidian.model;

/**
 * Show and click counts of one ad in one month (yyyyMM).
 */
public class UploadAdInfoModel {
    private long showCount;
    private long clickCount;
    private long adId;
    /**
     * Together with adId, forms the ad_info primary key.
     */
    private String month;

    public long getShowCount() {
        return showCount;
    }

    public void setShowCount(long showCount) {
        this.showCount = showCount;
    }

    public long getClickCount() {
        return clickCount;
    }

    public void setClickCount(long clickCount) {
        this.clickCount = clickCount;
    }

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}

/*
 * Carries an ad manifest response. Besides what NormalEcho holds, it keeps a list of deletion
 * entries and a list of ad info entries, each null until its setter runs.
 */
package com.sydeza.zhouyizidian.json;

import com.sydeza.zhouyizidian.json.model.AdInfoModel;
import com.sydeza.zhouyizidian.json.model.DelAdListModel;

import java.util.List;

public class GetAdManifestEcho extends NormalEcho {
    private List<DelAdListModel> delList;

    public List<DelAdListModel> getDelList() {
        return delList;
    }

    public void setDelList(List<DelAdListModel> delList) {
        this.delList = delList;
    }

    private List<AdInfoModel> ads;

    public List<AdInfoModel> getAds() {
        return ads;
    }

    public void setAds(List<AdInfoModel> ads) {
        this.ads = ads;
    }

}

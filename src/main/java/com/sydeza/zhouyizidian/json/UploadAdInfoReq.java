/*
 * Wraps a list of ad info models as the single info field of an upload request.
 */
package com.sydeza.zhouyizidian.json;

import com.sydeza.zhouyizidian.model.UploadAdInfoModel;

import java.util.List;

public class UploadAdInfoReq {
    private List<UploadAdInfoModel> info;

    public List<UploadAdInfoModel> getInfo() {
        return info;
    }

    public void setInfo(List<UploadAdInfoModel> info) {
        this.info = info;
    }
}

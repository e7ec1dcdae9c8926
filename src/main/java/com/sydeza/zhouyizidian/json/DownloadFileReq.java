/*
 * Request object carrying only a file name, matching DownloadFileEcho's fileName.
 */
package com.sydeza.zhouyizidian.json;

public class DownloadFileReq {
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

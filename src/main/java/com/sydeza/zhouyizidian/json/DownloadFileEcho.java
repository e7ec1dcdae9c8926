/*
 * Server reply for a file: extends NormalEcho, so it carries the result code alongside the file's
 * name and data.
 */
package com.sydeza.zhouyizidian.json;

/**
 * data is the file's content, base64-encoded.
 */
public class DownloadFileEcho extends NormalEcho {
    private String fileName;
    private String data;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

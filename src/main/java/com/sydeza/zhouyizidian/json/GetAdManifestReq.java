package com.sydeza.zhouyizidian.json;

/**
 * version is the client's old ad version.
 */
public class GetAdManifestReq {
    private Long version;

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}

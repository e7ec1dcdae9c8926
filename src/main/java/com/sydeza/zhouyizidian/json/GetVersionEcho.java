/*
 * Extends NormalEcho with client and ad version numbers. Both are boxed as Long, so either can be
 * null when unset instead of defaulting to 0.
 */
package com.sydeza.zhouyizidian.json;

public class GetVersionEcho extends NormalEcho {

    private Long clientVersion;
    private Long adVersion;

    public Long getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(Long clientVersion) {
        this.clientVersion = clientVersion;
    }

    public Long getAdVersion() {
        return adVersion;
    }

    public void setAdVersion(Long adVersion) {
        this.adVersion = adVersion;
    }
}

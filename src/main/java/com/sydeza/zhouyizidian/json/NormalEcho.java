package com.sydeza.zhouyizidian.json;

/**
 * Every server answer carries a code; 1000 is success.
 */
public class NormalEcho {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

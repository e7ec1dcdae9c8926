/*
 * Holds integer codes for ad types, ad statuses and client platforms.
 */
package com.sydeza.zhouyizidian.model;

public class ConstDef {
    public final static int AD_TYPE_DEFAULT         = 0;
    /**
     * Custom is 1 here, while AdType.AD_TYPE_CUSTOM has ordinal 0, so the two cannot be swapped
     * for each other.
     */
    public final static int AD_TYPE_CUSTOM          = 1;            // 自定义广告

    public static int AD_WAIT_STATUS                = 0;
    public static int AD_NORMAL_STATUS              = 1;

    public final static int CLIENT_ANDROID          = 0;            //  *－－ android
    public final static int CLIENT_IOS              = 1;            //  *－－ ios
}

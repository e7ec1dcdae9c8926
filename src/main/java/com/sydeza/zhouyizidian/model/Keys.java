/*
 * Defines string key names for flags, indices, version numbers and timestamps, so code that reads
 * and writes them can share one spelling per key. All 19 values are distinct, so no two constants
 * address the same entry.
 */
package com.sydeza.zhouyizidian.model;

public class Keys {
    /**
     * The key is the string value, not the constant name. Renaming a constant changes nothing, but
     * changing a value, such as "showTips" for keyIsShowTips, means anything kept under the old
     * string is no longer found through this key.
     */
    public static final String keyIsInit                = "isInit";
    public static final String keyIsUpdateAd            = "isUpdateAd";                 // 是否要更新广告
    public static final String keyAdIndex               = "adIndex";                    // 广告位的当前索引
    public static final String keyCustomAdIndex         = "customAdIndex";              // 广告位的当前索引
    public static final String keyIsShowTips            = "showTips";                   // 是否显示温馨提示语
    public static final String keyIsRegistered          = "isRegistered";               // 是否已注册
    public static final String keyAcceptService         = "acceptService";              // 是否接受服务条款
    public static final String keyAppType               = "appType";
    public static final String keyUUID                  = "uuid";                       // 唯一标识该手机的 uuid
    public static final String keyAdVersion             = "adVersion";                  // 广告的服务器版本
    public static final String keyOldAdVersion          = "oldAdVersion";               // 广告的客户端版本， 如有更新则用服务器版本替换之
    public static final String keyClientVersion         = "clientVersion";              // app 版本
    public static final String keyOldGuaVersion         = "oldGuaVersion";              // 卦信息本地版本
    public static final String keyOldWordsVersion       = "oldWordsVersion";            // 单词信息本地版本
    public static final String keyLastForegroundTime    = "lastForegroundTime";         // 上次进入前台时间
    public static final String keyLastCsjShowAdTime     = "lastCsjShowAdTime";          // 上次显示穿山甲广告时间
    public static final String keyLastCheckVersionTime  = "lastCheckVersionTime";       // 上次检查版本时间
    public static final String keyCreateTime            = "createTime";
    public static final String keyLastUploadAdInfo      = "lastUploadAdInfo";           // 上次上传广告显示信息的时间
}

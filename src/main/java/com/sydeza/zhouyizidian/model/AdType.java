/*
 * Enumerates ad kinds; AD_TYPE_MAX, declared last, has ordinal 3, the count before it.
 */
package com.sydeza.zhouyizidian.model;

public enum AdType {
    AD_TYPE_CUSTOM,

    AD_TYPE_CSJ,

    AD_TYPE_YLH,

    AD_TYPE_MAX,
}

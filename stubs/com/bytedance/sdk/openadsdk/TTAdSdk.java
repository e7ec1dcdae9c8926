// Plain stand-in for the third-party ad SDK that cannot be had here: nothing starts, no ad loads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public interface Callback {
        void success();
        void fail(int code, String msg);
    }
    public static void init(Context context, TTAdConfig config) {}
    public static void start(Callback callback) {
        callback.fail(-1, "ad SDK not available");
    }
    public static boolean isInitSuccess() { return false; }
    public static TTAdManager getAdManager() { return new TTAdManager(); }
}

// Plain stand-in for the third-party ad SDK that cannot be had here: nothing starts, no ad loads.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();
        void onStartFailed(Exception e);
    }
    public static void initWithoutStart(Context context, String appId) {}
    public static void start(OnStartListener listener) {
        listener.onStartFailed(new Exception("ad SDK not available"));
    }
}

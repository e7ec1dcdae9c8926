// Plain stand-in for the third-party ad SDK that cannot be had here: nothing starts, no ad loads.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public interface CSJSplashAd {
    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
    void showSplashView(ViewGroup container);
    void setSplashAdListener(SplashAdListener listener);
}

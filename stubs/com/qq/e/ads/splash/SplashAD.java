// Plain stand-in for the third-party ad SDK that cannot be had here: nothing starts, no ad loads.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }
    public void fetchFullScreenAdOnly() {
        listener.onNoAD(new AdError());
    }
    public void showFullScreenAd(ViewGroup container) {}
}

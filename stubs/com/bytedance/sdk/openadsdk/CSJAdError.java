// Plain stand-in for the third-party ad SDK that cannot be had here: nothing starts, no ad loads.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
}

// Stand-in for the Toutiao ad SDK, which no registry here serves and which is not rebuilt: loads
// answer at once on the calling thread, and the host plays the viewer through the kept listeners.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdSdk {
    /** The config of the last init; null until then, and loads fail while it is. */
    public static TTAdConfig config;
    /** Every ad loaded, oldest first, where the host can reach its listeners. */
    public static final List<Object> loadedAds = new ArrayList<>();

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}

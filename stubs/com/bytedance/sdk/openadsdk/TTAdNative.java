// Stand-in for the Toutiao ad SDK, which no registry here serves and which is not rebuilt: loads
// answer at once on the calling thread, and the host plays the viewer through the kept listeners.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    private static final int ERROR_NOT_INITED = 4000;
    private static final int ERROR_NO_CODE_ID = 40004;

    private final Context _context;

    TTAdNative(Context context) {
        _context = context;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (canLoad(slot, listener)) {
            listener.onRewardVideoAdLoad(loaded(new TTRewardVideoAd(slot)));
            listener.onRewardVideoCached();
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (canLoad(slot, listener)) {
            listener.onFullScreenVideoAdLoad(loaded(new TTFullScreenVideoAd(slot)));
            listener.onFullScreenVideoCached();
        }
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    /** Answers at once, well within the timeout. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (canLoad(slot, listener)) {
            listener.onSplashAdLoad(loaded(new TTSplashAd(slot, _context)));
        }
    }

    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener) {
        if (!canLoad(slot, listener)) {
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(loaded(new TTNativeExpressAd(slot, _context)));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    private static boolean canLoad(AdSlot slot, ErrorListener listener) {
        if (TTAdSdk.config == null) {
            listener.onError(ERROR_NOT_INITED, "TTAdSdk is not inited");
        } else if (slot.codeId == null || slot.codeId.isEmpty()) {
            listener.onError(ERROR_NO_CODE_ID, "The slot has no code id");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Records every loaded ad in TTAdSdk.loadedAds, a list the real SDK does not have; this is how
     * tests reach the listeners the caller set.
     */
    private static <T> T loaded(T ad) {
        TTAdSdk.loadedAds.add(ad);
        return ad;
    }
}

// Stand-in for the Toutiao ad SDK, which no registry here serves and which is not rebuilt: loads
// answer at once on the calling thread, and the host plays the viewer through the kept listeners.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    public final AdSlot slot;
    public FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Returns while the ad plays, as the real SDK does while its own ad screen shows it. */
    public void showFullScreenVideoAd(Activity activity) {
        listener.onAdShow();
    }
}

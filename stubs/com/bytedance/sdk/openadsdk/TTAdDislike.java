// Stand-in for the Toutiao ad SDK, which no registry here serves and which is not rebuilt: loads
// answer at once on the calling thread, and the host plays the viewer through the kept listeners.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);
        void onCancel();
    }
}

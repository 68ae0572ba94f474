// Stand-in for the Toutiao ad SDK, which no registry here serves and which is not rebuilt: loads
// answer at once on the calling thread, and the host plays the viewer through the kept listeners.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId;
    public boolean supportDeepLink;
    public int adCount = 1;
    public int imageWidth;
    public int imageHeight;
    public float expressWidth;
    public float expressHeight;
    public String rewardName;
    public int rewardAmount;
    public String userId;
    public String mediaExtra;
    public int orientation;

    public static class Builder {
        private final AdSlot _slot = new AdSlot();

        public Builder setCodeId(String codeId) { _slot.codeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean value) { _slot.supportDeepLink = value; return this; }
        public Builder setAdCount(int count) { _slot.adCount = count; return this; }
        public Builder setImageAcceptedSize(int width, int height) { _slot.imageWidth = width; _slot.imageHeight = height; return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { _slot.expressWidth = width; _slot.expressHeight = height; return this; }
        public Builder setRewardName(String name) { _slot.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { _slot.rewardAmount = amount; return this; }
        public Builder setUserID(String userId) { _slot.userId = userId; return this; }
        public Builder setMediaExtra(String extra) { _slot.mediaExtra = extra; return this; }
        public Builder setOrientation(int orientation) { _slot.orientation = orientation; return this; }

        public AdSlot build() { return _slot; }
    }
}

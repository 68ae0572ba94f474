// Stand-in for the Toutiao ad SDK, which no registry here serves and which is not rebuilt: loads
// answer at once on the calling thread, and the host plays the viewer through the kept listeners.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public String appId;
    public String appName;
    public boolean debug;

    public static class Builder {
        private final TTAdConfig _config = new TTAdConfig();

        public Builder appId(String appId) { _config.appId = appId; return this; }
        public Builder appName(String appName) { _config.appName = appName; return this; }
        public Builder debug(boolean debug) { _config.debug = debug; return this; }

        // Settings of the SDK's own screens and downloads, which the stand-in does not have.
        public Builder useTextureView(boolean value) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean value) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean value) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean value) { return this; }

        public TTAdConfig build() { return _config; }
    }
}

/*
 * Declares the events an ad plug-in sends back, grouped by format: rewarded video, interstitial,
 * fullscreen video, banner and splash. Every event except the two splash ones names the game's ad
 * id, and each failure adds an error text.
 */
package com.drabeto.mob.ads;

/**
 * Ad events reported back to Unity; the game's C# side implements it and hands it to
 * SdkWrapper.Init.
 */
public interface UnityCallbacks {
    void OnPluginRewardedVideoLoaded(String adId);
    void OnPluginRewardedVideoFailedToLoad(String adId, String error);
    /**
     * In SdkWrapperTest a rewarded video closed after its reward reports this event and no Closed,
     * while one closed without a reward reports Closed.
     */
    void OnPluginRewardedVideoDidGetReward(String adId);
    void OnPluginRewardedVideoClosed(String adId);
    void OnPluginRewardedVideoFailedToPlay(String adId, String error);

    void OnPluginInterstitialLoaded(String adId);
    void OnPluginInterstitialFailed(String adId, String error);
    void OnPluginInterstitialShown(String adId);
    void OnPluginInterstitialClicked(String adId);
    void OnPluginInterstitialClosed(String adId);

    void OnPluginFullscreenVideoLoaded(String adId);
    void OnPluginFullscreenVideoFailedToLoad(String adId, String error);
    void OnPluginFullscreenVideoClosed(String adId);
    void OnPluginFullscreenVideoFailedToPlay(String adId, String error);

    void OnPluginBannerShown(String adId);
    void OnPluginBannerClicked(String adId);
    void OnPluginBannerFailed(String adId, String error);

    void OnPluginSplashCompleted();
    void OnPluginSplashFailed(String error);
}

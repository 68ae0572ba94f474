/*
 * Connects a Unity game to the bytedance ad SDK. It loads and shows rewarded video, interstitial,
 * fullscreen video, banner and splash ads, and reports each outcome through UnityCallbacks. Every
 * public load, show, display and remove call runs its work on the Android UI thread, so calls made
 * after Init run after it. Init must come first because it sets the static SDK handle and
 * callbacks and the rewarded-ad map. Each ad type keeps its loaded ad in fields until a show call
 * uses it. A lifecycle listener watches the activity an ad opens and turns its destruction without
 * a close into a play-failure callback.
 */
package com.drabeto.mob.ads.toutiao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.drabeto.mob.ads.UnityCallbacks;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad state lives in each instance, while the SDK handle, the callbacks and the init flag are
 * static and shared by all instances.
 */
public class SdkWrapper {
    /**
     * Compared in the banner's onRenderSuccess: 0 pins the banner to the bottom edge, and any
     * other position value pins it to the top.
     */
    private static final int BANNER_POSITION_BOTTOM = 0;
    /**
     * Load timeout for the splash ad, in milliseconds.
     */
    private static final int SPLASH_TIME_OUT = 3000;
    /**
     * Set only after the SDK init succeeds; any later Init call logs a warning and returns without
     * changing state.
     */
    private static boolean s_inited;
    private static UnityCallbacks s_unityCallbacks;
    /**
     * Factory for every ad load; it stays null until Init's runnable has run.
     */
    private static TTAdNative s_ttNative;
    /**
     * Sent as the user id of each rewarded slot, and read when the load runnable runs, not when
     * Load is called.
     */
    private String _userId = "empty";
    // 1 = vertical, 2 = horizontal
    private int _orientation = 1;
    private ApplicationListener _appListener;

    /**
     * Only records its arguments for a UI-thread runnable, so the SDK is not ready when this
     * returns; later calls made through runOnUiThread still queue behind it.
     */
    public void Init(String appId, String appName, boolean debugOn, UnityCallbacks callbacks) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Guards against a second SDK init and a second lifecycle registration.
                if (s_inited) {
                    Log.w("FancyMob", "SdkWrapper is already inited!");
                    return;
                }
                Activity activity = UnityPlayer.currentActivity;
                Context context = activity.getApplicationContext();

                // Registered on the Application, so it also sees activities the SDK opens for
                // full-screen ads, not only Unity's own.
                _appListener = new ApplicationListener();
                Application app = activity.getApplication();
                app.registerActivityLifecycleCallbacks(_appListener);

                final TTAdConfig config = new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(true)
                        .appName(appName)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(debugOn)
                        .directDownloadNetworkType(4, 3)
                        .supportMultiProcess(false)
                        .build();
                // The SDK is initialised before the manager is fetched and the native factory
                // created below.
                TTAdSdk.init(context, config);

                s_unityCallbacks = callbacks;
                s_inited = true;

                TTAdManager manager = TTAdSdk.getAdManager();
                manager.requestPermissionIfNecessary(activity);
                s_ttNative = manager.createAdNative(context);
                // The rewarded load callback and ShowRewardedVideoAd both use this map, so they
                // depend on Init having run.
                _rewardVideoAdMap = new HashMap<>();
            }
        });
    }

    /**
     * Not posted to the UI thread; it affects rewarded loads whose runnable runs after this
     * assignment.
     */
    public void SetUserId(String userId) {
        _userId = userId;
    }

    /**
     * true stores 1 and false stores 2, the value rewarded and fullscreen slots pass as their
     * orientation.
     */
    public void SetOrientationVertical(boolean value) {
        if(value)
            _orientation = 1;
        else
            _orientation = 2;
    }

    /**
     * Rewarded video
     */
    private Map<String, TTRewardVideoAd> _rewardVideoAdMap;
    /**
     * Set by onRewardVerify and read in onAdClose to choose between the reward and closed
     * callbacks.
     */
    private boolean _shouldGetReward;
    /**
     * Loads are asynchronous; Unity learns the result through the loaded or failed-to-load
     * callback for the same adId.
     */
    public void LoadRewardedVideoAd(final String adId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InternalLoadRewardedVideoAd(adId);
            }
        });
    }

    private void InternalLoadRewardedVideoAd(final String adId) {
        // Uses the current user id and orientation, so setters called after this point apply only
        // to the next load.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("通用")
                .setRewardAmount(1)
                .setUserID(_userId)
                .setMediaExtra("media_extra")
                .setOrientation(_orientation)
                .build();

        // One flag serves every rewarded id; it is cleared again when an ad is shown, so only that
        // ad's onRewardVerify before its close decides which callback Unity gets.
        _shouldGetReward = false;
        TTAdNative.RewardVideoAdListener listener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                s_unityCallbacks.OnPluginRewardedVideoFailedToLoad(adId, s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Keyed by adId, so a second load of the same id replaces the earlier ad in the
                // map.
                _rewardVideoAdMap.put(adId, ttRewardVideoAd);
                s_unityCallbacks.OnPluginRewardedVideoLoaded(adId);
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Cleared before the callback, so when the ad activity is destroyed
                        // afterwards the lifecycle listener finds no displaying id and reports no
                        // failure.
                        _appListener.displayingRewardedVideoId = null;
                        // Unity gets exactly one of the two callbacks on close: the reward
                        // callback stands in for the closed one.
                        if (_shouldGetReward)
                            s_unityCallbacks.OnPluginRewardedVideoDidGetReward(adId);
                        else
                            s_unityCallbacks.OnPluginRewardedVideoClosed(adId);
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        s_unityCallbacks.OnPluginRewardedVideoFailedToPlay(adId, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The last verification before close wins; a later false overrides an
                        // earlier true.
                        _shouldGetReward = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        };

        s_ttNative.loadRewardVideoAd(adSlot, listener);
    }

    /**
     * An adId that was never loaded is ignored with no callback to Unity.
     */
    public void ShowRewardedVideoAd(final String adId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(_rewardVideoAdMap.containsKey(adId)) {
                    // Cleared before showing, so a reward verified during an earlier ad cannot
                    // carry over to this one.
                    _shouldGetReward = false;
                    _rewardVideoAdMap.get(adId).showRewardVideoAd(UnityPlayer.currentActivity);
                    // Set after the show call; the ad's activity is created later on the main
                    // thread, so onActivityCreated already sees this id.
                    _appListener.displayingRewardedVideoId = adId;
                }
            }
        });
    }

    /**
     * Interstitial ad
     * ( Using Express Ad API)
     */
    private TTNativeExpressAd _interactionAd;
    /**
     * Passed as the express view's accepted size on the next interstitial load.
     */
    private float _interactionWidth = 350.0f;
    private float _interactionHeight = 350.0f;
    /**
     * True from render until render success or failure; while set, ShowInterstitialAd ignores
     * repeated calls.
     */
    private boolean _renderingInteraction;
    /**
     * Not posted to the UI thread; it affects loads whose runnable runs after this assignment.
     */
    public void SetInterstitialSize(float w, float h) {
        _interactionWidth = w;
        _interactionHeight = h;
    }

    public void LoadInterstitialAd(final String adId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InternalLoadInterstitialAd(adId);
            }
        });
    }

    /**
     * Only one interstitial is held at a time; the adId captured here is the one reported in every
     * callback for that ad.
     */
    private void InternalLoadInterstitialAd(final String adId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(_interactionWidth, _interactionHeight)
                .setImageAcceptedSize(640, 320)
                .build();

        s_ttNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                s_unityCallbacks.OnPluginInterstitialFailed(adId, s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result returns without any callback, so Unity hears neither loaded nor
                // failed for that request.
                if(list == null || list.size() == 0)
                    return;
                // Replaces any interstitial loaded earlier but not yet shown.
                _interactionAd = list.get(0);
                _renderingInteraction = false;
                s_unityCallbacks.OnPluginInterstitialLoaded(adId);
                _interactionAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        s_unityCallbacks.OnPluginInterstitialClosed(adId);
                    }

                    @Override
                    public void onAdClicked(View view, int i) {
                        s_unityCallbacks.OnPluginInterstitialClicked(adId);
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        s_unityCallbacks.OnPluginInterstitialShown(adId);
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        // The ad is kept on render failure, so a later ShowInterstitialAd can try
                        // to render it again.
                        _renderingInteraction = false;
                        s_unityCallbacks.OnPluginInterstitialFailed(adId, "render failed: " + s);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        _renderingInteraction = false;
                        // Showing happens only after a successful render, and the reference is
                        // then dropped so one load gives one show.
                        _interactionAd.showInteractionExpressAd(UnityPlayer.currentActivity);
                        _interactionAd = null;
                    }
                });
            }
        });
    }

    /**
     * Rendering is the first step of showing: the ad is displayed from onRenderSuccess, not here.
     */
    public void ShowInterstitialAd() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_interactionAd == null)
                    return;
                if (_renderingInteraction)
                    return;
                _renderingInteraction = true;
                _interactionAd.render();
            }
        });
    }

    /**
     * Fullscreen video ad
     */
    private TTFullScreenVideoAd _fullscreenVideoAd;
    /**
     * The id of the loaded fullscreen ad, moved to the lifecycle listener when the ad is shown.
     */
    private String _loadedFullscreenVideoId;

    public void LoadFullscreenVideoAd(final String adId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InternalLoadFullscreenVideoAd(adId);
            }
        });
    }

    private void InternalLoadFullscreenVideoAd(final String adId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(_orientation)
                .build();

        s_ttNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                s_unityCallbacks.OnPluginFullscreenVideoFailedToLoad(adId, s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // A single slot: loading a new fullscreen ad replaces an unshown earlier one and
                // its id.
                _fullscreenVideoAd = ttFullScreenVideoAd;
                _loadedFullscreenVideoId = adId;
                s_unityCallbacks.OnPluginFullscreenVideoLoaded(adId);
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Cleared before the close callback, so the lifecycle listener does not
                        // also report a failure when the ad activity is destroyed.
                        _appListener.displayingFullscreenVideoId = null;
                        s_unityCallbacks.OnPluginFullscreenVideoClosed(adId);
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * Does nothing when no ad is loaded or the loaded one has already been shown.
     */
    public void ShowFullscreenVideoAd() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_fullscreenVideoAd == null)
                    return;
                _fullscreenVideoAd.showFullScreenVideoAd(UnityPlayer.currentActivity);
                // Dropped right after showing, so a second call does nothing until another load
                // completes.
                _fullscreenVideoAd = null;

                // Hands the id to the listener, which treats the next non-Unity activity as this
                // ad's screen.
                _appListener.displayingFullscreenVideoId = _loadedFullscreenVideoId;
                _loadedFullscreenVideoId = null;
            }
        });
    }

    /**
     * Banner express ad
     */

    private RelativeLayout _bannerContainer;
    private TTNativeExpressAd _bannerAd;
    /**
     * Written on each DisplayBannerAd and read in onRenderSuccess, so the position of the latest
     * call applies.
     */
    private int _bannerPosition;
    /**
     * Passed as the express view's accepted size on the next banner load.
     */
    private float _bannerWidth = 350.0f;
    private float _bannerHeight = 80.0f;

    public void SetBannerPreferSize(float w, float h) {
        _bannerWidth = w;
        _bannerHeight = h;
    }

    /**
     * Loads and shows in one call; each call replaces any banner currently shown.
     */
    public void DisplayBannerAd(final String adId, final int adPosition) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _bannerPosition = adPosition;
                // The full-screen overlay container is created once over the activity's content
                // view and reused by later calls.
                if (_bannerContainer == null) {
                    Activity activity = UnityPlayer.currentActivity;
                    FrameLayout contentView = activity.findViewById(android.R.id.content);
                    _bannerContainer = new RelativeLayout(activity);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);

                    contentView.addView(_bannerContainer, params);
                } else {
                    // Clears the previous banner view before the new ad loads.
                    _bannerContainer.removeAllViews();
                }
                LoadAndShowBannerAd(adId);
            }
        });
    }

    private void LoadAndShowBannerAd(final String adId) {
        // Destroys the old ad object before loading, since this field holds only one banner.
        if (_bannerAd != null) {
            _bannerAd.destroy();
            _bannerAd = null;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(_bannerWidth, _bannerHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        s_ttNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                s_unityCallbacks.OnPluginBannerFailed(adId, s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result returns without a callback, leaving the container empty.
                if (list == null || list.size() == 0) {
                    return;
                }
                _bannerAd = list.get(0);
                // Banner carousel interval, in milliseconds.
                _bannerAd.setSlideIntervalTime(30 * 1000);
                _bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        s_unityCallbacks.OnPluginBannerClicked(adId);
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        s_unityCallbacks.OnPluginBannerShown(adId);
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        s_unityCallbacks.OnPluginBannerFailed(adId, "Render fail: " + s);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // Centering is combined with a bottom or top edge rule, so the banner sits
                        // centered horizontally against that edge.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        if(_bannerPosition == BANNER_POSITION_BOTTOM) {
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        }
                        else {
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        }
                        // The SDK hands back the rendered view here, and only now does the banner
                        // appear.
                        _bannerContainer.addView(view, params);
                    }
                });
                _bannerAd.setDislikeCallback(UnityPlayer.currentActivity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        // Hides the banner's view; the ad object stays in _bannerAd until the next
                        // display or RemoveBannerAd destroys it.
                        _bannerContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                _bannerAd.render();
            }
        });
    }

    /**
     * Removing is safe to call when no banner was ever displayed, since both fields are
     * null-checked.
     */
    public void RemoveBannerAd() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container stays attached to the content view so the next DisplayBannerAd can
                // reuse it.
                if (_bannerContainer != null) {
                    _bannerContainer.removeAllViews();
                }
                if(_bannerAd != null) {
                    _bannerAd.destroy();
                    _bannerAd = null;
                }
            }
        });
    }

    /**
     * Splash ad
     */

    private RelativeLayout _splashContainer;

    public void ShowSplashAd(final String adId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InternalShowSplashAd(adId);
            }
        });
    }

    /**
     * Nothing is cached: the splash ad is loaded and shown in one step.
     */
    private void InternalShowSplashAd(final String adId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        // The third argument is the load timeout; when it runs out, onTimeout reports a failure to
        // Unity.
        s_ttNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int i, String s) {
                s_unityCallbacks.OnPluginSplashFailed(s);
            }

            @MainThread
            @Override
            public void onTimeout() {
                s_unityCallbacks.OnPluginSplashFailed("Splash timeout.");
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A null ad is reported as a failure rather than dereferenced.
                if (ttSplashAd == null) {
                    s_unityCallbacks.OnPluginSplashFailed("Unknown error.");
                    return;
                }
                View splashView = ttSplashAd.getSplashView();
                if (splashView != null) {
                    Activity activity = UnityPlayer.currentActivity;
                    FrameLayout contentView = activity.findViewById(android.R.id.content);
                    // A new full-screen container is added on each successful load, on top of the
                    // content view.
                    _splashContainer = new RelativeLayout(activity);
                    FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    contentView.addView(_splashContainer, containerParams);

                    RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    _splashContainer.addView(splashView, viewParams);

                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {

                        }

                        @Override
                        public void onAdShow(View view, int i) {

                        }

                        @Override
                        public void onAdSkip() {
                            // Skipping and the timer running out both count as completion; clicks
                            // and shows send nothing to Unity.
                            s_unityCallbacks.OnPluginSplashCompleted();
                            CleanupSplash();
                        }

                        @Override
                        public void onAdTimeOver() {
                            s_unityCallbacks.OnPluginSplashCompleted();
                            CleanupSplash();
                        }
                    });
                } else {
                    s_unityCallbacks.OnPluginSplashFailed("Failed to get splash view.");
                }
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * The container is hidden with GONE, so it no longer draws or takes layout space, and the
     * reference is dropped.
     */
    private void CleanupSplash() {
        if(_splashContainer != null) {
            _splashContainer.setVisibility(View.GONE);
            _splashContainer = null;
        }
    }


    /**
     * Activity Lifecycle Listener
     */

    public class ApplicationListener implements Application.ActivityLifecycleCallbacks {

        /**
         * Set by the show methods and cleared by each ad's close callback; a non-null id means an
         * ad screen is open without a close yet.
         */
        public String displayingRewardedVideoId = null;
        public String displayingFullscreenVideoId = null;
        // The first activity opened over Unity while an ad is displaying is the ad's own screen;
        // others, such as a landing page opened from the ad, are not.
        private Activity _adActivity;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Only the first new activity while an ad is marked as displaying is captured, and
            // Unity's own activity is excluded.
            if (_adActivity == null && activity != UnityPlayer.currentActivity
                    && (displayingRewardedVideoId != null || displayingFullscreenVideoId != null))
                _adActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Ad screens run in their own activity; destroying it while an id is still marked as
            // displaying means no close came, so it is reported as a play failure.
            if (activity == _adActivity) {
                // Reset so the next ad shown can capture its own activity.
                _adActivity = null;
                // The ids are cleared after reporting, so each failure is sent to Unity once.
                if (displayingRewardedVideoId != null) {
                    s_unityCallbacks.OnPluginRewardedVideoFailedToPlay(displayingRewardedVideoId, "Activity lifecycle error");
                    displayingRewardedVideoId = null;
                }
                if (displayingFullscreenVideoId != null) {
                    s_unityCallbacks.OnPluginFullscreenVideoFailedToPlay(displayingFullscreenVideoId, "Activity lifecycle error");
                    displayingFullscreenVideoId = null;
                }
            }
        }
    }
}

/*
 * Checks the ad wrapper by playing each ad's viewer by hand and comparing the exact sequence of
 * UnityCallbacks events with the expected one. setUp clears the wrapper's one-time init flag,
 * makes a fresh activity current and inits with a recorder, so each test reports into an empty
 * calls list. Each load appends its ad to TTAdSdk.loadedAds, and from there the tests fire the
 * listeners the wrapper registered and inspect the views it added under the activity's content.
 */
package com.drabeto.mob.ads.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.drabeto.mob.ads.UnityCallbacks;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkWrapperTest {
    /**
     * Events in arrival order, as the recorder writes them; JUnit makes a new instance per test,
     * so the list starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private SdkWrapper wrapper;

    /** Records each call as its name less "OnPlugin", with its arguments. */
    static UnityCallbacks recorder(List<String> calls) {
        return (UnityCallbacks) Proxy.newProxyInstance(UnityCallbacks.class.getClassLoader(),
                new Class<?>[] {UnityCallbacks.class}, (proxy, method, args) -> {
                    // Cuts the prefix every UnityCallbacks method shares, so OnPluginBannerShown
                    // becomes BannerShown.
                    String name = method.getName().substring("OnPlugin".length());
                    // Arrays.toString gives "[adId, error]", so an empty id reads
                    // "RewardedVideoFailedToLoad[, The slot has no code id]"; args is null only
                    // for SplashCompleted, the one method without parameters.
                    calls.add(args == null ? name : name + Arrays.toString(args));
                    return null;
                });
    }

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps statics from test to test but gives each a new application.
        Field inited = SdkWrapper.class.getDeclaredField("s_inited");
        inited.setAccessible(true);
        // Without this, Init would be ignored after the first test, and the wrapper would keep
        // reporting to that test's recorder.
        inited.setBoolean(null, false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before Init; the interstitial dialog's owner and the banner and splash containers
        // are checked against this activity.
        UnityPlayer.currentActivity = activity;
        wrapper = new SdkWrapper();
        wrapper.Init("app-1", "Game", false, recorder(calls));
    }

    private static <T> T lastAd(Class<T> type) {
        return type.cast(TTAdSdk.loadedAds.get(TTAdSdk.loadedAds.size() - 1));
    }

    private void destroyAnotherActivity() {
        Robolectric.buildActivity(Activity.class).setup().destroy();
    }

    @Test
    public void secondInitChangesNothing() {
        List<String> otherCalls = new ArrayList<>();
        wrapper.Init("app-2", "Other", true, recorder(otherCalls));
        wrapper.LoadRewardedVideoAd("r1");

        assertEquals("app-1", TTAdSdk.config.appId);
        assertEquals(Arrays.asList("RewardedVideoLoaded[r1]"), calls);
        assertTrue(otherCalls.isEmpty());
    }

    @Test
    public void rewardedVideoReportsHowItEnded() {
        wrapper.SetUserId("user-7");
        wrapper.SetOrientationVertical(false);
        wrapper.LoadRewardedVideoAd("r1");
        TTRewardVideoAd ad = lastAd(TTRewardVideoAd.class);
        // Both setters are read into the slot of the next load, and false gives orientation 2.
        assertEquals("user-7", ad.slot.userId);
        assertEquals(2, ad.slot.orientation);
        wrapper.LoadRewardedVideoAd("r2");
        TTRewardVideoAd second = lastAd(TTRewardVideoAd.class);

        // Showing by id plays either loaded ad: r1, closed after a verified reward, reports
        // DidGetReward and no Closed, while r2, closed without one, reports Closed.
        wrapper.ShowRewardedVideoAd("r1");
        ad.listener.onRewardVerify(true, 1, "coin");
        ad.listener.onAdClose();
        wrapper.ShowRewardedVideoAd("r2");
        second.listener.onAdClose();
        wrapper.LoadRewardedVideoAd("r1");
        wrapper.ShowRewardedVideoAd("r1");
        lastAd(TTRewardVideoAd.class).listener.onAdClose();
        // onVideoError carries no text, so the failure shows the wrapper's fixed message, and it
        // is reported even after the close.
        lastAd(TTRewardVideoAd.class).listener.onVideoError();
        wrapper.ShowRewardedVideoAd("never-loaded");
        // The load refuses an empty id, which is reported as FailedToLoad with an empty id.
        wrapper.LoadRewardedVideoAd("");

        assertEquals(Arrays.asList("RewardedVideoLoaded[r1]", "RewardedVideoLoaded[r2]",
                "RewardedVideoDidGetReward[r1]", "RewardedVideoClosed[r2]",
                "RewardedVideoLoaded[r1]", "RewardedVideoClosed[r1]",
                "RewardedVideoFailedToPlay[r1, rewardVideoAd error]",
                "RewardedVideoFailedToLoad[, The slot has no code id]"), calls);
    }

    @Test
    public void adActivityDestroyedWithoutCloseFailsOnce() {
        wrapper.LoadRewardedVideoAd("r1");
        wrapper.ShowRewardedVideoAd("r1");
        // The test expects the first activity created after a show to count as the ad's screen.
        // Only its destruction before onAdClose reports FailedToPlay, and only once, while other
        // destroys and a destroy after the close report nothing.
        ActivityController<Activity> adScreen = Robolectric.buildActivity(Activity.class).setup();
        // A landing page opened from the ad and closed while the video is still open.
        destroyAnotherActivity();
        lastAd(TTRewardVideoAd.class).listener.onAdClose();
        adScreen.destroy();

        // Shown again without reloading; the first destroyed activity ends this showing with one
        // failure, and the second destroy adds nothing.
        wrapper.ShowRewardedVideoAd("r1");
        destroyAnotherActivity();
        destroyAnotherActivity();
        wrapper.ShowRewardedVideoAd("r1");
        lastAd(TTRewardVideoAd.class).listener.onAdClose();
        destroyAnotherActivity();

        wrapper.LoadFullscreenVideoAd("f1");
        // Fullscreen videos follow the same rule, with their own FailedToPlay event.
        wrapper.ShowFullscreenVideoAd();
        destroyAnotherActivity();

        assertEquals(Arrays.asList("RewardedVideoLoaded[r1]", "RewardedVideoClosed[r1]",
                "RewardedVideoFailedToPlay[r1, Activity lifecycle error]", "RewardedVideoClosed[r1]",
                "FullscreenVideoLoaded[f1]", "FullscreenVideoFailedToPlay[f1, Activity lifecycle error]"), calls);
    }

    @Test
    public void fullscreenVideoShowsOncePerLoad() {
        wrapper.LoadFullscreenVideoAd("f1");
        wrapper.ShowFullscreenVideoAd();
        lastAd(TTFullScreenVideoAd.class).listener.onAdClose();
        // A second show after the close reports nothing, because each load allows one showing.
        wrapper.ShowFullscreenVideoAd();

        assertEquals(Arrays.asList("FullscreenVideoLoaded[f1]", "FullscreenVideoClosed[f1]"), calls);
    }

    @Test
    public void interstitialRendersThenShowsOverTheActivity() {
        // A zero express size still loads, but rendering happens on show and fails there; a failed
        // show can be repeated and reports again each time.
        wrapper.SetInterstitialSize(0, 0);
        wrapper.LoadInterstitialAd("i0");
        wrapper.ShowInterstitialAd();
        wrapper.ShowInterstitialAd();

        wrapper.SetInterstitialSize(300, 200);
        wrapper.LoadInterstitialAd("i1");
        TTNativeExpressAd ad = lastAd(TTNativeExpressAd.class);
        assertEquals(300f, ad.slot.expressWidth, 0f);
        assertEquals(200f, ad.slot.expressHeight, 0f);
        wrapper.ShowInterstitialAd();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The interstitial is a dialog owned by the current activity.
        assertSame(activity, ShadowDialog.getLatestDialog().getOwnerActivity());
        ad.listener.onAdClicked(ad.view, TTNativeExpressAd.INTERACTION_TYPE_BROWSER);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        wrapper.ShowInterstitialAd();

        String renderFailed = "InterstitialFailed[i0, render failed: The slot has no express size]";
        assertEquals(Arrays.asList("InterstitialLoaded[i0]", renderFailed, renderFailed, "InterstitialLoaded[i1]",
                "InterstitialShown[i1]", "InterstitialClicked[i1]", "InterstitialClosed[i1]"), calls);
    }

    /**
     * Reads the value a RelativeLayout rule holds on the view: RelativeLayout.TRUE when the rule
     * is set, 0 when it is not.
     */
    private static int rule(View view, int verb) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules()[verb];
    }

    @Test
    public void bannerSitsInOneContainerOverTheContent() {
        wrapper.SetBannerPreferSize(320, 50);
        wrapper.DisplayBannerAd("b1", 0);
        TTNativeExpressAd first = lastAd(TTNativeExpressAd.class);
        assertEquals(320f, first.slot.expressWidth, 0f);
        ViewGroup container = (ViewGroup) first.view.getParent();
        assertSame(activity.findViewById(android.R.id.content), container.getParent());
        assertEquals(RelativeLayout.TRUE, rule(first.view, RelativeLayout.ALIGN_PARENT_BOTTOM));
        first.listener.onAdShow(first.view, TTNativeExpressAd.INTERACTION_TYPE_BROWSER);
        first.listener.onAdClicked(first.view, TTNativeExpressAd.INTERACTION_TYPE_BROWSER);

        // A new banner destroys the old one and reuses the same container, which keeps one child.
        wrapper.DisplayBannerAd("b2", 1);
        TTNativeExpressAd second = lastAd(TTNativeExpressAd.class);
        assertTrue(first.destroyed);
        assertSame(container, second.view.getParent());
        assertEquals(1, container.getChildCount());
        assertEquals(RelativeLayout.TRUE, rule(second.view, RelativeLayout.ALIGN_PARENT_TOP));
        // Choosing a dislike reason removes the banner from view without destroying it, and it
        // reports no event.
        second.dislikeCallback.onSelected(0, "not interested");
        assertEquals(0, container.getChildCount());
        assertFalse(second.destroyed);

        wrapper.DisplayBannerAd("b3", 0);
        // RemoveBannerAd both empties the container and destroys the ad.
        wrapper.RemoveBannerAd();
        assertEquals(0, container.getChildCount());
        assertTrue(lastAd(TTNativeExpressAd.class).destroyed);

        wrapper.SetBannerPreferSize(0, 0);
        // A zero preferred size fails at render and is reported as BannerFailed, with "Render
        // fail:" before the SDK's text.
        wrapper.DisplayBannerAd("b4", 0);
        assertEquals(Arrays.asList("BannerShown[b1]", "BannerClicked[b1]",
                "BannerFailed[b4, Render fail: The slot has no express size]"), calls);
    }

    @Test
    public void splashCoversTheContentUntilSkippedOrOver() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        wrapper.ShowSplashAd("s1");
        TTSplashAd first = lastAd(TTSplashAd.class);
        View container = (View) first.getSplashView().getParent();
        assertSame(content, container.getParent());
        // Skipping hides the splash container rather than removing it, and reports
        // SplashCompleted.
        first.listener.onAdSkip();
        assertEquals(View.GONE, container.getVisibility());

        wrapper.ShowSplashAd("s2");
        TTSplashAd second = lastAd(TTSplashAd.class);
        second.listener.onAdTimeOver();
        assertEquals(View.GONE, ((View) second.getSplashView().getParent()).getVisibility());
        // An empty id reports SplashFailed with the load's error text.
        wrapper.ShowSplashAd("");

        assertEquals(Arrays.asList("SplashCompleted", "SplashCompleted",
                "SplashFailed[The slot has no code id]"), calls);
    }
}

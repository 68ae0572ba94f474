/*
 * Runs each plug-in once in a single Robolectric test and prints what it returns or sends, so the
 * output reads as a session seen from the game. The screenshot written to the cache feeds both the
 * gallery copy and the WeChat image share. Ad loads answer at once, and the test then plays the
 * viewer by calling the listeners kept on the newest entry of TTAdSdk.loadedAds.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.drabeto.mob.ads.UnityCallbacks;
import com.drabeto.mob.ads.toutiao.SdkWrapper;
import com.drabeto.photolibrary.PhotoLibrary;
import com.evvanix.androidutils.AppInfoUtils;
import com.evvanix.androidutils.BroadcastUtils;
import com.evvanix.androidutils.HandyShareAndroidUtils;
import com.evvanix.androidutils.PermisionUtils;
import com.huawei.a.IoUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The start: plays the Unity game's part and no more. Under Robolectric, the Android host here, it
 * sets UnityPlayer.currentActivity and calls each plug-in as the game's C# scripts would, printing
 * what each gives back. Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityHostExample {
    private Activity activity;

    /**
     * The newest load's ad is the last entry of TTAdSdk.loadedAds; this throws if nothing was
     * loaded or if that ad is of another type.
     */
    private static <T> T lastAd(Class<T> type) {
        return type.cast(TTAdSdk.loadedAds.get(TTAdSdk.loadedAds.size() - 1));
    }

    private void printAsked(String call) {
        // Shows the request the verify call just made; nothing is granted in this fresh app, so
        // each call asks.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println(call + " asks for " + Arrays.toString(request.requestedPermissions) + ", request " + request.requestCode);
    }

    private void printSharedToWeChat() {
        // Takes the oldest started intent off Robolectric's queue, so each call reads the share
        // started just before it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        StringBuilder extras = new StringBuilder();
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            extras.append(' ').append(key).append('=').append(value instanceof byte[] ? ((byte[]) value).length + " bytes" : value);
        }
        System.out.println("WeChat (" + intent.getPackage() + ") receives:" + extras);
    }

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        System.out.println("AppInfoUtils: version " + AppInfoUtils.versionName() + " (code " + AppInfoUtils.versionCode() + "), board "
                + AppInfoUtils.getPhoneBoard() + ", " + AppInfoUtils.getPhoneManufacturer() + " " + AppInfoUtils.getPhoneModel());

        BroadcastUtils.sendBroadcast("finish");
        System.out.println("BroadcastUtils sent " + shadowOf(activity).getBroadcastIntents());

        // The four helpers ask under request codes 1 to 4, and the GPS one asks for coarse and
        // fine location together.
        PermisionUtils.verifyWriteStoragePermission();
        printAsked("verifyWriteStoragePermission");
        PermisionUtils.verifyCameraPermission();
        printAsked("verifyCameraPermission");
        PermisionUtils.verifyGpsPermission();
        printAsked("verifyGpsPermission");
        PermisionUtils.verifyPermission("android.permission.RECORD_AUDIO");
        printAsked("verifyPermission");

        // UTF-8 form encoding: spaces become +, & becomes %26, and each of the two Chinese
        // characters becomes three %XX bytes.
        System.out.println("IoUtils.urlEncode(\"score 100 & 金币\") = " + IoUtils.urlEncode("score 100 & 金币"));

        File picture = new File(activity.getCacheDir(), "screenshot.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The listener gets 0 after a successful copy into DCIM/Camera, or 1 on failure.
        new PhotoLibrary(activity, code -> System.out.println("PhotoLibrary OnFinished(" + code + "), gallery: "
                + Arrays.toString(new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera").list())))
                .CopyFileToGalleryAndBroadcast(picture.getPath(), "shot_");

        HandyShareAndroidUtils.registerApp(0, "wx-example-app");
        // Scene 1 is the WeChat timeline, 0 a chat session.
        HandyShareAndroidUtils.sendText(1, "I scored 100!");
        printSharedToWeChat();
        // The thumbnail is fitted so its longer side is 400: 800x600 gives 400x300.
        HandyShareAndroidUtils.shareImage(0, picture.getPath());
        printSharedToWeChat();

        // Every UnityCallbacks method is answered by printing its name and arguments; args is null
        // only for OnPluginSplashCompleted.
        UnityCallbacks callbacks = (UnityCallbacks) Proxy.newProxyInstance(UnityCallbacks.class.getClassLoader(),
                new Class<?>[] {UnityCallbacks.class}, (proxy, method, args) -> {
                    System.out.println("UnityCallbacks." + method.getName() + (args == null ? "()" : Arrays.toString(args)));
                    return null;
                });
        SdkWrapper ads = new SdkWrapper();
        ads.Init("5001121", "Example game", true, callbacks);

        ads.LoadRewardedVideoAd("rewarded-1");
        ads.ShowRewardedVideoAd("rewarded-1");
        TTRewardVideoAd rewarded = lastAd(TTRewardVideoAd.class);
        // The video ends, a reward of 1 coin is verified, and then the viewer closes.
        rewarded.listener.onVideoComplete();
        rewarded.listener.onRewardVerify(true, 1, "coin");
        rewarded.listener.onAdClose();

        ads.LoadInterstitialAd("interstitial-1");
        ads.ShowInterstitialAd();
        ShadowDialog.getLatestDialog().dismiss();
        // The close is reported only once the main looper runs what the dismissal posted, hence
        // idle().
        shadowOf(Looper.getMainLooper()).idle();

        ads.LoadFullscreenVideoAd("fullscreen-1");
        ads.ShowFullscreenVideoAd();
        lastAd(TTFullScreenVideoAd.class).listener.onAdClose();

        // Position 0 aligns the banner to its container's bottom, 1 to its top.
        ads.DisplayBannerAd("banner-1", 0);
        TTNativeExpressAd banner = lastAd(TTNativeExpressAd.class);
        banner.listener.onAdShow(banner.view, TTNativeExpressAd.INTERACTION_TYPE_BROWSER);
        ads.RemoveBannerAd();

        ads.ShowSplashAd("splash-1");
        // Skipping hides the splash container and reports SplashCompleted.
        lastAd(TTSplashAd.class).listener.onAdSkip();
    }
}

/*
 * Checks the WeChat share helper through the intents it starts. Each share must target the
 * com.tencent.mm package and carry the app id registered in setUp, the chosen scene and a
 * transaction that begins with the message type. Text travels as both text and description. An
 * image travels as its path plus a JPEG thumbnail, and a file that cannot be read as an image
 * starts nothing.
 */
package com.evvanix.androidutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandyShareAndroidUtilsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        HandyShareAndroidUtils.registerApp(0, "wx-app");
    }

    private Intent sent(int scene, String transactionType) {
        // Takes the oldest started intent off Robolectric's queue, so each check reads the share
        // made just before it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getPackage());
        assertEquals("wx-app", intent.getStringExtra("appId"));
        // The -1 default makes a missing scene fail.
        assertEquals(scene, intent.getIntExtra("scene", -1));
        assertTrue(intent.getStringExtra("transaction").startsWith(transactionType));
        return intent;
    }

    @Test
    public void textGoesToTheChosenScene() {
        HandyShareAndroidUtils.sendText(0, "hello");
        // Scene argument 0 maps to WXSceneSession, and 1 to WXSceneTimeline.
        Intent intent = sent(SendMessageToWX.Req.WXSceneSession, "text");
        assertEquals("hello", intent.getStringExtra("text"));
        assertEquals("hello", intent.getStringExtra("description"));

        HandyShareAndroidUtils.sendText(1, "hello");
        sent(SendMessageToWX.Req.WXSceneTimeline, "text");
    }

    private void assertThumb(int width, int height, int thumbWidth, int thumbHeight) throws Exception {
        File file = new File(activity.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        HandyShareAndroidUtils.shareImage(1, file.getPath());

        Intent intent = sent(SendMessageToWX.Req.WXSceneTimeline, "img");
        assertEquals(file.getPath(), intent.getStringExtra("imagePath"));
        byte[] thumb = intent.getByteArrayExtra("thumbData");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size and type of the thumbnail, not its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(thumb, 0, thumb.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(thumbWidth, options.outWidth);
        assertEquals(thumbHeight, options.outHeight);
    }

    @Test
    public void imageIsSentWithAThumbFittedTo400() throws Exception {
        // The thumbnail's longer side becomes 400, and the other side is scaled and truncated.
        // 1200x800 gives 400 by 800*400/1200 = 266.67, cut to 266, and 300x600 gives 300*400/600 =
        // 200 by 400.
        assertThumb(1200, 800, 400, 266);
        assertThumb(300, 600, 200, 400);

        HandyShareAndroidUtils.shareImage(1, new File(activity.getCacheDir(), "missing.jpg").getPath());
        // A missing file starts no share.
        assertNull(shadowOf(activity).getNextStartedActivity());

        File notAnImage = new File(activity.getCacheDir(), "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        // Bytes that do not decode as an image start no share either.
        HandyShareAndroidUtils.shareImage(1, notAnImage.getPath());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

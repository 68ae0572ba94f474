/*
 * Checks the small static helpers that reach the app through UnityPlayer.currentActivity, which
 * setUp points at a fresh activity before each test. It covers version and phone data, the one
 * broadcast name that sends, the permission helpers asking only for what is not yet granted, and
 * IoUtils encoding and quiet closing.
 */
package com.evvanix.androidutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.huawei.a.IoUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
    }

    @Test
    public void appInfoComesFromTheManifestAndBuild() {
        assertEquals("1.0", AppInfoUtils.versionName());
        assertEquals("1", AppInfoUtils.versionCode());
        assertEquals(Build.BOARD, AppInfoUtils.getPhoneBoard());
        assertEquals(Build.MANUFACTURER, AppInfoUtils.getPhoneManufacturer());
        assertEquals(Build.MODEL, AppInfoUtils.getPhoneModel());

        // With no current activity the version getters give null instead of throwing.
        UnityPlayer.currentActivity = null;
        assertNull(AppInfoUtils.versionName());
        assertNull(AppInfoUtils.versionCode());
    }

    @Test
    public void onlyFinishIsBroadcast() {
        BroadcastUtils.sendBroadcast("finish");
        // Only "finish" maps to an action, com.evvanix.action.finish; "close" sends nothing.
        BroadcastUtils.sendBroadcast("close");

        List<Intent> sent = shadowOf(activity).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.evvanix.action.finish", sent.get(0).getAction());
    }

    private void assertAsked(int requestCode, String... permissions) {
        // Robolectric keeps the last request per activity, and the permissions must match in
        // order.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(permissions, request.requestedPermissions);
        assertEquals(requestCode, request.requestCode);
    }

    @Test
    public void eachVerifyAsksForItsGroupUntilGranted() {
        String coarse = Manifest.permission.ACCESS_COARSE_LOCATION;
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        PermisionUtils.verifyWriteStoragePermission();
        assertAsked(1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermisionUtils.verifyCameraPermission();
        assertAsked(2, Manifest.permission.CAMERA);
        // With coarse location already granted, fine is still missing, so the GPS helper asks for
        // both under code 3, coarse first.
        shadowOf(activity.getApplication()).grantPermissions(coarse);
        PermisionUtils.verifyGpsPermission();
        assertAsked(3, coarse, fine);
        // Any single permission named by the caller is asked under code 4.
        PermisionUtils.verifyPermission(Manifest.permission.READ_CONTACTS);
        assertAsked(4, Manifest.permission.READ_CONTACTS);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, fine, Manifest.permission.READ_CONTACTS);
        // A fresh activity has no recorded request, so a null last request below means none of
        // these calls asked; the grants sit on the shared application and still hold.
        setUp();
        PermisionUtils.verifyWriteStoragePermission();
        PermisionUtils.verifyCameraPermission();
        PermisionUtils.verifyGpsPermission();
        PermisionUtils.verifyPermission(Manifest.permission.READ_CONTACTS);
        // This permission was never granted, yet the test expects no request for it.
        PermisionUtils.verifyPermission("com.example.permission.CUSTOM");
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void ioUtilsEncodeAndCloseQuietly() {
        // Form encoding of UTF-8: a space becomes +, & becomes %26 and ü becomes its two bytes
        // %C3%BC; null gives an empty string.
        assertEquals("a+b%26c+%C3%BC", IoUtils.urlEncode("a b&c ü"));
        assertEquals("", IoUtils.urlEncode(null));

        // Neither a null stream nor one whose close throws may raise an exception; the test passes
        // only if both calls return.
        IoUtils.closeSilently(null);
        IoUtils.closeSilently(() -> {
            throw new IOException("broken");
        });
    }
}

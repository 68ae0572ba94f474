/*
 * Checks the two ways PhotoLibrary puts a picture in the gallery, using a 5-byte file written to
 * the cache as the source. After each call, the copy must be the only file in DCIM/Camera under
 * external storage, be named with the given prefix and hold the source's bytes. It must then be
 * announced, either by a scan broadcast or through the media scanner.
 */
package com.drabeto.photolibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoLibraryTest {
    /**
     * Not a real PNG: the copy is only compared with it byte for byte.
     */
    private final byte[] bytes = {1, 2, 3, 4, 5};
    private final List<Integer> codes = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Collects each code the library reports when it finishes.
     */
    private final PhotoLibrary library = new PhotoLibrary(activity, codes::add);

    private String source() throws Exception {
        File source = new File(activity.getCacheDir(), "shot.png");
        Files.write(source.toPath(), bytes);
        return source.getPath();
    }

    private File onlyCopy() throws Exception {
        File[] copies = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        // listFiles gives null when the folder was never made, so a missing folder fails here too.
        assertEquals(1, copies.length);
        // The name is the prefix, then 14 digits, then the source's extension.
        assertTrue(copies[0].getName(), copies[0].getName().matches("game_\\d{14}\\.png"));
        assertArrayEquals(bytes, Files.readAllBytes(copies[0].toPath()));
        return copies[0];
    }

    @Test
    public void copyAndBroadcastNamesTheCopyAndReportsEachOutcome() throws Exception {
        library.CopyFileToGalleryAndBroadcast(source(), "game_");

        File copy = onlyCopy();
        Intent scan = shadowOf(activity).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(copy), scan.getData());
        assertEquals(Collections.singletonList(0), codes);

        // A source that does not exist reports 1, and the folder is not checked a second time.
        library.CopyFileToGalleryAndBroadcast(new File(activity.getCacheDir(), "missing.png").getPath(), "game_");
        assertEquals(Arrays.asList(0, 1), codes);
    }

    @Test
    public void copyAndScanAsksTheScannerForTheCopy() throws Exception {
        library.CopyFileToGalleryAndScan(source(), "game_");

        assertEquals(Collections.singletonList(onlyCopy().getAbsolutePath()),
                new ArrayList<>(ShadowMediaScannerConnection.getSavedPaths()));
    }
}

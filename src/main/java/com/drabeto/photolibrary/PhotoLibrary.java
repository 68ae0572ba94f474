/*
 * Copies an image file into the device camera folder under a timestamped name, then makes the copy
 * visible to the media library in one of two ways: by broadcasting a scan intent or by asking
 * MediaScannerConnection to scan it. Both public methods share the private copy step. Each reports
 * through the optional delegate, passing 0 on success or 1 on any exception, which is also logged.
 */
package com.drabeto.photolibrary;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoLibrary {

	/**
	 * Codes passed to OnFinished: this one for success, the next for any failure.
	 */
	private final int ErrorCodeNoError = 0;
	private final int ErrorCodeUnknown = 1;

	private Context _context;
	private PhotoLibraryDelegate _delegate;

	public PhotoLibrary(Context context, PhotoLibraryDelegate delegate) {
		this._context = context;
		this._delegate = delegate;
	}


	/**
	 * Reports success right after sending the broadcast, without waiting for the scan itself.
	 */
	public void CopyFileToGalleryAndBroadcast(String path, String namePrefix) {
    	try {
    		String destPath = CopyFileToGallery(path, namePrefix);

			Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(new File(destPath)));
            this._context.sendBroadcast(scanIntent);

    		if (this._delegate != null) {
				this._delegate.OnFinished(ErrorCodeNoError);
			}
		} catch (Exception e) {
			Log.e("unity", "Copy file failed. " + e.getMessage());
    		if (this._delegate != null) {
				this._delegate.OnFinished(ErrorCodeUnknown);
			}
		}
    }

	public void CopyFileToGalleryAndScan(String path, String namePrefix) {
    	try {
    		String destPath = CopyFileToGallery(path, namePrefix);

            // Success is reported only from the scanner callback, so OnFinished arrives once the
            // scan completes rather than when this call ends.
            MediaScannerConnection.scanFile(this._context, new String[] { destPath }, null,
	            new MediaScannerConnection.OnScanCompletedListener() {
	            	public void onScanCompleted(String path, Uri uri) {
	                    if (_delegate != null) {
	                    	_delegate.OnFinished(ErrorCodeNoError);
	                    }
	            	}
	            });
		} catch (Exception e) {
			Log.e("unity", "Copy file failed. " + e.getMessage());
    		if (this._delegate != null) {
				this._delegate.OnFinished(ErrorCodeUnknown);
			}
		}
    }

	private static String CopyFileToGallery(String path, String namePrefix) throws IOException {
    	FileInputStream inStream = new FileInputStream(path);

    	try {
			// The extension keeps its dot; a path with no dot throws here, and the callers catch
			// it and report code 1.
			String ext = path.substring(path.lastIndexOf("."));

			// Second resolution only, so a later copy with the same prefix and extension in one
			// second gets a counter ("_1", "_2", ...) instead of overwriting the earlier one.
			String nowString = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			String fileName = namePrefix + nowString + ext;

			String galleryPath = GetGalleryPath();
			(new File(galleryPath)).mkdirs();
			String destPath = galleryPath + File.separator + fileName;
			// Example: with prefix "IMG_" and a .jpg source, IMG_<stamp>.jpg is tried first, then
			// IMG_<stamp>_1.jpg, _2 and so on until an unused name is found.
			for (int i = 1; new File(destPath).exists(); i++) {
				destPath = galleryPath + File.separator + namePrefix + nowString + "_" + i + ext;
			}

    		FileOutputStream outStream = new FileOutputStream(destPath);

			try {
				FileChannel source = inStream.getChannel();
				FileChannel destination = outStream.getChannel();
				// Copies the whole source from offset 0 in one channel transfer; the output stream
				// is closed even if the transfer throws.
				source.transferTo(0, source.size(), destination);
			} finally {
        		outStream.close();
			}

			return destPath;
    	} finally {
    		inStream.close();
    	}
	}

	private static String GetGalleryPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera";
	}
}

package com.evvanix.androidutils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Each request code identifies which request a permission result belongs to.
 */
public class PermisionUtils {
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static final int REQUEST_CAMERA = 2;
	private static final int REQUEST_GPS = 3;

	/**
	 * Shared by every permission checked through verifyPermission, so results for different
	 * arbitrary permissions can't be told apart by code.
	 */
	private static final int REQUEST = 4;

	/**
	 * Holds the storage, camera and location permission groups, each passed whole to a request.
	 */
	private static String[] PERMISSIONS_WRITE_STORAGE = {
		"android.permission.WRITE_EXTERNAL_STORAGE"
	};

	private static String[] PERMISSIONS_CAMERA = {
		"android.permission.CAMERA"
	};

	private static String[] PERMISSIONS_GPS = {
		"android.permission.ACCESS_COARSE_LOCATION",
		"android.permission.ACCESS_FINE_LOCATION"
	};
	
	
	/*
	 * Checks if the app has permission to write to device storage	
	 * If the app does not has permission then the user will be prompted to grant permissions
	 * */
	public static void verifyWriteStoragePermission() {
	    // Check if we have write permission
	    int permission = ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

	    if (permission != PackageManager.PERMISSION_GRANTED) {
	        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, PERMISSIONS_WRITE_STORAGE, REQUEST_EXTERNAL_STORAGE);
	    }
	}

	/*
	 * Checks if the app has permission to open camera	
	 * If the app does not has permission then the user will be prompted to grant permissions
	 * */
	public static void verifyCameraPermission() {
	    // Check if we have camera permission
	    int permission = ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.CAMERA);

	    if (permission != PackageManager.PERMISSION_GRANTED) {
	        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, PERMISSIONS_CAMERA, REQUEST_CAMERA);
	    }
	}

	/*
	 * Checks if the app has permission to open GPS	
	 * If the app does not has permission then the user will be prompted to grant permissions
	 * */
	public static void verifyGpsPermission() {
	    // Check if we have permission
	    int coarsePermission = ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
	    int finePermission = ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.ACCESS_FINE_LOCATION);

	    // Asks for both location permissions if either one is missing.
	    if (coarsePermission != PackageManager.PERMISSION_GRANTED || finePermission != PackageManager.PERMISSION_GRANTED) {
	        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, PERMISSIONS_GPS, REQUEST_GPS);
	    }
	}

	/*
	 * Checks if the app has permission
	 * */
	public static void verifyPermission(String permission) {
		// Only names with the framework prefix are checked; null and custom permissions are just
		// logged.
		if(permission != null && permission.startsWith("android.permission.")){
			// Check if we have permission
		    int permissionGranted = ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, permission);

		    if (permissionGranted != PackageManager.PERMISSION_GRANTED) {
		    	String[] permissions = {
		    			permission
	    		};
		        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, permissions, REQUEST);
		    }
		}else{
			Log.d("kedge", " permission is not found!");
		}
	}
}

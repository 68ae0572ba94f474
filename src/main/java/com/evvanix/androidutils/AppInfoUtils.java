/*
 * Reads app version details through the activity UnityPlayer currently holds, plus fixed device
 * build strings. Both version methods return null when there is no current activity or the package
 * lookup fails.
 */
package com.evvanix.androidutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class AppInfoUtils {
	public static String versionName() {
		if (UnityPlayer.currentActivity == null) {
			return null;
		}

		Context context = UnityPlayer.currentActivity;
		try {
			// Flag 0 asks for the basic package info only, which is enough for the version fields.
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        return pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	public static String versionCode() {
		if (UnityPlayer.currentActivity == null) {
			return null;
		}

		Context context = UnityPlayer.currentActivity;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        // Converted to a string so both version methods return the same type.
	        return pInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}
	
	/**
	 * These return the Build constants directly and need no activity.
	 */
	public static String getPhoneBoard() {
		return Build.BOARD;
	}
	
	public static String getPhoneManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}
}

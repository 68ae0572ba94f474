/*
 * Turns the command "finish" into an app-specific broadcast sent from the current Unity activity;
 * any other action, or no current activity, does nothing.
 */
package com.evvanix.androidutils;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class BroadcastUtils {
	
	public static void sendBroadcast(String action){
		if("finish".equals(action) && UnityPlayer.currentActivity != null){
			Intent intent = new Intent();
			intent.setAction("com.evvanix.action.finish");
			UnityPlayer.currentActivity.sendBroadcast(intent);
		}
	}

}

// Stand-in for Unity's player, which is not rebuilt here: it holds only the activity that the
// host (the Unity game, or the example and tests) sets before calling the plug-ins.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}

package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Cocos2d-x engine's helper: there is no GL thread here, so work runs on the main looper. */
public class Cocos2dxHelper {
    /**
     * Posts to the main looper in this stub; Cocos2d-x queues the work on its GL thread.
     */
    public static void runOnGLThread(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }
}

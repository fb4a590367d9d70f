package org.cocos2dx.lib;

import android.util.Log;

/** Stand-in for the Cocos2d-x engine's script bridge: there is no script engine here, so it logs the script. */
public class Cocos2dxJavascriptJavaBridge {
    /**
     * Only logs in this stub; Cocos2d-x runs the script in its JavaScript engine.
     */
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}

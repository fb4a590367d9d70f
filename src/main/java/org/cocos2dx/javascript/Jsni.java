/*
 * Wraps the event name in a cc.game.emit call and queues that script to be evaluated on the
 * engine's GL thread through the helper.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/** Hands events to the game's script side. */
public class Jsni {
    public static void java2JsEvent(final String event) {
        Cocos2dxHelper.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit('" + event + "')"));
    }
}

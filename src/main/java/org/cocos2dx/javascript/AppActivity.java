/*
 * Builds a new TopOn once the parent's onCreate has run and keeps it in the static topOn, so each
 * created activity replaces the earlier instance.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's launcher activity. The script side reaches its ads through the static topOn. */
public class AppActivity extends Cocos2dxActivity {
    public static TopOn topOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topOn = new TopOn(this);
    }
}

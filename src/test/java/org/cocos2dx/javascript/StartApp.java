/*
 * Launches the manifest's launcher activity through create, start and resume and lets posted work
 * run. It then calls each named public no-argument TopOn method on the instance AppActivity
 * stored, idling after each call, and prints the view tree under the content root.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command, run as {@code mvn -q test -Dtest=StartApp}: launches the manifest's launcher activity
 * under Robolectric and prints the log and the views. -Dcalls=name,... calls those TopOn methods in turn;
 * -DIS_BaiBao=true sets TopOn.IS_BaiBao before the launch.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Boolean.getBoolean is true only for a property equal to "true", ignoring case; it is set
        // before the launch so startup sees it.
        TopOn.IS_BaiBao = Boolean.getBoolean("IS_BaiBao");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper();
        // An unset property splits into one empty name, which is skipped;
        // "showRewardAd,showBannerAd" runs those two in order.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) continue;
            System.out.println("> " + call);
            // An unknown or parameterised name throws NoSuchMethodException and ends the run.
            TopOn.class.getMethod(call).invoke(AppActivity.topOn);
            ShadowLooper.idleMainLooper();
        }
        print(activity.findViewById(android.R.id.content), "");
    }

    /**
     * Walks depth-first, two spaces deeper per level; "hidden" also marks a view whose ancestor is
     * not shown.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.isShown() ? "" : " hidden") + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}

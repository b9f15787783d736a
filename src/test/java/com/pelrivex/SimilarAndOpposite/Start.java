/*
 * open asks the package manager for the launch intent, loads the class its component names and
 * builds it with setup, which takes it through create, start and resume. print then walks the
 * content view depth-first and prints every TextView's text, buttons included, in layout order.
 */
package com.pelrivex.SimilarAndOpposite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, the host here: opens the manifest's launcher through the
 * package manager's launch intent and prints the texts its screen shows. Run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity launcher = open();
        System.out.println("Started " + launcher.getLocalClassName() + ":");
        print(launcher.findViewById(android.R.id.content));
    }

    static Activity open() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so changing the launcher
        // changes what this opens.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static void print(View view) {
        if (view instanceof TextView) System.out.println("  [" + ((TextView) view).getText() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * Robolectric tests of the state MainMyApplication shares between screens: the interstitial
 * counter, per-category scores and passed levels, the saved more-apps switch and the network
 * check, plus a FloatingButton placed on a live Activity_Main.
 */
package com.pelrivex.SimilarAndOpposite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    MainMyApplication app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = (MainMyApplication) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void anInterstitialIsShownEveryIntervalAndOnlyThenTheCounterRestarts() {
        app.setAdSettings(3, 0, 0);
        app.onRoundFinished();
        app.onRoundFinished();
        assertEquals(2, app.adCounter);
        app.onRoundFinished();
        // The third round meets the interval of 3, so the counter returns to 0 rather than
        // reaching 3.
        assertEquals(0, app.adCounter);

        // With showAds false, two rounds are expected to leave the counter at 4, past the interval
        // of 3, so the counter must not restart while ads are off.
        app.showAds = false;
        app.setAdSettings(3, 2, 0);
        app.onRoundFinished();
        app.onRoundFinished();
        assertEquals(4, app.adCounter);
    }

    @Test
    public void scoresAndPassedLevelsAreKeptPerCategory() {
        app.setCategory("1");
        app.saveScores(3, 1, 10);
        app.markLevelPassed(2);
        // Switching category must load that category's own counts, so category 2 shows 0 and no
        // passed level, while returning to 1 brings back what was saved under it.
        app.setCategory("2");
        assertEquals(0, app.correctCount);
        assertFalse(app.isLevelPassed("2"));
        app.setCategory("1");
        assertEquals(3, app.correctCount);
        assertEquals(1, app.wrongCount);
        assertEquals(10, app.gameCount);
        assertTrue(app.isLevelPassed("2"));
    }

    @Test
    public void moreAppsFlipsAndIsSavedAndTheNetworkStateIsTold() {
        // The switch starts on, so the first toggle returns and saves false; each getBoolean
        // default is the opposite value, so a missing key fails the check.
        assertFalse(app.toggleMoreApps());
        assertFalse(prefs.getBoolean("MoreAPPS", true));
        assertTrue(app.toggleMoreApps());
        assertTrue(prefs.getBoolean("MoreAPPS", false));

        // Robolectric reports a connected active network by default; removing it must make the
        // check return false.
        assertTrue(app.isNetworkAvailable());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(app.isNetworkAvailable());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void theFloatingButtonSitsOnTheContentAsBuiltAndDimsWhilePressed() {
        Activity_Main activity = Robolectric.buildActivity(Activity_Main.class).setup().get();
        FloatingButton button = new FloatingButton.FloatingButtonBuilder(activity)
                .setIcon(ContextCompat.getDrawable(activity, R.mipmap.ic_speakeron))
                .setColor(Color.RED)
                .setGravity(Gravity.TOP | Gravity.LEFT)
                .setMargins(1, 2, 3, 4)
                .build();
        // build itself adds the button to the activity's content frame, so its layout params are
        // FrameLayout ones and can be cast.
        assertEquals(activity.findViewById(android.R.id.content), button.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
        assertEquals(108, params.width);
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        assertEquals(5, params.rightMargin);
        assertEquals(Color.RED, button.fillPaint.getColor());

        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A press sets alpha to 0.6 and the release restores 1; the zero tolerance demands exact
        // values.
        assertEquals(0.6f, button.getAlpha(), 0);
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1f, button.getAlpha(), 0);
    }
}

package com.pelrivex.SimilarAndOpposite;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    MainMyApplication app;
    Activity_Play play;

    @Before
    public void setUp() {
        app = (MainMyApplication) RuntimeEnvironment.getApplication();
        app.setCategory("1");
        app.setReadMode(false);
        play = Robolectric.buildActivity(Activity_Play.class).setup().get();
    }

    /** Drags on FingerLine from the middle of a left word to the middle of a right word. */
    void drag(View left, View right) {
        float rightX = play.leftSide.getWidth() + play.gapLayout.getWidth() + right.getLeft() + right.getWidth() / 2f;
        touch(MotionEvent.ACTION_DOWN, left.getLeft() + left.getWidth() / 2f, left.getTop() + left.getHeight() / 2f);
        touch(MotionEvent.ACTION_UP, rightX, right.getTop() + right.getHeight() / 2f);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        play.fingerLine.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The right word whose tag is the partner field of the left word's tag. */
    View partnerOf(View left, boolean wanted) {
        String partner = left.getTag().toString().split("#")[0];
        for (int i = 0; i < 5; i++) {
            View right = play.rightSide.getChildAt(i);
            if (right.getTag().equals(partner) == wanted) return right;
        }
        throw new AssertionError("no such right word");
    }

    @Test
    public void dragFromLeftWordToItsPartnerScores() {
        View left = play.leftSide.getChildAt(2);
        drag(left, partnerOf(left, true));
        assertEquals(1, play.score);
        assertEquals(0, play.wrongCount);
        assertEquals("YY", left.getTag());
        assertEquals(1, play.fingerLine.startXs.size());
    }
}

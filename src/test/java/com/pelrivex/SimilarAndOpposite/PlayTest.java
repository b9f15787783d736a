package com.pelrivex.SimilarAndOpposite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    MainMyApplication app;
    Activity_Play play;

    /** Lets MediaPlayer.create play the raw sounds, as a device would. */
    static void registerSounds() {
        for (int sound : new int[] {R.raw.correct, R.raw.wrong, R.raw.backgrnd}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.pelrivex.SimilarAndOpposite/" + sound),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }

    @Before
    public void setUp() {
        registerSounds();
        app = (MainMyApplication) RuntimeEnvironment.getApplication();
        app.setCategory("1");
        app.setReadMode(false);
        play = Robolectric.buildActivity(Activity_Play.class).setup().get();
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** The partners now in the right column. */
    Set<String> dealt() {
        Set<String> partners = new HashSet<>();
        for (int i = 0; i < 5; i++) partners.add(play.rightSide.getChildAt(i).getTag().toString());
        return partners;
    }

    /** The partners of the category's five items from the given one on. */
    Set<String> items(int from) {
        Set<String> partners = new HashSet<>();
        for (String item : Arrays.copyOfRange(app.getResources().getStringArray(R.array.GameLevel1), from, from + 5)) {
            partners.add(item.split(",")[1]);
        }
        return partners;
    }

    void pressLatestDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    @Test
    public void resetYesZeroesAndDealsTheFirstItemsAndNoKeepsAll() {
        play = Robolectric.buildActivity(Activity_Play.class, new android.content.Intent().putExtra("level", 2)).setup().get();
        View left = play.leftSide.getChildAt(0);
        drag(left, partnerOf(left, true));

        play.ResetScore(null);
        pressLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, play.score);
        assertEquals(15, play.offset);

        play.ResetScore(null);
        pressLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, play.score);
        assertEquals(items(0), dealt());
        assertEquals(0, prefs().getInt("1Correct", -1));
        assertEquals(0, prefs().getInt("1GameCtr", -1));
    }

    @Test
    public void aSecondOpeningCarriesOnFromTheSavedScore() {
        View left = play.leftSide.getChildAt(0);
        drag(left, partnerOf(left, true));
        play.findViewById(R.id.hint).performClick();
        play.finish();

        play = Robolectric.buildActivity(Activity_Play.class, new android.content.Intent().putExtra("level", 1)).setup().get();
        assertEquals(1, play.score);
        assertEquals(1, prefs().getInt("1Correct", 0));
        assertEquals(items(5), dealt());
    }
}

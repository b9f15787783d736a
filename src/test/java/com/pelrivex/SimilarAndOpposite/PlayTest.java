/*
 * Drives Activity_Play for category 1 in play mode with real touch events on its FingerLine. The
 * tests check scores, misses, the star image, the rating dialog that ends a level, the hint, the
 * sound switch, speech and score reset. The helpers work through tags: a left word carries
 * partner#phrase, a matched left word becomes YY and a used right word XX. Level n deals items 5n
 * to 5n + 4 of GameLevel1.
 */
package com.pelrivex.SimilarAndOpposite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    MainMyApplication app;
    Activity_Play play;

    /** Lets MediaPlayer.create play the raw sounds, as a device would. */
    static void registerSounds() {
        // Robolectric's MediaPlayer knows no media by default, so each raw sound is registered
        // under the resource URI that MediaPlayer.create uses, with a 500 ms duration and no
        // preparation delay.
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
        // Category and mode are set before setup runs onCreate, so the activity starts from them;
        // with no level extra it opens at level 0.
        play = Robolectric.buildActivity(Activity_Play.class).setup().get();
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** The partners now in the right column. */
    Set<String> dealt() {
        Set<String> partners = new HashSet<>();
        // Reads the five right words' tags, so call it straight after a deal, before any is
        // retagged XX.
        for (int i = 0; i < 5; i++) partners.add(play.rightSide.getChildAt(i).getTag().toString());
        return partners;
    }

    /** The partners of the category's five items from the given one on. */
    Set<String> items(int from) {
        Set<String> partners = new HashSet<>();
        // The partner is the second comma-separated field of an item; from must leave five items
        // in the array.
        for (String item : Arrays.copyOfRange(app.getResources().getStringArray(R.array.GameLevel1), from, from + 5)) {
            partners.add(item.split(",")[1]);
        }
        return partners;
    }

    void matchAll() {
        for (int i = 0; i < 5; i++) {
            View left = play.leftSide.getChildAt(i);
            // Skips left words already tagged YY, so it can finish a round that is partly played.
            if (!left.getTag().equals("YY")) drag(left, partnerOf(left, true));
        }
    }

    float latestRating() {
        return ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar)).getRating();
    }

    void pressLatestDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags on FingerLine from the middle of a left word to the middle of a right word. */
    void drag(View left, View right) {
        // FingerLine spans both columns and the gap, so a right word's x adds the widths before
        // it; y uses each word's own top.
        float rightX = play.leftSide.getWidth() + play.gapLayout.getWidth() + right.getLeft() + right.getWidth() / 2f;
        touch(MotionEvent.ACTION_DOWN, left.getLeft() + left.getWidth() / 2f, left.getTop() + left.getHeight() / 2f);
        touch(MotionEvent.ACTION_UP, rightX, right.getTop() + right.getHeight() / 2f);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        play.fingerLine.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The right word, not yet matched, that is or is not the partner named by the left word's tag. */
    View partnerOf(View left, boolean wanted) {
        String partner = left.getTag().toString().split("#")[0];
        for (int i = 0; i < 5; i++) {
            View right = play.rightSide.getChildAt(i);
            if (!right.getTag().equals("XX") && right.getTag().equals(partner) == wanted) return right;
        }
        throw new AssertionError("no such right word");
    }

    @Test
    public void dragFromLeftWordToItsPartnerScores() {
        View left = play.leftSide.getChildAt(2);
        String phrase = left.getTag().toString().split("#")[1];
        drag(left, partnerOf(left, true));
        assertEquals(1, play.score);
        assertEquals(0, play.wrongCount);
        // A match retags the left word YY, leaves one line in startXs and speaks the phrase after
        // #.
        assertEquals("YY", left.getTag());
        assertEquals(1, play.fingerLine.startXs.size());
        assertEquals(phrase, shadowOf(app.tts).getLastSpokenText());
    }

    @Test
    public void aWrongPartnerCountsAMissShakesAndDropsTheLine() {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        View left = play.leftSide.getChildAt(0);
        View wrong = partnerOf(left, false);
        drag(left, wrong);
        assertEquals(0, play.score);
        assertEquals(1, play.wrongCount);
        assertEquals(play.shakeAnimation, wrong.getAnimation());
        assertEquals(0, play.fingerLine.startXs.size());
        assertNotEquals("YY", left.getTag());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, sounds.size());
        // A second later exactly one player has been made, and it has reached END, so the sound's
        // player is released after playing.
        assertEquals(ShadowMediaPlayer.State.END, sounds.get(0).getState());
    }

    @Test
    public void aPressOnAMatchedWordOrAReleaseOutsideTheRightColumnDoesNothing() {
        View matched = play.leftSide.getChildAt(0);
        View other = play.leftSide.getChildAt(1);
        drag(matched, partnerOf(matched, true));
        // The first drag matched, so a second drag from that word is ignored, as is a release just
        // past the left column; attempts stays at 1.
        drag(matched, partnerOf(other, true));
        touch(MotionEvent.ACTION_DOWN, other.getLeft() + 5, other.getTop() + 5);
        touch(MotionEvent.ACTION_UP, play.leftSide.getWidth() + 5, other.getTop() + 5);
        assertEquals(1, play.attempts);
        assertEquals(0, play.wrongCount);
        assertEquals(1, play.fingerLine.startXs.size());
    }

    @Test
    public void theStarImageFollowsCorrectOverAttempts() {
        for (int i = 0; i < 4; i++) drag(play.leftSide.getChildAt(i), partnerOf(play.leftSide.getChildAt(i), true));
        assertEquals(R.drawable.stars5, shadowOf(play.subtitleView.getDrawable()).getCreatedFromResId());
        // The hint redeals the same five without clearing the score or attempts, so the left word
        // at index 4 is unmatched again.
        play.findViewById(R.id.hint).performClick();
        View last = play.leftSide.getChildAt(4);
        // 4 correct in 5, 6, 7, 8, 9, 10 and 11 attempts.
        int[] stars = {R.drawable.stars4, R.drawable.stars3, R.drawable.stars2, R.drawable.stars2, R.drawable.stars2,
                R.drawable.stars2, R.drawable.stars1};
        for (int star : stars) {
            // Each wrong drag adds an attempt but no correct answer, so the ratio falls from 4/5
            // to 4/11 across the loop.
            drag(last, partnerOf(last, false));
            assertEquals(star, shadowOf(play.subtitleView.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void fiveMatchesShowTheRatingAndMarkTheLevelAndNextOrReplayDeals() {
        View first = play.leftSide.getChildAt(0);
        drag(first, partnerOf(first, false));
        matchAll();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // One miss before five matches rates 4 of 5, and finishing level 0 marks level 1 passed,
        // so passed levels count from 1.
        assertEquals(4f, latestRating(), 0);
        assertTrue(app.isLevelPassed("1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, play.fingerLine.startXs.size());

        // The positive button goes on to level 1, items 5 to 9; with no miss it rates 5 and marks
        // level 2.
        pressLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(items(5), dealt());
        matchAll();
        assertEquals(5f, latestRating(), 0);
        assertTrue(app.isLevelPassed("2"));

        // The negative button replays the same level, so items 5 to 9 come again and level 3 stays
        // unmarked.
        pressLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(items(5), dealt());
        matchAll();
        assertFalse(app.isLevelPassed("3"));
    }

    @Test
    public void theLastLevelWithSixMissesRatesOneAndNextDealsTheFirstFive() {
        play = Robolectric.buildActivity(Activity_Play.class, new Intent().putExtra("level", 3)).setup().get();
        assertEquals(items(15), dealt());
        View first = play.leftSide.getChildAt(0);
        // Six wrong drags from one left word bring the rating down to 1.
        for (int i = 0; i < 6; i++) drag(first, partnerOf(first, false));
        matchAll();
        assertEquals(1f, latestRating(), 0);
        // Next from this level wraps back to the first five items.
        pressLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(items(0), dealt());
    }

    @Test
    public void hintClearsTheLinesAndDealsTheSameFiveAgain() {
        View left = play.leftSide.getChildAt(0);
        drag(left, partnerOf(left, true));
        View hint = play.findViewById(R.id.hint);
        // The hint clears every line, deals the same five again and turns the button to 20
        // degrees.
        hint.performClick();
        assertEquals(0, play.fingerLine.startXs.size());
        assertEquals(items(0), dealt());
        assertEquals(20f, hint.getRotation(), 0);
        drag(play.leftSide.getChildAt(0), partnerOf(play.leftSide.getChildAt(0), true));
        // The earlier match also gave a streak of 1, so the hint must have reset it for this match
        // to give 1.
        assertEquals(1, play.streak);
    }

    @Test
    public void soundButtonSavesTheSettingSwapsTheIconAndStartsOrStopsTheMusic() {
        ShadowApplication shadowApp = shadowOf(app);
        // Sound is on by default, so creating the activity started the music service.
        assertEquals(playmusic.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        ImageView sound = play.findViewById(R.id.sound);

        sound.performClick();
        assertFalse(prefs().getBoolean("SOUND", true));
        assertEquals(R.mipmap.ic_speaker, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertEquals(playmusic.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());

        sound.performClick();
        assertTrue(prefs().getBoolean("SOUND", false));
        assertEquals(R.mipmap.ic_speakeron, shadowOf(sound.getDrawable()).getCreatedFromResId());
        Intent music = shadowApp.getNextStartedService();
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent to reach its player.
        ServiceController<playmusic> service = Robolectric.buildService(playmusic.class, music).create().startCommand(0, 1);
        MediaPlayer player = service.get().player;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        play.onBackPressed();
        assertEquals(playmusic.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(player.isPlaying());
    }

    @Test
    public void aSpeechEngineErrorTurnsSoundOffAndNothingIsSpoken() {
        // The init callback is fired by hand with ERROR; the match still scores, but nothing is
        // spoken.
        shadowOf(app.tts).getOnInitListener().onInit(TextToSpeech.ERROR);
        View left = play.leftSide.getChildAt(0);
        drag(left, partnerOf(left, true));
        assertEquals(1, play.score);
        assertNull(shadowOf(app.tts).getLastSpokenText());
    }

    @Test
    public void resetYesZeroesAndDealsTheFirstItemsAndNoKeepsAll() {
        play = Robolectric.buildActivity(Activity_Play.class, new Intent().putExtra("level", 2)).setup().get();
        View left = play.leftSide.getChildAt(0);
        drag(left, partnerOf(left, true));

        // ResetScore opens a confirmation dialog; No leaves the score of 1 and the offset of 15
        // for level 2 untouched.
        play.ResetScore(null);
        pressLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, play.score);
        assertEquals(15, play.offset);

        play.ResetScore(null);
        // Yes zeroes the score, deals from item 0 and saves 0 under keys prefixed with category 1.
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
        // The match, the hint and finish come before a second activity opens at level 1, which
        // must find the correct count of 1 saved under 1Correct.
        play.findViewById(R.id.hint).performClick();
        play.finish();

        play = Robolectric.buildActivity(Activity_Play.class, new Intent().putExtra("level", 1)).setup().get();
        assertEquals(1, play.score);
        assertEquals(1, prefs().getInt("1Correct", 0));
        assertEquals(items(5), dealt());
    }
}

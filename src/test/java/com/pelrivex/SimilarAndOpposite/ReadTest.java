/*
 * Opens Activity_Read for a category and level and checks the pair texts, what a tapped pair
 * speaks and the clamped paging.
 */
package com.pelrivex.SimilarAndOpposite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadTest {

    Activity_Read open(String category, int level) {
        ((MainMyApplication) RuntimeEnvironment.getApplication()).setCategory(category);
        return Robolectric.buildActivity(Activity_Read.class, new Intent().putExtra("level", level)).setup().get();
    }

    String text(Activity_Read read, int id) {
        return ((TextView) read.findViewById(id)).getText().toString();
    }

    @Test
    public void pairsShowWithTheSeparatorPageAndAreSpokenWithAPause() {
        Activity_Read read = open("4", 0);
        assertEquals("Homes", text(read, R.id.title));
        // Pairs are joined with an arrow: U+279F in category 4 and U+292B in category 1 below.
        assertEquals("Bird \u279F Nest", text(read, R.id.tv1));
        assertEquals("Ant \u279F Anthill", text(read, R.id.tv12));

        read.findViewById(R.id.tv1).performClick();
        // Speech swaps the arrow for a full stop between spaces, giving a pause between the words.
        assertEquals("Bird .  Nest", shadowOf(read.app.tts).getLastSpokenText());

        read.ShowNext(null);
        assertEquals("Rabbit \u279F Burrow", text(read, R.id.tv1));
        read.ShowPrev(null);
        assertEquals("Bird \u279F Nest", text(read, R.id.tv1));
        read.ShowHome(null);
        assertTrue(read.isFinishing());
    }

    @Test
    public void pagingIsClampedAtBothEnds() {
        Activity_Read read = open("1", 18);
        // Level 18 points past the end, so the page start is clamped to 14, the last one; ShowNext
        // cannot go beyond it.
        assertEquals(14, read.pageStart);
        read.ShowNext(null);
        assertEquals(14, read.pageStart);
        assertEquals("Loud \u292b Quiet", text(read, R.id.tv2));
        read.ShowPrev(null);
        read.ShowPrev(null);
        read.ShowPrev(null);
        // Three ShowPrev calls from 14 end at 0, where paging back stops.
        assertEquals(0, read.pageStart);
        assertEquals("Big \u292b Small", text(read, R.id.tv1));
    }
}

/*
 * Builds MenuLevels after setting category and mode in the application, then checks the grid of
 * level buttons, their colours after a resume and where each click leads.
 */
package com.pelrivex.SimilarAndOpposite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuLevelsTest {

    @Test
    public void levelButtonsOpenTheModesScreenAndPassedLevelsTurnWhiteOnResume() {
        MainMyApplication app = (MainMyApplication) RuntimeEnvironment.getApplication();
        app.setCategory("2");
        app.setReadMode(false);
        ActivityController<MenuLevels> controller =
                Robolectric.buildActivity(MenuLevels.class, new Intent().putExtra("Totallevels", 7)).setup();
        MenuLevels menu = controller.get();
        LinearLayout rows = (LinearLayout) menu.scrollView.getChildAt(0);
        // Seven levels fill a first row of five and a second row of two.
        assertEquals(2, rows.getChildCount());
        assertEquals(5, ((LinearLayout) rows.getChildAt(0)).getChildCount());
        assertEquals(2, ((LinearLayout) rows.getChildAt(1)).getChildCount());
        // Labels count from 1, so the seventh button, index 6, reads 7.
        assertEquals("7", menu.levelButtons[6].getText().toString());

        app.markLevelPassed(2);
        // Colours are reread on resume: marking level 2 passed whitens the button labelled 2 at
        // index 1, while index 2 stays black.
        controller.pause().resume();
        assertEquals(Color.WHITE, menu.levelButtons[1].getCurrentTextColor());
        assertEquals(Color.BLACK, menu.levelButtons[2].getCurrentTextColor());

        menu.levelButtons[2].performClick();
        Intent play = shadowOf(menu).getNextStartedActivity();
        assertEquals(Activity_Play.class.getName(), play.getComponent().getClassName());
        // The extra is the button's zero-based index, 2 for the button labelled 3.
        assertEquals(2, play.getIntExtra("level", -1));
        // The mode changes without a rebuild, so each click must read it at click time.
        app.setReadMode(true);
        menu.levelButtons[0].performClick();
        Intent read = shadowOf(menu).getNextStartedActivity();
        assertEquals(Activity_Read.class.getName(), read.getComponent().getClassName());
        assertEquals(0, read.getIntExtra("level", -1));

        menu.findViewById(R.id.title).performClick();
        assertTrue(menu.isFinishing());
    }
}

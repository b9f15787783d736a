/*
 * Launches the app through Start.open, presses play and the category tagged 3, and checks the menu
 * intent and the application state it leaves.
 */
package com.pelrivex.SimilarAndOpposite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheLevelMenuOfTheChosenCategoryAndMode() throws Exception {
        Activity launcher = Start.open();
        assertTrue(launcher instanceof Activity_Main);

        launcher.findViewById(R.id.play).performClick();
        launcher.findViewById(android.R.id.content).findViewWithTag("3").performClick();

        Intent menu = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MenuLevels.class.getName(), menu.getComponent().getClassName());
        // By (items + 4) / 5 in OpenCategory, four levels mean GameLevel3 holds 16 to 20 items.
        assertEquals(4, menu.getIntExtra("Totallevels", 0));
        MainMyApplication app = (MainMyApplication) launcher.getApplication();
        assertEquals("3", app.category);
        // The category name comes from resources for category 3, and pressing play leaves read
        // mode off.
        assertEquals("Sounds", app.categoryName);
        assertFalse(app.isReadMode());
    }
}

/*
 * Tests of the intro pager. Next steps through pages 0 to 4; on the last page it opens
 * MainActivity, finishes and stores loaded-once version 1. Skip also opens MainActivity. A later
 * launch then goes straight to MainActivity and finishes without ever setting up the pager layout.
 */
package com.ixdanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixdanor.utility.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagerInfoScreenTest {

    @Test
    public void nextWalksThePagesThenOpensMainAndStoresTheVersion() throws Exception {
        TestSupport.resetPreferences();
        PagerInfoScreen screen = Robolectric.setupActivity(PagerInfoScreen.class);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pagerSplash);
        TextView title = (TextView) pager.getChildAt(0).findViewById(R.id.txtTitlePager);
        assertEquals("Add Contact", title.getText().toString());
        // Four taps move from page 0 to page 4, with the pager's current item checked after each
        // one.
        for (int page = 1; page < 5; page++) {
            screen.findViewById(R.id.txtBtnNextSplash).performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        // A fifth tap on the last page leaves the pager instead of moving on.
        screen.findViewById(R.id.txtBtnNextSplash).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(1, new PrefManager(screen).getLoadedOnceVersion());
    }

    @Test
    public void skipOpensMainAndTheNextLaunchGoesStraightThere() throws Exception {
        TestSupport.resetPreferences();
        PagerInfoScreen screen = Robolectric.setupActivity(PagerInfoScreen.class);
        screen.findViewById(R.id.txtBtnNextSplash).performClick();
        // Skip works from a middle page, here page 1.
        screen.findViewById(R.id.txtBtnSkipSplash).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        PagerInfoScreen again = Robolectric.setupActivity(PagerInfoScreen.class);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        // The redirecting launch never inflates the pager, so its view is not found.
        assertNull(again.findViewById(R.id.pagerSplash));
    }
}

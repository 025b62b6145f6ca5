/*
 * Starts MainActivity with Robolectric and clicks each bottom-bar tab in turn. It checks that the
 * static tab index and fragment number follow each click and that only the fragment tagged for
 * that tab is visible.
 */
package com.zennetro.jrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zennetro.jrj.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndSwitchesToEachTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, MainActivity.currentTab);
        assertTrue(activity.getFragmentManager().findFragmentByTag("tab0").isVisible());
        int[] tabs = {R.id.tab_find, R.id.tab_search, R.id.tab_my, R.id.tab_home};
        // These are the expected indices for the clicks above, in order. whichfragment is always
        // the index plus one, so the mine tab is index 3 and fragment 4.
        int[] index = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // A short idle lets the fragment transaction commit before visibility is read.
            Waits.idle(50);
            assertEquals(index[i], MainActivity.currentTab);
            assertEquals(index[i] + 1, MainActivity.whichfragment);
            // Each of the four fragments tagged tab0 to tab3 must be visible exactly when its
            // number matches the current index.
            for (int t = 0; t < 4; t++) {
                assertEquals(t == index[i], activity.getFragmentManager().findFragmentByTag("tab" + t).isVisible());
            }
        }
        // After the last click, which returns to home, the find tab must no longer be selected.
        assertFalse(activity.findViewById(R.id.tab_find).isSelected());
        assertTrue(activity.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
    }
}

/*
 * Checks that MainActivity starts with three pages titled BMI, Calories and Body fat. The first
 * two pages' fields exist at start, and the body-fat fields exist once the third page is selected.
 */
package com.fenriren.al.bmi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithThreeTabsAndTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("BMI", pager.getAdapter().getPageTitle(0));
        assertEquals("Calories", pager.getAdapter().getPageTitle(1));
        assertEquals("Body fat", pager.getAdapter().getPageTitle(2));
        // The second page's button is found without switching, because ViewPager by default keeps
        // one page on each side of the current one. The third page's neck field is looked for only
        // after that page is selected and the looper is idled.
        assertNotNull(activity.findViewById(R.id.ageEditText));
        assertNotNull(activity.findViewById(R.id.fitnessButton));
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.neckEditText));
    }
}

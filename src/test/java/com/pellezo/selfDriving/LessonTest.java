/*
 * Checks that the main screen's pager has four subject tabs, titled in order by the lesson1 to
 * lesson4 strings, and that the Mine button in the action bar starts MineActivity.
 */
package com.pellezo.selfDriving;

import android.support.v4.view.ViewPager;

import com.pellezo.selfDriving.activitys.LessonActivity;
import com.pellezo.selfDriving.activitys.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's subject tabs and the way into Mine. */
@RunWith(RobolectricTestRunner.class)
public class LessonTest {

    @Test
    public void fourSubjectTabsAndMine() {
        // The car type is saved before the screen is built, as in the other test classes.
        MyApplication.setCARTYPE("%c1c2c3%", RuntimeEnvironment.getApplication());
        LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class).setup().get();
        ViewPager pager = lesson.findViewById(R.id.viewPager);
        // Four pages exactly; the loop below checks each title by index 0 to 3.
        assertEquals(4, pager.getAdapter().getCount());
        int[] titles = {R.string.lesson1_title, R.string.lesson2_title, R.string.lesson3_title, R.string.lesson4_title};
        for (int i = 0; i < 4; i++)
            assertEquals(lesson.getString(titles[i]), pager.getAdapter().getPageTitle(i));

        lesson.findViewById(R.id.action_bar_mine).performClick();
        // Only the class of the started intent is checked; that activity is not built.
        assertEquals(MineActivity.class.getName(), shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());
    }
}

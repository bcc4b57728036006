/*
 * Follows a first launch: IndexActivity, after one second of looper time, starts CarTypeActivity
 * and finishes. The picker starts nothing until a car icon is dropped. Dropping car1 on
 * centerLayout stores "%c1c2c3%" in MyApplication.CARTYPE and in the "self" preferences under
 * EDIT_CARTYPE, then starts LessonActivity. A second CarTypeActivity, built while that preference
 * is still held, goes straight to LessonActivity and finishes.
 */
package com.pellezo.selfDriving;

import android.content.Context;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;

import com.pellezo.selfDriving.activitys.CarTypeActivity;
import com.pellezo.selfDriving.activitys.IndexActivity;
import com.pellezo.selfDriving.activitys.LessonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, from the splash through the vehicle picker to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Feeds CarTypeActivity the drag events of the given icon dropped on centerLayout. */
    public static void dropOnCentre(CarTypeActivity activity, int carId) throws Exception {
        // DragEvent.obtain is not public, so it is called by reflection with the parameter list of
        // the SDK Robolectric runs. On an SDK whose obtain takes other parameters, getMethod
        // throws NoSuchMethodException.
        View car = activity.findViewById(carId);
        View centre = activity.findViewById(R.id.centerLayout);
        // The three actions are given in the order of a real drag: start, drop on the target, end.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            // The dragged view is passed as the local-state argument and every coordinate is zero,
            // so the activity can tell which icon was dropped only from that view.
            DragEvent event = (DragEvent) DragEvent.class.getMethod("obtain", int.class, float.class, float.class,
                    float.class, float.class, int.class, Object.class, android.content.ClipDescription.class,
                    android.content.ClipData.class, android.view.SurfaceControl.class,
                    Class.forName("com.android.internal.view.IDragAndDropPermissions"), boolean.class)
                    .invoke(null, action, 0f, 0f, 0f, 0f, 0, car, null, null, null, null, false);
            // onDrag is called directly with the centre view, bypassing the framework's drag
            // dispatch.
            activity.onDrag(centre, event);
        }
    }

    @Test
    public void splashThenPickerThenLessons() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // One second of virtual time is enough for the splash to start the picker and finish.
        shadowOf(index.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent picker = shadowOf(index).getNextStartedActivity();
        assertEquals(CarTypeActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(index.isFinishing());

        CarTypeActivity carType = Robolectric.buildActivity(CarTypeActivity.class, picker).setup().get();
        // Before any drop, the picker has started nothing.
        assertEquals(null, shadowOf(carType).getNextStartedActivity());
        dropOnCentre(carType, R.id.car1);
        assertEquals("%c1c2c3%", MyApplication.CARTYPE);
        assertEquals("%c1c2c3%", RuntimeEnvironment.getApplication()
                .getSharedPreferences("self", Context.MODE_PRIVATE).getString("EDIT_CARTYPE", null));
        assertEquals(LessonActivity.class.getName(), shadowOf(carType).getNextStartedActivity().getComponent().getClassName());
        assertTrue(carType.isFinishing());

        // A second start with the type saved skips the picker.
        CarTypeActivity again = Robolectric.buildActivity(CarTypeActivity.class).setup().get();
        assertEquals(LessonActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}

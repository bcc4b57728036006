/*
 * Robolectric tests of the Mine page and of the practice-reminder screen. The first test checks
 * the car-type label and icon for two saved types, the car-type picker, the about page, the rate
 * link with and without a market app, and the share dialog. The second test sets a time and repeat
 * days on MineClockActivity and follows the alarm it schedules through AlarmManager. It then
 * rebuilds the app state from saved data and fires the daily alarm, to see that the notification
 * appears only on a repeat day.
 */
package com.pellezo.selfDriving;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pellezo.selfDriving.activitys.CarTypeActivity;
import com.pellezo.selfDriving.activitys.MineActivity;
import com.pellezo.selfDriving.activitys.MineClockActivity;
import com.pellezo.selfDriving.activitys.SkillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine page and its practice reminder. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first view of class cls, the root included, or null if
     * there is none; it is used to reach the TimePicker inside a dialog's decor view.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void mineCarTypeAboutRateShare() throws Exception {
        // "%A2%B2%" shows the truck bank label; "%c1c2c3%" shows the car bank label and the
        // car_big icon.
        MyApplication.setCARTYPE("%A2%B2%", app);
        assertEquals("货车题库>", text(Robolectric.buildActivity(MineActivity.class).setup().get(), R.id.carType_text));
        MyApplication.setCARTYPE("%c1c2c3%", app);
        // The counts are filled for the car type so that KE1COUNT can be compared after the picker
        // saves a different type.
        MyApplication.initKemuCount(app);
        int carCount = MyApplication.KE1COUNT;
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("小车题库>", text(mine, R.id.carType_text));
        assertEquals(R.drawable.car_big, shadowOf(((ImageView) mine.findViewById(R.id.carType_img)).getDrawable()).getCreatedFromResId());

        // The car-type row opens the picker, which stays open although a type is saved.
        mine.findViewById(R.id.carTypeLayout).performClick();
        // The picker is built from the intent that Mine started. It starts nothing by itself and
        // does not finish.
        CarTypeActivity picker = Robolectric.buildActivity(CarTypeActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());
        // StartTest.dropOnCentre on car2 saves "%A2%B2%" and recounts subject 1 to a different,
        // non-zero count.
        StartTest.dropOnCentre(picker, R.id.car2);
        assertEquals("%A2%B2%", MyApplication.getSelfSharedPreferences(app).getString("EDIT_CARTYPE", null));
        assertTrue(MyApplication.KE1COUNT > 0 && MyApplication.KE1COUNT != carCount);

        // The about row opens SkillActivity on the version page from the assets.
        mine.findViewById(R.id.guanyu).performClick();
        SkillActivity about = Robolectric.buildActivity(SkillActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/version/index.html", shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());

        // The rate row sends a market view intent for this package.
        mine.findViewById(R.id.guli).performClick();
        Intent market = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.pellezo.selfDriving", market.getDataString());
        // checkActivities(true) makes startActivity throw when no activity matches the intent, so
        // the second click ends in the no-market toast.
        shadowOf(app).checkActivities(true);
        mine.findViewById(R.id.guli).performClick();
        assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());

        // The right button in the action bar shows the share dialog, which is a platform
        // AlertDialog and not the support one.
        mine.findViewById(R.id.action_bar_right).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof android.app.AlertDialog && share.isShowing());
    }

    /** The hour and minute of the reminder's alarm, which is set 10 s after the chosen minute. */
    private static String alarmAt(ShadowAlarmManager alarms) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm repeats every day and fires the ALARM_RECEIVER broadcast.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals("ALARM_RECEIVER", shadowOf(alarm.operation).getSavedIntent().getAction());
        Calendar at = Calendar.getInstance();
        // Ten seconds are taken off the trigger time, and the hour and minute are printed without
        // padding, so 07:05 reads as "7:5" and 22:00 as "22:0".
        at.setTimeInMillis(alarm.triggerAtTime - 10000);
        return at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE);
    }

    /** Ticks in the repeat dialog just the days for which the test says yes. */
    private static void repeatOn(Activity clock, Predicate<String> day) {
        // The repeat row opens a dialog with seven checkboxes, whose ids are 0 to 6. Each box is
        // set from the predicate on its label, then OK is pressed and the looper idled so the row
        // updates.
        clock.findViewById(R.id.repeat).performClick();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 7; i++) {
            CheckBox box = days.findViewById(i);
            box.setChecked(day.test(box.getText().toString()));
        }
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reminderSetCancelledKeptAndShown() throws Exception {
        // The controller is kept so the screen can later be taken through pause, stop and destroy.
        ActivityController<MineClockActivity> controller = Robolectric.buildActivity(MineClockActivity.class).setup();
        MineClockActivity clock = controller.get();
        // The reminder time starts at 22:00.
        assertEquals("22:00", text(clock, R.id.time1));
        // Monday and Wednesday are ticked, and the row lists the chosen labels joined by commas.
        repeatOn(clock, day -> day.equals("星期一") || day.equals("星期三"));
        assertEquals("星期一,星期三", text(clock, R.id.repeat));

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // item1 switches the reminder on, which schedules the alarm at 22:00.
        clock.findViewById(R.id.item1).performClick();
        assertEquals("22:0", alarmAt(alarms));
        // Another time picked while the reminder is on moves its alarm.
        clock.findViewById(R.id.time1).performClick();
        // The time row opens a dialog, and the TimePicker inside it is set directly. The screen
        // takes the change up at once: the label becomes 07:05 and the alarm 7:5.
        TimePicker picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TimePicker.class);
        picker.setHour(7);
        picker.setMinute(5);
        assertEquals("07:05", text(clock, R.id.time1));
        assertEquals("7:5", alarmAt(alarms));
        // Switching off cancels the alarm; switching on again reschedules it. The screen is then
        // destroyed, so only saved state remains.
        clock.findViewById(R.id.item1).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        clock.findViewById(R.id.item1).performClick();
        controller.pause().stop().destroy();

        // A new start of the app loads the saved alarm.
        MyApplication.alarmBeans = new ArrayList<>();
        app.onCreate();
        MineClockActivity again = Robolectric.buildActivity(MineClockActivity.class).setup().get();
        assertEquals("07:05", text(again, R.id.time1));
        assertEquals("星期一,星期三", text(again, R.id.repeat));
        assertTrue(((Checkable) again.findViewById(R.id.sw1)).isChecked());

        // The alarm comes daily; the reminder shows only on a day that it repeats on.
        String today = new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The PendingIntent of the scheduled daily alarm, which is sent by hand twice below.
        PendingIntent daily = alarms.getNextScheduledAlarm().operation;
        // With every day except today ticked, firing the alarm posts nothing; with only today
        // ticked, it posts the practice reminder.
        repeatOn(again, day -> !day.equals(today));
        daily.send();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        repeatOn(again, today::equals);
        daily.send();
        ShadowLooper.idleMainLooper();
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("练习提醒", reminder.extras.getString(Notification.EXTRA_TITLE));
    }
}

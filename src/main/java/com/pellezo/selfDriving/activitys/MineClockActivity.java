/*
 * Lets the user set one daily practice reminder: an on/off switch, a time and a set of weekdays,
 * kept in the first AlarmBean of the app-wide MyApplication.alarmBeans list. initView restores
 * that bean into the views and calendar1, seeding a 22:00 every-day default when the list is
 * empty. actionView then hooks the switch to schedule or cancel the alarm through AlarmManager.
 * The time and repeat dialogs edit the bean in place. onDestroy writes the list back and saves it
 * as JSON in shared preferences.
 */
package com.pellezo.selfDriving.activitys;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pellezo.selfDriving.MyApplication;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.beans.AlarmBean;
import com.pellezo.selfDriving.utils.MyToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MineClockActivity extends BaseActivity implements View.OnClickListener {
    private View item1;
    private SwitchCompat sw1;
    private TextView time1;
    private TextView repeat1;
    String[] week = {"一", "二", "三", "四", "五", "六", "日",};
    private AlarmManager manager;
    private PendingIntent sender1;
    private PendingIntent sender2;
    private Calendar calendar1;
    private Calendar calendar2;
    private List<AlarmBean> alarmBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        Intent intent1 = new Intent();
        intent1.setAction("ALARM_RECEIVER");
        Intent intent2 = new Intent();
        intent2.setAction("ALARM_RECEIVER_2");
        manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Two broadcast PendingIntents with distinct request codes and actions; only sender1,
        // paired with calendar1 and the first bean, is scheduled or cancelled in this class.
        sender1 = PendingIntent.getBroadcast(this, 1, intent1, 0);
        sender2 = PendingIntent.getBroadcast(this, 2, intent2, 0);
        calendar1 = Calendar.getInstance();
        // set changes only hour and minute, so seconds and milliseconds keep the current clock
        // values; at 14:23:45, calendar1 becomes 22:00:45 today.
        calendar1.set(Calendar.HOUR_OF_DAY, 22);
        calendar1.set(Calendar.MINUTE, 0);

        calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.HOUR_OF_DAY, 10);
        calendar2.set(Calendar.MINUTE, 0);
        Log.e("hour", "1:" + calendar1.getTime() + "!!2: " + calendar2.getTime());

        item1 = findViewById(R.id.item1);
        item1.setOnClickListener(this);
        sw1 = (SwitchCompat) findViewById(R.id.sw1);

        time1 = (TextView) findViewById(R.id.time1);
        time1.setOnClickListener(this);

        repeat1 = (TextView) findViewById(R.id.repeat);
        repeat1.setOnClickListener(this);

        alarmBeans = MyApplication.alarmBeans;
        // With no saved alarms, a default bean is seeded at 22:00 with repeat days 0 to 6,
        // covering every entry of the week array, and calendar1's timestamp.
        if (alarmBeans.size() == 0) {
            ArrayList<Integer> repeat = new ArrayList<>();

            repeat.add(0);
            repeat.add(1);
            repeat.add(2);
            repeat.add(3);
            repeat.add(4);
            repeat.add(5);
            repeat.add(6);
            alarmBeans.add(new AlarmBean("22:00", repeat, calendar1.getTimeInMillis()));
        }

        // Only the first bean drives the visible views; the second only restores calendar2, and
        // any further beans are ignored.
        for (int i = 0; i < alarmBeans.size(); i++) {
            AlarmBean bean = alarmBeans.get(i);
            switch (i) {
                case 0:
                    //初始化闹钟数据
                    calendar1.setTimeInMillis(bean.getTimemilin());
                    sw1.setChecked(bean.isOpen());
                    if (bean.getTime() != null)
                        time1.setText(bean.getTime() + "");
                    if (bean.getRepeat() != null) {
                        String sRepeat = "";
                        List<Integer> repeat = bean.getRepeat();
                        // Each repeat value indexes week, so it must be 0 to 6; for [0, 2] the
                        // loop builds "星期一,星期三," and the trailing comma is then cut.
                        for (Integer day: repeat) {
                            sRepeat += "星期"+week[day]+",";
                        }
                        if (!sRepeat.isEmpty()) {
                            sRepeat = sRepeat.substring(0,sRepeat.length()-1);
                        } else {
                            // An empty repeat list displays a fixed "never" label.
                            sRepeat = "从不";
                        }
                        repeat1.setText(sRepeat + "");
                    }
                    break;
                case 1:
                    calendar2.setTimeInMillis(bean.getTimemilin());
                    break;
                default:
                    break;
            }
        }

        Log.e("hour", "1:" + calendar1.getTime() + "!!2: " + calendar2.getTime());
        Log.e("hour", SystemClock.elapsedRealtime() + "");
        Log.e("hour", Calendar.getInstance().getTimeInMillis() + "");


    }

    @Override
    protected void actionView() {

        // Registering the listener here, after initView has applied the saved checked state, keeps
        // that restore from scheduling or cancelling anything; tapping item1 also reaches this
        // listener through setChecked.
        sw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                MyToast.show(MineClockActivity.this, "hour: " + isChecked);
                // Toggling only updates the first bean's open flag in memory; it is persisted in
                // onDestroy.
                alarmBeans.get(0).setOpen(isChecked);
                if (isChecked) {
                    setAlarm1();
                    Log.e("timeclock", calendar1.getTime() + "");
                }else {
                    manager.cancel(sender1);
                }

            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_clock;
    }

    @Override
    protected View getCustomActionbar() {
        View view = View.inflate(this, R.layout.actionbar_basic, null);
        TextView title = (TextView) view.findViewById(R.id.action_bar_title2);
        title.setText("闹钟提醒");
        title.setTextColor(getResources().getColor(android.R.color.white));
        ImageView back = (ImageView) view.findViewById(R.id.action_bar_back);
        back.setImageResource(R.drawable.back_icon);
        back.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                onBackPressed();
                break;
            case R.id.item1:
                sw1.setChecked(!sw1.isChecked());
                break;
            case R.id.time1:
                showTimeDialog(v);
                break;
            case R.id.repeat:
                showRepeatDialog(v);
                break;
        }

    }

    /**
     * RTC uses wall-clock time; the first trigger is 10 seconds after calendar1 and then every 24
     * hours. Reusing sender1 replaces any earlier alarm for it, and a start time already past,
     * such as 22:00 when set at 23:00, fires right away.
     */
    private void setAlarm1() {
        //四个参数 分别是闹钟类型  触发时间 重复时间 通知（这里发的是广播）
        manager.setRepeating(AlarmManager.RTC, calendar1.getTimeInMillis() + 10000, AlarmManager.INTERVAL_DAY, sender1);
    }

    private void showTimeDialog(final View v) {
        TimePicker timePicker = new TimePicker(v.getContext());
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                // Runs on every wheel change, not only on 完成; for example, hour 7 and minute 5
                // give "07:05", and the bean's string, calendar1 and the stored timestamp are
                // updated together.
                String sTime = String.format("%02d:%02d", hourOfDay, minute);
                ((TextView) v).setText(sTime);
                alarmBeans.get(0).setTime(sTime);
                calendar1.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar1.set(Calendar.MINUTE, minute);

                alarmBeans.get(0).setTimemilin(calendar1.getTimeInMillis());
                // When the switch is on, each change reschedules immediately so the live alarm
                // follows the picked time.
                if (sw1.isChecked())
                    setAlarm1();
            }

        });
        // The positive button has no listener; it only closes the dialog, since the changes are
        // already applied.
        new AlertDialog.Builder(v.getContext()).setView(timePicker).setPositiveButton("完成", null).create().show();
    }

    private void showRepeatDialog(final View dview) {
        final LinearLayout layout = new LinearLayout(dview.getContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(llp);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < week.length; i++) {
            CheckBox checkBox = new CheckBox(dview.getContext());
            checkBox.setText("星期" + week[i]);
            // Each checkbox id is its day index 0 to 6, so the checked ids become the repeat list
            // directly; the boxes start unchecked each time the dialog opens.
            checkBox.setId(i);
            layout.addView(checkBox);

        }
        new AlertDialog.Builder(dview.getContext()).setView(layout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String checkedStr = "";
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < layout.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) layout.getChildAt(i);
                    if (checkBox.isChecked()) {
                        checkedStr += checkBox.getText() + ",";
                        list.add(checkBox.getId());
                    }
                }
                // With nothing checked, the label becomes the "never" text and an empty list is
                // saved.
                if (!checkedStr.isEmpty()) {
                    checkedStr = checkedStr.substring(0, checkedStr.length() - 1);
                } else {
                    checkedStr = "从不";
                }
                MyToast.show(checkedStr);
                ((TextView) dview).setText(checkedStr);
                alarmBeans.get(0).setRepeat(list);
            }
        }).create().show();
    }

    @Override
    protected void onDestroy() {
        // Saving happens only here, so edits reach shared preferences when the activity is
        // destroyed; commit writes synchronously before the super call.
        MyApplication.alarmBeans = alarmBeans;
        SharedPreferences.Editor edit = MyApplication.getSelfSharedPreferences(this).edit();
        edit.putString("EDIT_ALARMS_JSON", toGson(alarmBeans));
        edit.commit();
        super.onDestroy();
    }
}

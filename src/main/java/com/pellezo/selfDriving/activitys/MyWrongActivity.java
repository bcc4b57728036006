/*
 * Tallies the wrong answers in the app-wide answer list for the chosen subject (kemu "1" or "4")
 * and shows the totals on five tiles: one for all wrong answers and one for each type code "01" to
 * "04". initView fills the counters and comma-terminated ID strings, and actionView and onClick
 * read them, so the counts must be rebuilt before the tiles are redrawn. Tapping a tile opens
 * SubjectActivity in WRONG mode with an SQL fragment limited to that tile's IDs. The settings
 * button opens a popup whose tap clears the stored answers for the subject and then recounts.
 */
package com.pellezo.selfDriving.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellezo.selfDriving.MyApplication;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.beans.SubjectAnswerBean;
import com.pellezo.selfDriving.utils.Util;

import java.util.List;

/**
 * 我的错题
 */
public class MyWrongActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Wrong answers for the current subject. This can exceed count1 to count4 combined, because
     * answers with a type code outside "01" to "04" are counted only here.
     */
    private int allWrong = 0;
    private int count1 = 0;
    private int count2 = 0;
    private int count3 = 0;
    private int count4 = 0;

    /**
     * Each ID is followed by a comma, for example "12,30,". onClick trims the last comma before
     * building the SQL.
     */
    private String allIDs = "";
    private String count1IDs = "";
    private String count2IDs = "";
    private String count3IDs = "";
    private String count4IDs = "";

    /**
     * Points to MyApplication.answerBeans and is reassigned each time initView runs, so a recount
     * sees the list as it is after clearing.
     */
    private List<SubjectAnswerBean> answerBeans;
    /**
     * Set only by showSettingPopup. It is kept in a field so the popupLayout click can dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Stays ONE when the intent carries no "SubjectSW" extra. It is also passed on to
     * SubjectActivity.
     */
    SubjectActivity.SubjectSwitch subjectSwitch = SubjectActivity.SubjectSwitch.ONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // A missing extra leaves the current value in place instead of overwriting it with null.
        SubjectActivity.SubjectSwitch subjectSwitch1 = (SubjectActivity.SubjectSwitch) getIntent().getSerializableExtra("SubjectSW");
        if (subjectSwitch1 != null) {
            subjectSwitch = subjectSwitch1;
        }
        // The reset matters because onClick runs initView again after clearing answers. Without
        // it, the counts and ID strings would be appended onto the old values.
        allWrong = 0;
        count1 = 0;
        count2 = 0;
        count3 = 0;
        count4 = 0;
        allIDs = "";
        count1IDs = "";
        count2IDs = "";
        count3IDs = "";
        count4IDs = "";
        answerBeans = MyApplication.answerBeans;
        for (SubjectAnswerBean answerBean : answerBeans) {
            // Answers not marked wrong are skipped. The switch then keeps only answers whose kemu
            // matches the subject, and a subject other than ONE or FOUR counts nothing.
            if (answerBean.isWrong()) {
                switch (subjectSwitch) {
                    case ONE:
                        if (answerBean.getKemu().equals("1")) {
                            allIDs += answerBean.getId() + ",";
                            allWrong++;
                            // For example, a wrong subject-1 answer with type "02" adds its ID to
                            // allIDs and count2IDs, and increments both allWrong and count2.
                            if (answerBean.getStrTppe().equals("01")) {
                                count1IDs += answerBean.getId() + ",";
                                count1++;
                            } else if (answerBean.getStrTppe().equals("02")) {
                                count2IDs += answerBean.getId() + ",";
                                count2++;
                            } else if (answerBean.getStrTppe().equals("03")) {
                                count3IDs += answerBean.getId() + ",";
                                count3++;
                            } else if (answerBean.getStrTppe().equals("04")) {
                                count4IDs += answerBean.getId() + ",";
                                count4++;
                            }
                        }
                        break;
                    case FOUR:
                        if (answerBean.getKemu().equals("4")) {
                            allIDs += answerBean.getId() + ",";
                            allWrong++;
                            if (answerBean.getStrTppe().equals("01")) {
                                count1IDs += answerBean.getId() + ",";
                                count1++;
                            } else if (answerBean.getStrTppe().equals("02")) {
                                count2IDs += answerBean.getId() + ",";
                                count2++;
                            } else if (answerBean.getStrTppe().equals("03")) {
                                count3IDs += answerBean.getId() + ",";
                                count3++;
                            } else if (answerBean.getStrTppe().equals("04")) {
                                count4IDs += answerBean.getId() + ",";
                                count4++;
                            }
                        }
                        break;
                }

            }
        }
    }

    @Override
    protected void actionView() {
        // Draws the values initView computed, so it must run after initView. Each tile shows its
        // count in parentheses, for example "(3)".
        setItem(findViewById(R.id.wrongall), R.drawable.my_all_wrong, R.string.mywrong_all_wrong, allWrong);
        setItem(findViewById(R.id.wrong1), R.drawable.my1, R.string.mywrong_wrong1, count1);
        setItem(findViewById(R.id.wrong2), R.drawable.my2, R.string.mywrong_wrong2, count2);
        setItem(findViewById(R.id.wrong3), R.drawable.my3, R.string.mywrong_wrong3, count3);
        setItem(findViewById(R.id.wrong4), R.drawable.my4, R.string.mywrong_wrong4, count4);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_wrong;
    }

    /**
     * Expects the tile view to contain img, text_large and text children. Registering this
     * activity as the listener sends tile taps to onClick, which tells them apart by view id.
     */
    private void setItem(View view, int srcid, int strid, int strCount) {
        ((ImageView) view.findViewById(R.id.img)).setImageResource(srcid);
        ((TextView) view.findViewById(R.id.text_large)).setText(strid);
        ((TextView) view.findViewById(R.id.text)).setText("(" + strCount + ")");
        view.setOnClickListener(this);
    }

    @Override
    protected View getCustomActionbar() {
        // Hides the bar's content area, shows the activity title, and sends back and setting taps
        // to onClick.
        View view = View.inflate(this, R.layout.actionbar_subject, null);
        view.findViewById(R.id.action_bar_content).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.action_bar_title2)).setText(getTitle());
        view.findViewById(R.id.action_bar_back).setOnClickListener(this);
        view.findViewById(R.id.action_bar_setting).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch but is used only by the tile cases.
        Intent intent = new Intent(this, SubjectActivity.class);
        intent.putExtra("SubjectSW", subjectSwitch);
        intent.putExtra("SubjectType", SubjectActivity.SubjectType.WRONG);
        switch (v.getId()) {
            case R.id.action_bar_back:
                onBackPressed();
                break;
            case R.id.action_bar_setting:
                // Dims the window while the popup is open. The popup's dismiss listener restores
                // the alpha.
                showSettingPopup(v);
                Util.setWindowAlpha(getWindow(), false);
                break;
            case R.id.popupLayout:
                // Clears only the current subject's stored answers ("1" or "4"), then reruns
                // initView and actionView so the tiles show the new counts.
                popupWindow.dismiss();
                switch (subjectSwitch) {
                    case ONE:
                        MyApplication.clearAnswerBeans(getApplicationContext(), "1");
                        break;
                    case FOUR:
                        MyApplication.clearAnswerBeans(getApplicationContext(), "4");
                        break;
                }
                initView();
                actionView();
                break;
            case R.id.wrongall:
                // An empty string means this group has no wrong answers, so nothing is launched.
                // Going on would call substring(0, -1), which throws.
                if (allIDs.length() == 0) return;
                // For example, "12,30," becomes "and ID in(12,30)", which is passed to
                // SubjectActivity as SUBJECT_APPEND_SQL.
                intent.putExtra("SUBJECT_APPEND_SQL", "and ID in(" + allIDs.substring(0, allIDs.length() - 1) + ")");
                startActivity(intent);
                break;
            case R.id.wrong1:
                if (count1IDs.length() == 0) return;
                intent.putExtra("SUBJECT_APPEND_SQL", "and ID in(" + count1IDs.substring(0, count1IDs.length() - 1) + ")");
                startActivity(intent);
                break;
            case R.id.wrong2:
                if (count2IDs.length() == 0) return;
                intent.putExtra("SUBJECT_APPEND_SQL", "and ID in(" + count2IDs.substring(0, count2IDs.length() - 1) + ")");
                startActivity(intent);
                break;
            case R.id.wrong3:
                if (count3IDs.length() == 0) return;
                intent.putExtra("SUBJECT_APPEND_SQL", "and ID in(" + count3IDs.substring(0, count3IDs.length() - 1) + ")");
                startActivity(intent);
                break;
            case R.id.wrong4:
                if (count4IDs.length() == 0) return;
                intent.putExtra("SUBJECT_APPEND_SQL", "and ID in(" + count4IDs.substring(0, count4IDs.length() - 1) + ")");
                startActivity(intent);
                break;
        }
    }

    public void showSettingPopup(View view) {
        // A new popup is built on every call and replaces the field.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Gives the popup a 1x1 fully transparent bitmap as its background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(Bitmap.createBitmap(new int[]{Color.parseColor("#00000000")}, 1, 1, Bitmap.Config.ARGB_8888)));
        View inflate = View.inflate(this, R.layout.popup_wrong_collect, null);
        View action_bar_content = inflate.findViewById(R.id.action_bar_content);
        action_bar_content.setX(view.getX());//现将X坐标与setting相同
        ViewGroup.LayoutParams layoutParams = action_bar_content.getLayoutParams();
        layoutParams.width = view.getWidth();
        // Height is half the gap between the action bar and the button, plus the button height.
        // For example, with a 56px bar and a 40px button this gives (56-40)/2+40 = 48.
        layoutParams.height = (getSupportActionBar().getHeight() - view.getHeight()) / 2 + view.getHeight();
        action_bar_content.setLayoutParams(layoutParams);
        inflate.findViewById(R.id.popupLayout).setOnClickListener(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.setWindowAlpha(getWindow(), true);
            }
        });
        // The custom action bar view's parent is cast to a Toolbar. Its start inset is used as the
        // left and right padding, so the popup content lines up with the bar.
        Toolbar toolbar = (Toolbar) getSupportActionBar().getCustomView().getParent();
        int contentInsetStart = toolbar.getContentInsetStart();
        inflate.setPadding(contentInsetStart, 0, contentInsetStart, 0);//设置左右边距
        popupWindow.setContentView(inflate);
        // The negative y offset equal to the button height places the popup's top level with the
        // button's top, so it covers the button.
        popupWindow.showAsDropDown(view, 0, -view.getHeight());
    }
}

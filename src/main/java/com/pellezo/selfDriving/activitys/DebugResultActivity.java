/*
 * Screen that shows a finished mock exam's score and time taken, both read as strings from the
 * launching intent. The title bar's back arrow is the only view given a click listener, so every
 * click leaves the screen.
 */
package com.pellezo.selfDriving.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellezo.selfDriving.R;

/**
 * 模拟考试成绩: 得分与用时
 */
public class DebugResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent key for the score; it must be put as a String, because getStringExtra yields null for
     * any other type and the screen would show "null分".
     */
    public static final String EXAM_SCORE = "EXAM_SCORE";
    /**
     * Intent key for the time taken; it is shown as given after "用时 ", so the sender formats it.
     */
    public static final String CONSUMING_TIME = "CONSUMING_TIME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void actionView() {
        ((TextView) findViewById(R.id.score)).setText(getIntent().getStringExtra(EXAM_SCORE) + "分");
        ((TextView) findViewById(R.id.time)).setText("用时 " + getIntent().getStringExtra(CONSUMING_TIME));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_debug_result;
    }

    @Override
    protected View getCustomActionbar() {
        View view = View.inflate(this, R.layout.actionbar_basic, null);
        TextView title = (TextView) view.findViewById(R.id.action_bar_title2);
        title.setText("考试成绩");
        title.setTextColor(getResources().getColor(android.R.color.white));
        ImageView back = (ImageView) view.findViewById(R.id.action_bar_back);
        back.setImageResource(R.drawable.back_icon);
        back.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is wired to this listener, so no id check is needed.
        onBackPressed();
    }
}

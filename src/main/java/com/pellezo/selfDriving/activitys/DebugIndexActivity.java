/*
 * Screen that describes the mock exam for subject one or subject four and starts it. The subject
 * switch comes in with the launching intent. initView reads it before actionView uses it to choose
 * the bank size and label. A tap on start passes the same switch to SubjectActivity with the
 * random paper type, then closes this screen.
 */
package com.pellezo.selfDriving.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellezo.selfDriving.MyApplication;
import com.pellezo.selfDriving.R;

/**
 * 模拟考试说明界面: 100题, 45分钟, 开始后进入随机试卷
 */
public class DebugIndexActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the launching intent; null when the extra is absent, which actionView then shows
     * as subject one.
     */
    private SubjectActivity.SubjectSwitch subjectSW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        subjectSW = (SubjectActivity.SubjectSwitch) getIntent().getSerializableExtra(SubjectActivity.SUBJECT_SW_EXTRA);
        findViewById(R.id.start).setOnClickListener(this);
    }

    @Override
    protected void actionView() {
        // Anything other than FOUR, null included, takes the subject one count and the "科目一"
        // label.
        int count = subjectSW == SubjectActivity.SubjectSwitch.FOUR ? MyApplication.KE4COUNT : MyApplication.KE1COUNT;
        ((TextView) findViewById(R.id.exam_info)).setText((subjectSW == SubjectActivity.SubjectSwitch.FOUR ? "科目四" : "科目一")
                + "模拟考试\n题库 " + count + " 题, 随机抽取 100 题\n考试时间 45 分钟");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_debug_index;
    }

    @Override
    protected View getCustomActionbar() {
        View view = View.inflate(this, R.layout.actionbar_basic, null);
        TextView title = (TextView) view.findViewById(R.id.action_bar_title2);
        title.setText("模拟考试");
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
            case R.id.start:
                Intent intent = new Intent(this, SubjectActivity.class);
                // The exam screen is asked for the random paper; the subject switch below tells it
                // which bank to draw from.
                intent.putExtra(SubjectActivity.SUBJECT_EXTRA, SubjectActivity.SubjectType.RANDOM);
                intent.putExtra(SubjectActivity.SUBJECT_SW_EXTRA, subjectSW);
                startActivity(intent);
                // Closing the intro means going back from the exam skips this screen.
                finish();
                break;
        }
    }
}

/*
 * Hosts two practice tabs, special1Fragment and Special2Fragment, in a ViewPager linked to a
 * SlidingTabLayout. It reads the subject from the intent and exposes it both as the enum returned
 * by getSubjectSwitch and as the string code subject_sw ("1" or "4").
 */
package com.pellezo.selfDriving.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.adapter.MyselfPagerFragmentAdapter;
import com.pellezo.selfDriving.fragments.Special2Fragment;
import com.pellezo.selfDriving.fragments.special1Fragment;

import java.util.ArrayList;
import java.util.List;

public class SpecialPracticeActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private SlidingTabLayout tablayout;
    private SubjectActivity.SubjectSwitch subjectSwitch = SubjectActivity.SubjectSwitch.ONE;
    /**
     * Subject code as a string. It stays "1" when the extra is missing or names a subject other
     * than ONE or FOUR.
     */
    public String subject_sw = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        findViewById(R.id.action_bar_back).setOnClickListener(this);
        tablayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
    }

    @Override
    protected void actionView() {

        // This overwrites the field's ONE default. If the extra is missing, subjectSwitch becomes
        // null, so getSubjectSwitch returns null while subject_sw stays "1".
        subjectSwitch = (SubjectActivity.SubjectSwitch) getIntent().getSerializableExtra("SubjectSW");
        if (subjectSwitch != null) {
            switch (subjectSwitch) {
                case ONE:
                    subject_sw = "1";
                    break;
                case FOUR:
                    subject_sw = "4";
                    break;
            }
        }

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new special1Fragment());
        fragments.add(new Special2Fragment());
        // Fragment order sets tab order: special1Fragment is the first page and Special2Fragment
        // the second.
        viewPager.setAdapter(new MyselfPagerFragmentAdapter(getSupportFragmentManager(), fragments));

        tablayout.setTabSpaceEqual(true);
        // The tab layout builds its tabs from the pager's adapter, so the adapter must be set on
        // the pager first.
        tablayout.setViewPager(viewPager);
        tablayout.setTextSelectColor(getResources().getColor(R.color.colorPrimary));
        tablayout.setTextUnselectColor(getResources().getColor(android.R.color.white));
        tablayout.setTabPadding(0);
    }

    /**
     * Can return null when the activity was started without a "SubjectSW" extra.
     */
    public SubjectActivity.SubjectSwitch getSubjectSwitch() {
        return subjectSwitch;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_special_practice;
    }

    @Override
    protected View getCustomActionbar() {
        return View.inflate(this, R.layout.pager_indicator2, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                onBackPressed();
                break;
        }
    }
}

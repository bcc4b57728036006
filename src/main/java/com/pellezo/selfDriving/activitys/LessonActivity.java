/*
 * Main screen. A ViewPager holds the four lesson fragments, and a sliding tab strip is bound to
 * that pager. The strip takes its tab titles from MyselfPagerFragmentAdapter, which reads each
 * fragment's "lable" argument. The mine button in the custom title bar opens MineActivity. The
 * fragment interaction callback does nothing here.
 */
package com.pellezo.selfDriving.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.adapter.MyselfPagerFragmentAdapter;
import com.pellezo.selfDriving.fragments.Lesson1Fragment;
import com.pellezo.selfDriving.fragments.Lesson2Fragment;
import com.pellezo.selfDriving.fragments.Lesson3Fragment;
import com.pellezo.selfDriving.fragments.Lesson4Fragment;
import com.pellezo.selfDriving.fragments.OnFragmentInteractionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: 科目一到科目四四个页签, 标题栏右侧进入"我的"
 */
public class LessonActivity extends BaseActivity implements View.OnClickListener, OnFragmentInteractionListener {

    public enum learnType {
        shunxu, suiji
    }

    private ViewPager viewPager;
    private SlidingTabLayout tablayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tablayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        // The mine button belongs to the actionbar_lesson layout that getCustomActionbar inflates,
        // so this lookup finds it only once that bar is attached.
        findViewById(R.id.action_bar_mine).setOnClickListener(this);
    }

    @Override
    protected void actionView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new Lesson1Fragment());
        fragments.add(new Lesson2Fragment());
        fragments.add(new Lesson3Fragment());
        fragments.add(new Lesson4Fragment());
        // The adapter titles each tab from its fragment's "lable" argument, so each of these four
        // fragments needs that argument set.
        viewPager.setAdapter(new MyselfPagerFragmentAdapter(getSupportFragmentManager(), fragments));

        tablayout.setTabSpaceEqual(true);
        // The strip builds its tabs from the pager's adapter, so this call must come after
        // setAdapter.
        tablayout.setViewPager(viewPager);
        tablayout.setTextSelectColor(getResources().getColor(android.R.color.white));
        // Selected tabs use white text and unselected tabs use lesson_null_, so the selected page
        // stands out.
        tablayout.setTextUnselectColor(getResources().getColor(R.color.lesson_null_));
        // Zero padding together with equal spacing splits the strip's width evenly among the four
        // tabs.
        tablayout.setTabPadding(0);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lesson;
    }

    @Override
    protected View getCustomActionbar() {
        return View.inflate(this, R.layout.actionbar_lesson, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_mine:
                startActivity(new Intent(this, MineActivity.class));
                break;
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}

/*
 * Pages a fixed list of fragments in list order. Each tab title comes from the fragment's "lable"
 * argument. The list reference is stored as passed in.
 */
package com.pellezo.selfDriving.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments in order; each page is titled by its fragment's "lable" argument.
 */
public class MyselfPagerFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public MyselfPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getArguments() must be non-null or this throws; a missing "lable" key gives a null,
        // untitled tab.
        return fragments.get(position).getArguments().getString("lable");
    }
}

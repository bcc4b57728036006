/*
 * Supplies a fixed number of ViewPager pages, each a new SubjectFragment built from its position.
 * When the pager destroys a page, its fragment is removed from its manager. Page titles are the
 * position as text. Callers can also fill and read a per-position map of note and collect flags
 * through the getters.
 */
package com.pellezo.selfDriving.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.pellezo.selfDriving.fragments.SubjectFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SubjectPagerFragmentAdapter extends FragmentPagerAdapter {

    private final FragmentManager fm;
    private final Map<Integer, SubjectFragment> fragments = new LinkedHashMap<>();

    /**
     * Fixed at construction; getCount reports it, and nothing here changes it.
     */
    private int count;


    public SubjectPagerFragmentAdapter(FragmentManager fm, int count){
        super(fm);
        this.fm = fm;
        this.count = count;
    }


    @Override
    public SubjectFragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is in the
        // manager. Since destroyItem removes fragments, a page that scrolls back into range gets a
        // fresh instance.
        return  SubjectFragment.newInstance(position);
    }


    @Override
    public int getCount() {
        return count;
    }

    // Removes the fragment entirely instead of only detaching it
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The removal is committed in its own transaction straight away. Any exception is printed
        // and swallowed so paging continues; for example, a null manager makes beginTransaction
        // throw.
        try {
            FragmentManager manager = ((Fragment) object).getFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove((Fragment) object);
            trans.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are 0-based: page 0 is titled "0".
        return position+"";
    }

    /**
     * Empty until callers put entries through getSubjectBooleanBeans; getSubjectBooleanBean
     * returns null for a position with no entry.
     */
    private final Map<Integer, SubjectBooleanBean> subjectBooleanBeans = new HashMap<>();

    public Map<Integer, SubjectBooleanBean> getSubjectBooleanBeans(){
        return subjectBooleanBeans;
    }
    public SubjectBooleanBean getSubjectBooleanBean(int position){
        return subjectBooleanBeans.get(position);
    }

    /**
     * Mutable note and collect flags for one page. As a non-static inner class, it can only be
     * created through an adapter instance.
     */
    public class SubjectBooleanBean{
        boolean note;
        boolean collect;

        public SubjectBooleanBean(boolean note, boolean collect) {
            this.note = note;
            this.collect = collect;
        }

        public boolean isNote() {
            return note;
        }

        public void setNote(boolean note) {
            this.note = note;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }
    }
}

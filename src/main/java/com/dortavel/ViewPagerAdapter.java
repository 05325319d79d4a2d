/*
 * Holds two parallel lists filled by addFrag, so position i gives the i-th fragment from getItem
 * and the i-th title from getPageTitle, while getCount uses the fragment list's size. addFrag does
 * not call notifyDataSetChanged, so fragments should be added before the adapter is attached to
 * the pager, or the pager must be notified afterwards.
 */
package com.dortavel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab pager over the fragments added with addFrag, each under its tab title, in the order added.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept in step with mFragmentTitleList by addFrag, the only method that grows either list.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}

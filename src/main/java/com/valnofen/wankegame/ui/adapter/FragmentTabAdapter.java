/*
 * Feeds a ViewPager from two parallel lists, with page i showing fragments.get(i) and titled
 * titles.get(i). Both lists are kept by reference, not copied. The page count comes from fragments
 * alone, so titles must hold at least as many entries, or getPageTitle fails for the last pages.
 */
package com.valnofen.wankegame.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment Adapter: page i shows fragments[i] under the tab title titles[i].
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
        return titles.get(position);
    }
}

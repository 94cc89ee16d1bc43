/*
 * Hosts the search results as three tabs in the base tab-strip pager: mobile games, H5 games and
 * gifts. initArgs reads the keyword set by newArguments, and initFragments hands it to each child
 * fragment when it creates them. Later searches reach the children through their own SearchEvent
 * subscriptions, not through this fragment.
 */
package com.valnofen.wankegame.ui.frg.maintab.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.frg.base.BaseTabStripFragment;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class SearchResultFragment extends BaseTabStripFragment {
    private static final String ARG_KEYWORD = "key_keyword";

    private String keyword;

    /**
     * Builds this fragment's arguments; the key is the same one initArgs reads back.
     */
    public static Bundle newArguments(String keyword){
        Bundle b = new Bundle();
        b.putString(ARG_KEYWORD, keyword);
        return b;
    }

    @Override
    protected void initArgs() {
        if (getArguments() != null){
            keyword = getArguments().getString(ARG_KEYWORD);
        }
    }

    @BindView(R.id.titleBar)
    View mTitleLayout;

    @Override
    protected void initViews() {
        super.initViews();
        mTitleLayout.setVisibility(View.GONE);
        // All three result tabs live from the first search on, so each one takes every SearchEvent.
        mViewpager.setOffscreenPageLimit(2);
    }

    @Override
    protected void initTitles(List<String> titles) {
        // Titles are listed in the same order as the fragments added in initFragments: mobile
        // games, H5 games, then gifts.
        titles.add("手游");
        titles.add("H5游戏");
        titles.add("礼包");
    }

    @Override
    protected void initFragments(List<Fragment> fragments) {
        fragments.add(SearchGameFragment.newInstance(keyword, SearchGameFragment.TYPE_MOBILE));
        fragments.add(SearchGameFragment.newInstance(keyword, SearchGameFragment.TYPE_H5));
        fragments.add(SearchGiftFragment.newInstance(keyword));
    }


}

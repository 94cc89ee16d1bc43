/*
 * Top-level ranking tab with two pages, a most-downloaded list and a newest list. It also has
 * search and download-manager buttons, and a handler that switches pages when a ToRankTabEvent
 * arrives.
 */
package com.valnofen.wankegame.ui.frg.maintab;

import android.support.v4.app.Fragment;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.manager.event.object.ToRankTabEvent;
import com.valnofen.wankegame.ui.frg.base.BaseDownloadCountTabStripFragment;
import com.valnofen.wankegame.ui.frg.maintab.typed.TypedGameListFragment;
import com.valnofen.wankegame.util.PageJumper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankFragment extends BaseDownloadCountTabStripFragment {

    @Override
    protected void initViews() {
        // Runs the base setup before the title and the icons below are set.
        super.initViews();

        setCenterTitle("排行榜");

        ivRight.setImageResource(R.drawable.ic_search);
        ivRight.setOnClickListener(v -> PageJumper.openSearch(activity));

        ivSubRight.setImageResource(R.drawable.ic_download_manager);
        ivSubRight.setOnClickListener(v -> PageJumper.openDownloadManager(activity));
    }

    @Override
    protected void initTitles(List<String> titles) {
        // Index 0 is the download ranking and index 1 the new-releases ranking, matching the order
        // of the pages added below.
        titles.add("下载榜");
        titles.add("新品榜");
    }

    @Override
    protected void initFragments(List<Fragment> fragments) {
        fragments.add(TypedGameListFragment.newInstance(TypedGameListFragment.TYPE_MOST_DOWNLOADED));
        fragments.add(TypedGameListFragment.newInstance(TypedGameListFragment.TYPE_NEWEST));
    }

    /**
     * Selects the page at the event's position on the main thread, so a position of 1 shows the
     * newest list. Events arrive only while this object is registered on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToRankTabEvent(ToRankTabEvent event) {
        mViewpager.setCurrentItem(event.getPos());
    }

}

/*
 * Top-level open-server tab that combines a two-page tab strip, with titles and pages supplied in
 * matching order, and search and download-manager buttons in the title bar.
 */
package com.valnofen.wankegame.ui.frg.maintab;

import android.support.v4.app.Fragment;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.frg.base.BaseDownloadCountTabStripFragment;
import com.valnofen.wankegame.util.PageJumper;

import java.util.List;

import static com.valnofen.wankegame.ui.frg.maintab.openserver.OpenServerFragment.TYPE_OPENED;
import static com.valnofen.wankegame.ui.frg.maintab.openserver.OpenServerFragment.TYPE_OPEN_FUTURE;

public class OpenServerFragment extends BaseDownloadCountTabStripFragment {

    @Override
    protected void initViews() {
        // Runs the base setup before the title and the icons below are set.
        super.initViews();

        setCenterTitle("开服");

        ivRight.setImageResource(R.drawable.ic_search);
        ivRight.setOnClickListener(v -> PageJumper.openSearch(activity));

        ivSubRight.setImageResource(R.drawable.ic_download_manager);
        ivSubRight.setOnClickListener(v -> PageJumper.openDownloadManager(activity));
    }

    @Override
    protected void initTitles(List<String> titles) {
        // Titles pair with pages by index: first the servers already opened, then the upcoming
        // ones.
        titles.add("已开新服");
        titles.add("新服预告");
    }

    @Override
    protected void initFragments(List<Fragment> fragments) {
        // Fully qualified because the page class has the same simple name as this class; index 0
        // lists opened servers and index 1 lists upcoming ones.
        fragments.add(com.valnofen.wankegame.ui.frg.maintab.openserver.OpenServerFragment.newInstance(TYPE_OPENED));
        fragments.add(com.valnofen.wankegame.ui.frg.maintab.openserver.OpenServerFragment.newInstance(TYPE_OPEN_FUTURE));
    }

}

/*
 * Download management screen with two tabs, a downloading-task list and an installed list, each
 * titled with a live count. initViews gives both tabs a custom title view, styles the selected one
 * larger and blue, keeps the view pager in step with tab clicks and registers with the event bus,
 * which onDestroyView undoes. onDownloadEvent rewrites the counts on the main thread from
 * DownloadEvent values. After an install succeeds it re-reads the installed records from
 * DownloadRecordStore. initTitles and initFragments supply the titles and the pages in the same
 * tab order.
 */
package com.valnofen.wankegame.download;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.download.db.DownloadRecordStore;
import com.valnofen.wankegame.download.db.entity.DownloadInfo;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.DownloadEvent;
import com.valnofen.wankegame.ui.frg.base.BaseTabStripFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 下载管理界面
 */

public class DownloadManagerFragment extends BaseTabStripFragment {

    @BindView(R.id.iv_back)
    protected ImageView ivBack;

    @Override
    protected void initViews() {
        // The base setup runs first; the getTabAt calls below expect both tabs to exist by then.
        super.initViews();
        setCenterTitle("下载管理");
        ivBack.setImageResource(R.drawable.ic_back);
        ivBack.setOnClickListener(view -> finishActivity());

        // Custom views are set so the title text can be resized and recoloured; every later lookup
        // goes through R.id.tab_text inside them.
        mTabLayout.getTabAt(0).setCustomView(R.layout.item_tab);
        mTabLayout.getTabAt(1).setCustomView(R.layout.item_tab);

        TextView downloadingTitle = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_text);
        TextView installedTitle = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_text);
        // The starting styles assume tab 0 is selected: size 16 and blue against 14 and the main
        // colour, with both counts at zero until events arrive.
        downloadingTitle.setTextSize(16);
        installedTitle.setTextSize(14);
        downloadingTitle.setText("下载任务(0)");
        installedTitle.setText("已安装(0)");
        downloadingTitle.setTextColor(ContextCompat.getColor(activity, R.color.commonBlue));
        installedTitle.setTextColor(ContextCompat.getColor(activity, R.color.text_color_main));
        mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                TextView title = tab.getCustomView().findViewById(R.id.tab_text);
                title.setTextColor(ContextCompat.getColor(activity, R.color.commonBlue));
                title.setTextSize(16);
                mViewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                TextView title = tab.getCustomView().findViewById(R.id.tab_text);
                title.setTextColor(ContextCompat.getColor(activity, R.color.text_color_main));
                title.setTextSize(14);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        // Registered here and released in onDestroyView, so count updates only reach this fragment
        // while its tab views exist.
        EventManager.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        // The flags are tested in order and only the first true one acts. An install success
        // refreshes both tabs, taking the installed count from the store rather than from the
        // event; a null result counts as 0, and three records give "已安装(3)".
        if (event.isFromDownloadingSend()){
            TextView title = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_text);
            title.setText("下载任务(" + event.getDownloadingGameCount() + ")");
        }else if(event.isFromDownloadedSend()){
            TextView title = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_text);
            title.setText("已安装(" + event.getDownloadedGameCount() + ")");
        }else if(event.isFromInstallSuccessSend()){
            TextView downloadingTitle = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_text);
            downloadingTitle.setText("下载任务(" + event.getDownloadingGameCount() + ")");
            List<DownloadInfo> downloadList = DownloadRecordStore.getInstance().findInstalled();
            TextView installedTitle = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_text);
            installedTitle.setText("已安装(" + ((downloadList != null)?downloadList.size(): 0) + ")");
        }
    }

    @Override
    protected void initTitles(List<String> mTitles) {
        // Index 0 is the downloading page and index 1 the installed page, matching the fragments
        // list and the tab indexes used above.
        mTitles.add("下载任务(0)");
        mTitles.add("已安装(0)");
    }

    @Override
    protected void initFragments(List<Fragment> mFragments) {
        mFragments.add(new DownloadingFragment());
        mFragments.add(new DownloadedFragment());
    }
}

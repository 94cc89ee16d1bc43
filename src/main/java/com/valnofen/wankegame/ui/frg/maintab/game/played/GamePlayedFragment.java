/*
 * Hosts a two-tab screen of played games, mobile first and H5 second, under a title bar whose back
 * icon closes the activity and whose right icon opens the download manager. A badge on the right
 * icon shows how many entries FileDownloader holds. It is filled once in initViews and again
 * whenever an UpdateDownloadCountEvent arrives on the main thread. The fragment registers with
 * EventManager at the end of initViews and unregisters in onDestroyView, so events reach it only
 * while its views exist.
 */
package com.valnofen.wankegame.ui.frg.maintab.game.played;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.UpdateDownloadCountEvent;
import com.valnofen.wankegame.ui.frg.base.BaseTabStripFragment;
import com.valnofen.wankegame.util.PageJumper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wlf.filedownloader.FileDownloader;

public class GamePlayedFragment extends BaseTabStripFragment {

    @BindView(R.id.tv_right_count)
    TextView tvDownloadCount;

    @Override
    protected void initViews() {
        super.initViews();
        setCenterTitle("我玩过的游戏");
        ImageView ivBack = findView(R.id.iv_back);
        ivBack.setImageResource(R.drawable.ic_back);
        ivBack.setOnClickListener(v -> finishActivity());

        ivRight.setImageResource(R.drawable.ic_download_manager);
        ivRight.setOnClickListener(v -> PageJumper.openDownloadManager(activity));

        // 更新右上角的下载数量红点
        updateDownloadCount();

        EventManager.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews; without it the bus could keep calling
        // updateDownloadCount after unbinding has set tvDownloadCount to null.
        EventManager.unregister(this);
    }

    /**
     * 更新右上角的下载数量红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDownloadCountEvent(UpdateDownloadCountEvent event) {
        updateDownloadCount();
    }

    /**
     * 更新右上角的下载数量红点
     */
    private void updateDownloadCount() {
        List downloadingTasks = FileDownloader.getDownloadFiles();
        if (downloadingTasks != null && downloadingTasks.size() > 0) {
            // Counts above 99 collapse to a fixed label: 120 tasks show "99+", while 42 tasks show
            // "42".
            if (downloadingTasks.size() > 99) {
                tvDownloadCount.setText("99+");
            } else {
                tvDownloadCount.setText("" + downloadingTasks.size());
            }
            tvDownloadCount.setVisibility(View.VISIBLE);
        } else {
            // The text is still set, to 0, even though the badge is hidden, so a null list and an
            // empty list end the same way.
            tvDownloadCount.setText("" + (downloadingTasks == null ? 0 : downloadingTasks.size()));
            tvDownloadCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initTitles(List<String> titles) {
        // Titles are kept in the same order as initFragments: mobile at index 0 and H5 at index 1.
        titles.add("手游");
        titles.add("H5游戏");
    }

    @Override
    protected void initFragments(List<Fragment> fragments) {
        fragments.add(new MobileGamePlayedListFragment());
        fragments.add(new H5GamePlayedListFragment());
    }
}

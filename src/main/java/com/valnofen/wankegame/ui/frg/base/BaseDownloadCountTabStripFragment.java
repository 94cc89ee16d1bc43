/*
 * Adds a download-count badge to the tab-strip fragment. The count is filled when views are set up
 * and refreshed on every UpdateDownloadCountEvent. EventBus delivers these on the main thread
 * between registration in initViews and unregistration in onDestroyView.
 */
package com.valnofen.wankegame.ui.frg.base;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.UpdateDownloadCountEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 带有下载数量TextView的TabStrip基类Fragment
 */
public abstract class BaseDownloadCountTabStripFragment extends BaseTabStripFragment {
    @BindView(R.id.tv_download_count)
    TextView tvDownloadCount;

    @Override
    protected void initViews() {
        super.initViews();
        refreshDownloadCount();
        // Registered after the first refresh. onDestroyView unregisters, so events stop reaching a
        // view that is gone.
        EventManager.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.unregister(this);
    }

    //下载数量变化触发
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDownloadCountEvent(UpdateDownloadCountEvent event) {
        refreshDownloadCount();
    }

    //刷新正在下载任务数量
    private void refreshDownloadCount() {
        // The badge counts every file FileDownloader lists: 5 files shows "5", 120 shows "99+",
        // and a null or empty list sets "0" and hides the badge.
        List downloadFiles = org.wlf.filedownloader.FileDownloader.getDownloadFiles();
        if (downloadFiles != null && downloadFiles.size() > 0) {
            if (downloadFiles.size() > 99) {
                tvDownloadCount.setText("99+");
            } else {
                tvDownloadCount.setText(downloadFiles.size() + "");
            }
            tvDownloadCount.setVisibility(View.VISIBLE);
        } else {
            tvDownloadCount.setText("0");
            tvDownloadCount.setVisibility(View.GONE);
        }
    }

}

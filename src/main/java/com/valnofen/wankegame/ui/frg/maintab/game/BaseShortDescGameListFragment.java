/*
 * Shows a list of games with short descriptions, each row carrying an open or play button and a
 * download button whose state follows the game's FileDownloader task. The fragment's items list
 * backs the inner adapter. Row taps open the game's home page. Button taps either launch the game
 * or move its download through start, pause, resume and install. In initViews the adapter is
 * registered with FileDownloader, so every status callback finds the row by URL and rebinds it,
 * and binding maps the task's current status onto the button. A package-added broadcast refreshes
 * the matching rows, removes their tasks and reports the download.
 */
package com.valnofen.wankegame.ui.frg.maintab.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.download.DownloadStarter;
import com.valnofen.wankegame.download.db.DownloadRecordStore;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.mvp.model.GameItemModel;
import com.valnofen.wankegame.mvp.model.GameListModel;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.base.LazyLoadListFragment;
import com.valnofen.wankegame.ui.widget.DownloadProgressButton;
import com.valnofen.wankegame.util.AppUtils;
import com.valnofen.wankegame.util.BroadcastUtil;
import com.valnofen.wankegame.util.ClipboardUtils;
import com.valnofen.wankegame.util.DialogUtils;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.LogUtils;
import com.valnofen.wankegame.util.PageJumper;
import com.valnofen.wankegame.util.ToastUtil;

import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;

/**
 * 带游戏简介的游戏列表
 */

public abstract class BaseShortDescGameListFragment extends LazyLoadListFragment<GameItemModel, GameListModel> implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "BaseShortDescGameListFragment";
    /**
     * Registered in initViews and unregistered in onDestroy. For ACTION_PACKAGE_ADDED, Android
     * puts the data string in the form package:<name>. For example, installing com.example.game
     * yields "package:com.example.game", which matches a row whose getPackage_name() is
     * com.example.game.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                //安装上了 apk
                String data = intent.getDataString();
                // There is no break, so every item whose package name is the one in the intent's
                // data string is refreshed, has its task deleted, is marked installed and is
                // reported. Empty data matches nothing.
                for (int i = 0; i < items.size(); i++) {
                    GameItemModel modelData = items.get(i);
                    // The "package:" + concatenation turns a null package name into the text
                    // "null" instead of throwing.
                    if (!TextUtils.isEmpty(data) && data.equals("package:" + modelData.getPackage_name())) {
                        // Rebinding makes bindItem see the package as installed, so the row hides
                        // the download button and shows the open button.
                        getAdapter().refreshItem(i);
                        DownloadStarter.deleteTask(modelData.getUrl());
                        DownloadRecordStore.getInstance().markInstalled(modelData.getPackage_name());
                        // activity here is the fragment's host; the report and the count event are
                        // sent once for each matching row.
                        GameApi.reportGameDownload(activity, modelData.getId());
                        EventManager.sendUpdateDownloadCountEvent();
                    }
                }
            }
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        getAdapter().setOnItemClickListener(this);
        // Both listeners point at this fragment, so position arguments in the callbacks index the
        // same items list the adapter was built from.
        getAdapter().setOnItemChildClickListener(this);
        // The same adapter is unregistered in onDestroy, so keep the two calls paired. The cast
        // throws ClassCastException if createAdapter returns an adapter that is not an OnFileDownloadStatusListener.
        FileDownloader.registerDownloadStatusListener((org.wlf.filedownloader.listener.OnFileDownloadStatusListener) getAdapter());
        // Registered through BroadcastUtil but unregistered directly on the activity in onDestroy,
        // so both must refer to the same activity instance.
        BroadcastUtil.registerReceiver(activity, downloadReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must use the same adapter object that initViews registered; createAdapter should not be
        // called again in between.
        FileDownloader.unregisterDownloadStatusListener((org.wlf.filedownloader.listener.OnFileDownloadStatusListener) getAdapter());
        activity.unregisterReceiver(downloadReceiver);
    }

    @Override
    protected MultiItemAdapter<GameItemModel> createAdapter() {
        return new ShortDescGameAdapter(items);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // items is the list handed to the adapter in createAdapter, so the adapter position
        // indexes it directly.
        final GameItemModel model = items.get(position);
        switch (view.getId()) {
            case R.id.btn_launcher_game:
                // Mobile games launch by package name; anything else is opened as an H5 page with
                // login.
                if (model.isMobileGame()) {
                    if (AppUtils.isAppInstalled(activity, model.getPackage_name())) {//安装了
                        AppUtils.launchAppFromActivity(activity, model.getId(), model.getPackage_name());
                    } else {//没安装
                        // The package can be uninstalled after the row was bound, so installation
                        // is checked again at tap time and a redownload is offered instead.
                        DialogUtils.showDialog(activity, "游戏不存在，是否重新下载",
                                "重新下载", (dialog, which) -> {
                                    DownloadStarter.startDownload(activity, model);
                                    dialog.dismiss();
                                });
                    }
                } else { //h5
                    PageJumper.openH5GameWithLogin(activity, model.getUrl(), model.getId());
                }
                break;
            case R.id.btn_download:
                // The view with id btn_download is the DownloadProgressButton that bindItem
                // configures, so the cast holds for this layout.
                handleDownloadClick((DownloadProgressButton) view, model, position);
                break;
        }

    }

    /**
     * Acts on the button state that updateDownloadState last set. State 0 (no task, or reset)
     * starts a download. State 1 (set for status 4) pauses. State 2 (set for statuses 6 and 7)
     * calls startDownload again to resume. State 3 (set for status 5) installs. Any other state
     * does nothing.
     */
    private void handleDownloadClick(DownloadProgressButton downloadButton, final GameItemModel gameModel, final int position) {
        switch (downloadButton.getState()) {
            case 0:
                DownloadStarter.startDownload(activity, gameModel);
                break;
            case 1:
                // The button switches to state 2 before the pause takes effect, so it shows paused
                // at once. A second tap then resumes instead of pausing again. The paused callback
                // later rebinds the row from the real task status.
                downloadButton.setState(2);
                DownloadStarter.pauseDownload(gameModel.getUrl());
                break;
            case 2:
                DownloadStarter.startDownload(activity, gameModel);
                break;
            case 3:
                // The callback passed here resets the button to state 0, rebinds the row and
                // offers to download the package again.
                AppUtils.installDownloadedApk(activity, gameModel.getUrl(), () -> {
                    downloadButton.setState(0);
                    getAdapter().refreshItem(position);
                    DialogUtils.showDialog(activity, "安装包不存在，是否重新下载",
                            "重新下载", (dialog, which) -> {
                                DownloadStarter.startDownload(activity, gameModel);
                                dialog.dismiss();
                            });
                });
                break;
        }
    }

    @Override
    public Class<GameListModel> getModelClass() {
        return GameListModel.class;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped game's home page by its id.
        PageJumper.openGameHome(activity, items.get(position).getId());
    }

    @Override
    protected boolean isPostRequest() {
        // List data is fetched with GET.
        return false;
    }

    /**
     * Uses a single view type (1). It also implements the retryable status listener, so
     * FileDownloader reports every task's progress to it and it rebinds only the affected row.
     */
    private class ShortDescGameAdapter extends MultiItemAdapter<GameItemModel> implements
            org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener {

        @Override
        protected void convert(BaseViewHolder helper, GameItemModel item) {
            bindItem(helper, item);
        }

        private ShortDescGameAdapter(List<GameItemModel> data) {
            super(data);
            addItemType(1, R.layout.item_game_vertical);
        }

        protected void bindItem(BaseViewHolder helper, GameItemModel item) {
            // The info line joins type name and size, e.g. type "Action" with size 120 shows
            // "Action | 120M". Registering both button ids routes their taps to onItemChildClick.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_desc, item.getShort_desc())
                    .setText(R.id.tv_info, item.getGame_type_name() + " | " + item.getSize() + "M")
                    .setVisible(R.id.iv_gift_label, item.haveGift())
                    .addOnClickListener(R.id.btn_download)
                    .addOnClickListener(R.id.btn_launcher_game);

            DownloadProgressButton btnDownload = helper.getView(R.id.btn_download);
            Button btnLauncher = helper.getView(R.id.btn_launcher_game);
            // Only a mobile game that is not installed shows the download button. Installed mobile
            // games and H5 games show only the launcher button, styled blue or purple.
            if (item.isMobileGame()) {
                if (AppUtils.isAppInstalled(activity, item.getPackage_name())) {//安装了
                    btnDownload.setVisibility(View.GONE);
                    btnLauncher.setVisibility(View.VISIBLE);
                    btnLauncher.setText("打开");
                } else {//没安装
                    btnDownload.setVisibility(View.VISIBLE);
                    btnLauncher.setVisibility(View.GONE);
                    btnLauncher.setText("下载");
                }
                btnLauncher.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_blue_25));
                btnLauncher.setTextColor(ContextCompat.getColor(activity, R.color.commonBlue));
            } else {//h5
                btnDownload.setVisibility(View.GONE);
                btnLauncher.setVisibility(View.VISIBLE);
                btnLauncher.setText("立即玩");
                btnLauncher.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_purple_25));
                btnLauncher.setTextColor(ContextCompat.getColor(activity, R.color.commonPurple));
            }
            ImageLoader.loadImage(activity, helper.getView(R.id.image), item.getLogo());
            // Runs on every bind, even when the download button is hidden, so the button always
            // mirrors the task found for the row's URL.
            updateDownloadState(btnDownload, item);
        }

        private void updateDownloadState(DownloadProgressButton downloadButton, GameItemModel gameModel) {
            // Tasks are keyed by the game URL. The same key is used by pause, delete and
            // findPositionByTask.
            DownloadFileInfo fileDownloadTask = FileDownloader.getDownloadFile(gameModel.getUrl());
            if (fileDownloadTask == null) {//没有添加下载任务
                downloadButton.setState(0);
                downloadButton.setCurrentText("下载");
                downloadButton.setProgress(0.0F);
            } else {
                switch (fileDownloadTask.getStatus()) {
                    case 4: {
                        //下载中
                        downloadButton.setState(1);
                        // Sizes are cast to int for the button. For example, 30000000 of 120000000
                        // bytes sets max 120000000 and progress 30000000.
                        int progress = (int) fileDownloadTask.getDownloadedSizeLong();
                        int max = (int) fileDownloadTask.getFileSizeLong();
                        downloadButton.setMaxProgress(max);
                        downloadButton.setProgress(progress);
                        downloadButton.setCurrentText(ClipboardUtils.formatPercent(progress, max));
                    }
                    break;
                    case 6:
                        downloadButton.setState(2);
                        downloadButton.setMaxProgress((int) fileDownloadTask.getFileSizeLong());
                        downloadButton.setProgress(fileDownloadTask.getDownloadedSizeLong());
                        downloadButton.setCurrentText("继续");
                        break;
                    case 7:
                        //下载失败
                        if (gameModel.isEtagError()) {//etag 错误则删除 让用户重头下载
                            // The flag is used up here, so a later download's failure can be resumed.
                            gameModel.setEtagError(false);
                            // Deleting the task means the next tap in state 0 starts over from
                            // nothing instead of resuming the failed file.
                            DownloadStarter.deleteTask(gameModel.getUrl());
                            downloadButton.setState(0);
                            downloadButton.setCurrentText("重新下载");
                            toastMessage("下载异常，请重新下载");
                        } else {
                            // For other failures the partial file is kept; state 2 makes the next
                            // tap call startDownload to continue.
                            downloadButton.setState(2);
                            downloadButton.setMaxProgress((int) fileDownloadTask.getFileSizeLong());
                            downloadButton.setProgress(fileDownloadTask.getDownloadedSizeLong());
                            downloadButton.setCurrentText("继续");
                        }
                        break;
                    case 1:
                        //等待中
                        downloadButton.setMaxProgress((int) fileDownloadTask.getFileSizeLong());
                        downloadButton.setProgress((int) fileDownloadTask.getDownloadedSizeLong());
                        downloadButton.setCurrentText("等待");
                        break;
                    case 2:
                        //准备中 连接中
                        downloadButton.setMaxProgress((int) fileDownloadTask.getFileSizeLong());
                        downloadButton.setProgress(fileDownloadTask.getDownloadedSizeLong());
                        downloadButton.setCurrentText("连接中");
                        break;
                    case 8:
                        // Deletion reports back through a listener, so the button keeps its
                        // previous state until the reset inside that listener runs.
                        DownloadStarter.deleteTaskWithListener(fileDownloadTask.getUrl(), () -> {
                            //删除后，下次点击需要重新下载
                            downloadButton.setState(0);
                            downloadButton.setProgress(0.0F);
                            downloadButton.setCurrentText("下载");
                            ToastUtil.showToast("文件不存在，请重新下载");
                        });
                        break;
                    case 5: {
                        // Progress is set to the full file size, and state 3 makes the next tap
                        // install the downloaded apk.
                        downloadButton.setState(3);
                        downloadButton.setProgress(fileDownloadTask.getFileSizeLong());
                        downloadButton.setCurrentText("安装");
                    }
                    break;
                    // Any other status leaves the button as it was.
                    default:
                        break;
                }
            }
        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadTask, int retryingTimes) {
            // Each status callback follows the same pattern: find the row for the task, rebind it
            // so updateDownloadState reads the new status, then log. The bounds check skips the -1
            // returned for an unknown task.
            int position = findPositionByTask(downloadTask);
            if (position >= 0 && position < getItemCount()) {
                refreshItem(position);
            }
            LogUtils.logError(TAG, "onFileDownloadStatusRetrying");

        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadTask) {
            int position = findPositionByTask(downloadTask);
            if (position >= 0 && position < getItemCount()) {
                refreshItem(position);
            }
            LogUtils.logError(TAG, "onFileDownloadStatusWaiting");

        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadTask) {
            int position = findPositionByTask(downloadTask);
            if (position >= 0 && position < getItemCount()) {
                refreshItem(position);
            }
            LogUtils.logError(TAG, "onFileDownloadStatusPreparing");
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadTask) {
            int position = findPositionByTask(downloadTask);
            if (position >= 0 && position < getItemCount()) {
                refreshItem(position);
            }
            LogUtils.logError(TAG, "onFileDownloadStatusPrepared");
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadTask, float speed, long remainingTime) {
            int position = findPositionByTask(downloadTask);
            if (position >= 0 && position < getItemCount()) {
                refreshItem(position);
            }
            LogUtils.logError(TAG, "onFileDownloadStatusDownloading");
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadTask) {
            int position = findPositionByTask(downloadTask);
            if (position >= 0 && position < getItemCount()) {
                refreshItem(position);
            }
            LogUtils.logError(TAG, "onFileDownloadStatusPaused");
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadTask) {
            int position = findPositionByTask(downloadTask);
            if (position >= 0 && position < getItemCount()) {
                refreshItem(position);
            }
            LogUtils.logError(TAG, "onFileDownloadStatusCompleted");
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadTask, org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason ex) {
            int position = findPositionByTask(downloadTask);
            if (position >= 0 && position < getItemCount()) {
                // An ETag change only sets a flag on the item. The rebind below then reaches
                // updateDownloadState, which deletes the task and asks for a fresh download if the
                // task reports status 7.
                if (org.wlf.filedownloader.file_download.http_downloader.HttpDownloader.HttpDownloadException.TYPE_ETAG_CHANGED.equals(ex.getType())) {//去掉etag 重新下载 即可修复
                    items.get(position).setEtagError(true);
                } else {
                    toastMessage("下载失败,请稍后再试");
                }
                // Rebinding happens for every failure type, so the button leaves its in-progress
                // state.
                refreshItem(position);
            }
            // Logged even when no row matches the task.
            LogUtils.logError(TAG, "type:" + ex.getType() + ";message:" + ex.getMessage());
        }

        /**
         * Returns the first row whose non-empty URL equals downloadTask.getUrl(), or -1 for a null task
         * or no match.
         */
        private int findPositionByTask(DownloadFileInfo downloadTask) {
            if (downloadTask == null) {
                return -1;
            }
            // getData() returns the list passed to the constructor, which is the fragment's items.
            List<GameItemModel> data = getData();
            for (int i = 0; i < data.size(); i++) {
                GameItemModel game = data.get(i);
                if (game != null && !TextUtils.isEmpty(game.getUrl()) && game.getUrl().equals(downloadTask.getUrl())) {
                    return i;
                }
            }
            return -1;
        }
    }
}

/*
 * Lists game servers by opening time for one type key, fetching pages of ApiUrls.KAIFU_LIST_URL by
 * GET, and lets each row launch, download, pause, resume or install its game. The inner adapter
 * binds each row and is also a FileDownloader status listener: a download callback finds the rows
 * with the task's URL and redraws them, and binding reads the task's status to set the progress
 * button. A package-install receiver refreshes matching rows and clears their download tasks.
 * initViews registers both the adapter listener and the receiver, and onDestroy unregisters them,
 * so the two places must stay paired.
 */
package com.valnofen.wankegame.ui.frg.maintab.openserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.download.DownloadStarter;
import com.valnofen.wankegame.download.db.DownloadRecordStore;
import com.valnofen.wankegame.mvp.model.OpenServiceItemModel;
import com.valnofen.wankegame.mvp.model.OpenServiceListModel;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.base.LazyLoadListFragment;
import com.valnofen.wankegame.ui.widget.DownloadProgressButton;
import com.valnofen.wankegame.util.AppUtils;
import com.valnofen.wankegame.util.BroadcastUtil;
import com.valnofen.wankegame.util.ClipboardUtils;
import com.valnofen.wankegame.util.DateUtil;
import com.valnofen.wankegame.util.DialogUtils;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.LogUtils;
import com.valnofen.wankegame.util.PageJumper;
import com.valnofen.wankegame.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.FileDownloader;

/**
 * 开服Fragment
 */
public class OpenServerFragment extends LazyLoadListFragment<OpenServiceItemModel, OpenServiceListModel>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * Values a caller passes to newInstance. They reach the server unchanged as the "type" request
     * parameter in addRequestParams.
     */
    public static final String TYPE_OPENED = "1";
    public static final String TYPE_OPEN_FUTURE = "2";

    private static final String LOG_TAG = "OpenServerFragment";

    private static final String ARG_TYPE_KEY = "type_key";
    /**
     * Read once in initArgs. It stays null when the fragment was built without arguments, and then
     * "type" is sent as null.
     */
    private String typeKey;//参数

    /**
     * The type travels through the arguments Bundle rather than a constructor, so initArgs can
     * read it back from getArguments().
     */
    public static OpenServerFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE_KEY, type);
        OpenServerFragment fragment = new OpenServerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            typeKey = getArguments().getString(ARG_TYPE_KEY);
        }
    }


    /**
     * On a package install, every row whose package name is the one in the intent data (for
     * example "package:com.x.y") is refreshed, its download task deleted, marked installed and
     * reported. Several rows of the same game can match one install.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
                String dataString = intent.getDataString();
                // The loop runs over every row with no break, so each row of the installed package
                // is handled, not just the first.
                for (int i = 0; i < items.size(); i++) {
                    OpenServiceItemModel itemModel = items.get(i);
                    // The intent data is compared with "package:" followed by the row's package
                    // name, so a row with package "com.a.b" matches only "package:com.a.b"
                    // exactly.
                    if (!TextUtils.isEmpty(dataString) && dataString.equals("package:" + itemModel.getPackage_name())) {
                        // The row is redrawn first; binding checks AppUtils.isAppInstalled, so the
                        // newly installed game shows the "打开" button.
                        getAdapter().refreshItem(i);
                        DownloadStarter.deleteTask(itemModel.getGame_url());
                        //标记已经安装
                        DownloadRecordStore.getInstance().markInstalled(itemModel.getPackage_name());
                        GameApi.reportGameDownload(activity, itemModel.getGame_id());
                    }
                }
            }
        }
    };

    /**
     * Returns the index of the first row whose header name equals headerName, or -1 when none
     * does. TextUtils.equals treats two nulls as equal, so a null name matches the first row
     * without a header.
     */
    private int findHeaderPosition(String headerName, List<OpenServiceItemModel> items) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(headerName, items.get(i).getHeader_name())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Plain row taps open the game home page. Taps on the two buttons that bindItem registers
        // with addOnClickListener go to onItemChildClick.
        getAdapter().setOnItemClickListener(this);
        getAdapter().setOnItemChildClickListener(this);
        // The adapter is registered here and unregistered in onDestroy, cast to the listener type
        // both times.
        FileDownloader.registerDownloadStatusListener((OnFileDownloadStatusListener) getAdapter());
        // The receiver is registered through BroadcastUtil and unregistered in onDestroy straight
        // on the activity with the same receiver object.
        BroadcastUtil.registerReceiver(activity, packageReceiver);
    }

    @Override
    protected boolean isPostRequest() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileDownloader.unregisterDownloadStatusListener((OnFileDownloadStatusListener) getAdapter());
        activity.unregisterReceiver(packageReceiver);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The game home page is opened by game_id, the same id that GameApi.reportGameDownload
        // sends.
        PageJumper.openGameHome(activity, items.get(position).getGame_id());
    }

    @Override
    protected MultiItemAdapter<OpenServiceItemModel> createAdapter() {
        // The adapter is built over items, and the click handlers look rows up in items by adapter
        // position.
        return new OpenServerAdapter(items);
    }

    /**
     * 自定义的Adapter,显示可点击下载。
     */
    private class OpenServerAdapter
            extends MultiItemAdapter
            implements org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener {

        private OpenServerAdapter(List<OpenServiceItemModel> data) {
            super(data);
            // Every row is bound with item_fragment_open_server under item type 1.
            addItemType(1, R.layout.item_fragment_open_server);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (OpenServiceItemModel) item);
        }

        protected void bindItem(BaseViewHolder helper, OpenServiceItemModel item) {
            // The info line joins the type name and the size with " | " and adds "M": type "RPG"
            // and size 120 give "RPG | 120M".
            helper.setText(R.id.tv_name, item.getGame_name())
                    .setText(R.id.tv_info, item.getGame_type_name() + " | " + item.getGame_size() + "M")
                    .setText(R.id.tv_server_name, item.getServer_name())
                    .addOnClickListener(R.id.btn_launcher_game)
                    .addOnClickListener(R.id.btn_download);

            TextView tvOpenTime = helper.getView(R.id.tv_open_time);
            // The opening time is formatted as "HH:mm", drawn in commonRed and followed by "开服",
            // for example "10:00开服".
            tvOpenTime.setText(SpanUtils.with("")
                    .append(DateUtil.formatTimestamp("HH:mm", item.getOnline_time()))
                    .setForegroundColor(ContextCompat.getColor(activity, R.color.commonRed))
                    .append("开服")
                    .build());
            ImageLoader.loadImage(activity, helper.getView(R.id.image), item.getGame_logo());

            TextView tvTime = helper.getView(R.id.tv_time);
            // The day label is written back onto the model so findTimeStampPosition can compare it
            // with the labels stored on the other rows.
            item.setOnline_time_stamp(DateUtil.formatDayLabel(item.getOnline_time()));
            tvTime.setText(item.getOnline_time_stamp());
            // The day text is shown only on the first position holding this label, so rows of the
            // same day share one visible date heading.
            if (helper.getAdapterPosition() == findTimeStampPosition(item.getOnline_time_stamp())) {
                tvTime.setVisibility(View.VISIBLE);
            } else {
                tvTime.setVisibility(View.GONE);
            }

            // The logo is loaded into the same ImageView as the earlier call, with the same URL.
            ImageLoader.loadImage(activity, helper.getView(R.id.image), item.getGame_logo());

            DownloadProgressButton downloadButton = helper.getView(R.id.btn_download);
            Button openBtn = helper.getView(R.id.btn_launcher_game);
            // Mobile games swap between the progress button and an "打开" button depending on
            // whether the package is installed. Other games always show a purple "立即玩" button that
            // opens the H5 game.
            if (item.isMobileGame()) {
                if (AppUtils.isAppInstalled(activity, item.getPackage_name())) {
                    downloadButton.setVisibility(View.GONE);
                    openBtn.setVisibility(View.VISIBLE);
                    openBtn.setText("打开");
                } else {
                    downloadButton.setVisibility(View.VISIBLE);
                    openBtn.setVisibility(View.GONE);
                    openBtn.setText("下载");
                }
                openBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_solid_blue_25));
                openBtn.setTextColor(ContextCompat.getColor(activity, R.color.white));
            } else {
                downloadButton.setVisibility(View.GONE);
                openBtn.setVisibility(View.VISIBLE);
                openBtn.setText("立即玩");
                openBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_purple_25));
                openBtn.setTextColor(ContextCompat.getColor(activity, R.color.commonPurple));
            }
            // This runs for every row, even when the progress button is hidden, so its state
            // always follows the current download task.
            updateDownloadState(downloadButton, item);
        }

        private int findTimeStampPosition(String stamp) {
            for (int i = 0; i < getData().size(); i++) {
                if (TextUtils.equals(stamp, ((OpenServiceItemModel) getData().get(i)).getOnline_time_stamp())) {
                    return i;
                }
            }
            return -1;
        }

        private void updateDownloadState(DownloadProgressButton downloadButton, OpenServiceItemModel item) {
            // The task is looked up by the game URL. Without a task the button goes back to state
            // 0 with "下载" and zero progress, which handleDownloadClick treats as a fresh start.
            DownloadFileInfo task = FileDownloader.getDownloadFile(item.getGame_url());
            if (task == null) {
                downloadButton.setState(0);
                downloadButton.setCurrentText("下载");
                downloadButton.setProgress(0.0F);
                return;
            }

            // The sizes are cast from long to int for the progress bar. Statuses not listed here
            // leave the button as it was last set.
            switch (task.getStatus()) {
                case 1:
                    downloadButton.setMaxProgress((int) task.getFileSizeLong());
                    downloadButton.setProgress((int) task.getDownloadedSizeLong());
                    downloadButton.setCurrentText("等待");
                    break;
                case 2:
                    downloadButton.setMaxProgress((int) task.getFileSizeLong());
                    downloadButton.setProgress(task.getDownloadedSizeLong());
                    downloadButton.setCurrentText("连接中");
                    break;
                case 4: {
                    // State 1 is the only state in which a tap pauses the download, and
                    // handleDownloadClick then moves the button to state 2.
                    downloadButton.setState(1);
                    int progress = (int) task.getDownloadedSizeLong();
                    int maxProgress = (int) task.getFileSizeLong();
                    downloadButton.setMaxProgress(maxProgress);
                    downloadButton.setProgress(progress);
                    // The label is built from the same downloaded and total sizes as the bar, so
                    // the text and the fill stay in step.
                    downloadButton.setCurrentText(ClipboardUtils.formatPercent(progress, maxProgress));
                    break;
                }
                case 5:
                    // State 3 makes the next tap call AppUtils.installDownloadedApk.
                    downloadButton.setState(3);
                    downloadButton.setProgress(task.getFileSizeLong());
                    downloadButton.setCurrentText("安装");
                    break;
                case 6:
                    downloadButton.setState(2);
                    downloadButton.setMaxProgress((int) task.getFileSizeLong());
                    downloadButton.setProgress(task.getDownloadedSizeLong());
                    downloadButton.setCurrentText("继续");
                    break;
                case 7:
                    // The flag is set in onFileDownloadStatusFailed when the ETag changed, so this
                    // branch shows a restart offer instead of "继续".
                    if (item.isEtagError()) {
                        //如果下载异常。重新恢复为初始状态。
                        downloadButton.setState(0);
                        downloadButton.setCurrentText("重新下载");
                        // This toast is shown again every time the row is rebound while the flag
                        // and the task stay as they are.
                        toastMessage("下载异常，请重新下载");
                    } else {
                        downloadButton.setState(2);
                        downloadButton.setMaxProgress((int) task.getFileSizeLong());
                        downloadButton.setProgress(task.getDownloadedSizeLong());
                        downloadButton.setCurrentText("继续");
                    }
                    break;
                case 8:
                    // The button is reset only inside the callback, so until
                    // deleteTaskWithListener calls it the row keeps whatever it showed before.
                    DownloadStarter.deleteTaskWithListener(task.getUrl(), () -> {
                        downloadButton.setState(0);
                        downloadButton.setProgress(0.0F);
                        downloadButton.setCurrentText("下载");
                    });
                    break;
            }
        }

        /**
         * Besides the retry count, the task is all this callback needs: the redraw re-reads its
         * status in updateDownloadState.
         */
        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo task, int retryingTimes) {
            // Every callback redraws all rows whose game URL equals task.getUrl(). One game can appear
            // in several server rows, so there can be several positions. A null task gives null,
            // and nothing is refreshed.
            List<Integer> positions = findPositionsByUrl(task);
            if (null != positions && positions.size() >= 0) {
                for (Integer i : positions) {
                    refreshItem(i);
                }
            }
        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo task) {
            List<Integer> positions = findPositionsByUrl(task);
            if (null != positions && positions.size() >= 0) {
                for (Integer i : positions) {
                    refreshItem(i);
                }
            }
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo task) {
            List<Integer> positions = findPositionsByUrl(task);
            if (null != positions && positions.size() >= 0) {
                for (Integer i : positions) {
                    refreshItem(i);
                }
            }
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo task) {
            List<Integer> positions = findPositionsByUrl(task);
            if (null != positions && positions.size() >= 0) {
                for (Integer i : positions) {
                    refreshItem(i);
                }
            }
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo task, float speedInKBytes, long remainingTime) {
            List<Integer> positions = findPositionsByUrl(task);
            if (null != positions && positions.size() >= 0) {
                for (Integer i : positions) {
                    refreshItem(i);
                }
            }
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo task) {
            List<Integer> positions = findPositionsByUrl(task);
            if (null != positions && positions.size() >= 0) {
                for (Integer i : positions) {
                    refreshItem(i);
                }
            }
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo task) {
            List<Integer> positions = findPositionsByUrl(task);
            if (null != positions && positions.size() >= 0) {
                for (Integer i : positions) {
                    refreshItem(i);
                }
            }
        }


        /**
         * The rows are found through task.getUrl(), but the task deletion uses the url argument.
         * With a null task no row is marked or refreshed, but the error is still logged.
         */
        @Override
        public void onFileDownloadStatusFailed(final String url, DownloadFileInfo task,
                                  OnFileDownloadStatusListener.FileDownloadStatusFailReason ex) {
            List<Integer> positions = findPositionsByUrl(task);
            if (null != positions && positions.size() >= 0) {
                for (int i = 0; i < positions.size(); i++) {
                    int index = positions.get(i);
                    // The ETag case marks the item and deletes the task, which makes case 7 in
                    // updateDownloadState offer "重新下载". Other errors clear the mark and show one
                    // toast per matching row.
                    if (org.wlf.filedownloader.file_download.http_downloader.HttpDownloader.HttpDownloadException.TYPE_ETAG_CHANGED.equals(ex.getType())) {
                        //标记ETag异常并删除任务
                        items.get(index).setEtagError(true);
                        DownloadStarter.deleteTask(url);
                    } else {
                        items.get(index).setEtagError(false);
                        toastMessage("下载失败,请稍后再试");
                    }
                    // Each matched row is redrawn after its flag changes, so updateDownloadState
                    // picks up the new isEtagError value at once.
                    refreshItem(index);
                }
            }
            // Logged once for each failure, whether or not any row matched.
            LogUtils.logError(LOG_TAG, "type:" + ex.getType() + ";message:" + ex.getMessage());
        }

        // 获取当前正在操作的任务在List数据集中的位置
        private List<Integer> findPositionsByUrl(DownloadFileInfo task) {
            if (null == task) {
                return null;
            }
            // Every match is collected because the same game URL can belong to several server
            // rows. An empty list means no row uses this URL.
            List<Integer> positions = new ArrayList<>();
            List data = getData();
            for (int i = 0; i < data.size(); i++) {
                OpenServiceItemModel item = ((OpenServiceItemModel) data.get(i));
                // The comparison is exact string equality, so two URLs that differ only in a query
                // string are treated as different games.
                if (TextUtils.equals(item.getGame_url(), task.getUrl())) {
                    positions.add(i);
                }
            }
            return positions;
        }
    }

    @Override
    public Class<OpenServiceListModel> getModelClass() {
        // Given to the base list fragment as the class of the list response.
        return OpenServiceListModel.class;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the adapter, and items is indexed with it.
        OpenServiceItemModel item = items.get(position);
        switch (view.getId()) {
            case R.id.btn_download:
                handleDownloadClick((DownloadProgressButton) view, item, position);
                break;
            case R.id.btn_launcher_game:
                if (item.isMobileGame()) {
                    // The install state is checked again when the button is tapped, since the game
                    // may have been removed after the row was bound.
                    if (AppUtils.isAppInstalled(activity, item.getPackage_name())) {
                        AppUtils.launchAppFromActivity(activity, item.getGame_id(), item.getPackage_name());
                    } else {
                        DialogUtils.showDialog(activity, "游戏不存在，是否重新下载", "重新下载", (dialog, which) -> {
                            // Confirming the dialog passes the game URL to FileDownloader.start.
                            FileDownloader.start(item.getGame_url());
                            dialog.dismiss();
                        });
                    }
                } else {
                    // Non-mobile games open as H5 pages by their game URL and id, through the
                    // login-aware jump.
                    PageJumper.openH5GameWithLogin(activity, item.getGame_url(), item.getGame_id());
                }
                break;
        }
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.KAIFU_LIST_URL;
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        // Page and type go out as strings: pageIndex 2 is sent as "2".
        params.put("page", pageIndex + "");
        params.put("type", typeKey);
    }

    /**
     * 处理下载按钮点击
     */
    private void handleDownloadClick(DownloadProgressButton btnDownload, OpenServiceItemModel item, int position) {
        // The button's state picks the action: 0 starts a download, 1 pauses, 2 resumes through
        // the same startDownload call as 0, and 3 installs. Any other state does nothing.
        switch (btnDownload.getState()) {
            case 0:
                DownloadStarter.startDownload(activity, item);
                break;
            case 1:
                // The state is switched to 2 before the pause call, so a second quick tap resumes
                // even if no status callback has redrawn the row yet.
                btnDownload.setState(2);
                // 暂停下载任务
                DownloadStarter.pauseDownload(item.getGame_url());
                break;
            case 2:
                // 继续下载任务
                DownloadStarter.startDownload(activity, item);
                break;
            case 3:
                // The callback handles the case the dialog text names, a missing install package.
                // It resets the button to state 0, redraws the row, then offers to start the
                // download again through FileDownloader.start.
                AppUtils.installDownloadedApk(activity, item.getGame_url(), () -> {
                    btnDownload.setState(0);
                    getAdapter().refreshItem(position);
                    DialogUtils.showDialog(activity, "安装包不存在，是否重新下载", "重新下载", (dialog, which) -> {
                        FileDownloader.start(item.getGame_url());
                        dialog.dismiss();
                    });
                });
                break;
        }
    }


}

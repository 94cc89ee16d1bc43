/*
 * Shows the library's current download tasks as a list, one progress button per row, and keeps
 * each row in step with its task. afterViewCreated builds the models list from
 * FileDownloader.getDownloadFiles() and fills name, logo and package from the stored records. It
 * then attaches the adapter and registers it as the library's status listener. Every status
 * callback finds the row by URL and redraws it, and bindDownloadButton reads the task's live
 * status to draw it. The models list is the shared state: the package-added receiver and the
 * delete dialog remove entries from it and then send the downloading-count and update-count
 * events. onDestroy undoes both registrations.
 */
package com.valnofen.wankegame.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.download.db.DownloadRecordStore;
import com.valnofen.wankegame.download.db.entity.DownloadInfo;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.DownloadEvent;
import com.valnofen.wankegame.mvp.model.DownloadingInfoModel;
import com.valnofen.wankegame.ui.adapter.base.BaseRecyclerAdapter;
import com.valnofen.wankegame.ui.adapter.base.BaseRecyclerViewHolder;
import com.valnofen.wankegame.ui.frg.base.BaseFragment;
import com.valnofen.wankegame.ui.widget.DownloadProgressButton;
import com.valnofen.wankegame.ui.widget.stateview.StateView;
import com.valnofen.wankegame.util.AppUtils;
import com.valnofen.wankegame.util.BroadcastUtil;
import com.valnofen.wankegame.util.ClipboardUtils;
import com.valnofen.wankegame.util.DialogUtils;
import com.valnofen.wankegame.util.FileUtils;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.FileDownloader;

public class DownloadingFragment extends BaseFragment {

    /**
     * Set by DownloadingFragment_ViewBinding from R.id.recyclerView and cleared again by its
     * unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Switched to its empty view whenever the models list ends up with no entries: after the
     * initial build, an install or a delete.
     */
    @BindView(R.id.stateView)
    StateView mStateView;
    /**
     * Holds one entry per library task, built in afterViewCreated and handed to the adapter.
     * Entries are removed by the install receiver and by the delete dialog, each followed by a
     * data-set refresh.
     */
    List<DownloadingInfoModel> models = new ArrayList<>();

    /**
     * Set only in afterViewCreated; it serves as both the RecyclerView adapter and the registered
     * download status listener.
     */
    DownloadingAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Registered through BroadcastUtil.registerReceiver with activity; onDestroy unregisters
        // it with activity.unregisterReceiver.
        BroadcastUtil.registerReceiver(activity, packageAddedReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter registered in afterViewCreated is unregistered here, and the receiver
        // registered in initViews is unregistered.
        FileDownloader.unregisterDownloadStatusListener(adapter);
        activity.unregisterReceiver(packageAddedReceiver);
    }

    @Override
    protected void afterViewCreated() {
        // Builds one row per entry of getDownloadFiles(). Name, logo and package name come from the local
        // record found by findByUrl(fileTask.getUrl()).
        List<DownloadFileInfo> list = FileDownloader.getDownloadFiles();
        for (int i = 0; i < list.size(); i++) {
            DownloadFileInfo fileTask = list.get(i);
            DownloadingInfoModel infoModel = new DownloadingInfoModel(fileTask);
            // When findByUrl returns null, the three setters below are skipped for this row.
            DownloadInfo downloadRecord = DownloadRecordStore.getInstance().findByUrl(fileTask.getUrl());
            if (downloadRecord != null) {
                infoModel.setGameLogo(downloadRecord.getLogo());
                infoModel.setGameName(downloadRecord.getName());
                infoModel.setPackageName(downloadRecord.getPackageName());
            }
            models.add(infoModel);
        }
        // The count goes out even when it is zero, and before the adapter is created.
        EventManager.sendDownloadingEvent(new DownloadEvent(DownloadEvent.TYPE_FROM_DOWNLOADING, models.size()));
        // With no tasks the empty view shows, yet the adapter below is still created, attached and
        // registered.
        if (models.size() <= 0) {
            mStateView.showEmpty();
        }
        // The row layout item_fragment_downloading supplies the views that convert and
        // bindDownloadButton look up.
        adapter = new DownloadingAdapter(activity, models, R.layout.item_fragment_downloading);
        recyclerView.setAdapter(adapter);
        // Registering the adapter runs only after setAdapter, so the callbacks reach an adapter that is
        // already attached.
        FileDownloader.registerDownloadStatusListener(adapter);
    }

    /**
     * Runs for each broadcast this receiver gets and ignores every action except
     * ACTION_PACKAGE_ADDED.
     */
    private BroadcastReceiver packageAddedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
                // For ACTION_PACKAGE_ADDED the data string is a URI such as
                // "package:com.example.game", which is why the match below adds the "package:"
                // prefix.
                String packageName = intent.getDataString();
                LogUtils.logError("packageName", "packageName:" + packageName);
                for (int i = 0; i < models.size(); i++) {
                    DownloadingInfoModel model = models.get(i);
                    // The whole name must match, so "com.a.game" does not match
                    // "package:com.a.game2". A null package name becomes the text "null" through
                    // "package:" + null.
                    if (!TextUtils.isEmpty(packageName) && packageName.equals("package:" + model.getPackageName())) {
                        // deleteTask does nothing when the library has no task for this URL; the
                        // record is marked installed by package name either way.
                        DownloadStarter.deleteTask(model.getUrl());
                        DownloadRecordStore.getInstance().markInstalled(model.getPackageName());
                        // Decrementing i keeps the loop on the entry that slid into this index.
                        // With [A, B, C] and B matching at index 1, i goes back to 0, the loop
                        // raises it to 1, and C is checked next.
                        models.remove(i);
                        i--;
                        adapter.notifyDataSetChanged();
                        // This uses the DownloadEvent constructor without TYPE_FROM_DOWNLOADING,
                        // unlike the other two sends in this class.
                        EventManager.sendDownloadingEvent(new DownloadEvent(models.size()));
                        if (models.size() <= 0) {
                            mStateView.showEmpty();
                        }
                        // Sent at once, not through notifyDownloadCountDelayed's one-second delay.
                        EventManager.sendUpdateDownloadCountEvent();
                    }
                }
            }
        }
    };

    /**
     * Row adapter that also implements org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener. Each override locates the row
     * for the task and redraws only that row.
     */
    private class DownloadingAdapter extends BaseRecyclerAdapter<DownloadingInfoModel> implements org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener {

        private DownloadingAdapter(Context context, List<DownloadingInfoModel> data, @LayoutRes int layoutId) {
            super(context, data, layoutId);
        }

        /**
         * Called for each bound row. position is the index at bind time and is captured by the
         * long-click lambda and the button listener.
         */
        @Override
        protected void convert(BaseRecyclerViewHolder holder, final DownloadingInfoModel model, final int position) {
            // Appending an empty string gives setText a String even when the name is null; in that
            // case the row shows the text null.
            holder.setText(R.id.tv_name, model.getGameName() + "");
            ImageLoader.loadImage(activity, holder.getView(R.id.image), model.getGameLogo());
            holder.getItemView().setOnLongClickListener(v -> {
                confirmDelete(position, model);
                return true;
            });
            bindDownloadButton(holder, model, position);
        }

        private void confirmDelete(final int position, final DownloadingInfoModel model) {
            DialogUtils.showConfirmDialog(activity, "删除该游戏下载，并且删除已经下载的文件?", (dialog, which) -> {
                dialog.dismiss();
                // Nothing is removed unless the library reports a successful delete, so a failed
                // delete leaves both the row and the stored record as they were.
                DownloadStarter.deleteTaskWithListener(model.getUrl(), () -> {
                    // This runs only when the deletion listener's onDeleteDownloadFileSuccess fires. The stored record is
                    // removed before the row.
                    DownloadRecordStore.getInstance().deleteByUrl(model.getUrl());
                    // Skips the removal when the list has shrunk to or below the captured index.
                    // For example, position 2 needs a size of at least 3.
                    if (models.size() >= (position + 1)) {
                        models.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                    // The count is sent with TYPE_FROM_DOWNLOADING even when no row was removed.
                    EventManager.sendDownloadingEvent(new DownloadEvent(DownloadEvent.TYPE_FROM_DOWNLOADING, models.size()));
                    if (models.size() <= 0) {
                        mStateView.showEmpty();
                    }
                    EventManager.sendUpdateDownloadCountEvent();
                });
            });
        }

        /**
         * Draws the row from the library's current task for the model's URL rather than from
         * stored fields. The one exception is speed, which comes from the model as set in
         * onFileDownloadStatusDownloading. Only the case labelled 下载中 shows the speed and size
         * texts and hides the tips; the other handled cases do the reverse.
         */
        private void bindDownloadButton(BaseRecyclerViewHolder holder, final DownloadingInfoModel model, final int position) {
            DownloadProgressButton tvDownload = holder.getView(R.id.btn_download);
            // The listener casts v back to the button and hands the bind-time model and position
            // to handleButtonClick, which acts on the button's state at click time.
            tvDownload.setOnClickListener(v -> handleButtonClick((DownloadProgressButton) v, model, position));

            DownloadFileInfo downloadTask = FileDownloader
                    .getDownloadFile(model.getUrl());

            TextView tvSpeed = holder.getView(R.id.tv_speed);
            TextView tvProgress = holder.getView(R.id.tv_download_progress);
            TextView tvStatusTips = holder.getView(R.id.tv_status_tips);

            if (downloadTask != null) {
                switch (downloadTask.getStatus()) {
                    // 等待下载
                    case 1: {

                        // Each visibility is changed only when it differs from the target, so
                        // repeated binds for the same status make no setVisibility calls.
                        if (tvStatusTips.getVisibility() == View.GONE) {
                            tvStatusTips.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress.getVisibility() == View.VISIBLE) {
                            tvProgress.setVisibility(View.GONE);
                        }
                        if (tvSpeed.getVisibility() == View.VISIBLE) {
                            tvSpeed.setVisibility(View.GONE);
                        }
                        // Both sizes are cast from long to int before they reach the button; the
                        // other cases use the same casts.
                        int downloadedSize = (int) downloadTask.getDownloadedSizeLong();
                        int maxProgress = (int) (downloadTask.getFileSizeLong());
                        tvDownload.setMaxProgress(maxProgress);
                        tvDownload.setProgress(downloadedSize);
                        // This case sets no button state, so the button keeps whatever state it
                        // had before; the next case does the same.
                        tvDownload.setCurrentText("等待下载");
                        tvStatusTips.setText("正在等待下载...");
                    }
                    break;
                    // 正在连接
                    case 2: {

                        if (tvStatusTips.getVisibility() == View.GONE) {
                            tvStatusTips.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress.getVisibility() == View.VISIBLE) {
                            tvProgress.setVisibility(View.GONE);
                        }
                        if (tvSpeed.getVisibility() == View.VISIBLE) {
                            tvSpeed.setVisibility(View.GONE);
                        }
                        tvStatusTips.setText("正在连接下载资源...");
                        tvDownload.setMaxProgress((int)downloadTask.getFileSizeLong());
                        tvDownload.setProgress(downloadTask.getDownloadedSizeLong());
                        // formatPercent receives downloaded and total bytes as ints, and its text
                        // replaces the button label in this case.
                        tvDownload.setCurrentText(ClipboardUtils.formatPercent((int)downloadTask.getDownloadedSizeLong(),(int) downloadTask.getFileSizeLong()));
                    }
                    break;
                    // 下载中
                    case 4: {

                        if (tvStatusTips.getVisibility() == View.VISIBLE) {
                            tvStatusTips.setVisibility(View.GONE);
                        }
                        if (tvProgress.getVisibility() == View.GONE) {
                            tvProgress.setVisibility(View.VISIBLE);
                        }
                        if (tvSpeed.getVisibility() == View.GONE) {
                            tvSpeed.setVisibility(View.VISIBLE);
                        }
                        //调用按钮的setState可以改变当前按钮的状态
                        tvDownload.setState(1);
                        // State 1 is what handleButtonClick maps to pause, so a click during this
                        // status pauses the task.
                        int downloadedSize = (int) downloadTask.getDownloadedSizeLong();
                        int maxProgress = (int) (downloadTask.getFileSizeLong());
                        tvDownload.setMaxProgress(maxProgress);
                        tvDownload.setProgress(downloadedSize);
                        tvDownload.setCurrentText(ClipboardUtils.formatPercent(downloadedSize, maxProgress));
                        // A speed of exactly 0 still goes through formatSpeed; only negative
                        // values show the fixed 0kB/s text. The float speed is cast to int,
                        // dropping any fraction.
                        if (model.getDownloadSpeed() >= 0) {
                            tvSpeed.setText(FileUtils.formatSpeed((int) model.getDownloadSpeed()));
                        } else {
                            tvSpeed.setText("0kB/s");
                        }
                        LogUtils.logError("file_size", downloadedSize + ";" + maxProgress);
                        // Shows downloaded and total sizes as two formatSize texts joined by a
                        // slash.
                        tvProgress.setText(FileUtils.formatSize(downloadedSize) + "/" + FileUtils.formatSize(maxProgress));
                    }
                    break;
                    // 已暂停
                    case 6: {
                        if (tvStatusTips.getVisibility() == View.GONE) {
                            tvStatusTips.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress.getVisibility() == View.VISIBLE) {
                            tvProgress.setVisibility(View.GONE);
                        }
                        if (tvSpeed.getVisibility() == View.VISIBLE) {
                            tvSpeed.setVisibility(View.GONE);
                        }
                        // State 2 makes the next click resume through FileDownloader.start.
                        tvDownload.setState(2);
                        tvDownload.setMaxProgress((int) (downloadTask.getFileSizeLong()));
                        tvDownload.setProgress(downloadTask.getDownloadedSizeLong());
                        tvDownload.setCurrentText("继续");
                        tvStatusTips.setText("已暂停");
                    }
                    break;
                    // 下载完成
                    case 5: {

                        if (tvStatusTips.getVisibility() == View.GONE) {
                            tvStatusTips.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress.getVisibility() == View.VISIBLE) {
                            tvProgress.setVisibility(View.GONE);
                        }
                        if (tvSpeed.getVisibility() == View.VISIBLE) {
                            tvSpeed.setVisibility(View.GONE);
                        }
                        // State 3 sends the next click to installDownloadedApk.
                        tvDownload.setState(3);
                        // The progress is set to the getFileSizeLong() value, so the bar is drawn full.
                        tvDownload.setProgress(downloadTask.getFileSizeLong());
                        tvDownload.setCurrentText("安装");
                        tvProgress.setText(FileUtils.formatSize((int) downloadTask.getDownloadedSizeLong()) + "/" + FileUtils.formatSize((int) downloadTask.getDownloadedSizeLong()));
                        tvStatusTips.setText("下载完成,点击安装");
                    }
                    break;
                    // 下载失败
                    case 7: {

                        if (tvStatusTips.getVisibility() == View.GONE) {
                            tvStatusTips.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress.getVisibility() == View.VISIBLE) {
                            tvProgress.setVisibility(View.GONE);
                        }
                        if (tvSpeed.getVisibility() == View.VISIBLE) {
                            tvSpeed.setVisibility(View.GONE);
                        }
                        tvStatusTips.setText("下载异常，请重新下载");

                        // The flag set in the failure callback decides the button. With it set,
                        // state 0 starts a fresh download; without it, state 2 resumes through
                        // FileDownloader.start.
                        if (model.isEtagError()) {
                            tvDownload.setState(0);
                            tvDownload.setCurrentText("重新下载");
                            toastMessage("下载异常，请重新下载");
                        } else {
                            tvDownload.setState(2);
                            tvDownload.setMaxProgress((int) (downloadTask.getFileSizeLong()));
                            tvDownload.setProgress(downloadTask.getDownloadedSizeLong());
                            tvDownload.setCurrentText("继续");
                        }
                    }
                    break;
                    // 下载文件不存在
                    case 8: {

                        if (tvStatusTips.getVisibility() == View.GONE) {
                            tvStatusTips.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress.getVisibility() == View.VISIBLE) {
                            tvProgress.setVisibility(View.GONE);
                        }
                        if (tvSpeed.getVisibility() == View.VISIBLE) {
                            tvSpeed.setVisibility(View.GONE);
                        }
                        tvStatusTips.setText("下载文件不存在，请重新下载");

                        // The button only turns back into state 0 "下载" when onDeleteDownloadFileSuccess fires. Until then
                        // it keeps whatever state it had before.
                        FileDownloader.delete(downloadTask.getUrl(), true, new org.wlf.filedownloader.listener.OnDeleteDownloadFileListener() {
                            @Override
                            public void onDeleteDownloadFileSuccess(DownloadFileInfo fileTask) {
                                tvDownload.setState(0);
                                tvDownload.setCurrentText("下载");
                            }

                            @Override
                            public void onDeleteDownloadFilePrepared(DownloadFileInfo fileTask) {

                            }

                            @Override
                            public void onDeleteDownloadFileFailed(DownloadFileInfo fileTask, org.wlf.filedownloader.listener.OnDeleteDownloadFileListener.DeleteDownloadFileFailReason state) {

                            }
                        });

                    }
                    break;
                    // 正在重新下载
                    case 9: {
                        // This case is last in the switch, so ending without a break simply leaves
                        // it. A status value not listed here leaves all four views as an earlier
                        // bind set them.
                        if (tvStatusTips.getVisibility() == View.GONE) {
                            tvStatusTips.setVisibility(View.VISIBLE);
                        }
                        if (tvProgress.getVisibility() == View.VISIBLE) {
                            tvProgress.setVisibility(View.GONE);
                        }
                        if (tvSpeed.getVisibility() == View.VISIBLE) {
                            tvSpeed.setVisibility(View.GONE);
                        }
                        tvStatusTips.setText("正在重新下载...");
                        tvDownload.setState(2);
                        tvDownload.setCurrentText("重新下载");
                    }

                }
            } else {
                // No library task exists for this URL, for example after a delete, so the row
                // resets to a fresh start with an empty bar.
                tvDownload.setState(0);
                tvDownload.setCurrentText("下载");
                tvDownload.setProgress(0.0F);
            }
        }

        /**
         * The button's own state picks the action: 0 and 2 start, 1 pauses, 3 installs. Any
         * other value does nothing.
         */
        private void handleButtonClick(DownloadProgressButton v, DownloadingInfoModel data, int position) {
            switch (v.getState()) {
                // States 0 and 2 only call start. The button is redrawn when the library's status
                // callbacks call notifyItemChanged for this row.
                case 0:
                    //未下载，点击开始下载
                    FileDownloader.start(data.getUrl());
                    break;
                case 1:
                    //下载中，点击暂停下载
                    v.setState(2);
                    // The state is set to 2 before pausing, so the button shows the resume state
                    // at once instead of waiting for the paused callback to rebind the row.
                    FileDownloader.pause(data.getUrl());
                    break;
                case 2:
                    //暂停中，点击继续下载
                    FileDownloader.start(data.getUrl());
                    break;
                case 3: {
                    // This callback resets the button to state 0, redraws the row and offers a start
                    // again. Its dialog text refers to the case where the package is missing.
                    AppUtils.installDownloadedApk(activity, data.getUrl(), () -> {
                        v.setState(0);
                        notifyItemChanged(position);
                        DialogUtils.showDialog(activity, "安装包不存在，是否重新下载", "重新下载", (dialog, which) -> {
                            // This restart calls FileDownloader.start directly, so unlike
                            // DownloadStarter it makes no network check, shows no WiFi prompt and
                            // saves no record.
                            FileDownloader.start(data.getUrl());
                            dialog.dismiss();
                        });
                    });
                }
                break;
                default:
                    break;
            }
        }

        /**
         * Returns the index of the first model whose URL equals downloadTask.getUrl(). Returns -1 for a
         * null task or when nothing matches. Null models and empty URLs are skipped.
         */
        private int findPosition(DownloadFileInfo downloadTask) {
            if (downloadTask == null) {
                return -1;
            }
            int position = -1;
            List<DownloadingInfoModel> modelList = getData();
            for (int i = 0; i < modelList.size(); i++) {
                DownloadingInfoModel model = modelList.get(i);
                // The isEmpty check also keeps equals from being called on a null model URL.
                if (model != null && !TextUtils.isEmpty(model.getUrl()) && model.getUrl().equals(downloadTask.getUrl())) {
                    position = i;
                    break;
                }
            }
            return position;
        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo fileTask, int retryIndex) {
            int position = findPosition(fileTask);
            // findPosition's -1 fails the first test, so status events for tasks not in this list
            // are ignored; the other callbacks use the same guard.
            if (position >= 0 && position < getItemCount()) {
                notifyItemChanged(position);
            }
        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo fileTask) {
            int position = findPosition(fileTask);
            if (position >= 0 && position < getItemCount()) {
                notifyItemChanged(position);
            }
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo fileTask) {
            int position = findPosition(fileTask);
            if (position >= 0 && position < getItemCount()) {
                notifyItemChanged(position);
            }
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo fileTask) {
            int position = findPosition(fileTask);
            if (position >= 0 && position < getItemCount()) {
                notifyItemChanged(position);
            }
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo fileTask, float downloadSpeed, long remainingTime) {
            int position = findPosition(fileTask);
            if (position >= 0 && position < getItemCount()) {
                // Speed and remaining time are written to the model before the refresh, because
                // bindDownloadButton reads the speed back from the model, not from the task.
                DownloadingInfoModel model = getData().get(position);
                model.setDownloadSpeed(downloadSpeed);
                model.setRemainingTime(remainingTime);
                notifyItemChanged(position);
                LogUtils.logError("onFileDownloadStatusDownloading", "downloadSpeed:" + downloadSpeed);
            }
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo fileTask) {
            int position = findPosition(fileTask);
            if (position >= 0 && position < getItemCount()) {
                notifyItemChanged(position);
            }
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo fileTask) {
            int position = findPosition(fileTask);
            if (position >= 0 && position < getItemCount()) {
                notifyItemChanged(position);
            }
        }

        /**
         * When fdE.getType() equals TYPE_ETAG_CHANGED, the task is dropped and the row is flagged, so the
         * next bind shows state 0 "重新下载". Any other failure clears the flag and shows a toast.
         * The row is refreshed either way.
         */
        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo fileTask, OnFileDownloadStatusListener.FileDownloadStatusFailReason fdE) {
            int position = findPosition(fileTask);
            if (position >= 0 && position < getItemCount()) {
                // equals is called on the library constant, so a null type from fdE goes to the
                // else branch.
                if (org.wlf.filedownloader.file_download.http_downloader.HttpDownloader.HttpDownloadException.TYPE_ETAG_CHANGED.equals(fdE.getType())) {
                    // deleteTask is given the url argument, while the row itself was found through
                    // fileTask.
                    DownloadStarter.deleteTask(url);
                    getData().get(position).setEtagError(true);
                } else {
                    // Clearing the flag here means an earlier ETag failure no longer decides the
                    // button once a different failure arrives.
                    getData().get(position).setEtagError(false);
                    toastMessage("下载失败,请稍后再试");
                }
                notifyItemChanged(position);
            }
        }
    }
}

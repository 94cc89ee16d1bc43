/*
 * Binds rows of game items so that each row shows either a download progress button or a
 * launch/play button, and keeps the download button in step with the file downloader's task for
 * the item's url. bindView sets visibility and click handlers, then refreshButton maps the task
 * status onto the button state (0 download, 1 downloading, 2 paused/resumable, 3 install), and
 * handleButtonClick acts on that same state. The downloader's status callbacks find the row by url
 * and call refreshItem on it. An etag-error mark on the item model is set in
 * onFileDownloadStatusFailed and used up in refreshButton. startFlyAnimation separately flies an
 * image copy along a curve over the window.
 */
package com.valnofen.wankegame.ui.frg.maintab.download.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.download.DownloadStarter;
import com.valnofen.wankegame.download.db.DownloadRecordStore;
import com.valnofen.wankegame.download.db.entity.DownloadInfo;
import com.valnofen.wankegame.mvp.model.GameItemModel;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.widget.DownloadProgressButton;
import com.valnofen.wankegame.util.AppUtils;
import com.valnofen.wankegame.util.ClipboardUtils;
import com.valnofen.wankegame.util.DialogUtils;
import com.valnofen.wankegame.util.LogUtils;
import com.valnofen.wankegame.util.NetworkUtils;
import com.valnofen.wankegame.util.PageJumper;
import com.valnofen.wankegame.util.ToastUtil;

import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

/**
 * 下载按钮的事件和动画处理
 */
public abstract class BaseDownloadAdapter<T extends GameItemModel> extends MultiItemAdapter
        implements OnRetryableFileDownloadStatusListener {

    private static final String TAG = "BaseDownloadAdapter";
    /**
     * Used for the install checks, dialogs, launching, resources and the decor view that hosts the
     * fly animation.
     */
    private Activity mActivity;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast is unchecked, so the adapter's data must hold only T instances, or binding
        // fails with a ClassCastException.
        bindView(helper, (T) item);
    }

    public BaseDownloadAdapter(Activity context, List<T> data) {
        super(data);
        // Registers a single item type, 1. getLayoutRes is called here before mActivity is
        // assigned, so a subclass must return its layout without relying on its own fields.
        addItemType(1, getLayoutRes());
        this.mActivity = context;
    }

    /**
     * The layout must contain btn_download as a DownloadProgressButton and btn_launcher_game as a
     * Button, since bindView looks both up.
     */
    protected abstract int getLayoutRes();

    protected void bindView(BaseViewHolder holder, final T item) {
        final DownloadProgressButton downloadButton = holder.getView(R.id.btn_download);
        Button launcherGame = holder.getView(R.id.btn_launcher_game);

        // An installed mobile game shows a blue "打开" button, an uninstalled one shows the download
        // button, and any other game shows a purple "立即玩" button.
        if (item.isMobileGame()) {
            if (AppUtils.isAppInstalled(mActivity, item.getPackage_name())) {
                downloadButton.setVisibility(View.GONE);
                launcherGame.setVisibility(View.VISIBLE);
                launcherGame.setText("打开");
                launcherGame.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_blue_25));
                launcherGame.setTextColor(ContextCompat.getColor(mActivity, R.color.commonBlue));
            } else {
                downloadButton.setVisibility(View.VISIBLE);
                launcherGame.setVisibility(View.GONE);
            }
        } else {
            downloadButton.setVisibility(View.GONE);
            launcherGame.setVisibility(View.VISIBLE);
            launcherGame.setText("立即玩");
            launcherGame.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_purple_25));
            launcherGame.setTextColor(ContextCompat.getColor(mActivity, R.color.commonPurple));
        }

        launcherGame.setOnClickListener(v -> {
            // Install state is checked again at click time, because the app may have been removed
            // after the row was bound; if it is gone the user is offered a fresh download.
            if (item.isMobileGame()) {
                if (AppUtils.isAppInstalled(mActivity, item.getPackage_name())) {
                    AppUtils.launchAppFromActivity(mActivity, item.getId(), item.getPackage_name());
                } else {
                    DialogUtils.showDialog(mActivity, "游戏不存在，是否重新下载",
                            "重新下载", (dialog, which) -> {
                                DownloadStarter.startDownload(mActivity, item);
                                dialog.dismiss();
                            });
                }
            } else {
                PageJumper.openH5GameWithLogin(mActivity, item.getUrl(), item.getId());
            }
        });

        downloadButton.setOnClickListener(v -> handleButtonClick(downloadButton, item, holder));
        // A tap anywhere else on the row opens the game's home page.
        holder.getConvertView().setOnClickListener(v -> PageJumper.openGameHome(mActivity, item.getId()));
        // Runs even when the download button is hidden, so its state and label always match the
        // current task.
        refreshButton(downloadButton, item);
    }

    /**
     * Default does nothing. It receives the row holder when a download is being started by
     * downloadGame.
     */
    protected void onStartDownload(BaseViewHolder holder) {
        //子类可按需重写
    }


    /**
     * Returns early when canStartDownload refuses. Off WiFi nothing starts until the user
     * confirms. On WiFi onStartDownload runs before the start, after it on mobile data.
     */
    public void downloadGame(Activity context, final GameItemModel item, final BaseViewHolder holder) {
        //判断是否有相同任务,是否显示确定框
        if (!DownloadStarter.canStartDownload(context, item.getUrl())) {
            return;
        }
        //判断网络
        if (!NetworkUtils.isWifiConnected(context)) {
            // The start, record save, count notice and hook all sit in the confirm callback, so
            // dismissing the dialog any other way leaves nothing started or saved.
            DialogUtils.showConfirmDialog(context, "当前非WiFi环境，将使用移动网络下载?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FileDownloader.start(item.getUrl()); //会出发onFileDownloadStatusWaiting informUI
                    DownloadRecordStore.getInstance().save(new DownloadInfo(item));
                    DownloadStarter.notifyDownloadCountDelayed();
                    onStartDownload(holder);
                }
            });
        } else {
            onStartDownload(holder);
            FileDownloader.start(item.getUrl()); //会出发onFileDownloadStatusWaiting informUI
            DownloadRecordStore.getInstance().save(new DownloadInfo(item));
            DownloadStarter.notifyDownloadCountDelayed();
        }
    }

    private void handleButtonClick(final DownloadProgressButton button, final GameItemModel item, final BaseViewHolder holder) {
        // The state was set by refreshButton or an earlier click. Any other value makes the tap do
        // nothing.
        switch (button.getState()) {
            case 0:
                //未下载
                downloadGame(mActivity, item, holder);
                break;
            case 1:
                //下载中，点击暂停
                button.setState(2);
                DownloadStarter.pauseDownload(item.getUrl());
                break;
            case 2:
                //已暂停，点击继续
                DownloadStarter.startDownload(mActivity, item);
                break;
            case 3:
                //判断安装包是否存在
                AppUtils.installDownloadedApk(mActivity, item.getUrl(), () -> {
                    // This callback runs when the finished package is missing. The button drops
                    // back to "download" first, then the row is refreshed.
                    button.setState(0);
                    // The holder's adapter position counts header rows, so the header count is
                    // subtracted to get the data index.
                    refreshItem(holder.getAdapterPosition() - getHeaderLayoutCount());
                    DialogUtils.showDialog(mActivity, "安装包不存在，是否重新下载",
                            "重新下载", (dialog, which) -> {
                                // Confirming restarts the same url's task through
                                // FileDownloader.start, and the row then updates through the
                                // status callbacks.
                                FileDownloader.start(item.getUrl());
                                dialog.dismiss();
                            });
                });
                break;
        }
    }

    private void refreshButton(final DownloadProgressButton button, final GameItemModel item) {
        // The task is looked up by the item's url, so rows with equal urls share one task and one
        // button state.
        DownloadFileInfo task = FileDownloader.getDownloadFile(item.getUrl());

        if (task == null) {
            //没有下载
            // With no task there is no failure left to mark, also when another list dropped it.
            item.setEtagError(false);
            button.setState(0);
            button.setCurrentText("下载");
            button.setProgress(0.0F);
            return;
        }
        // Statuses 1 to 3 change only progress and text, so a tap keeps following whatever state
        // the button already held.
        switch (task.getStatus()) {
            case 1:
                //等待状态
                button.setMaxProgress((int) task.getFileSizeLong());
                button.setProgress((int) task.getDownloadedSizeLong());
                button.setCurrentText("等待");
                break;
            case 2:
                //连接中
                button.setMaxProgress((int) task.getFileSizeLong());
                button.setProgress(task.getDownloadedSizeLong());
                button.setCurrentText("连接中");
                break;
            case 3:
                //连接中
                button.setMaxProgress((int) task.getFileSizeLong());
                button.setProgress(task.getDownloadedSizeLong());
                button.setCurrentText("连接中");
                break;
            case 4:
                //下载中
                button.setState(1);
                int progress = (int) task.getDownloadedSizeLong();
                int max = (int) task.getFileSizeLong();
                button.setMaxProgress(max);
                button.setProgress(progress);
                // The label is computed from the same int progress and max as the bar.
                button.setCurrentText(ClipboardUtils.formatPercent(progress, max));
                break;
            case 5:
                //下载完成
                button.setState(3);
                button.setProgress(task.getFileSizeLong());
                button.setCurrentText("安装");
                break;
            case 6:
                //暂停
                button.setState(2);
                button.setMaxProgress((int) task.getFileSizeLong());
                button.setProgress(task.getDownloadedSizeLong());
                button.setCurrentText("继续");
                break;
            // A failed task takes one of two paths. With the etag mark, the task is deleted and
            // the row resets to "下载". Without it, the row shows "继续" with the partial progress
            // kept, like a pause.
            case 7:
                //下载出错
                if (item.isEtagError()) {
                    // The mark is used up here, so a later download's failure can be resumed.
                    item.setEtagError(false);
                    DownloadStarter.deleteTask(item.getUrl());
                    button.setState(0);
                    button.setCurrentText("下载");
                    ToastUtil.showToast("下载异常，请重新下载");
                } else {
                    button.setState(2);
                    button.setMaxProgress((int) task.getFileSizeLong());
                    button.setProgress(task.getDownloadedSizeLong());
                    button.setCurrentText("继续");
                }
                break;
            case 8:
                //文件不存在,剔除下载任务
                DownloadStarter.deleteTaskWithListener(task.getUrl(), () -> {
                    button.setState(0);
                    button.setProgress(0.0F);
                    ToastUtil.showToast("文件不存在，请重新下载");
                    button.setCurrentText("下载");
                });
                break;
        }
    }

    @Override
    public void onFileDownloadStatusRetrying(DownloadFileInfo task, int retryingTimes) {
        //重试中
        int position = findPosition(task);
        // Every status callback follows this pattern: map the task to a row by url and refresh
        // that row only when the index is in range, so a task with no matching row is only logged.
        if (position >= 0 && position < getItemCount()) {
            refreshItem(position);
        }
        LogUtils.logError(TAG, "onFileDownloadStatusRetrying");

    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo task) {
        //等待中
        int position = findPosition(task);
        if (position >= 0 && position < getItemCount()) {
            refreshItem(position);
        }
        LogUtils.logError(TAG, "onFileDownloadStatusWaiting");
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo task) {
        //准备中
        int position = findPosition(task);
        if (position >= 0 && position < getItemCount()) {
            refreshItem(position);
        }
        LogUtils.logError(TAG, "onFileDownloadStatusPreparing");

    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo task) {
        //已准备好
        int position = findPosition(task);
        if (position >= 0 && position < getItemCount()) {
            refreshItem(position);
        }
        LogUtils.logError(TAG, "onFileDownloadStatusPrepared");
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo task, float downloadSpeed, long remainingTime) {
        //正在下载
        int position = findPosition(task);
        if (position >= 0 && position < getItemCount()) {
            refreshItem(position);
        }
        LogUtils.logError(TAG, "onFileDownloadStatusDownloading");

    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo task) {
        //暂停
        int position = findPosition(task);
        if (position >= 0 && position < getItemCount()) {
            refreshItem(position);
        }
        LogUtils.logError(TAG, "onFileDownloadStatusPaused");

    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo task) {
        //下载完成
        int position = findPosition(task);
        if (position >= 0 && position < getItemCount()) {
            refreshItem(position);
        }
        LogUtils.logError(TAG, "onFileDownloadStatusCompleted");

    }

    @Override
    public void onFileDownloadStatusFailed(String url, final DownloadFileInfo task, OnFileDownloadStatusListener.FileDownloadStatusFailReason e) {
        //下载异常
        //该类型的失败标记到数据上，其余提示用户稍后再试
        int position = findPosition(task);
        if (position >= 0 && position < getItemCount()) {
            // Only an etag change marks the item, and no toast is shown. The refresh below then
            // makes refreshButton see status 7 with the mark and delete the task. Any other
            // failure shows a toast and leaves a resumable "继续" row.
            if (org.wlf.filedownloader.file_download.http_downloader.HttpDownloader.HttpDownloadException.TYPE_ETAG_CHANGED.equals(e.getType())) {
                ((GameItemModel) this.getData().get(position)).setEtagError(true);
            } else {
                ToastUtil.showToast("下载失败,请稍后再试");
            }
            refreshItem(position);
        }
        LogUtils.logError(TAG, "type:" + e.getType() + ";message:" + e.getMessage());

    }

    /**
     * Scans in order and returns the first item whose non-empty url equals task.getUrl(). It returns -1
     * for a null task or no match. With duplicate urls only the first row is refreshed.
     */
    private int findPosition(DownloadFileInfo task) {
        if (task == null) {
            return -1;
        }

        List<T> list = getData();
        for (int i = 0; i < list.size(); i++) {
            GameItemModel item = list.get(i);
            // Items with an empty url are skipped, so they never match, even a task whose url is
            // empty.
            if (item != null && !TextUtils.isEmpty(item.getUrl()) && item.getUrl().equals(task.getUrl())) {
                return i;
            }
        }

        return -1;
    }


    //=============================================利用属性动画实现下载动画====================================
    //在DecorView中添加一个图片，沿起点View到终点View的抛物线移动，位置由PathMeasure计算后通过setTranslationX(p[0])和setTranslationY(p[1])设置
    protected void startFlyAnimation(ImageView startIv, ImageView targetIv) {
        //当前位置坐标
        final float[] p = new float[2];
        // The decor view serves as an overlay, so the 100×100 px copy draws above all page
        // content. It is placed at the decor's top-left and moved only by translation.
        final ViewGroup anim_mask_layout = (ViewGroup) mActivity.getWindow().getDecorView();
        final ImageView imageView = new ImageView(mActivity);
        imageView.setImageDrawable(startIv.getDrawable());
        anim_mask_layout.addView(imageView, new ViewGroup.LayoutParams(100, 100));

        //获取anim_mask_layout）布局的绝对xy坐标
        int layoutCoors[] = new int[2];
        anim_mask_layout.getLocationInWindow(layoutCoors);
        //获取startview的绝对坐标
        int startCoors[] = new int[2];
        startIv.getLocationInWindow(startCoors);
        //获取endview的绝对坐标
        int endCoors[] = new int[2];
        targetIv.getLocationInWindow(endCoors);

        //减去anim_mask_layout）布局的绝对的坐标，就是动画的真实坐标
        float startX = startCoors[0] - layoutCoors[0] + startIv.getWidth() / 2;
        float startY = startCoors[1] - layoutCoors[1] + startIv.getHeight() / 2;
        float endX = endCoors[0] - layoutCoors[0] + targetIv.getWidth() / 5;
        float endY = endCoors[1] - layoutCoors[1];

        //利用Path画抛物线
        Path path = new Path();

        path.moveTo(startX, startY);//起点
        path.quadTo((startX + endX) / 2, startY, endX, endY);//二阶贝塞尔曲线，控制点为(起终点x的中点, 起点y)

        //pathMeasure
        final PathMeasure measure = new PathMeasure(path, false);
        /*
         * 关于PathMeasure
         * 1. 计算path的长度，作为属性动画的取值范围
         * 2. 动画中调用getPosTan(distance,p[x0,y0],null) 获取当前距离对应的坐标x，y
         */
        //匀速动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, measure.getLength());
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // p is reused on every frame. Since the copy sits at the decor's origin, the
                // position relative to the decor can be used directly as translation.
                measure.getPosTan(value, p, null);//得到point
                imageView.setTranslationX(p[0]);
                imageView.setTranslationY(p[1]);
            }
        });

        valueAnimator.start();
        // Adding the listener right after start still works, because no frame has run yet in this
        // same call.
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the temporary copy from the decor view once the flight ends, so repeated
                // animations do not pile up views.
                anim_mask_layout.removeView(imageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

}

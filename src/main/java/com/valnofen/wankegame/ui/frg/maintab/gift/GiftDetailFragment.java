/*
 * Shows one gift package: a header with its logo, name, remaining rate, validity, HTML content and
 * an action button, above a list of related gifts requested from RELATE_GIFT_LIST_URL with page
 * and gift_id. The detail is fetched by the giftId from newArguments when the adapter is created
 * and on each refresh. showGiftDetail fills the header, the bottom bar and a download status
 * listener from that detail. The bottom bar either plays an H5 game, opens an installed mobile
 * game, or drives a DownloadProgressButton whose state (0 start, 1 downloading, 2 paused, 3 done)
 * steers onDownloadButtonClick. A package-added receiver, registered in initViews and unregistered
 * in onDestroyView, switches the bar to the launch button once the gift's package is installed.
 */
package com.valnofen.wankegame.ui.frg.maintab.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.network.callback.ProgressCallback;
import com.valnofen.wankegame.network.callback.ResultCallback;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.download.DownloadStarter;
import com.valnofen.wankegame.download.binder.DownloadStatusListener;
import com.valnofen.wankegame.download.db.DownloadRecordStore;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.mvp.model.GetGiftModel;
import com.valnofen.wankegame.mvp.model.GiftItemModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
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
import com.lzy.okgo.model.Response;

import java.util.Map;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.FileDownloader;

/**
 * 礼包详情
 */

public class GiftDetailFragment extends AbstractGiftListFragment {
    /**
     * Bundle key under which newArguments stores the gift id that initArgs reads back.
     */
    private final static String KEY_GIFT_ID = "key_gift_id";

    /**
     * Stays null when the fragment has no arguments; it is sent unchanged in both the related-list
     * request and the detail request.
     */
    private String giftId;
    private ImageView ivImage;
    private TextView tvName;
    private LinearLayout llRate;
    private TextView tvRate;
    private TextView tvDate;
    private TextView tvContent;
    private TextView tvQqGroup;
    private ProgressBar progressBar;
    private Button btnAction;
    /**
     * Null until the first detail response arrives; the package receiver checks for that before
     * using it.
     */
    private GiftItemModel giftItem;
    /**
     * The listener last registered with FileDownloader, kept so a later showGiftDetail or the
     * teardown can unregister that same instance.
     */
    private OnFileDownloadStatusListener downloadListener;
    /**
     * Builds the arguments this fragment expects; set them with setArguments so initArgs can read
     * the id.
     */
    public static Bundle newArguments(String giftId){
        Bundle args = new Bundle();
        args.putString(KEY_GIFT_ID, giftId);
        return args;
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        // pageIndex comes from the list base class and is sent as a string, together with the gift
        // whose related gifts are listed.
        params.put("page", "" + pageIndex);
        params.put("gift_id", giftId);
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.RELATE_GIFT_LIST_URL;
    }

    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            // Without arguments, giftId stays null.
            giftId = getArguments().getString(KEY_GIFT_ID);
        }
    }

    @Override
    protected boolean isEmptyViewVisible() {
        return false;
    }

    @Override
    protected boolean isPostRequest() {
        // The related-list request is not sent as a POST.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvCenterTitle.setText("礼包详情");

        mDownloadProgressButton.setButtonTextSize(14);

        // 注册监听应用安装的广播
        BroadcastUtil.registerReceiver(activity, packageAddedReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from initViews; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        activity.unregisterReceiver(packageAddedReceiver);

        // A listener exists only once a detail response has been shown.
        if (downloadListener != null) {
            FileDownloader.unregisterDownloadStatusListener(downloadListener);
        }
    }

    @Override
    protected void refreshData() {
        // super reloads the related list, and the header detail is fetched again alongside it so
        // both stay current.
        super.refreshData();
        loadGiftDetail();
    }

    @Override
    protected MultiItemAdapter<GiftItemModel> createAdapter() {
        // The header is inflated and its views bound before loadGiftDetail starts, because the
        // response callback writes into those view fields.
        MultiItemAdapter<GiftItemModel> adapter = super.createAdapter();
        // 添加头部信息
        View headerView = getLayoutInflater().inflate(R.layout.header_fragment_gift_detail, getRecyclerView(), false);
        bindHeaderViews(headerView);
        loadGiftDetail();
        adapter.addHeaderView(headerView);
        return adapter;
    }

    private void bindHeaderViews(View headerView) {
        // Header views are looked up inside the inflated header rather than the fragment root,
        // since the header is attached to the adapter separately.
        ivImage = findViewIn(headerView, R.id.image);
        tvName = findViewIn(headerView, R.id.tv_name);
        tvRate = findViewIn(headerView, R.id.tv_rate);
        llRate = findViewIn(headerView, R.id.ll_rate);
        tvDate = findViewIn(headerView, R.id.tv_date);
        tvContent = findViewIn(headerView, R.id.tv_content);
        tvQqGroup = findViewIn(headerView, R.id.tv_qq_group);
        btnAction = findViewIn(headerView, R.id.button);
        progressBar = findViewIn(headerView, R.id.progressbar);
    }

    /**
     * 加载礼包详情
     */
    private void loadGiftDetail() {
        GameApi.getGiftDetail(activity, giftId, new ResultCallback<BaseResponseModel<GiftItemModel>>() {
            @Override
            public void onSuccess(Response<BaseResponseModel<GiftItemModel>> response) {
                // The response can arrive after the fragment is detached; isAdded stops it from
                // touching views in that case.
                if (!isAdded()) return;
                showGiftDetail(response.body().getData());
            }
        });
    }

    /**
     * 显示礼包详情
     */
    private void showGiftDetail(GiftItemModel item) {
        // Stored so the download button, the launch button and the receiver all read the latest
        // detail.
        giftItem = item;

        // Shown here because every button in the bottom bar reads giftItem.
        llBottom.setVisibility(View.VISIBLE);
        updateDownloadState();

        ImageLoader.loadImage(activity, ivImage, item.getLogo());

        tvName.setText(item.getGift_name());
        // For example, a rest rate of 35 shows "35%", and the same 35 is passed to the progress
        // bar below.
        tvRate.setText(item.getRest_rate() + "%");
        // QQ-group gifts show the group line in place of the rate row; INVISIBLE keeps both slots
        // in the layout.
        tvQqGroup.setVisibility(item.isQQGroup() ? View.VISIBLE : View.INVISIBLE);
        llRate.setVisibility(!item.isQQGroup() ? View.VISIBLE : View.INVISIBLE);
        if (item.isNeverExpires()) {
            tvDate.setText("永久有效");
        } else {
            tvDate.setText(DateUtil.formatTimestamp("yyyy年MM月dd日 HH:mm", item.getStart_time()) + "~" + DateUtil.formatTimestamp("yyyy年MM月dd日 HH:mm", item.getEnd_time()));
        }
        tvContent.setText(Html.fromHtml(item.getContent()));
        progressBar.setProgress(item.getRest_rate());

        tvQqGroup.setText(SpanUtils.with("群号:")
                .append(item.getQq_group_num())
                .setForegroundColor(ContextCompat.getColor(activity, R.color.commonRed))
                .build());
        // This chain overrides the rate visibility set above. Tao and plain gifts show the rate
        // row, and a QQ-group gift removes it with GONE. Because tao is checked first, a gift that
        // is both tao and QQ-group is styled as tao.
        if (item.isTao()){
            btnAction.setText("淘号");
            llRate.setVisibility(View.VISIBLE);
            btnAction.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_green_25));
            btnAction.setTextColor(ContextCompat.getColor(activity, R.color.commonGreen));
        } else if (item.isQQGroup()) {
            llRate.setVisibility(View.GONE);
            btnAction.setText("加群");
            btnAction.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_red_25));
            btnAction.setTextColor(ContextCompat.getColor(activity, R.color.commonRed));
        } else if (item.isGetGift()){
            llRate.setVisibility(View.VISIBLE);
            btnAction.setText("领取");
            btnAction.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_blue_25));
            btnAction.setTextColor(ContextCompat.getColor(activity, R.color.commonBlue));
        } else {
            llRate.setVisibility(View.VISIBLE);
            btnAction.setText("领取");
            btnAction.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_blue_25));
            btnAction.setTextColor(ContextCompat.getColor(activity, R.color.commonBlue));
        }

        // Login is required first. After that, a QQ-group gift opens its QR code, a gettable gift
        // requests a code and a tao gift takes one, checked in that order. A gift matching none of
        // these does nothing on click.
        btnAction.setOnClickListener(v -> {
            if (!UserManager.getInstance().hasId()) {
                PageJumper.openLogin(activity);
                return;
            }
            if (item.isQQGroup()) {
                PageJumper.openQqQrCode(activity, item.getQq_android_key());
            } else if (item.isGetGift()) {
                GameApi.getGift(activity, giftId, new ProgressCallback<BaseResponseModel<GetGiftModel>>(activity){
                    @Override
                    public void onSuccess(Response<BaseResponseModel<GetGiftModel>> response) {
                        super.onSuccess(response);
                        // Inside this anonymous callback, this.activity is the ProgressCallback's
                        // own activity field; the dialog action copies the returned code to the
                        // clipboard.
                        final String code = response.body().getData().getCode();
                        // 领取成功
                        DialogUtils.showGiftTipsDialog(getActivity(), "领取成功", "兑换码：" + code,
                                "兑换码已经保存到您的礼包中", tipView -> ClipboardUtils.copyToClipboard(this.activity, code));
                    }
                });
            } else if (item.isTao()){
                // Same flow as getting a gift but through takeGift; the tips text warns that a
                // taken code may fail to redeem.
                GameApi.takeGift(activity, giftId, new ProgressCallback<BaseResponseModel<GetGiftModel>>(activity) {
                    @Override
                    public void onSuccess(Response<BaseResponseModel<GetGiftModel>> response) {
                        super.onSuccess(response);
                        // 淘号成功
                        final String code = response.body().getData().getCode();
                        DialogUtils.showGiftTipsDialog(getActivity(), "淘号成功", "兑换码：" + code,
                                "淘到的号码不一定能兑换到，越早使用成功率越高哦~", tipView -> ClipboardUtils.copyToClipboard(this.activity, code));
                    }
                });
            }

        });

        // 添加下载事件监听
        // A refresh shows the details again, so the listener registered last time is dropped first.
        if (downloadListener != null) {
            FileDownloader.unregisterDownloadStatusListener(downloadListener);
        }
        // The listener ties mDownloadProgressButton to the task tagged with this item's url.
        // Because it captures item, each new detail needs a fresh listener.
        FileDownloader.registerDownloadStatusListener(downloadListener = new DownloadStatusListener() {
            @Override
            protected DownloadProgressButton getProgressButton() {
                return mDownloadProgressButton;
            }

            @Override
            protected String getTaskTag() {
                return item.getUrl();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileDownloader.unregisterDownloadStatusListener(downloadListener);
    }

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.btn_launcher_game)
    Button mBtnLauncherGame;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.btn_download)
    DownloadProgressButton mDownloadProgressButton;

    /**
     * Chooses the bottom button for giftItem. Non-mobile games get a play button and installed
     * mobile games an open button. Otherwise the progress button mirrors the FileDownloader task
     * stored under the gift url.
     */
    private void updateDownloadState() {

        if (!giftItem.isMobileGame()) {
            // 不是手机游戏
            mBtnLauncherGame.setVisibility(View.VISIBLE);
            mBtnLauncherGame.setText("立即玩");
            mBtnLauncherGame.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_purple_25));
            mBtnLauncherGame.setTextColor(ContextCompat.getColor(activity, R.color.commonPurple));

            mDownloadProgressButton.setVisibility(View.GONE);
            return;
        }

        // 判断游戏是否已安装
        if (AppUtils.isAppInstalled(activity, giftItem.getPackage_name())) {
            // 已经安装了游戏
            mBtnLauncherGame.setVisibility(View.VISIBLE);
            mBtnLauncherGame.setText("打开游戏");
            mDownloadProgressButton.setVisibility(View.GONE);
            return;
        }

        // 检查下载状态
        DownloadFileInfo task = FileDownloader.getDownloadFile(giftItem.getUrl());
        // With no task for this url, the button shows the start label at zero progress.
        if (task == null) {
            // 任务为空，默认显示下载游戏按钮
            mDownloadProgressButton.setCurrentText("下载游戏");
            mDownloadProgressButton.setProgress(0.0F);
            return;
        }

        LogUtils.logError("setButtonStatus", "status:" + task.getStatus());
        // Each handled status sets the button state that onDownloadButtonClick acts on: 4 gives 1,
        // 5 gives 3, 6 and 7 give 2, and 9 gives 0. Statuses 1 and 2 update progress without
        // changing the state, and 8 resets to 0 only after a successful delete. Any other status
        // leaves the button untouched.
        switch (task.getStatus()) {
            case 1:      // 等待中
                mDownloadProgressButton.setMaxProgress((int) task.getFileSizeLong());
                mDownloadProgressButton.setProgress(task.getDownloadedSizeLong());
                mDownloadProgressButton.setCurrentText("等待下载");
                break;
            case 2:      // 连接中
                mDownloadProgressButton.setMaxProgress((int) task.getFileSizeLong());
                mDownloadProgressButton.setProgress(task.getDownloadedSizeLong());
                mDownloadProgressButton.setCurrentText("连接中...");
                break;
            case 4:      // 进行中
                int currentProgress = (int) task.getDownloadedSizeLong();
                int totalLength = (int) task.getFileSizeLong();
                mDownloadProgressButton.setState(1);
                mDownloadProgressButton.setMaxProgress(totalLength);
                mDownloadProgressButton.setProgress(currentProgress);
                mDownloadProgressButton.setCurrentText(ClipboardUtils.formatPercent(currentProgress, totalLength));
                break;
            case 5:      // 完成
                mDownloadProgressButton.setState(3);
                mDownloadProgressButton.setProgress(task.getFileSizeLong());
                mDownloadProgressButton.setCurrentText("下载完成，点击安装");
                break;
            case 6:
            case 7:
                mDownloadProgressButton.setState(2);
                mDownloadProgressButton.setMaxProgress((int) task.getFileSizeLong());
                mDownloadProgressButton.setProgress(task.getDownloadedSizeLong());
                mDownloadProgressButton.setCurrentText("继续下载");
                break;
            case 8:
                // The true flag also removes the downloaded file. The button returns to state 0
                // only when the delete succeeds; the prepared and failed callbacks do nothing.
                FileDownloader.delete(task.getUrl(), true, new org.wlf.filedownloader.listener.OnDeleteDownloadFileListener() {
                    @Override
                    public void onDeleteDownloadFilePrepared(DownloadFileInfo fileDownloadTask) {
                    }

                    @Override
                    public void onDeleteDownloadFileSuccess(DownloadFileInfo fileDownloadTask) {
                        mDownloadProgressButton.setState(0);
                        mDownloadProgressButton.setCurrentText("下载游戏");
                    }

                    @Override
                    public void onDeleteDownloadFileFailed(DownloadFileInfo fileDownloadTask, org.wlf.filedownloader.listener.OnDeleteDownloadFileListener.DeleteDownloadFileFailReason fileDownloadDeleteFailReason) {
                    }
                });
                break;
            case 9:
                // State 0 makes the next click start a fresh download.
                mDownloadProgressButton.setState(0);
                mDownloadProgressButton.setCurrentText("重新下载");
                break;
        }
    }

    /**
     * Acts on the button's current state, not the task status, so whatever updateDownloadState or
     * an earlier click left behind decides the action.
     */
    private void onDownloadButtonClick() {
        // Read before the switch; only the paused branch uses it, and it checks for null first.
        DownloadFileInfo task = FileDownloader.getDownloadFile(giftItem.getUrl());
        // 按钮状态：0 开始下载，1 下载中，2 已暂停，3 下载完成
        switch (mDownloadProgressButton.getState()) {
            case 0:
                DownloadStarter.startDownload(activity, giftItem);
                break;
            case 1:
                // The button switches to paused before FileDownloader.pause so it reads correctly
                // at once.
                mDownloadProgressButton.setState(2);
                mDownloadProgressButton.setCurrentText("继续下载");
                FileDownloader.pause(giftItem.getUrl());
                break;
            case 2:
                mDownloadProgressButton.setState(1);
                mDownloadProgressButton.setCurrentText("暂停下载");
                if (task != null) {
                    mDownloadProgressButton.setMaxProgress((int) task.getFileSizeLong());
                    mDownloadProgressButton.setProgress(task.getDownloadedSizeLong());
                }
                // Resuming goes through DownloadStarter like a fresh start, with the button
                // already moved to state 1.
                DownloadStarter.startDownload(activity, giftItem);
                break;
            case 3:
                // A missing task and a file no longer on disk lead to the same re-download dialog.
                AppUtils.installDownloadedApk(activity, giftItem.getUrl(), () -> {
                    // task为空，下载的文件不存在 // 弹窗，是否重新下载
                    DialogUtils.showDialog(activity, "安裝包不存在，是否重新下载",
                            "重新下载", (dialog, which) -> {
                        // Restarts the same url through FileDownloader directly, unlike state 0,
                        // which goes through DownloadStarter.
                        FileDownloader.start(giftItem.getUrl());

                        // Confirming starts the download again and takes the button out of the
                        // install state.
                        mDownloadProgressButton.setState(0);
                        mBtnLauncherGame.setVisibility(View.GONE);
                        mDownloadProgressButton.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    });
                });
                break;
        }
    }

    @OnClick({R.id.btn_download, R.id.btn_launcher_game, R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.btn_launcher_game:
                // H5 games open in the web player with login. Mobile games are launched if
                // installed; otherwise the user is asked whether to download again.
                if (!giftItem.isMobileGame()) {
                    PageJumper.openH5GameWithLogin(activity, giftItem.getUrl(), giftItem.getGame_id());
                    return;
                }

                if (AppUtils.isAppInstalled(activity, giftItem.getPackage_name())) {
                    AppUtils.launchAppFromActivity(activity, giftItem.getGame_id(), giftItem.getPackage_name());
                } else {
                    DialogUtils.showDialog(activity, "游戏不存在，是否重新下载",
                            "重新下载", (dialog, which) -> {
                        // Confirming restarts the task and swaps the launch button for the
                        // progress button.
                        FileDownloader.start(giftItem.getUrl());

                        mBtnLauncherGame.setVisibility(View.GONE);
                        mDownloadProgressButton.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    });
                }
                break;
            case R.id.btn_download:
                onDownloadButtonClick();
                break;
        }
    }

    /**
     * 监听安装游戏的广播，把下载进度按钮隐藏，把打开游戏按钮显示出来
     */
    private BroadcastReceiver packageAddedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only package-added broadcasts are handled. The data string has the form
            // "package:<name>", so the name is compared with that prefix.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                // For example, the data string "package:com.example.game" matches only when the
                // gift's package name is com.example.game.
                String packageName = intent.getDataString();
                if (giftItem != null && !TextUtils.isEmpty(packageName) && packageName.equals("package:" + giftItem.getPackage_name())) {
                    // 修改按钮状态
                    mBtnLauncherGame.setVisibility(View.VISIBLE);
                    mDownloadProgressButton.setVisibility(View.GONE);
                    // 移除任务
                    DownloadStarter.deleteTask(giftItem.getUrl());

                    // The installed mark is keyed by package name, while the task removed above is
                    // keyed by the download url.
                    DownloadRecordStore.getInstance().markInstalled(giftItem.getPackage_name());
                    // 上报给服务器
                    GameApi.reportGameDownload(activity, giftItem.getGame_id());
                    // 更新下载信息
                    EventManager.sendUpdateDownloadCountEvent();
                }
            }
        }
    };
}

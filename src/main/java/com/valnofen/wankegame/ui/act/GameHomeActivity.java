/*
 * Shows the page for one game whose id arrives as an intent extra: a header with logo, blurred
 * background, name and a summary line, four fragment tabs, and a bottom action area.
 * GameInfoPresenter loads the game and reports back through showGameInfo or showLoadFailed.
 * showGameInfo stores the game in gameInfo, which the share action, the download and launch clicks
 * and the install receiver all read afterwards. The action area switches between a launch button
 * and a DownloadProgressButton. Its state number drives onDownloadButtonClick, updateButtonStatus
 * derives it from the FileDownloader record keyed by the game URL, and a status listener plus a
 * package-added receiver keep it current.
 */
package com.valnofen.wankegame.ui.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.valnofen.umeng.ShareDialogFragment;
import com.valnofen.umeng.ShareHelper;
import com.valnofen.umeng.ShareInfo;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.download.DownloadStarter;
import com.valnofen.wankegame.download.db.DownloadRecordStore;
import com.valnofen.wankegame.download.binder.DownloadStatusListener;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.mvp.model.GameInfoModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.presenter.GameInfoPresenter;
import com.valnofen.wankegame.mvp.view.GameInfoView;
import com.valnofen.wankegame.ui.act.base.BaseMVPActivity;
import com.valnofen.wankegame.ui.adapter.FragmentTabAdapter;
import com.valnofen.wankegame.ui.frg.game.GameHomeDetailFragment;
import com.valnofen.wankegame.ui.frg.game.GameNewsListFragment;
import com.valnofen.wankegame.ui.frg.game.GameOpenServerFragment;
import com.valnofen.wankegame.ui.frg.game.GiftListFragment;
import com.valnofen.wankegame.ui.widget.DownloadProgressButton;
import com.valnofen.wankegame.ui.widget.stateview.StateView;
import com.valnofen.wankegame.util.AppUtils;
import com.valnofen.wankegame.util.BroadcastUtil;
import com.valnofen.wankegame.util.ClipboardUtils;
import com.valnofen.wankegame.util.DialogUtils;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.LogUtils;
import com.valnofen.wankegame.util.PageJumper;
import com.valnofen.wankegame.util.ToastUtil;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * Implements the app bar offset listener to fade the toolbar title, and GameInfoView so the
 * presenter can hand the loaded game back to this activity.
 */
public class GameHomeActivity extends BaseMVPActivity implements AppBarLayout.OnOffsetChangedListener, GameInfoView {
    private static final String TAG = "GameHomeActivity";
    /**
     * start writes the game id under this key and initData reads it back, so both must use the
     * same key.
     */
    private static final String KEY_GAME_ID = "key_game_id";
    /**
     * Stays null until showGameInfo runs, so anything reading it before the load finishes sees
     * null.
     */
    private GameInfoModel gameInfo;
    /**
     * Kept as a field because showGameInfo binds the loaded game into it. The other tabs are given
     * only the game id when they are created.
     */
    private GameHomeDetailFragment detailFragment;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.image)
    ImageView ivLogo;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_name)
    TextView tvGameName;
    @BindView(R.id.tv_info)
    TextView tvGameInfo;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.stateView)
    StateView stateView;
    @BindView(R.id.btn_download)
    DownloadProgressButton mDownloadProgressButton;
    @BindView(R.id.btn_launcher_game)
    Button mBtnLauncherGame;
    /**
     * Assigned in showGameInfo and unregistered in onDestroy.
     */
    private OnFileDownloadStatusListener downloadListener;


    @Override
    protected BasePresenter createPresenter() {
        // The casts to GameInfoPresenter elsewhere in this class rely on the presenter being the
        // one built by newPresenter.
        return newPresenter();
    }

    /**
     * Passes only the id. The full game record is fetched after the page opens.
     */
    public static void start(Activity activity, String gameId) {
        Intent intent = new Intent(activity, GameHomeActivity.class);
        intent.putExtra(KEY_GAME_ID, gameId);
        activity.startActivity(intent);
    }

    private String gameId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_home;
    }

    @Override
    protected void initData() {
        gameId = getIntent().getStringExtra(KEY_GAME_ID);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ((GameInfoPresenter) presenter).loadGameInfo(gameId);
    }

    @Override
    protected void initView() {
        mDownloadProgressButton.setButtonTextSize(14);

        appbar.addOnOffsetChangedListener(this);

        // Titles are added in the same order as the fragments, so index i of each list belongs to
        // the same tab. Adding or reordering a tab means changing both lists together.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        detailFragment = new GameHomeDetailFragment();
        fragments.add(detailFragment);
        fragments.add(GameOpenServerFragment.newInstance(gameId));
        fragments.add(GiftListFragment.newInstance(gameId));
        fragments.add(GameNewsListFragment.newInstance(gameId));
        titles.add("详情");
        titles.add("开服");
        titles.add("礼包");
        titles.add("资讯");

        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewpager);

        // The loading view stays until showGameInfo switches to content or showLoadFailed switches
        // to retry. The retry listener repeats the same load with the same id.
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> ((GameInfoPresenter) presenter).loadGameInfo(gameId));
        // Paired with the unregisterReceiver call in onDestroy. The receiver watches for this
        // game's package being installed.
        BroadcastUtil.registerReceiver(this, downloadReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // downloadListener exists only after showGameInfo has run. If the info never loaded, it stays
        // null and is skipped.
        if (downloadListener != null) {
            FileDownloader.unregisterDownloadStatusListener(downloadListener);
        }
        unregisterReceiver(downloadReceiver);
        ShareHelper.releaseShareApi(this);
    }

    @Override
    public void showGameInfo(GameInfoModel gameInfo) {
        LogUtils.logError(TAG, "url:" + gameInfo.getUrl());
        // Must be stored before updateButtonStatus runs below, because that method reads the field
        // rather than the parameter.
        this.gameInfo = gameInfo;
        stateView.showContent();
        detailFragment.bindGameInfo(gameInfo);
        ImageLoader.loadImage(this, ivLogo, gameInfo.getLogo());
        ImageLoader.loadBlurred(this, ivBg, gameInfo.getLogo());
        tvTitle.setText(gameInfo.getName());
        tvGameName.setText(gameInfo.getName());
        // A mobile game of size 120 with type name RPG and version 1.2 reads "120M   |   RPG   |
        // v 1.2". A non-mobile game shows "H5" in place of the size.
        tvGameInfo.setText((gameInfo.isMobileGame() ? (gameInfo.getSize() + "M") : "H5")
                + "   |   " + gameInfo.getGame_type_name() + "   |   " + "v "
                + gameInfo.getVersion());
        updateButtonStatus();
        /**
         * 注册更新按钮监听
         */
        downloadListener = new DownloadStatusListener() {
            @Override
            protected DownloadProgressButton getProgressButton() {
                return mDownloadProgressButton;
            }

            @Override
            protected String getTaskTag() {
                return gameInfo.getUrl();
            }
        };

        FileDownloader.registerDownloadStatusListener(downloadListener);
        LogUtils.logError("getPackage_name", this.gameInfo.getPackage_name());

    }

    /**
     * Checks run in this order: a non-mobile game always gets the purple play button, then an
     * installed app gets the open button. Only after both does the download record decide the
     * progress button's look and state.
     */
    private void updateButtonStatus() {

        if (!gameInfo.isMobileGame()) {
            mBtnLauncherGame.setVisibility(View.VISIBLE);
            mBtnLauncherGame.setText("立即玩");
            mBtnLauncherGame.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_purple_25));
            mBtnLauncherGame.setTextColor(ContextCompat.getColor(this, R.color.commonPurple));
            mDownloadProgressButton.setVisibility(View.GONE);
            return;
        }

        if (AppUtils.isAppInstalled(this, gameInfo.getPackage_name())) {
            mBtnLauncherGame.setVisibility(View.VISIBLE);
            mBtnLauncherGame.setText("打开游戏");
            mDownloadProgressButton.setVisibility(View.GONE);
            return;
        }

        // With no record, the button shows the start text at zero progress and keeps whatever
        // state it already had.
        DownloadFileInfo downloadInfo = FileDownloader.getDownloadFile(gameInfo.getUrl());
        if (downloadInfo == null) {
            mDownloadProgressButton.setCurrentText("下载游戏");
            mDownloadProgressButton.setProgress(0);
        } else {
            LogUtils.logError("setButtonStatus", "status:" + downloadInfo.getStatus());
            // Each branch sets the button state that onDownloadButtonClick later reads: state 1
            // makes a click pause, 2 resume, 3 install, and 0 start a new download. Status values
            // without a case leave the button unchanged.
            switch (downloadInfo.getStatus()) {
                case 1:
                    mDownloadProgressButton.setMaxProgress((int) downloadInfo.getFileSizeLong());
                    mDownloadProgressButton.setProgress(downloadInfo.getDownloadedSizeLong());
                    mDownloadProgressButton.setCurrentText("等待下载");
                    break;
                case 2:
                    mDownloadProgressButton.setMaxProgress((int) downloadInfo.getFileSizeLong());
                    mDownloadProgressButton.setProgress(downloadInfo.getDownloadedSizeLong());
                    mDownloadProgressButton.setCurrentText("连接中...");
                    break;
                case 4:
                    // Sizes are narrowed to int here because the button's maximum takes an int.
                    // The same values feed the percentage text, so the bar and the text agree.
                    int progress = (int) downloadInfo.getDownloadedSizeLong();
                    int max = (int) downloadInfo.getFileSizeLong();
                    mDownloadProgressButton.setState(1);
                    mDownloadProgressButton.setMaxProgress(max);
                    mDownloadProgressButton.setProgress(progress);
                    mDownloadProgressButton.setCurrentText(ClipboardUtils.formatPercent(progress, max));
                    break;
                case 5:
                    mDownloadProgressButton.setState(3);
                    mDownloadProgressButton.setProgress(downloadInfo.getFileSizeLong());
                    mDownloadProgressButton.setCurrentText("下载完成，点击安装");
                    break;
                case 6:
                case 7:
                    mDownloadProgressButton.setState(2);
                    mDownloadProgressButton.setMaxProgress((int) downloadInfo.getFileSizeLong());
                    mDownloadProgressButton.setProgress(downloadInfo.getDownloadedSizeLong());
                    mDownloadProgressButton.setCurrentText("继续下载");
                    break;
                case 8:
                    // The button is reset only in the success callback. The prepared and failed
                    // callbacks do nothing, so a failed delete leaves the button as it was.
                    FileDownloader.delete(downloadInfo.getUrl(), true, new OnDeleteDownloadFileListener() {
                        @Override
                        public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadInfo) {

                        }

                        @Override
                        public void onDeleteDownloadFileFailed(DownloadFileInfo downloadInfo, OnDeleteDownloadFileListener.DeleteDownloadFileFailReason downloadErrorType) {

                        }

                        @Override
                        public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadInfo) {
                            ToastUtil.showToast("文件不存在，请重新下载");
                            mDownloadProgressButton.setState(0);
                            mDownloadProgressButton.setCurrentText("下载游戏");
                        }
                    });

                    break;
                case 9:
                    // State 0 makes the next click go through DownloadStarter.startDownload as a
                    // fresh download.
                    mDownloadProgressButton.setState(0);
                    mDownloadProgressButton.setCurrentText("重新下载");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showLoadFailed() {
        // The retry view's listener, set in initView, reloads the game.
        stateView.showRetry();
    }


    /**
     * Returns the concrete presenter type so the casts to GameInfoPresenter in this class hold.
     */
    protected GameInfoPresenter newPresenter() {

        return new GameInfoPresenter(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.btn_download, R.id.btn_launcher_game})
    public void onViewClicked(View view) {
        // The four ids match the views wired to this method in GameHomeActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.btn_download:
                onDownloadButtonClick();
                break;
            case R.id.btn_launcher_game:
                if (gameInfo.isMobileGame()) {//移动游戏


                    // Installation is checked again at click time because the app may have been
                    // removed since updateButtonStatus ran.
                    if (AppUtils.isAppInstalled(this, gameInfo.getPackage_name())) {
                        AppUtils.launchAppFromActivity(this, gameInfo.getId(), gameInfo.getPackage_name());
                    } else {
                        DialogUtils.showDialog(this, "游戏不存在，是否重新下载", "重新下载", (dialog, which) -> {
                            FileDownloader.start(gameInfo.getUrl());
                            mBtnLauncherGame.setVisibility(View.GONE);
                            mDownloadProgressButton.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        });
                    }
                } else {
                    // A non-mobile game opens its URL through PageJumper instead of launching a
                    // package.
                    PageJumper.openH5GameWithLogin(this, gameInfo.getUrl(), gameInfo.getId());
                }
                break;

        }
    }

    private void share() {

        // Every share field comes from gameInfo, so this expects the game to be loaded already.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTargetUrl(gameInfo.getUrl());
        shareInfo.setTitle(gameInfo.getName());
        shareInfo.setContent(gameInfo.getDesc());
        shareInfo.setImageUrl(gameInfo.getLogo());
        ShareHelper.showShareDialog(this, new ShareDialogFragment.OnShareSelectListener() {
            @Override
            public void onPlatformSelected(int pos, UMShareListener listener) {
                // pos is used as an index into ShareHelper.getSharePlatforms(), so the dialog's
                // entries must follow the order of that list.
                ShareHelper.share(GameHomeActivity.this, ShareHelper.getSharePlatforms().get(pos), shareInfo, listener);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to ShareHelper before the base class handles it, so the share flow
        // receives results from the screens it opened.
        ShareHelper.handleActivityResult(this,requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void onDownloadButtonClick() {

        // Fetched up front but only read in state 2, where it may be null if the record is gone.
        DownloadFileInfo downloadInfo = FileDownloader.getDownloadFile(gameInfo.getUrl());
        switch (mDownloadProgressButton.getState()) {
            case 0:
                DownloadStarter.startDownload(this, gameInfo);
                break;
            case 1:
                // The state and text are switched to the resume form before the pause is issued,
                // so the next click takes the state 2 branch.
                mDownloadProgressButton.setState(2);
                mDownloadProgressButton.setCurrentText("继续下载");
                FileDownloader.pause(gameInfo.getUrl());
                break;
            case 2:
                // Resuming goes through the same DownloadStarter.startDownload call as a fresh
                // start. The saved sizes are copied in first so the bar does not jump back to
                // zero.
                mDownloadProgressButton.setState(1);
                mDownloadProgressButton.setCurrentText("暂停下载");
                if (downloadInfo != null) {
                    mDownloadProgressButton.setMaxProgress((int) downloadInfo.getFileSizeLong());
                    mDownloadProgressButton.setProgress(downloadInfo.getDownloadedSizeLong());
                }
                DownloadStarter.startDownload(this, gameInfo);
                break;
            case 3:
                // Installing needs a record whose file is still on disk. Otherwise the user is offered a
                // fresh download, and confirming it takes the button out of the install state.
                AppUtils.installDownloadedApk(this, gameInfo.getUrl(), () -> {
                    DialogUtils.showDialog(this, "安装包不存在，是否重新下载", "重新下载", (dialog, which) -> {
                        FileDownloader.start(gameInfo.getUrl());
                        mDownloadProgressButton.setState(0);
                        mBtnLauncherGame.setVisibility(View.GONE);
                        mDownloadProgressButton.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    });
                });
                break;
        }
    }

    /**
     * AppBarLayout offset changed.
     *
     * @param appBarLayout      the app bar layout
     * @param verticalOffset the vertical offset
     */

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Alpha grows with how far the bar has collapsed: with a scroll range of 300 and an offset
        // of -150, the title alpha is 150 / 300 = 0.5, and fully collapsed it is 1.
        tvTitle.setAlpha(Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() * 1.0f));
    }

    /**
     * Registered in initView. It reacts only when the package installed on the device is this
     * game's package.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                // For ACTION_PACKAGE_ADDED the data string has the form "package:<name>", which is
                // why the name is compared with that prefix below.
                String packageName = intent.getDataString();// 监听到的包名
                // 判断是不是当前游戏就完事了
                if ((gameInfo != null) && !TextUtils.isEmpty(packageName) && packageName.equals("package:" + gameInfo.getPackage_name())) {
                    // After a match the launch button replaces the progress button. Then the
                    // download task is removed, the package is marked installed in
                    // DownloadRecordStore, the download is reported to GameApi, and a
                    // download-count update event is sent.
                    mBtnLauncherGame.setVisibility(View.VISIBLE);
                    mDownloadProgressButton.setVisibility(View.GONE);
                    DownloadStarter.deleteTask(gameInfo.getUrl());
                    DownloadRecordStore.getInstance().markInstalled(gameInfo.getPackage_name());

                    //上报游戏下载
                    GameApi.reportGameDownload(GameHomeActivity.this, gameInfo.getId());
                    EventManager.sendUpdateDownloadCountEvent();
                }
            }
        }

    };

}

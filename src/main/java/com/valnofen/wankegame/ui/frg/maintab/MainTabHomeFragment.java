/*
 * Builds the home tab: a pull-to-refresh vertical list of hot games whose header holds a banner
 * carousel and four more lists (featured, new, editor-pick and instant-play games). requestData
 * asks HomePresenter for the game lists and the banners. The presenter answers through the
 * HomeView show methods, and each one refills a single backing list and notifies its adapter.
 * initViews registers the four download-aware adapters with FileDownloader, along with an event
 * subscriber and a package broadcast receiver, and onDestroyView releases them. A title-bar badge
 * shows how many files the downloader holds and is recounted on each UpdateDownloadCountEvent.
 */
package com.valnofen.wankegame.ui.frg.maintab;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.download.DownloadStarter;
import com.valnofen.wankegame.download.db.DownloadRecordStore;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.ToRankTabEvent;
import com.valnofen.wankegame.manager.event.object.UpdateDownloadCountEvent;
import com.valnofen.wankegame.mvp.model.BannerItemModel;
import com.valnofen.wankegame.mvp.model.GameItemModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.presenter.home.HomePresenter;
import com.valnofen.wankegame.mvp.view.home.HomeView;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.base.BasePresenterFragment;
import com.valnofen.wankegame.ui.frg.maintab.download.adapter.BaseDownloadAdapter;
import com.valnofen.wankegame.ui.widget.banner.BannerAdapter;
import com.valnofen.wankegame.ui.widget.banner.BannerLayout;
import com.valnofen.wankegame.ui.widget.stateview.StateView;
import com.valnofen.wankegame.util.BroadcastUtil;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.PageJumper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's HomeView target and as the click listener for the three "more" links
 * in the header.
 */
public class MainTabHomeFragment extends BasePresenterFragment implements View.OnClickListener, HomeView {
    @BindView(R.id.recyclerView)
    RecyclerView rvHotGame;
    @BindView(R.id.stateView)
    StateView stateView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.iv_sub_right)
    ImageView ivSubRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_download_count)
    TextView tvDownloadCount;

    /**
     * Lives in the inflated header rather than the fragment layout, so bindViews looks it up
     * instead of ButterKnife.
     */
    private BannerLayout bannerLayout;

    /**
     * The hot, latest, mobile and author adapters extend BaseDownloadAdapter and receive
     * download-status and install updates; clickPlayAdapter is a MultiItemAdapter and receives
     * neither.
     */
    VerticalGameAdapter hotGameAdapter;
    VerticalGameAdapter latestRecommendAdapter;
    HorizontalGameAdapter mobileRecommendAdapter;
    RecommendGameAdapter authorRecommendAdapter;
    private ClickPlayAdapter clickPlayAdapter;

    /**
     * Each list is the backing data of one adapter; the show methods clear and refill it in place,
     * so the adapter keeps the same list reference.
     */
    private List<String> bannerImages = new ArrayList<>();
    private List<GameItemModel> mobileRecommendList = new ArrayList<>();
    private List<GameItemModel> latestRecommendList = new ArrayList<>();
    private List<GameItemModel> hotGameList = new ArrayList<>();
    private List<GameItemModel> clickPlayList = new ArrayList<>();
    private List<GameItemModel> authorRecommendList = new ArrayList<>();

    /**
     * Acts only on ACTION_PACKAGE_ADDED and checks the four download adapters; any other action is
     * ignored.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                String packageDataString = intent.getDataString();
                refreshInstalledGames(packageDataString, hotGameAdapter);
                refreshInstalledGames(packageDataString, latestRecommendAdapter);
                refreshInstalledGames(packageDataString, mobileRecommendAdapter);
                refreshInstalledGames(packageDataString, authorRecommendAdapter);
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the protected newPresenter so a subclass can supply another HomePresenter;
        // requestData casts presenter to that type.
        return newPresenter();
    }

    /**
     * Scans every row without stopping at the first match, so duplicate entries for one package
     * are all handled; a null or empty data string returns at once.
     */
    private void refreshInstalledGames(String packageDataString, BaseDownloadAdapter<GameItemModel> adapter) {
        if (TextUtils.isEmpty(packageDataString)) {
            return;
        }

        List<GameItemModel> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            GameItemModel gameItem = data.get(i);
            // The broadcast data string has the form "package:<name>", and the whole name must
            // match. A null package name is concatenated as the text "null".
            if (packageDataString.equals("package:" + gameItem.getPackage_name())) {
                // For a match, the row is redrawn, then its download task is dropped by URL, the
                // package is recorded as installed and the download is reported for the game id;
                // the count event is posted after the deletion request so the badge is recounted
                // afterwards.
                adapter.refreshItem(i);

                DownloadStarter.deleteTask(gameItem.getUrl());
                DownloadRecordStore.getInstance().markInstalled(gameItem.getPackage_name());
                GameApi.reportGameDownload(activity, gameItem.getId());
                EventManager.sendUpdateDownloadCountEvent();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_tab_home;
    }

    @Override
    protected void initViews() {
        mSmartRefreshLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.common_bg_color));
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        mSmartRefreshLayout.setEnableRefresh(true);
        // A pull reruns both requests; the spinner is stopped in showBanners or showError through
        // finishRefresh.
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                requestData();
            }
        });

        // Stays in the loading state until showBanners shows content or showError shows the error
        // view; retry reruns both requests.
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> requestData());

        // Returns true because the header added below takes adapter position 0, which shifts every
        // game row down by one (see bindView).
        hotGameAdapter = new VerticalGameAdapter(activity, hotGameList) {
            @Override
            protected boolean hidesLastDivider() {
                return true;
            }
        };
        rvHotGame.setAdapter(hotGameAdapter);
        setupLinearLayout(rvHotGame, LinearLayoutManager.VERTICAL);
        // The cast relies on the default item animator being a SimpleItemAnimator; turning off
        // change animations stops rows from cross-fading when refreshItem or notify redraws them.
        SimpleItemAnimator hotAnimator = (SimpleItemAnimator) rvHotGame.getItemAnimator();
        hotAnimator.setSupportsChangeAnimations(false);

        // The header is inflated against rvHotGame for its layout params but not attached, because
        // the adapter adds it as a header row.
        View headerView = getLayoutInflater().inflate(R.layout.header_fragment_main_tab_home, rvHotGame, false);
        // This must run before the registerDownloadStatusListener calls below and before requestData in afterViewCreated. It
        // creates the latest, mobile and author adapters, which would otherwise still be null
        // there and in the show methods.
        bindViews(headerView);
        hotGameAdapter.addHeaderView(headerView);

        // Every adapter passed here is unregistered in onDestroyView. Keep the two sets in step.
        org.wlf.filedownloader.FileDownloader.registerDownloadStatusListener(hotGameAdapter);
        org.wlf.filedownloader.FileDownloader.registerDownloadStatusListener(latestRecommendAdapter);
        org.wlf.filedownloader.FileDownloader.registerDownloadStatusListener(mobileRecommendAdapter);
        org.wlf.filedownloader.FileDownloader.registerDownloadStatusListener(authorRecommendAdapter);
        // Sets the badge once at startup; later counts come from events.
        updateDownloadCount();
        // Needed for onUpdateDownloadCountEvent to receive events; undone in onDestroyView.
        EventManager.register(this);
        BroadcastUtil.registerReceiver(activity, packageReceiver);
    }

    /**
     * Delivered on the main thread, so the badge can be updated even when the event is posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDownloadCountEvent(UpdateDownloadCountEvent event) {
        updateDownloadCount();
    }

    /**
     * Counts every file the downloader reports. For example, 2 entries show "2" and make the badge
     * visible; a null or empty list hides the badge.
     */
    private void updateDownloadCount() {
        List allDownloadingList = org.wlf.filedownloader.FileDownloader.getDownloadFiles();
        if (allDownloadingList != null && allDownloadingList.size() > 0) {
            tvDownloadCount.setText("" + allDownloadingList.size());
            tvDownloadCount.setVisibility(View.VISIBLE);
        } else {
            tvDownloadCount.setVisibility(View.GONE);
        }
    }

    /**
     * Releases everything initViews registered: the event subscription, the four download
     * listeners and the package receiver.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.unregister(this);
        org.wlf.filedownloader.FileDownloader.unregisterDownloadStatusListener(hotGameAdapter);
        org.wlf.filedownloader.FileDownloader.unregisterDownloadStatusListener(latestRecommendAdapter);
        org.wlf.filedownloader.FileDownloader.unregisterDownloadStatusListener(mobileRecommendAdapter);
        org.wlf.filedownloader.FileDownloader.unregisterDownloadStatusListener(authorRecommendAdapter);
        activity.unregisterReceiver(packageReceiver);
    }

    /**
     * Looks up the header's subviews by hand because the generated binding covers only the
     * fragment's own layout, and assigns the adapter fields that registration and the show methods
     * use.
     */
    private void bindViews(View headerView) {
        bannerLayout = findViewIn(headerView, R.id.banner);
        RecyclerView rvMobileRecommend = findViewIn(headerView, R.id.rv_mobile_recommend);
        RecyclerView rvAuthorRecommend = findViewIn(headerView, R.id.rv_author_recommend);
        RecyclerView rvLatestRecommend = findViewIn(headerView, R.id.rv_latest_recommend);
        RecyclerView rvClickPlay = findViewIn(headerView, R.id.rv_click_play);
        TextView tvLatestRecommendMore = findViewIn(headerView, R.id.tv_latest_recommend_more);
        TextView tvClickPlayMore = findViewIn(headerView, R.id.tv_click_play_more);
        TextView tvHotGameMore = findViewIn(headerView, R.id.tv_hot_game_more);

        // The inner lists do not take part in nested scrolling, so they move with the outer
        // hot-game list.
        rvMobileRecommend.setNestedScrollingEnabled(false);
        rvAuthorRecommend.setNestedScrollingEnabled(false);
        rvLatestRecommend.setNestedScrollingEnabled(false);
        rvClickPlay.setNestedScrollingEnabled(false);
        SimpleItemAnimator mobileAnimator = (SimpleItemAnimator) rvMobileRecommend.getItemAnimator();
        mobileAnimator.setSupportsChangeAnimations(false);
        SimpleItemAnimator authorAnimator = (SimpleItemAnimator) rvAuthorRecommend.getItemAnimator();
        authorAnimator.setSupportsChangeAnimations(false);
        SimpleItemAnimator latestAnimator = (SimpleItemAnimator) rvLatestRecommend.getItemAnimator();
        latestAnimator.setSupportsChangeAnimations(false);
        SimpleItemAnimator clickPlayAnimator = (SimpleItemAnimator) rvClickPlay.getItemAnimator();
        clickPlayAnimator.setSupportsChangeAnimations(false);
        //title
        tvCenterTitle.setText("首页");
        ivRight.setImageResource(R.drawable.ic_search);
        ivSubRight.setImageResource(R.drawable.ic_download_manager);

        // The assignment inside setAdapter is what sets mobileRecommendAdapter; the author, latest
        // and click-play adapters are set the same way below.
        rvMobileRecommend.setAdapter(mobileRecommendAdapter = new HorizontalGameAdapter(activity, mobileRecommendList));
        setupLinearLayout(rvMobileRecommend, LinearLayoutManager.HORIZONTAL);

        rvAuthorRecommend.setAdapter(authorRecommendAdapter = new RecommendGameAdapter(activity, authorRecommendList));
        setupLinearLayout(rvAuthorRecommend, LinearLayoutManager.VERTICAL);

        // Returns false because this list has no header, so its last row sits at size - 1.
        rvLatestRecommend.setAdapter(latestRecommendAdapter = new VerticalGameAdapter(activity, latestRecommendList) {
            @Override
            protected boolean hidesLastDivider() {
                return false;
            }
        });
        setupLinearLayout(rvLatestRecommend, LinearLayoutManager.VERTICAL);

        rvClickPlay.setAdapter(clickPlayAdapter = new ClickPlayAdapter(clickPlayList));
        setupLinearLayout(rvClickPlay, LinearLayoutManager.HORIZONTAL);

        // All three links call onClick, which tells them apart by view id.
        tvHotGameMore.setOnClickListener(this);
        tvClickPlayMore.setOnClickListener(this);
        tvLatestRecommendMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The new and hot links post a ToRankTabEvent with the matching tab position; the
        // instant-play link opens the H5 game page directly.
        switch (v.getId()) {
            case R.id.tv_latest_recommend_more:
                EventManager.sendToRankTabEvent(new ToRankTabEvent(ToRankTabEvent.POS_NEW));
                break;
            case R.id.tv_click_play_more:
                PageJumper.openH5GamePage(activity);
                break;
            case R.id.tv_hot_game_more:
                EventManager.sendToRankTabEvent(new ToRankTabEvent(ToRankTabEvent.POS_HOT));
                break;
        }
    }

    /**
     * Each list gets its own LinearLayoutManager, since RecyclerView rejects a layout manager that
     * is already attached to another list.
     */
    private void setupLinearLayout(RecyclerView recyclerView, int orientation) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(orientation);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();

        // Starts the first load; by this point initViews has created every adapter that the show
        // methods notify.
        requestData();
    }

    /**
     * Every load and refresh sends both requests; the game lists fill the five lists, and the
     * banner reply ends the refresh and leaves the loading state.
     */
    private void requestData() {
        ((HomePresenter) presenter).loadGameLists();
        ((HomePresenter) presenter).loadBanners();
    }

    @Override
    public void showFeaturedGames(List<GameItemModel> list) {
        // A null list makes addAll throw; an empty list simply empties the section.
        mobileRecommendList.clear();
        mobileRecommendList.addAll(list);
        mobileRecommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNewGames(List<GameItemModel> list) {
        latestRecommendList.clear();
        latestRecommendList.addAll(list);
        latestRecommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHotGames(List<GameItemModel> list) {
        hotGameList.clear();
        hotGameList.addAll(list);
        hotGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEditorPickGames(List<GameItemModel> list) {
        authorRecommendList.clear();
        authorRecommendList.addAll(list);
        authorRecommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showInstantPlayGames(List<GameItemModel> list) {
        clickPlayList.clear();
        clickPlayList.addAll(list);
        clickPlayAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBanners(List<BannerItemModel> banners) {
        // Ends the pull-to-refresh indicator after a 300 ms delay.
        mSmartRefreshLayout.finishRefresh(300);

        // A null or empty banner list hides the carousel but still falls through to showContent.
        if (banners != null && banners.size() > 0) {
            bannerImages.clear();
            for (BannerItemModel banner : banners) {
                bannerImages.add(banner.getImg());
            }
            // A new adapter is built on each load; click positions index into banners, which lines
            // up one-to-one with bannerImages.
            BannerAdapter bannerAdapter = new BannerAdapter(activity, bannerImages);
            this.bannerLayout.setAdapter(bannerAdapter);
            bannerAdapter.setOnBannerClickListener(new BannerLayout.OnBannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                    BannerItemModel bannerItem = banners.get(position);
                    // The flags are checked in order and the first true one decides the target; a
                    // banner with none of them only shows a toast.
                    if (bannerItem.isToGameHome()) {
                        PageJumper.openGameHome(activity, bannerItem.getId());
                    } else if (bannerItem.isToGift()) {
                        PageJumper.openGiftDetail(activity, bannerItem.getId());
                    } else if (bannerItem.isToNews()) {
                        PageJumper.openGameNewsDetail(activity, bannerItem.getId());
                    } else if (bannerItem.isToOutWeb()) {
                        PageJumper.openBrowser(activity, bannerItem.getId());
                    } else {
                        toastMessage("敬请期待");
                    }
                }
            });
            this.bannerLayout.setVisibility(View.VISIBLE);
            this.bannerLayout.setAutoPlaying(true);
        } else {
            this.bannerLayout.setVisibility(View.GONE);
        }

        // This is the only place that leaves the loading state, so content appears only after a
        // banner reply, even an empty one.
        stateView.showContent();
    }

    @Override
    public void showError() {
        // Shows the error view with its retry button and stops any running refresh.
        stateView.showError();
        mSmartRefreshLayout.finishRefresh(300);
    }

    protected HomePresenter newPresenter() {
        return new HomePresenter(activity, this);
    }

    /**
     * Receives both title-bar icons through the generated binding, which debounces clicks.
     */
    @OnClick({R.id.iv_right, R.id.iv_sub_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                PageJumper.openSearch(activity);
                break;
            case R.id.iv_sub_right:
                PageJumper.openDownloadManager(activity);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the event instead of calling updateDownloadCount directly, so the recount goes
        // through the main-thread subscriber and reaches any other registered subscriber.
        EventManager.sendUpdateDownloadCountEvent();
    }

    /**
     * Leaves the divider rule to each instance through hidesLastDivider; the hot list and the new
     * list differ only in that rule.
     */
    abstract class VerticalGameAdapter extends BaseDownloadAdapter {
        VerticalGameAdapter(Activity activity, List<GameItemModel> data) {
            super(activity, data);
        }

        /**
         * Casts each raw item, so the backing list must hold only GameItemModel.
         */
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindView(helper, (GameItemModel) item);
        }

        @Override
        protected void bindView(BaseViewHolder helper, GameItemModel gameItem) {
            super.bindView(helper, gameItem);

            // The info line joins type and size. For example, type "RPG" with size 120 gives "RPG
            // | 120M" for a mobile game and "RPG | H5" otherwise.
            helper.setText(R.id.tv_name, gameItem.getName())
                    .setText(R.id.tv_info, gameItem.getGame_type_name() + " | " + (gameItem.isMobileGame() ? gameItem.getSize() + "M" : "H5"))
                    .setText(R.id.tv_desc, gameItem.getShort_desc());

            View dividerView = helper.getView(R.id.divider);

            ImageLoader.loadImage(MainTabHomeFragment.this.activity, helper.getView(R.id.image), gameItem.getLogo());

            // Hot list with a header and 3 games: the rows sit at 1..3, so the row at 3 == size is
            // hidden. New list with 3 games: the rows sit at 0..2, so the row at 2 + 1 == size is
            // hidden.
            if (hidesLastDivider()) {
                dividerView.setVisibility(helper.getAdapterPosition() == getData().size() ? View.INVISIBLE : View.VISIBLE);
            } else {
                dividerView.setVisibility((helper.getAdapterPosition() + 1) == getData().size() ? View.INVISIBLE : View.VISIBLE);
            }
        }

        /**
         * Flies the game icon toward the download-manager icon in the title bar when a download
         * starts.
         */
        @Override
        protected void onStartDownload(BaseViewHolder helper) {
            ImageView animImage = helper.getView(R.id.image);
            startFlyAnimation(animImage, MainTabHomeFragment.this.ivSubRight);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.item_home_game_vertical;
        }

        protected abstract boolean hidesLastDivider();
    }

    /**
     * Always shows the size in megabytes, with no mobile/H5 distinction.
     */
    class HorizontalGameAdapter extends BaseDownloadAdapter {
        private HorizontalGameAdapter(Activity activity, List<GameItemModel> data) {
            super(activity, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindView(helper, (GameItemModel) item);
        }

        @Override
        protected void bindView(BaseViewHolder helper, GameItemModel gameItem) {
            super.bindView(helper, gameItem);

            helper.setText(R.id.tv_name, gameItem.getName());
            ImageLoader.loadImage(MainTabHomeFragment.this.activity, helper.getView(R.id.image), gameItem.getLogo());
            ((TextView) helper.getView(R.id.tv_size)).setText(gameItem.getSize() + "M");
        }

        @Override
        protected void onStartDownload(BaseViewHolder helper) {
            ImageView animImage = helper.getView(R.id.image);
            startFlyAnimation(animImage, MainTabHomeFragment.this.ivSubRight);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.item_home_game_horizontal;
        }
    }

    /**
     * Shows pos_image instead of the logo; the divider is hidden on the last row. For example,
     * with 4 games the row at position 3 gives 4 != 4, which is false.
     */
    class RecommendGameAdapter extends BaseDownloadAdapter {
        private RecommendGameAdapter(Activity activity, List<GameItemModel> data) {
            super(activity, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindView(helper, (GameItemModel) item);
        }

        @Override
        protected void bindView(BaseViewHolder helper, GameItemModel gameItem) {
            super.bindView(helper, gameItem);

            helper.setText(R.id.tv_name, gameItem.getName())
                    .setText(R.id.tv_desc, gameItem.getShort_desc())
                    .setText(R.id.tv_info, gameItem.getGame_type_name() + " | " + (gameItem.isMobileGame() ? gameItem.getSize() + "M" : "H5"))
                    .setVisible(R.id.divider, getData().size() != helper.getAdapterPosition() + 1);

            ImageLoader.loadImage(MainTabHomeFragment.this.activity, helper.getView(R.id.image), gameItem.getPos_image());
            helper.getView(R.id.btn_launcher_game);
        }

        @Override
        protected void onStartDownload(BaseViewHolder helper) {
            ImageView animImage = helper.getView(R.id.image);
            startFlyAnimation(animImage, MainTabHomeFragment.this.ivSubRight);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.item_home_game_recommend;
        }
    }

    /**
     * Registers only the item type 1 layout; it is not a download adapter, so it is not registered
     * with FileDownloader or checked by the package receiver.
     */
    private class ClickPlayAdapter extends MultiItemAdapter {

        private ClickPlayAdapter(List<GameItemModel> data) {
            super(data);

            addItemType(1, R.layout.item_home_click_play);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindGameItem(helper, (GameItemModel) item);
        }

        protected void bindGameItem(BaseViewHolder helper, final GameItemModel gameItem) {

            helper.setText(R.id.tv_name, gameItem.getName());
            ImageLoader.loadImage(MainTabHomeFragment.this.activity, helper.getView(R.id.image), gameItem.getLogo());

            Button button = helper.getView(R.id.button);
            // The button opens the H5 game with login using the item's URL and id, while a tap
            // elsewhere on the row opens the game's home page; both listeners are reset on each
            // bind, so recycled rows act on their current item.
            button.setOnClickListener(v -> PageJumper.openH5GameWithLogin(MainTabHomeFragment.this.activity, gameItem.getUrl(), gameItem.getId()));

            helper.getConvertView().setOnClickListener(v -> PageJumper.openGameHome(MainTabHomeFragment.this.activity, gameItem.getId()));
        }
    }


}

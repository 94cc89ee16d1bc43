/*
 * Builds the "mine" tab, which has a login header, a four-column grid of recently played games and
 * a three-column grid of six fixed menu entries. Login state is read from UserManager when the
 * views are set up. After that, LoginEvent messages on the event bus keep the header current by
 * switching it between the logged-in and logged-out looks. Each onResume asks the
 * GameListPresenter for recent games, but only for a user with an id; showGames then shows or
 * hides the section and refills the grid. Menu taps that need an account send guests to the login
 * page first.
 */
package com.valnofen.wankegame.ui.frg.maintab;

import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.umeng.ShareDialogFragment;
import com.valnofen.umeng.ShareHelper;
import com.valnofen.umeng.ShareInfo;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.LoginEvent;
import com.valnofen.wankegame.mvp.model.GameItemModel;
import com.valnofen.wankegame.mvp.model.LoginInfoModel;
import com.valnofen.wankegame.mvp.model.MineMenuModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.presenter.home.GameListPresenter;
import com.valnofen.wankegame.mvp.view.home.GameListView;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.base.BasePresenterFragment;
import com.valnofen.wankegame.ui.widget.decoration.GridDividerDecoration;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.PageJumper;
import com.valnofen.wankegame.util.ScreenUtils;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabMineFragment extends BasePresenterFragment implements GameListView {

    @BindView(R.id.rv_recent_game)
    RecyclerView rvRecentGame;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_recent_game)
    TextView tvRecentGame;
    @BindView(R.id.iv_recent_game_more)
    ImageView ivMoreRecentGame;
    @BindView(R.id.ll_recent_game)
    LinearLayout llRecentGame;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;

    /**
     * Created in initViews; showGames relies on it already existing when it calls
     * notifyDataSetChanged.
     */
    private RecentGameAdapter recentGameAdapter;
    /**
     * One list instance is shared by the adapter and the click listener, so a tapped position
     * always indexes the game now shown.
     */
    private List<GameItemModel> recentGames = new ArrayList<>();

    /**
     * Delegates to newPresenter so the concrete type stays GameListPresenter, which
     * refreshRecentGames casts back to.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {

        // 最近玩过的游戏
        rvRecentGame.setLayoutManager(new GridLayoutManager(activity, 4));
        // Nested scrolling is off so this grid does not claim scroll gestures for itself; the menu
        // grid does the same.
        rvRecentGame.setNestedScrollingEnabled(false);
        recentGameAdapter = new RecentGameAdapter(recentGames);
        // The position indexes recentGames directly, so a tap on the third tile opens the game
        // with id recentGames.get(2).getGame_id().
        recentGameAdapter.setOnItemClickListener((adapter, view, position) -> PageJumper.openGameHome(activity, recentGames.get(position).getGame_id()));
        rvRecentGame.setAdapter(recentGameAdapter);

        // 菜单列表
        rvMenu.setLayoutManager(new GridLayoutManager(activity, 3));
        rvMenu.addItemDecoration(new GridDividerDecoration(activity));
        rvMenu.setNestedScrollingEnabled(false);

        // Only the logged-in look is applied here, so a guest keeps the layout's default header.
        // The recent-games section is filled later, from onResume.
        if (UserManager.getInstance().hasId()) {
            showLoggedIn();
        }

        // Registered after the views are bound so the LoginEvent handler can touch them; onDestroy
        // removes this registration.
        EventManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }

    /**
     * Runs on the main thread because both branches change views; an event that is neither login
     * nor logout changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.isLoginEvent()) {
            showLoggedIn();
        } else if (event.isLogoutEvent()) {
            showLoggedOut();
        }
    }

    private void showLoggedIn() {
        // A disabled header no longer fires the login click while a user is signed in;
        // showLoggedOut enables it again.
        llLogin.setEnabled(false);
        tvLogin.setVisibility(View.GONE);
        tvNickname.setVisibility(View.VISIBLE);
        // Reached only after hasId was true or a login event arrived; the returned info is used
        // without a null check.
        LoginInfoModel loginInfo = UserManager.getInstance().getLoginInfo();
        ivAvatar.setImageResource(R.drawable.ic_avatar_login);
        tvNickname.setText(loginInfo.getUsername());
    }

    private void showLoggedOut() {
        llLogin.setEnabled(true);
        tvLogin.setVisibility(View.VISIBLE);
        tvNickname.setVisibility(View.GONE);
        ivAvatar.setImageResource(R.drawable.ic_avatar_logout);
        // The title and the grid of the recent-games section come back only through showGames with
        // a non-empty list.
        tvRecentGame.setVisibility(View.GONE);
        llRecentGame.setVisibility(View.GONE);
    }

    @Override
    protected void afterViewCreated() {
        loadMenu();
    }

    private void refreshRecentGames() {
        // Guests never trigger a game request, so for them the section stays hidden.
        if (UserManager.getInstance().hasId()) {
            ((GameListPresenter) presenter).loadGames();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the list reflects changes made while another page was in
        // front.
        refreshRecentGames();
    }

    private void loadMenu() {
        final List<MineMenuModel> menuModelList = new ArrayList<>();

        String[] menuNames = getResources().getStringArray(R.array.mine_menu_name_array);
        // There are six fixed slots. An icon entry that is not a resource falls back to the
        // launcher icon, and any slot past the typed array's length stays 0.
        int[] iconRes = new int[6]; // as the length of pre-defined
        TypedArray ar = getResources().obtainTypedArray(R.array.mine_menu_icon_array);
        for (int i = 0; i < ar.length(); i++) {
            iconRes[i] = ar.getResourceId(i, R.mipmap.ic_launcher);
        }
        ar.recycle();

        // The menu is filled only when the name array has exactly six entries; with any other
        // count the grid shows nothing.
        if (menuNames.length == iconRes.length) {
            for (int i = 0; i < menuNames.length; i++) {
                // The index doubles as the menu id, so the switch below maps taps to actions by
                // resource order: id 0 is the first name and icon pair.
                menuModelList.add(new MineMenuModel(i, menuNames[i], iconRes[i]));
            }
        }
        MenuAdapter adapter = new MenuAdapter(menuModelList);
        adapter.setOnItemClickListener((_adapter, view, position) -> {
            // Read at tap time, so the check follows logins and logouts that happen after the menu
            // was built.
            boolean isLogin = UserManager.getInstance().hasId();

            // Ids 0, 3 and 4 need a signed-in user and open the login page otherwise; ids 1, 2 and
            // 5 also work for guests.
            switch (menuModelList.get(position).getId()) {

                case 0: //个人信息
                    if (!isLogin) {
                        PageJumper.openLogin(activity);
                    } else {
                        PageJumper.openMineSubPage(activity);
                    }
                    break;

                case 1: // 在线客服
                    PageJumper.openCustomerService(activity);
                    break;
                case 2: //分享给好友
                    shareApp();
                    break;
                case 3: // 账号安全
                    if (!isLogin) {
                        PageJumper.openLogin(activity);
                    } else {
                        PageJumper.openSafetySetting(activity);
                    }
                    break;
                case 4: // 实名认证
                    if (!isLogin) {
                        PageJumper.openLogin(activity);
                    } else {
                        // A verified user sees their stored verification details, while an
                        // unverified one is sent to the verification form.
                        if (UserManager.getInstance().getLoginInfo().isAuthentic())
                            PageJumper.openAuthenticInfo(activity);
                        else
                            PageJumper.openAuthentic(activity);
                    }
                    break;
                case 5: // 商务合作
                    PageJumper.openBusinessCooperation(activity);
                    break;
                default:
                    break;
            }
        });
        rvMenu.setAdapter(adapter);
    }

    /**
     * 分享游戏
     */
    private void shareApp() {
        // The link, title and text are fixed and are the same for whichever platform the user
        // picks.
        final ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTargetUrl("http://m.xingqu.example/");
        shareInfo.setTitle("星趣游戏");
        shareInfo.setContent("热门好玩游戏，尽在星趣网");
        ShareHelper.showShareDialog(getActivity(), new ShareDialogFragment.OnShareSelectListener() {
            @Override
            public void onPlatformSelected(int platformIndex, UMShareListener shareListener) {
                // platformIndex selects from ShareHelper.getSharePlatforms(), so the dialog's item
                // order must match that list. The share listener is passed through unchanged.
                ShareHelper.share(activity, ShareHelper.getSharePlatforms().get(platformIndex), shareInfo, shareListener);
            }
        });
    }

    @OnClick({R.id.iv_recent_game_more, R.id.ll_login})
    public void onViewClicked(View view) {
        // Dispatches on view id; the login entry only reaches here while llLogin is enabled, that
        // is, while logged out.
        switch (view.getId()) {
            case R.id.iv_recent_game_more: // 最近玩过的游戏更多入口
                PageJumper.openGamePlayed(activity);
                break;
            case R.id.ll_login: // 登录入口
                PageJumper.openLogin(activity);
                break;
        }
    }


    @Override
    public void showGames(List<GameItemModel> gameItemModelList) {
        // An empty list hides the title and the grid together, and any non-empty list shows both.
        if (gameItemModelList.size() > 0) {
            tvRecentGame.setVisibility(View.VISIBLE);
            llRecentGame.setVisibility(View.VISIBLE);
        } else {
            tvRecentGame.setVisibility(View.GONE);
            llRecentGame.setVisibility(View.GONE);
        }
        // Refilled in place rather than reassigned, so the adapter and the click listener stay on
        // the same list.
        recentGames.clear();
        recentGames.addAll(gameItemModelList);
        recentGameAdapter.notifyDataSetChanged();
    }

    protected GameListPresenter newPresenter() {
        return new GameListPresenter(activity, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_tab_mine;
    }

    /**
     * Each tile shows only the game's logo.
     */
    private class RecentGameAdapter extends MultiItemAdapter {

        private RecentGameAdapter(List<GameItemModel> data) {
            super(data);
            addItemType(1, R.layout.item_recent_game);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void convert(BaseViewHolder helper, Object item) {
            bindRecentGame(helper, (GameItemModel) item);
        }

        protected void bindRecentGame(BaseViewHolder helper, GameItemModel item) {
            ImageLoader.loadImage(activity, helper.getView(R.id.image), item.getLogo());
        }
    }

    private class MenuAdapter extends MultiItemAdapter {

        private MenuAdapter(List<MineMenuModel> data) {
            super(data);
            addItemType(1, R.layout.item_mine_menu);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void convert(BaseViewHolder helper, Object item) {
            bindMenuItem(helper, (MineMenuModel) item);
        }

        protected void bindMenuItem(BaseViewHolder helper, MineMenuModel item) {
            LinearLayout ll_container = helper.getView(R.id.ll_container);
            ViewGroup.LayoutParams layoutParams = ll_container.getLayoutParams();
            // Makes each tile square at one third of the screen width, for example 360 by 360 on a
            // 1080-pixel-wide screen, to match the three grid columns.
            layoutParams.height = ScreenUtils.getScreenWidth(activity) / 3;
            layoutParams.width = ScreenUtils.getScreenWidth(activity) / 3;
            ll_container.setLayoutParams(layoutParams);
            helper.setText(R.id.text, item.getName());
            ImageView image = helper.getView(R.id.image);
            image.setImageResource(item.getIconResource());
        }
    }
}

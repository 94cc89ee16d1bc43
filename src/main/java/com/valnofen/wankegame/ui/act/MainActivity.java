/*
 * Keeps five tab fragments in one container and switches between them by hiding and showing,
 * driven by the tab bar's children and by event-bus events. initView adds every fragment hidden in
 * a single transaction that is committed at once, selects tab 0, registers for events and then
 * asks the server for an update. selectTab is the only place the shown tab changes: current holds
 * the shown index, and the tab bar child at the same index carries the selected state. onDestroy
 * unregisters from events and releases the share helper.
 */
package com.valnofen.wankegame.ui.act;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.model.Response;
import com.valnofen.umeng.ShareHelper;
import com.valnofen.wankegame.BuildConfig;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.ToMainTabEvent;
import com.valnofen.wankegame.manager.event.object.ToRankTabEvent;
import com.valnofen.wankegame.mvp.model.AppUpdateModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.network.callback.ResultCallback;
import com.valnofen.wankegame.ui.act.base.BaseActivity;
import com.valnofen.wankegame.ui.dialog.UpdateHintDialog;
import com.valnofen.wankegame.ui.frg.maintab.MainTabGiftFragment;
import com.valnofen.wankegame.ui.frg.maintab.MainTabHomeFragment;
import com.valnofen.wankegame.ui.frg.maintab.MainTabMineFragment;
import com.valnofen.wankegame.ui.frg.maintab.OpenServerFragment;
import com.valnofen.wankegame.ui.frg.maintab.RankFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页: five tabs (home, rank, gift, open server, mine). All tab fragments are added up front, so
 * their views exist and the events they subscribe to reach them.
 */
public class MainActivity extends BaseActivity {

    /**
     * RankFragment's index in tabs, which ToRankTabEvent selects.
     */
    public static final int TAB_RANK = 1;

    private final Fragment[] tabs = new Fragment[5];
    private ViewGroup tabBar;
    /**
     * -1 means no tab is shown yet, so the first selectTab has nothing to hide or deselect.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabBar = findViewById(R.id.ll_tab_bar);
        tabs[0] = new MainTabHomeFragment();
        tabs[TAB_RANK] = new RankFragment();
        tabs[2] = new MainTabGiftFragment();
        tabs[3] = new OpenServerFragment();
        tabs[4] = new MainTabMineFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tab bar child i must stand for tabs[i], so the bar needs at least five children in this
        // order.
        for (int i = 0; i < tabs.length; i++) {
            // Every fragment starts hidden, and only selectTab makes one visible; the tags "tab0"
            // to "tab4" name them in the fragment manager.
            transaction.add(R.id.main_container, tabs[i], "tab" + i).hide(tabs[i]);
            final int index = i;
            tabBar.getChildAt(i).setOnClickListener(v -> selectTab(index));
        }
        // commitNow runs the adds at once, so the fragments are already in the manager when
        // selectTab's own transaction shows one of them.
        transaction.commitNow();
        selectTab(0);
        EventManager.register(this);
        checkAppUpdate();
    }

    public void selectTab(int index) {
        // Reselecting the shown tab and indexes outside 0 to 4, such as a bad position in a
        // ToMainTabEvent, are ignored.
        if (index == current || index < 0 || index >= tabs.length) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
            tabBar.getChildAt(current).setSelected(false);
        }
        // commitAllowingStateLoss lets a switch requested by an event go through even after the
        // activity state has been saved, where a plain commit would throw.
        transaction.show(tabs[index]).commitAllowingStateLoss();
        tabBar.getChildAt(index).setSelected(true);
        current = index;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMainTabEvent(ToMainTabEvent event) {
        selectTab(event.getPos());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToRankTabEvent(ToRankTabEvent event) {
        selectTab(TAB_RANK);
    }

    /**
     * Shows the update dialog when the server names a newer version than this build.
     */
    private void checkAppUpdate() {
        GameApi.checkAppUpdate(this, new ResultCallback<BaseResponseModel<AppUpdateModel>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseModel<AppUpdateModel>> response) {
                AppUpdateModel update = response.body().getData();
                // No dialog appears without data, when the activity is finishing, or unless the
                // server's version_code is above this build's: server 12 against build 12 shows
                // nothing, 13 shows the dialog.
                if (update == null || update.getVersion_code() <= BuildConfig.VERSION_CODE || isFinishing()) {
                    return;
                }
                // The size is shown in megabytes by appending "M", so 35 reads "35M".
                UpdateHintDialog.builder(getSupportFragmentManager())
                        .setAppSize(update.getSize() + "M")
                        .setAppDesc(update.getDesc())
                        .setDownloadUrl(update.getDownload_url())
                        .setNewVersionName(update.getVersion_name())
                        .show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the activity while it
        // tears down.
        EventManager.unregister(this);
        ShareHelper.releaseShareApi(this);
        super.onDestroy();
    }
}

/*
 * Base for app screens that fixes the setup order in onCreate: data, status bar, layout, view
 * binding, view setup, listeners, then registration with AppManager. Subclasses must supply a
 * layout id and initView, while initData and initListeners are optional hooks. Outside debug
 * builds the analytics session follows onResume and onPause, and on destroy any OkGo requests
 * tagged with this activity are cancelled before it is unregistered.
 */
package com.valnofen.wankegame.ui.act.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valnofen.umeng.ShareHelper;
import com.valnofen.wankegame.config.AppConfig;
import com.valnofen.wankegame.manager.AppManager;
import com.valnofen.wankegame.util.StatusBarUtil;
import com.valnofen.wankegame.util.ToastUtil;
import com.lzy.okgo.OkGo;

/**
 * activity基类
 */

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData runs before setContentView, so overrides may read the intent but must not touch
        // views.
        initData();

        StatusBarUtil.setStatusBarDarkMode(this,isStatusBarTranslucent());

        setContentView(getLayoutId());

        // Binding happens after the layout is set, so @BindView fields are null until this point
        // and are ready in initView.
        ButterKnife.bind(this);

        initView();

        initListeners();

        // The activity is registered only after all setup hooks have returned.
        AppManager.getInstance().addActivity(this);
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected abstract void initView();

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 沉浸式状态栏
     */
    protected boolean isStatusBarTranslucent() {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!AppConfig.DEBUG) {
            ShareHelper.resumeAnalytics(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!AppConfig.DEBUG) {
            ShareHelper.pauseAnalytics(this);
        }
    }

    protected void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only requests that were tagged with this activity are cancelled, which stops their
        // callbacks from reaching a destroyed screen.
        OkGo.getInstance().cancelTag(this);

        AppManager.getInstance().removeActivity(this);
    }
}

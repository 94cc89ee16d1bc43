/*
 * Base for MVP activities that creates the presenter before the rest of activity setup and
 * detaches the presenter's view when the activity is destroyed.
 */
package com.valnofen.wankegame.ui.act.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.view.base.BaseView;

/**
 * Activity基类,所有有mvp的activity都要继承它
 */

public abstract class BaseMVPActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity {


    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter exists before super.onCreate, so initData, initView and initListeners may
        // already use it.
        presenter = createPresenter();

        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A subclass may return null from createPresenter, so detaching is guarded.
        if (presenter != null)
            presenter.detachView();
    }
}

package com.valnofen.wankegame.ui.frg.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.view.base.BaseView;

public abstract class BasePresenterFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment {

    protected P presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // One presenter per view, as onDestroyView detaches it: a view made again (a pager page
        // brought back) gets a presenter that reaches it. Created before initViews runs.
        presenter = createPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Runs on every view teardown, after super has already cleared the bindings.
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract P createPresenter();
}

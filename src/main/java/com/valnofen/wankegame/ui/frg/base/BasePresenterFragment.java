package com.valnofen.wankegame.ui.frg.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.view.base.BaseView;

public abstract class BasePresenterFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment {

    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One presenter per fragment instance, created before any view exists.
        presenter = createPresenter();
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

/*
 * MVP activity base that loads one page of data with a POST as soon as it is set up, switching a
 * StateView between loading, content and error. Subclasses give the URL, fill the request
 * parameters and receive the response's data of type T. The order comes from BaseActivity's
 * onCreate: initView shows the loading state first, then initListeners sends the request.
 */
package com.valnofen.wankegame.ui.act.base;

import butterknife.BindView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.HttpClient;
import com.valnofen.wankegame.mvp.model.base.BaseModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.view.base.BaseView;
import com.valnofen.wankegame.network.callback.ResultCallback;
import com.valnofen.wankegame.ui.widget.stateview.StateView;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseLoadingMVPActivity<T extends BaseModel, V extends BaseView, P extends BasePresenter<V>> extends BaseMVPActivity<V, P> {
    @BindView(R.id.stateView)
    StateView stateView;

    public StateView getStateView() {
        return stateView;
    }

    @Override
    protected void initView() {
        // Subclasses that override initView must call super, or the loading state is never shown.
        stateView.showLoading();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // A fresh map is used on each call, so fillRequestParams begins with no entries.
        Map<String, String> params = new HashMap<>();
        fillRequestParams(params);
        // The callback is built with this activity; OkGo cancels requests tagged with this
        // activity when it is destroyed.
        HttpClient.getInstance().postFromContext(this, getRequestUrl(), params, new ResultCallback<BaseResponseModel<T>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseModel<T>> response) {
                stateView.showContent();
                // The content view is shown before onDataLoaded runs, and the data is passed on
                // exactly as getData returns it.
                onDataLoaded(response.body().getData());
            }

            @Override
            public void onError(Response<BaseResponseModel<T>> response) {
                // The callback's own error handling runs first, then the error state replaces the
                // loading view.
                super.onError(response);
                stateView.showError();
            }
        });
    }

    protected abstract void onDataLoaded(T data);

    protected abstract void fillRequestParams(Map<String, String> params);

    protected abstract String getRequestUrl();
}

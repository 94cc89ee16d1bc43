/*
 * Requests a single response model and hands it to a result view. postData and fetchData send the
 * params through HttpClient's post or get call and parse the body into the given class. They then
 * show the data or an error, and skip both once the view has detached.
 */
package com.valnofen.wankegame.mvp.presenter.base;

import android.app.Activity;

import com.valnofen.wankegame.api.HttpClient;
import com.valnofen.wankegame.mvp.model.base.IBaseResponseModel;
import com.valnofen.wankegame.mvp.view.base.ResultView;
import com.valnofen.wankegame.network.callback.ModelCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * Description：获取单独数据的Presenter
 */

public class ResponsePresenter<T extends IBaseResponseModel> extends BasePresenter<ResultView<T>> {

    public ResponsePresenter(Activity activity, ResultView<T> view) {
        super(activity, view);
    }

    public void postData(String url, Map<String, String> params, final Class<T> clazz) {
        // Unlike ListPresenter, the activity goes only to the callback and not to the HttpClient
        // call itself.
        HttpClient.getInstance().postWithParams(url, params, new ModelCallback<T>(activity, clazz) {

            @Override
            public void onSuccess(Response<T> response) {
                if (!isViewAttached()) return;
                // The body is passed whole, as the model type T itself.
                getView().showData(response.body());
            }

            @Override
            public void onError(Response<T> response) {
                // Base error handling runs before the attached check, so it happens even when no
                // view remains.
                super.onError(response);
                if (!isViewAttached()) return;
                getView().showError();
            }
        });
    }

    /**
     * Requests through getWithParams. Otherwise it is identical to postData.
     */
    public void fetchData(String url, Map<String, String> params, final Class<T> clazz) {
        HttpClient.getInstance().getWithParams(url, params, new ModelCallback<T>(activity, clazz) {

            @Override
            public void onSuccess(Response<T> response) {
                if (!isViewAttached()) return;
                getView().showData(response.body());
            }

            @Override
            public void onError(Response<T> response) {
                super.onError(response);
                if (!isViewAttached()) return;
                getView().showError();
            }
        });
    }
}

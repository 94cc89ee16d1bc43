/*
 * Fetches the user's authentication info through GameApi and hands it to an AuthenticView, which
 * shows either the data or an error state. Both callback branches check isViewAttached first,
 * because the response can arrive after the view is detached.
 */
package com.valnofen.wankegame.mvp.presenter.authentic;

import android.app.Activity;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.network.callback.ResultCallback;
import com.valnofen.wankegame.mvp.model.AuthenticInfoModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.authentic.AuthenticView;
import com.lzy.okgo.model.Response;

public class AuthenticPresenter extends BasePresenter<AuthenticView> {

    public AuthenticPresenter(Activity activity, AuthenticView view) {
        super(activity, view);
    }

    public void loadAuthenticInfo() {
        GameApi.getAuthenticInfo(activity, new ResultCallback<BaseResponseModel<AuthenticInfoModel>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponseModel<AuthenticInfoModel>> response) {
                // Drops the result when the view is detached. Otherwise the payload from getData
                // goes to the view unchecked.
                if (!isViewAttached()) {
                    return;
                }
                getView().showAuthenticInfo(response.body().getData());
            }

            @Override
            public void onError(Response<BaseResponseModel<AuthenticInfoModel>> response) {
                // super.onError runs before the attachment check, so the base callback's error
                // handling happens even when no view remains.
                super.onError(response);
                if (!isViewAttached()) {
                    return;
                }
                getView().showError();
            }
        });
    }
}

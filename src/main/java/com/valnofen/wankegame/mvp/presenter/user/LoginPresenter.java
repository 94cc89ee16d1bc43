/*
 * Checks the login form and submits account and password through GameApi with a progress callback.
 * On success, the returned login data goes to the view.
 */
package com.valnofen.wankegame.mvp.presenter.user;

import android.app.Activity;
import android.text.TextUtils;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.mvp.model.LoginInfoModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.view.user.LoginView;
import com.valnofen.wankegame.network.callback.ProgressCallback;
import com.valnofen.wankegame.util.ValidationUtils;
import com.lzy.okgo.model.Response;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(Activity activity, LoginView view) {
        super(activity, view);
    }

    public void login() {
        String account = getView().getAccount();
        if (TextUtils.isEmpty(account)) {
            getView().showToast("请输入账号");
            return;
        }
        String password = getView().getPassword();
        // Only the account is checked for emptiness here; the password's rules live in
        // ValidationUtils.checkPassword.
        if (!ValidationUtils.checkPassword(activity, password))
            return;

        // There is no onError override, so failures are left entirely to ProgressCallback's own
        // handling.
        GameApi.login(activity, account, password, new ProgressCallback<BaseResponseModel<LoginInfoModel>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponseModel<LoginInfoModel>> response) {
                // The base onSuccess runs before the attached check, so it runs even when the view
                // is gone.
                super.onSuccess(response);
                if (!isViewAttached()) return;
                getView().showLoginSuccess(response.body().getData());
            }
        });
    }
}

/*
 * Validates the real name and ID number read from an AuthenticInputView, then submits them through
 * GameApi.authenticate and tells the view when that succeeds.
 */
package com.valnofen.wankegame.mvp.presenter.authentic;

import android.app.Activity;
import android.text.TextUtils;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.view.home.authentic.AuthenticInputView;
import com.valnofen.wankegame.util.ValidationUtils;

public class AuthenticSubmitPresenter extends BasePresenter<AuthenticInputView> {

    public AuthenticSubmitPresenter(Activity activity, AuthenticInputView view) {
        super(activity, view);
    }

    /**
     * Checks run in order and return at the first failure with a toast, so one tap shows at most
     * one message. A blank name stops before the Chinese-name check runs, and before the ID field
     * is read at all.
     */
    public void submitAuthentic() {
        String realName = getView().getRealName();
        if (TextUtils.isEmpty(realName)) {
            getView().showToast("请输入姓名");
            return;
        }
        if (!ValidationUtils.isChineseName(realName)) {
            getView().showToast("请输入正确的中文姓名");
            return;
        }
        String idNumber = getView().getIdNumber();
        if (TextUtils.isEmpty(idNumber)) {
            getView().showToast("请输入身份证号码");
            return;
        }
        // The callback can run after the screen is gone, so it checks attachment before calling
        // onAuthenticSuccess.
        GameApi.authenticate(activity, realName, idNumber, () -> {
            if (!isViewAttached()) {
                return;
            }
            getView().onAuthenticSuccess();
        });
    }
}

package com.valnofen.wankegame.mvp.presenter.user;

import android.app.Activity;
import android.text.TextUtils;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.mvp.presenter.base.CountDownPresenter;
import com.valnofen.wankegame.mvp.view.user.AuthenticSubmitView;
import com.valnofen.wankegame.util.ValidationUtils;

public class PhoneVerifyPresenter extends CountDownPresenter<AuthenticSubmitView> {

    public PhoneVerifyPresenter(Activity activity, AuthenticSubmitView view) {
        super(activity, view);
    }

    public void sendVerifyCode() {
        // The value from getIdNumber is checked as a phone and sent to get the code.
        final String idNumber = getView().getIdNumber();
        // A failed check ends here and no request is made.
        if (!ValidationUtils.checkPhone(activity, idNumber))
            return;

        // The screen may be closed by the time the request finishes, hence the attachment check.
        GameApi.sendMobileCode(activity, idNumber, () -> {
            if (!isViewAttached()) return;
            getView().showError();
        });
    }

    /**
     * Re-validates the number on submit. An empty realName then stops the flow before any request.
     */
    public void verifySmsCode() {
        final String idNumber = getView().getIdNumber();
        if (!ValidationUtils.checkPhone(activity, idNumber))
            return;

        final String realName = getView().getRealName();
        if (TextUtils.isEmpty(realName)) {
            getView().showToast("请输入短信验证码");
            return;
        }

        GameApi.bindMobile(activity, idNumber, realName, () -> {
            if (!isViewAttached()) return;
            getView().showSubmitSuccess();
        });
    }
}

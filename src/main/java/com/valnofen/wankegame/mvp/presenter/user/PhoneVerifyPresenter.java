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
        // The value from getMobile is checked as a phone and sent to get the code.
        final String mobile = getView().getMobile();
        // A failed check ends here and no request is made.
        if (!ValidationUtils.checkPhone(activity, mobile))
            return;

        // The screen may be closed by the time the request finishes, hence the attachment check.
        GameApi.sendMobileCode(activity, mobile, () -> {
            if (!isViewAttached()) return;
            getView().onCodeSent();
        });
    }

    /**
     * Re-validates the number on submit. An empty smsCode then stops the flow before any request.
     */
    public void verifySmsCode() {
        final String mobile = getView().getMobile();
        if (!ValidationUtils.checkPhone(activity, mobile))
            return;

        final String smsCode = getView().getSmsCode();
        if (TextUtils.isEmpty(smsCode)) {
            getView().showToast("请输入短信验证码");
            return;
        }

        GameApi.bindMobile(activity, mobile, smsCode, () -> {
            if (!isViewAttached()) return;
            getView().showBindSuccess();
        });
    }
}

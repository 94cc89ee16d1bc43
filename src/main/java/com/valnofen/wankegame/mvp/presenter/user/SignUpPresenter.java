/*
 * Handles sign-up with an SMS code. sendVerifyCode sends a code to the phone. signUp re-validates
 * the phone, then requires the code, a valid password and a ticked agreement box before it
 * registers through GameApi and notifies the view.
 */
package com.valnofen.wankegame.mvp.presenter.user;

import android.app.Activity;
import android.text.TextUtils;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.mvp.presenter.base.CountDownPresenter;
import com.valnofen.wankegame.mvp.view.user.SettingsView;
import com.valnofen.wankegame.util.ValidationUtils;

public class SignUpPresenter extends CountDownPresenter<SettingsView> {

    public SignUpPresenter(Activity activity, SettingsView view) {
        super(activity, view);
    }

    public void sendVerifyCode() {
        final String phone = getView().getPhone();
        if (!ValidationUtils.checkPhone(activity, phone))
            return;

        GameApi.sendMobileCode(activity, phone, () -> {
            if (!isViewAttached()) return;
            getView().onCodeSent();
        });
    }

    public void signUp() {
        String phone = getView().getPhone();
        if (!ValidationUtils.checkPhone(activity, phone))
            return;
        String verifyCode = getView().getSmsCode();
        if (TextUtils.isEmpty(verifyCode)) {
            getView().showToast("请输入短信验证码");
            return;
        }
        String pwd = getView().getPassword();
        if (!ValidationUtils.checkPassword(activity, pwd))
            return;
        // The agreement check comes last, so a form with other errors reports those first.
        boolean isReadAgreement = getView().isAgreementChecked();
        if (!isReadAgreement) {
            getView().showToast("请勾选用户协议");
            return;
        }

        // The argument order here is phone, password, code, which differs from the order the form
        // is read in.
        GameApi.register(activity, phone, pwd, verifyCode, () -> {
            if (!isViewAttached()) return;
            getView().onRegisterSuccess();
        });
    }
}

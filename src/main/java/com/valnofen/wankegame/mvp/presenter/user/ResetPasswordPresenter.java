/*
 * Runs the forgot-password flow. sendVerifyCode sends a code to the entered phone. resetPassword
 * re-checks the phone, requires the code, and validates the new password and its confirmation. It
 * then asks GameApi to set the password and tells the view.
 */
package com.valnofen.wankegame.mvp.presenter.user;

import android.app.Activity;
import android.text.TextUtils;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.mvp.presenter.base.CountDownPresenter;
import com.valnofen.wankegame.mvp.view.user.ForgotPasswordView;
import com.valnofen.wankegame.util.ValidationUtils;

public class ResetPasswordPresenter extends CountDownPresenter<ForgotPasswordView> {

    public ResetPasswordPresenter(Activity activity, ForgotPasswordView view) {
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

    /**
     * Checks run in field order and stop at the first failure, so each attempt reports only one
     * problem.
     */
    public void resetPassword() {
        String phone = getView().getPhone();
        if (!ValidationUtils.checkPhone(activity, phone))
            return;
        final String verifyCode = getView().getSmsCode();
        if (TextUtils.isEmpty(verifyCode)) {
            getView().showToast("请输入短信验证码");
            return;
        }
        String newPwd = getView().getNewPassword();
        if (!ValidationUtils.checkPassword(activity, newPwd))
            return;
        String confirmPwd = getView().getConfirmPassword();
        // The confirm field is not checked on its own; it only has to equal newPwd.
        if (!TextUtils.equals(newPwd, confirmPwd)) {
            getView().showToast("两次密码输入不一致");
            return;
        }

        // Only the new password is sent; the confirmation stays local.
        GameApi.forgetPassword(activity, phone, verifyCode, newPwd, () -> {
            if (!isViewAttached()) return;
            getView().onPasswordReset();
        });
    }
}

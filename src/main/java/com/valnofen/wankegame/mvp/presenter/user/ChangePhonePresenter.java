/*
 * Drives the change-phone screen in two steps. sendVerifyCode sends a code to the new number, and
 * changePhone submits the old number, the new number and that code through GameApi. Each step
 * reports success to the view only if the view is still attached.
 */
package com.valnofen.wankegame.mvp.presenter.user;

import android.app.Activity;
import android.text.TextUtils;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.mvp.presenter.base.CountDownPresenter;
import com.valnofen.wankegame.mvp.view.user.RegisterView;
import com.valnofen.wankegame.util.ValidationUtils;

public class ChangePhonePresenter extends CountDownPresenter<RegisterView> {

    public ChangePhonePresenter(Activity activity, RegisterView view) {
        super(activity, view);
    }

    public void sendVerifyCode() {
        final String phone = getView().getNewMobile();
        // A failed phone check returns with no toast here; any message comes from ValidationUtils.
        if (!ValidationUtils.checkPhone(activity, phone))
            return;
        GameApi.sendMobileCode(activity, phone, () -> {
            if (!isViewAttached()) return;
            getView().onCodeSent();
        });
    }

    public void changePhone() {
        // The old number is only checked for being non-empty, not for format.
        final String oldPhone = getView().getOldMobile();
        if (TextUtils.isEmpty(oldPhone)) {
            getView().showToast("请输入旧手机号码");
            return;
        }
        // The new number is checked again, as in sendVerifyCode, since it may have been edited
        // after the code was sent.
        final String newPhone = getView().getNewMobile();
        if (!ValidationUtils.checkPhone(activity, newPhone))
            return;
        final String verifyCode = getView().getSmsCode();
        if (TextUtils.isEmpty(verifyCode)) {
            getView().showToast("请输入短信验证码");
            return;
        }
        GameApi.changeMobile(activity, oldPhone, newPhone, verifyCode, () -> {
            if (!isViewAttached()) return;
            getView().showChangeSuccess();
        });
    }
}

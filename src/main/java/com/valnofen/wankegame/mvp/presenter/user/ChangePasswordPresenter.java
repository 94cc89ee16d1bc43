/*
 * Validates the change-password form read from the view. If it passes, the old, new and confirm
 * passwords go through GameApi, and the view is told when the change succeeds.
 */
package com.valnofen.wankegame.mvp.presenter.user;

import android.app.Activity;
import android.text.TextUtils;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.view.user.UserInfoView;

public class ChangePasswordPresenter extends BasePresenter<UserInfoView> {

    public ChangePasswordPresenter(Activity activity, UserInfoView view) {
        super(activity, view);
    }

    /**
     * Call this only while the view is attached, since each field is read from getView without a
     * check. Checks stop at the first failure with one toast.
     */
    public void changePassword() {
        final String oldPwd = getView().getOldPassword();
        if (TextUtils.isEmpty(oldPwd)) {
            getView().showToast("请输入旧密码");
            return;
        }
        final String newPwd = getView().getNewPassword();
        if (TextUtils.isEmpty(newPwd)) {
            getView().showToast("请输入新密码");
            return;
        }
        final String confirmPwd = getView().getConfirmPassword();
        if (TextUtils.isEmpty(confirmPwd)) {
            getView().showToast("请输入确认密码");
            return;
        }

        if (!TextUtils.equals(newPwd, confirmPwd)) {
            getView().showToast("两次密码输入不一致");
            return;
        }

        // The confirm value is sent as well, though it already equals the new one.
        GameApi.changePassword(activity, oldPwd, newPwd, confirmPwd, () -> {
            if (!isViewAttached()) return;
            getView().onPasswordChanged();
        });
    }
}

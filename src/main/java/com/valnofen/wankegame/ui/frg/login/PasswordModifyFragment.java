/*
 * Password change form: ChangePasswordPresenter reads the old, new and confirm passwords through
 * the getters here, each trimmed, when the confirm button is tapped. On success onPasswordChanged
 * shows a toast and closes the activity, and presenter messages come through showToast.
 */
package com.valnofen.wankegame.ui.frg.login;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.presenter.user.ChangePasswordPresenter;
import com.valnofen.wankegame.mvp.view.user.UserInfoView;
import com.valnofen.wankegame.ui.frg.base.BasePresenterFragment;

public class PasswordModifyFragment extends BasePresenterFragment implements UserInfoView {


    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_new_password)
    EditText etConfirmNewPassword;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter; the click handler casts to ChangePasswordPresenter.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password_modify;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void showToast(String toast) {
        toastMessage(toast);
    }

    @Override
    public String getOldPassword() {
        // Trimmed like the other two getters, so surrounding spaces are dropped before the
        // presenter sees them.
        return etOldPassword.getText().toString().trim();
    }

    @Override
    public String getNewPassword() {
        return etNewPassword.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return etConfirmNewPassword.getText().toString().trim();
    }

    @Override
    public void onPasswordChanged() {
        // Toasts first, then closes the activity holding this form.
        toastMessage("修改成功");
        finishActivity();
    }

    protected ChangePasswordPresenter newPresenter() {
        return new ChangePasswordPresenter(activity, this);
    }

    /**
     * A single button, so the handler takes no View argument.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        ((ChangePasswordPresenter) presenter).changePassword();
    }
}

/*
 * Sign-up screen with phone, password, SMS code and an agreement checkbox. It acts as the view for
 * SignUpPresenter. btn_register and tv_get_code go to the presenter's signUp and sendVerifyCode.
 * The presenter reads the trimmed getters and isAgreementChecked, then calls back
 * onRegisterSuccess, onCodeSent, showCountdown or enableResend. tv_user_agreement opens the
 * agreement page without the presenter. The countdown started in onCodeSent is shown on tvGetCode
 * and cancelled in onDestroy. Success toasts and finishes the host activity.
 */
package com.valnofen.wankegame.ui.frg.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.presenter.user.SignUpPresenter;
import com.valnofen.wankegame.mvp.view.user.SettingsView;
import com.valnofen.wankegame.ui.frg.base.BasePresenterFragment;
import com.valnofen.wankegame.util.PageJumper;

/**
 * @描述: 注册
 */

public class RegisterFragment extends BasePresenterFragment implements SettingsView {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * createPresenter returns this. The SignUpPresenter return type keeps overrides compatible
     * with the casts on presenter below.
     */
    protected SignUpPresenter buildPresenter() {
        return new SignUpPresenter(activity, this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void showToast(String msg) {
        // Presenter messages become toasts here, so the presenter stays free of widget code.
        toastMessage(msg);
    }

    @Override
    public void onRegisterSuccess() {
        toastMessage("注册成功");
        // Closes the host activity after the success toast is queued.
        finishActivity();
    }

    /**
     * Runs once the code was sent. It shows the notice and starts the resend countdown.
     */
    @Override
    public void onCodeSent() {
        toastMessage("短信验证码已发送到您的手机,请注意查收");
        ((SignUpPresenter) presenter).startCountDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((SignUpPresenter) presenter).cancelCountDown();
    }

    @Override
    public boolean isAgreementChecked() {
        // Exposes the checkbox state through SettingsView. The fragment itself never disables
        // btn_register when the box is unchecked.
        return checkbox.isChecked();
    }

    /**
     * Getters return trimmed field text. getSmsCode reads etCode, getPhone reads etMobile and
     * getPassword reads etPassword.
     */
    @Override
    public String getSmsCode() {
        return etCode.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return etMobile.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public void showCountdown(long restTime) {
        // Sets text before disabling, the reverse of PasswordRetrieveFragment's order. Both end in
        // the same state; for example, restTime 45 gives a disabled "45s".
        tvGetCode.setText(restTime + "s");
        tvGetCode.setEnabled(false);
    }

    @Override
    public void enableResend() {
        // Restores the request label and makes it clickable, ending the countdown display.
        tvGetCode.setText("获取验证码");
        tvGetCode.setEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @OnClick({R.id.btn_register, R.id.tv_user_agreement, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                ((SignUpPresenter) presenter).signUp();
                break;
            case R.id.tv_user_agreement:
                // Opens the agreement directly through PageJumper; no presenter call is involved.
                PageJumper.openUserAgreement(activity);
                break;
            case R.id.tv_get_code:
                ((SignUpPresenter) presenter).sendVerifyCode();
                break;
        }
    }
}

/*
 * Screen for resetting a forgotten password with a phone number and an SMS code. It acts as the
 * view for ResetPasswordPresenter. Taps on tv_get_code and btn_ok go to the presenter's
 * sendVerifyCode and resetPassword. The presenter reads the input through the trimmed getters and
 * calls back onCodeSent, showCountdown, enableResend or onPasswordReset. A sent code starts the
 * presenter's countdown, which tvGetCode displays, and onDestroy cancels it. A successful reset
 * shows a toast and finishes the host activity.
 */
package com.valnofen.wankegame.ui.frg.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.presenter.user.ResetPasswordPresenter;
import com.valnofen.wankegame.mvp.view.user.ForgotPasswordView;
import com.valnofen.wankegame.ui.frg.base.BasePresenterFragment;

/**
 * Description : 找回密码（忘记密码）
 */

public class PasswordRetrieveFragment extends BasePresenterFragment implements ForgotPasswordView {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;

    /**
     * createPresenter returns this. Because the return type is ResetPasswordPresenter, a subclass
     * that overrides it still yields the type that the casts on presenter in this class rely on.
     */
    protected ResetPasswordPresenter buildPresenter() {
        return new ResetPasswordPresenter(activity, this);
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
        // Passes presenter messages to the base class toast, so the presenter never touches
        // Android widgets itself.
        toastMessage(msg);
    }

    /**
     * Each getter returns its field's text trimmed. getSmsCode reads etCode, getPhone reads
     * etMobile, getNewPassword reads etPassword and getConfirmPassword reads etConfirmPassword.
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
    public String getNewPassword() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return etConfirmPassword.getText().toString().trim();
    }

    @Override
    public void onPasswordReset() {
        toastMessage("找回成功,请重新登录");
        // Finishing the host activity closes this screen after the toast is queued.
        finishActivity();
    }

    @Override
    public void onCodeSent() {
        toastMessage("短信验证码已发送到您的手机,请注意查收");
        ((ResetPasswordPresenter) presenter).startCountDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ResetPasswordPresenter) presenter).cancelCountDown();
    }

    @Override
    public void showCountdown(long restTime) {
        // Disabling the label blocks a second code request while the countdown runs. For example,
        // restTime 60 shows a disabled "60s".
        tvGetCode.setEnabled(false);
        tvGetCode.setText(restTime + "s");
    }

    @Override
    public void enableResend() {
        // Ends the countdown state: the label is clickable again and shows its original request
        // text.
        tvGetCode.setEnabled(true);
        tvGetCode.setText("获取验证码");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password_retrieve;
    }

    /**
     * btn_ok submits the reset and tv_get_code goes to the presenter's sendVerifyCode.
     */
    @OnClick({R.id.btn_ok, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                ((ResetPasswordPresenter) presenter).resetPassword();
                break;
            case R.id.tv_get_code:
                ((ResetPasswordPresenter) presenter).sendVerifyCode();
                break;
        }
    }
}

/*
 * Binds a mobile number to the logged-in account by SMS code, with PhoneVerifyPresenter doing the
 * work and calling back into this view. Tapping get-code asks the presenter to send a code;
 * onCodeSent starts its countdown, which drives showCountdown until enableResend re-arms the
 * button. Tapping OK verifies the code, and on success the trimmed number is written into the
 * stored login info, a BindMobileEvent is sent and the activity closes.
 */
package com.valnofen.wankegame.ui.frg.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.BindMobileEvent;
import com.valnofen.wankegame.mvp.model.LoginInfoModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.presenter.user.PhoneVerifyPresenter;
import com.valnofen.wankegame.mvp.view.user.AuthenticSubmitView;
import com.valnofen.wankegame.ui.frg.base.BasePresenterFragment;

public class BindMobileFragment extends BasePresenterFragment implements AuthenticSubmitView {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so a subclass can swap it; the casts below assume a
        // PhoneVerifyPresenter.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_mobile;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void showBindSuccess() {
        toastMessage("绑定成功");
        LoginInfoModel loginInfoModel = UserManager.getInstance().getLoginInfo();
        // The number is read from the input box again at success time, not taken from a response.
        loginInfoModel.setMobile(etMobile.getText().toString().trim());
        UserManager.getInstance().setLoginInfo(loginInfoModel);
        // Sent after the login info is saved, so listeners see the new number.
        EventManager.sendBindMobileSuccessEvent(new BindMobileEvent());
        finishActivity();
    }

    @Override
    public void showToast(String toast) {

    }

    @Override
    public void onCodeSent() {
        toastMessage("短信验证码已发送到您的手机,请注意查收");
        ((PhoneVerifyPresenter) presenter).startCountDown();
    }

    @Override
    public String getSmsCode() {
        return etCode.getText().toString().trim();
    }

    @Override
    public String getMobile() {
        return etMobile.getText().toString().trim();
    }

    @Override
    public void showCountdown(long restTime) {
        // The label shows the remaining seconds, e.g. 45 becomes "45s", and the view is disabled
        // so no second code is requested meanwhile.
        tvGetCode.setText(restTime + "s");
        tvGetCode.setEnabled(false);
    }

    @Override
    public void enableResend() {
        // Restores the original label and re-enables tapping once the countdown ends.
        tvGetCode.setText("获取验证码");
        tvGetCode.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // After the base teardown, the presenter's countdown is cancelled so its ticks stop
        // reaching this view.
        super.onDestroy();
        ((PhoneVerifyPresenter) presenter).cancelCountDown();
    }

    protected PhoneVerifyPresenter newPresenter() {
        return new PhoneVerifyPresenter(activity, this);
    }

    @OnClick({R.id.btn_ok, R.id.tv_get_code})
    public void onViewClicked(View view) {
        // Both clickable views share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.btn_ok:
                ((PhoneVerifyPresenter) presenter).verifySmsCode();
                break;
            case R.id.tv_get_code:
                ((PhoneVerifyPresenter) presenter).sendVerifyCode();
                break;
        }
    }


}

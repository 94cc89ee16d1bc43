/*
 * Changes the account's bound mobile number. ChangePhonePresenter reads the old number, new number
 * and SMS code through the getters here and reports back through the view callbacks. Tapping
 * get-code sends a code; onCodeSent starts the presenter's countdown, which drives showCountdown
 * and then enableResend. Tapping OK runs changePhone, and showChangeSuccess stores the trimmed new
 * number in the login info, sends a BindMobileEvent, toasts and closes the activity. Presenter
 * messages reach the user through showToast.
 */
package com.valnofen.wankegame.ui.frg.login;

import android.view.View;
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
import com.valnofen.wankegame.mvp.presenter.user.ChangePhonePresenter;
import com.valnofen.wankegame.mvp.view.user.RegisterView;
import com.valnofen.wankegame.ui.frg.base.BasePresenterFragment;

public class ChangeBindMobileFragment extends BasePresenterFragment implements RegisterView {


    @BindView(R.id.et_old_mobile)
    EditText etOldMobile;
    @BindView(R.id.et_new_mobile)
    EditText etNewMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter; the casts below assume a ChangePhonePresenter.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_bind_mobile;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void showToast(String toast) {
        // Presenter messages are shown to the user as toasts.
        toastMessage(toast);
    }

    @Override
    public void showCountdown(long restTime) {
        // Shows remaining seconds, e.g. 30 becomes "30s", and disables the view during the
        // countdown.
        tvGetCode.setText(restTime + "s");
        tvGetCode.setEnabled(false);
    }

    @Override
    public void enableResend() {
        tvGetCode.setText("获取验证码");
        tvGetCode.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // After the base teardown, the countdown is cancelled so it stops calling back into this
        // view.
        super.onDestroy();
        ((ChangePhonePresenter) presenter).cancelCountDown();
    }

    @Override
    public void showChangeSuccess() {
        LoginInfoModel loginInfoModel = UserManager.getInstance().getLoginInfo();
        // Only the new number is stored; the old one is just sent to the presenter.
        loginInfoModel.setMobile(etNewMobile.getText().toString().trim());
        UserManager.getInstance().setLoginInfo(loginInfoModel);
        // The same event type as a first binding, so listeners handle a change the same way.
        EventManager.sendBindMobileSuccessEvent(new BindMobileEvent());
        toastMessage("换绑成功");
        finishActivity();
    }

    @Override
    public void onCodeSent() {
        toastMessage("短信验证码已发送到您的手机,请注意查收");
        ((ChangePhonePresenter) presenter).startCountDown();
    }

    @Override
    public String getNewMobile() {
        // All getters trim the input, so surrounding spaces never reach the presenter.
        return etNewMobile.getText().toString().trim();
    }

    @Override
    public String getOldMobile() {
        return etOldMobile.getText().toString().trim();
    }

    @Override
    public String getSmsCode() {
        return etCode.getText().toString().trim();
    }

    protected ChangePhonePresenter newPresenter() {
        return new ChangePhonePresenter(activity, this);
    }

    @OnClick({R.id.btn_ok, R.id.tv_get_code})
    public void onViewClicked(View view) {
        // OK and get-code share this handler, told apart by view id.
        switch (view.getId()) {
            case R.id.btn_ok:
                ((ChangePhonePresenter) presenter).changePhone();
                break;
            case R.id.tv_get_code:
                ((ChangePhonePresenter) presenter).sendVerifyCode();
                break;
        }
    }
}

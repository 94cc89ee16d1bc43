/*
 * Handles the account and password login screen. The login button asks LoginPresenter to log in,
 * and it answers through showLoginSuccess with the returned login info. On success the info is
 * stored in UserManager, a success LoginEvent is sent, the account id goes to
 * ShareHelper.signInProfile and the activity closes. The register and forgot-password links open
 * other pages through PageJumper, and the eye icon switches the password between masked and plain
 * text.
 */
package com.valnofen.wankegame.ui.frg.login;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.umeng.ShareHelper;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.LoginEvent;
import com.valnofen.wankegame.mvp.model.LoginInfoModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.presenter.user.LoginPresenter;
import com.valnofen.wankegame.mvp.view.user.LoginView;
import com.valnofen.wankegame.ui.frg.base.BasePresenterFragment;
import com.valnofen.wankegame.util.PageJumper;

/**
 * Account and password login; LoginPresenter reads the inputs through getAccount and getPassword.
 */
public class LoginFragment extends BasePresenterFragment implements LoginView {


    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_pwd_visible)
    ImageView ivPwdVisible;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void showToast(String toast) {
        toastMessage(toast);
    }

    @Override
    public String getAccount() {
        return etAccount.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // Trimmed, so leading or trailing spaces in the password never reach the presenter.
        return etPassword.getText().toString().trim();
    }

    @Override
    public void showLoginSuccess(LoginInfoModel loginInfoModel) {
        toastMessage("登录成功");
        // Saved before the event is sent, so listeners reading UserManager see the new login.
        UserManager.getInstance().setLoginInfo(loginInfoModel);
        EventManager.sendUserInfoEvent(new LoginEvent(LoginEvent.TYPE_LOGIN_SUCCESS));
        ShareHelper.signInProfile(loginInfoModel.getId());
        finishActivity();
    }

    protected LoginPresenter newPresenter() {
        return new LoginPresenter(activity, this);
    }

    /**
     * When true, the next tap on the eye icon reveals the password; each tap flips it.
     */
    private boolean passwordVisible = true;

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd, R.id.iv_pwd_visible})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                ((LoginPresenter) presenter).login();
                break;
            case R.id.tv_register:
                PageJumper.openRegister(activity);
                break;
            case R.id.tv_forget_pwd:
                PageJumper.openPasswordRetrieve(activity);
                break;
            case R.id.iv_pwd_visible:
                if (passwordVisible) {
                    // The visible-password variation shows plain characters.
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivPwdVisible.setImageResource(R.drawable.ic_pwd_visible);
                } else {
                    // Text class plus the password variation masks the characters again.
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivPwdVisible.setImageResource(R.drawable.ic_pwd_gone);
                }
                //将光标移动字符的末尾
                etPassword.setSelection(etPassword.length());
                // Flipped after the change so the next tap takes the other branch.
                passwordVisible = !passwordVisible;
                break;
        }
    }


}

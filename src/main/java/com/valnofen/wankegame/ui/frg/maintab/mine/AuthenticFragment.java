/*
 * Collects a real name and an ID number for identity verification and passes the submission to an
 * AuthenticSubmitPresenter. A click on btn_ok calls the presenter's submitAuthentic. The presenter
 * holds this fragment as its view, so it can read the trimmed inputs and report back through a
 * toast or onAuthenticSuccess. On success the cached login info is marked authenticated and the
 * hosting activity closes.
 */
package com.valnofen.wankegame.ui.frg.maintab.mine;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.mvp.model.LoginInfoModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.presenter.authentic.AuthenticSubmitPresenter;
import com.valnofen.wankegame.mvp.view.home.authentic.AuthenticInputView;
import com.valnofen.wankegame.ui.frg.base.BasePresenterFragment;

public class AuthenticFragment extends BasePresenterFragment implements AuthenticInputView {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    protected void initViews() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // The base class stores this as presenter, and onViewClicked casts it back; the cast holds
        // because newPresenter is typed to return an AuthenticSubmitPresenter.
        return newPresenter();
    }

    @Override
    public void showToast(String msg) {
        toastMessage(msg);
    }

    @Override
    public void onAuthenticSuccess() {
        toastMessage("认证成功");
        // Reads the login info, sets the flag and writes it back, so UserManager keeps the
        // authenticated state after this screen finishes.
        LoginInfoModel loginInfo = UserManager.getInstance().getLoginInfo();
        loginInfo.setAuthentic(true);
        UserManager.getInstance().setLoginInfo(loginInfo);
        finishActivity();
    }

    @Override
    public String getRealName() {
        return etName.getText().toString().trim();
    }

    @Override
    public String getIdNumber() {
        return etId.getText().toString().trim();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_authentication;
    }

    protected AuthenticSubmitPresenter newPresenter() {
        return new AuthenticSubmitPresenter(activity, this);
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        ((AuthenticSubmitPresenter) presenter).submitAuthentic();
    }
}

/*
 * Loads the current user's verified real name and ID number through an AuthenticPresenter and
 * shows them. The state view starts in loading, and afterViewCreated asks the presenter to load.
 * The presenter answers through showAuthenticInfo, which switches to content, or through
 * showError, which shows retry. The retry button repeats the same load.
 */
package com.valnofen.wankegame.ui.frg.maintab.mine;

import android.widget.TextView;

import butterknife.BindView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.mvp.model.AuthenticInfoModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.presenter.authentic.AuthenticPresenter;
import com.valnofen.wankegame.mvp.authentic.AuthenticView;
import com.valnofen.wankegame.ui.frg.base.BasePresenterFragment;
import com.valnofen.wankegame.ui.widget.stateview.StateView;

public class AuthenticInfoFragment extends BasePresenterFragment implements AuthenticView {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.stateView)
    StateView stateView;

    @Override
    protected void initViews() {
        stateView.showLoading();
        // Retry runs the same request as afterViewCreated, so a failed load can be repeated
        // without leaving the screen.
        stateView.setOnRetryClickListener(() -> {
            ((AuthenticPresenter)presenter).loadAuthenticInfo();
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void afterViewCreated() {
        ((AuthenticPresenter) presenter).loadAuthenticInfo();
    }

    @Override
    public void showAuthenticInfo(AuthenticInfoModel infoModel) {
        // Both labels are prefixed in code, so each call replaces the layout's text in full.
        stateView.showContent();
        tvName.setText("姓名：" + infoModel.getRealname());
        tvId.setText("身份证号码:" + infoModel.getIdcard());
    }

    @Override
    public void showError() {
        stateView.showRetry();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_authentic_info;
    }

    protected AuthenticPresenter newPresenter() {
        return new AuthenticPresenter(activity, this);
    }
}

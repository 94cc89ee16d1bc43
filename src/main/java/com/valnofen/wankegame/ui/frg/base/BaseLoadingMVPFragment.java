/*
 * Runs the same single-response flow as BaseLoadingFragment: a loading page, one request from
 * afterViewCreated, a retry page on error, and a subclass content view added and bound on success.
 * It adds a second presenter of type Y. That presenter comes from createExtraPresenter each time
 * initViews runs and is detached in onDestroy. What it does is left to the subclass.
 */
package com.valnofen.wankegame.ui.frg.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.mvp.model.base.IBaseResponseModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.presenter.base.ResponsePresenter;
import com.valnofen.wankegame.mvp.view.base.BaseView;
import com.valnofen.wankegame.mvp.view.base.ResultView;
import com.valnofen.wankegame.ui.widget.stateview.StateView;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 带加载loading效果的基类MVPFragment<br>
 */
public abstract class BaseLoadingMVPFragment<T extends IBaseResponseModel, X extends BaseView, Y extends BasePresenter<X>> extends BasePresenterFragment<ResultView<T>, ResponsePresenter<T>> implements ResultView<T> {

    @BindView(R.id.stateView)
    StateView stateView;

    /**
     * Holds the presenter from createExtraPresenter; it stays set after onDestroy detaches it.
     */
    Y extraPresenter;

    @BindView(R.id.container)
    FrameLayout flContent;

    @Override
    protected void initViews() {
        stateView.showLoading(); //显示加载
        stateView.setOnRetryClickListener(() -> loadData());
        // A view built again replaces the presenter of the old one, which is detached first.
        if (extraPresenter != null) {
            extraPresenter.detachView();
        }
        extraPresenter = createExtraPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached only when the fragment itself is destroyed, not when its view is.
        if (extraPresenter != null) {
            extraPresenter.detachView();
        }
    }

    @Override
    protected void afterViewCreated() {
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        addRequestParams(params);
        // A true isPostRequest, the default, routes to postData, and false routes to fetchData.
        if (isPostRequest()) {
            presenter.postData(getUrl(), params, getModelClass());
        } else {
            presenter.fetchData(getUrl(), params, getModelClass());
        }
    }

    @Override
    public void showError() {
        stateView.showRetry();
    }

    @Override
    public void showData(T data) {
        stateView.showContent();
        // bindData runs after the content view is in the container, so it can find its views.
        flContent.addView(createContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bindData(data);
    }

    public abstract View createContentView();

    public abstract void bindData(T data);

    protected void addRequestParams(Map<String, String> params) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_loading;
    }

    protected boolean isPostRequest() {
        return true;
    }

    public abstract String getUrl();

    public abstract Class<T> getModelClass();

    /**
     * Called from initViews on every view build, after any earlier presenter has been detached.
     */
    protected abstract Y createExtraPresenter();
}

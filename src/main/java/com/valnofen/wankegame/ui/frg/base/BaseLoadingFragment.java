/*
 * Base for screens built from one response. It shows the loading page and requests data once from
 * afterViewCreated through the ResponsePresenter. On success it swaps to the content page, adds
 * the subclass's content view to the container and binds the data into it. showError shows the
 * retry page, whose click repeats the request. Subclasses supply the URL, model class, content
 * view and binding, and may add parameters or switch to GET.
 */
package com.valnofen.wankegame.ui.frg.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.mvp.model.base.IBaseResponseModel;
import com.valnofen.wankegame.mvp.presenter.base.ResponsePresenter;
import com.valnofen.wankegame.mvp.view.base.ResultView;
import com.valnofen.wankegame.ui.widget.stateview.StateView;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 带加载loading效果的基类Fragment<br>
 */
public abstract class BaseLoadingFragment<T extends IBaseResponseModel> extends BasePresenterFragment<ResultView<T>, ResponsePresenter<T>> implements ResultView<T> {

    @BindView(R.id.stateView)
    StateView stateView;


    @BindView(R.id.container)
    FrameLayout flContent;

    @Override
    protected void initViews() {
        stateView.showLoading(); //显示加载
        // Retry reuses loadData, so the URL and parameters are built again from the hooks.
        stateView.setOnRetryClickListener(() -> loadData());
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
        // The view is added before bindData so the subclass can fill it; each showData call adds
        // one more child to the container.
        flContent.addView(createContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bindData(data);
    }

    public abstract View createContentView();

    public abstract void bindData(T data);

    /**
     * By default the request carries no parameters.
     */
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

}

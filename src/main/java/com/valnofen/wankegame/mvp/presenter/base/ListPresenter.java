/*
 * Loads a list from a URL into a generic list view. fetchList and postList differ only in the
 * HttpClient call they make. Both hand the caller's model class to ModelCallback and drop the
 * result if the view has gone. Both then pass it to shared handlers that stop the refresh
 * indicator and pick the list, empty or failed state.
 */
package com.valnofen.wankegame.mvp.presenter.base;

import android.app.Activity;

import com.valnofen.wankegame.api.HttpClient;
import com.valnofen.wankegame.mvp.model.base.BaseItemModel;
import com.valnofen.wankegame.mvp.model.base.IBaseListModel;
import com.valnofen.wankegame.mvp.view.base.ListView;
import com.valnofen.wankegame.network.callback.ModelCallback;
import com.valnofen.wankegame.util.LogUtils;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Map;

/**
 * Description：通用列表Presenter
 */

public class ListPresenter<T extends BaseItemModel, U extends IBaseListModel<T>> extends BasePresenter<ListView<T>> {

    public ListPresenter(Activity activity, ListView<T> view) {
        super(activity, view);
    }

    /**
     * clazz is given to ModelCallback as U's runtime class, because the generic type alone is
     * erased.
     */
    public void fetchList(String url, Map<String, String> params, final Class<U> clazz) {
        HttpClient.getInstance().getWithParamsFromActivity(activity, url, params, new ModelCallback<U>(activity, clazz) {
            @Override
            public void onSuccess(Response<U> response) {
                if (!isViewAttached()) return;
                handleSuccess(response.body());
            }

            @Override
            public void onError(Response<U> response) {
                // The base callback's error handling runs first, even when the view has detached.
                super.onError(response);
                if (!isViewAttached()) return;
                handleError();
            }
        });
    }

    public void postList(String url, Map<String, String> params, final Class<U> clazz) {
        HttpClient.getInstance().postFromContext(activity, url, params, new ModelCallback<U>(activity, clazz) {

            @Override
            public void onSuccess(Response<U> response) {
                if (!isViewAttached()) return;
                handleSuccess(response.body());
            }

            @Override
            public void onError(Response<U> response) {
                super.onError(response);
                if (!isViewAttached()) return;
                handleError();
            }
        });
    }

    /**
     * 处理获取失败的情况
     */
    private void handleError() {
        // On failure the refresh indicator stops and the view shows its load-failed state.
        getView().finishRefresh();
        getView().showLoadFailed();
    }

    /**
     * 处理获取成功的情况
     */
    private void handleSuccess(final U result) {
        LogUtils.logError("onResponseSuccess", "onResponseSuccess");
        // Refresh stops before a branch is chosen, so it ends in both the list and the empty
        // cases.
        getView().finishRefresh();
        List<T> data = result.getDataList();
        // A null or zero-size list counts as empty. For example, three items pass the whole result
        // model to showList, while none shows the empty state.
        if (data != null && data.size() > 0) {
            getView().showList(result);
        } else {
            getView().showEmptyData();
        }
    }

}

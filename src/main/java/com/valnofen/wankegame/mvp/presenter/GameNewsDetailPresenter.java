/*
 * Fetches a news article's detail by id and routes the result to the view: the body's data is
 * shown on success, and an error state is shown on failure.
 */
package com.valnofen.wankegame.mvp.presenter;

import android.app.Activity;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.mvp.model.GameNewsDetailModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.view.GameNewsDetailView;
import com.valnofen.wankegame.network.callback.ResultCallback;
import com.lzy.okgo.model.Response;

public class GameNewsDetailPresenter extends BasePresenter<GameNewsDetailView> {

    /**
     * The activity given here goes to both the request and its callback, whether or not the view
     * is an Activity.
     */
    public GameNewsDetailPresenter(Activity activity, GameNewsDetailView view) {
        super(activity, view);
    }

    public void loadNewsDetail(String newsId) {
        GameApi.getArticleDetail(activity, newsId, new ResultCallback<BaseResponseModel<GameNewsDetailModel>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponseModel<GameNewsDetailModel>> response) {
                if (!isViewAttached()) return;
                getView().showNewsDetail(response.body().getData());
            }

            @Override
            public void onError(Response<BaseResponseModel<GameNewsDetailModel>> response) {
                // The base callback's error handling runs before the attached check, so it still
                // runs after the view is gone.
                super.onError(response);
                if (!isViewAttached()) return;
                getView().showError();
            }
        });
    }
}

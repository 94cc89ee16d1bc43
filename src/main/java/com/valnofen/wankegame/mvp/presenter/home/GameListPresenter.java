/*
 * Requests the recently played games from GameApi and shows them in a GameListView. The presenter
 * adds no error handling of its own, so on failure the view receives nothing from it.
 */
package com.valnofen.wankegame.mvp.presenter.home;

import android.app.Activity;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.network.callback.ResultCallback;
import com.valnofen.wankegame.mvp.model.GameItemModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.view.home.GameListView;
import com.lzy.okgo.model.Response;

import java.util.List;

public class GameListPresenter extends BasePresenter<GameListView> {

    public GameListPresenter(Activity activity, GameListView view) {
        super(activity, view);
    }

    public void loadGames() {
        GameApi.getRecentlyPlayedGames(activity, new ResultCallback<BaseResponseModel<List<GameItemModel>>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponseModel<List<GameItemModel>>> response) {
                // Guards against a response that arrives after the view is detached, when calling
                // showGames would reach a screen that is gone.
                if (!isViewAttached()) {
                    return;
                }
                getView().showGames(response.body().getData());
            }
        });
    }
}

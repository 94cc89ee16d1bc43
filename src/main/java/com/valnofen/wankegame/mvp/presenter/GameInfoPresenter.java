/*
 * Loads one game's detail by id and hands the outcome back to the view. The request goes through
 * GameApi, and its callback shows the response body's data on success or a load-failed state on
 * error.
 */
package com.valnofen.wankegame.mvp.presenter;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.mvp.model.GameInfoModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.view.GameInfoView;
import com.valnofen.wankegame.network.callback.ResultCallback;
import com.lzy.okgo.model.Response;

public class GameInfoPresenter extends BasePresenter<GameInfoView> {

    /**
     * Uses the one-argument base constructor, so activity is set only when the view is itself an
     * Activity; otherwise a null activity reaches GameApi and the callback.
     */
    public GameInfoPresenter(GameInfoView view) {
        super(view);
    }

    public void loadGameInfo(String gameId) {
        GameApi.getGameDetail(activity, gameId, new ResultCallback<BaseResponseModel<GameInfoModel>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponseModel<GameInfoModel>> response) {
                if (!isViewAttached()) return;
                getView().showGameInfo(response.body().getData());
            }

            @Override
            public void onError(Response<BaseResponseModel<GameInfoModel>> response) {
                super.onError(response);
                if (!isViewAttached()) return;
                getView().showLoadFailed();
            }
        });
    }
}

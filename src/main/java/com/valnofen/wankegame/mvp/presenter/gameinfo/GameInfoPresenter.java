/*
 * Loads the hot-search game list through GameApi and passes it to a GameInfoListView. There is no
 * onError override, so this presenter makes no error call to the view.
 */
package com.valnofen.wankegame.mvp.presenter.gameinfo;

import android.app.Activity;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.network.callback.ResultCallback;
import com.valnofen.wankegame.mvp.model.GameInfoModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.view.home.gameinfo.GameInfoListView;
import com.lzy.okgo.model.Response;

import java.util.List;

public class GameInfoPresenter extends BasePresenter<GameInfoListView> {

    public GameInfoPresenter(Activity activity, GameInfoListView view) {
        super(activity, view);
    }

    public void loadHotSearch() {
        GameApi.getHotSearch(activity, new ResultCallback<BaseResponseModel<List<GameInfoModel>>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponseModel<List<GameInfoModel>>> response) {
                // Skips showGameList when the view was detached before the response arrived.
                if (!isViewAttached()) {
                    return;
                }
                getView().showGameList(response.body().getData());
            }
        });
    }
}

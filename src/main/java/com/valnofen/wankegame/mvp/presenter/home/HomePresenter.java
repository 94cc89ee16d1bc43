/*
 * Drives the home screen with one banner request and five game-list requests, each filling its own
 * HomeView section. The requests run independently, so sections may fill in any order, and a
 * failed list leaves only its own section unfilled. Every callback checks isViewAttached before
 * touching the view. Only the banner request reports errors, through showError.
 */
package com.valnofen.wankegame.mvp.presenter.home;

import android.app.Activity;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.network.callback.ResultCallback;
import com.valnofen.wankegame.mvp.model.BannerItemModel;
import com.valnofen.wankegame.mvp.model.GameItemModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.view.home.HomeView;
import com.lzy.okgo.model.Response;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(Activity activity, HomeView view) {
        super(activity, view);
    }

    /**
     * 加载广告图
     */
    public void loadBanners() {
        // The banner request is the only one here with an onError override, so it alone drives
        // showError.
        GameApi.getBanners(activity, new ResultCallback<BaseResponseModel<List<BannerItemModel>>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponseModel<List<BannerItemModel>>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showBanners(response.body().getData());
            }

            @Override
            public void onError(Response<BaseResponseModel<List<BannerItemModel>>> response) {
                // super.onError runs first, so the base callback handles the failure before the
                // view is told, even if the view is gone.
                super.onError(response);
                if (!isViewAttached()) {
                    return;
                }
                getView().showError();
            }
        });
    }

    /**
     * 加载所有子游戏列表
     */
    public void loadGameLists() {
        // Five requests start back to back without waiting on each other. Calling loadGameLists
        // again starts five more, and each response updates its section whenever it arrives.
        requestGameList(FEATURED_POSITION, new ResultCallback<BaseResponseModel<List<GameItemModel>>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponseModel<List<GameItemModel>>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showFeaturedGames(response.body().getData());
            }
        });
        // Unlike the other sections, editor picks go through getGamesByPositionWithLimit with a
        // limit argument of "2", not through requestGameList.
        GameApi.getGamesByPositionWithLimit(activity, EDITOR_PICK_POSITION, "2", new ResultCallback<BaseResponseModel<List<GameItemModel>>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponseModel<List<GameItemModel>>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showEditorPickGames(response.body().getData());
            }
        });
        requestGameList(NEW_POSITION, new ResultCallback<BaseResponseModel<List<GameItemModel>>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponseModel<List<GameItemModel>>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showNewGames(response.body().getData());
            }
        });
        requestGameList(INSTANT_PLAY_POSITION, new ResultCallback<BaseResponseModel<List<GameItemModel>>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponseModel<List<GameItemModel>>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showInstantPlayGames(response.body().getData());
            }
        });
        requestGameList(HOT_POSITION, new ResultCallback<BaseResponseModel<List<GameItemModel>>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponseModel<List<GameItemModel>>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showHotGames(response.body().getData());
            }
        });
    }

    /**
     * Thin wrapper over getGamesByPosition so the four unlimited sections share one call shape.
     */
    private void requestGameList(String typeCode, ResultCallback<BaseResponseModel<List<GameItemModel>>> callback) {
        GameApi.getGamesByPosition(activity, typeCode, callback);
    }

    /**
     * Position codes sent as strings; each ties one HomeView section to its request in
     * loadGameLists.
     */
    private static final String FEATURED_POSITION = "5";
    private static final String EDITOR_PICK_POSITION = "2";
    private static final String NEW_POSITION = "7";
    private static final String INSTANT_PLAY_POSITION = "6";
    private static final String HOT_POSITION = "1";
}

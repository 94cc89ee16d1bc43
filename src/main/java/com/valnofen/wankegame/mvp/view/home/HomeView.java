/*
 * Home screen contract with one setter per section, covering banners and five game lists, plus one
 * error state. HomePresenter calls each setter from its own request callback.
 */
package com.valnofen.wankegame.mvp.view.home;

import com.valnofen.wankegame.mvp.model.BannerItemModel;
import com.valnofen.wankegame.mvp.model.GameItemModel;
import com.valnofen.wankegame.mvp.view.base.BaseView;

import java.util.List;

public interface HomeView extends BaseView {

    void showFeaturedGames(List<GameItemModel> data);

    void showNewGames(List<GameItemModel> data);

    void showHotGames(List<GameItemModel> data);

    void showError();

    void showEditorPickGames(List<GameItemModel> data);

    void showInstantPlayGames(List<GameItemModel> data);

    void showBanners(List<BannerItemModel> data);
}

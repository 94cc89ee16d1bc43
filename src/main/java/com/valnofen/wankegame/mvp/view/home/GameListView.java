/*
 * Receives a plain list of games, used by GameListPresenter for recently played games.
 */
package com.valnofen.wankegame.mvp.view.home;

import com.valnofen.wankegame.mvp.model.GameItemModel;
import com.valnofen.wankegame.mvp.view.base.BaseView;

import java.util.List;

public interface GameListView extends BaseView {

    void showGames(List<GameItemModel> data);
}

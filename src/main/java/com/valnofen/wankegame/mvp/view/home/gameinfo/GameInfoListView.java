package com.valnofen.wankegame.mvp.view.home.gameinfo;

import com.valnofen.wankegame.mvp.model.GameInfoModel;
import com.valnofen.wankegame.mvp.view.base.BaseView;

import java.util.List;

/**
 * Shows a list of games (the hot-search list).
 */
public interface GameInfoListView extends BaseView {

    void showGameList(List<GameInfoModel> games);
}

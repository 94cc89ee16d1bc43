package com.valnofen.wankegame.mvp.view;

import com.valnofen.wankegame.mvp.model.GameInfoModel;
import com.valnofen.wankegame.mvp.view.base.BaseView;

/**
 * View for a single game's details, with a separate loading state.
 */
public interface GameInfoView extends BaseView {

    void showLoading();

    void showGameInfo(GameInfoModel gameInfo);
}

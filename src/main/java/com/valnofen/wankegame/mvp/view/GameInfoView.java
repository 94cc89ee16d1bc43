package com.valnofen.wankegame.mvp.view;

import com.valnofen.wankegame.mvp.model.GameInfoModel;
import com.valnofen.wankegame.mvp.view.base.BaseView;

/**
 * View for a single game's details, with a separate load-failed state.
 */
public interface GameInfoView extends BaseView {

    void showLoadFailed();

    void showGameInfo(GameInfoModel gameInfo);
}

/*
 * View contract for one news article, showing either its detail or an error state.
 */
package com.valnofen.wankegame.mvp.view;

import com.valnofen.wankegame.mvp.model.GameNewsDetailModel;
import com.valnofen.wankegame.mvp.view.base.BaseView;

public interface GameNewsDetailView extends BaseView {

    void showNewsDetail(GameNewsDetailModel data);

    void showError();
}

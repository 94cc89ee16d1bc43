package com.valnofen.wankegame.mvp.authentic;

import com.valnofen.wankegame.mvp.model.AuthenticInfoModel;
import com.valnofen.wankegame.mvp.view.base.BaseView;

/**
 * Shows the stored real-name info, or an error when it could not be loaded.
 */
public interface AuthenticView extends BaseView {

    void showAuthenticInfo(AuthenticInfoModel infoModel);

    void showError();
}

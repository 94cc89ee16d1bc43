package com.valnofen.wankegame.mvp.view.user;

/**
 * Real-name submission form, with countdown and toast behaviour inherited from CountdownView.
 */
public interface AuthenticSubmitView extends CountdownView {

    void showSubmitSuccess();

    void showError();

    String getRealName();

    String getIdNumber();
}

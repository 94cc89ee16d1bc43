package com.valnofen.wankegame.mvp.view.user;

/**
 * Registration form inputs and outcomes, with countdown and toast behaviour inherited from
 * CountdownView.
 */
public interface RegisterView extends CountdownView {

    void showRegisterSuccess();

    void showError();

    String getUsername();

    String getPassword();

    String getConfirmPassword();
}

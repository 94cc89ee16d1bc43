package com.valnofen.wankegame.mvp.view.user;

/**
 * Mobile change form inputs and outcomes, with countdown and toast behaviour inherited from
 * CountdownView.
 */
public interface RegisterView extends CountdownView {

    void showChangeSuccess();

    void onCodeSent();

    String getNewMobile();

    String getOldMobile();

    String getSmsCode();
}

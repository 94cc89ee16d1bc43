package com.valnofen.wankegame.mvp.view.user;

/**
 * Mobile binding form (number and SMS code), with countdown and toast behaviour inherited from CountdownView.
 */
public interface AuthenticSubmitView extends CountdownView {

    void showBindSuccess();

    void onCodeSent();

    String getSmsCode();

    String getMobile();
}

package com.valnofen.wankegame.mvp.view.user;

/**
 * Sign-up form with phone, SMS code, password, the agreement checkbox and a resend timer.
 */
public interface SettingsView extends CountdownView {

    void onRegisterSuccess();

    void onCodeSent();

    boolean isAgreementChecked();

    String getSmsCode();

    String getPhone();

    String getPassword();
}

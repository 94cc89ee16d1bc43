package com.valnofen.wankegame.mvp.view.user;

/**
 * Settings screen with a checkbox state, profile fields and a resend timer.
 */
public interface SettingsView extends CountdownView {

    void onRegisterSuccess();

    void showProgress();

    boolean isChecked();

    String getEmail();

    String getUsername();

    String getNickname();
}

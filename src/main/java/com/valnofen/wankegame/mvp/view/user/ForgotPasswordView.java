package com.valnofen.wankegame.mvp.view.user;

/**
 * Password change form that uses the CountdownView resend timer.
 */
public interface ForgotPasswordView extends CountdownView {

    String getOldPassword();

    String getNewPassword();

    String getConfirmPassword();

    String getEmail();

    void onSubmit();

    void showSuccess();
}

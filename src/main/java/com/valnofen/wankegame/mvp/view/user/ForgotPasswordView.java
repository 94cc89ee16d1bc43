package com.valnofen.wankegame.mvp.view.user;

/**
 * Password reset form that uses the CountdownView resend timer.
 */
public interface ForgotPasswordView extends CountdownView {

    String getSmsCode();

    String getPhone();

    String getNewPassword();

    String getConfirmPassword();

    void onPasswordReset();

    void onCodeSent();
}

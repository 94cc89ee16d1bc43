/*
 * Toast view that shows the seconds left until resend and re-enables resending.
 */
package com.valnofen.wankegame.mvp.view.user;

import com.valnofen.wankegame.mvp.view.base.ToastView;

public interface CountdownView extends ToastView {

    void showCountdown(long secondsLeft);

    void enableResend();
}

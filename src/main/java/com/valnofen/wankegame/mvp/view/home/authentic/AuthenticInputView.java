/*
 * The two getters supply the submitted name and ID number; onAuthenticSuccess reports an accepted
 * submission.
 */
package com.valnofen.wankegame.mvp.view.home.authentic;

import com.valnofen.wankegame.mvp.view.base.ToastView;

/**
 * Real-name submission form.
 */
public interface AuthenticInputView extends ToastView {

    String getRealName();

    String getIdNumber();

    void onAuthenticSuccess();
}

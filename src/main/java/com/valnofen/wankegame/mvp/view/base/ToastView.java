/*
 * Adds one toast-message method on top of the BaseView marker.
 */
package com.valnofen.wankegame.mvp.view.base;

public interface ToastView extends BaseView {

    void showToast(String msg);
}

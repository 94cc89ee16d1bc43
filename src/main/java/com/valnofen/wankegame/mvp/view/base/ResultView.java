/*
 * Generic contract for a screen that shows one result or an error.
 */
package com.valnofen.wankegame.mvp.view.base;

public interface ResultView<T> extends BaseView {

    void showData(T data);

    void showError();
}

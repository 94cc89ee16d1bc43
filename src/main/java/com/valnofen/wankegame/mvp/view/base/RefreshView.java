/*
 * Screen that reacts to pull-to-refresh and retry actions, with toast support.
 */
package com.valnofen.wankegame.mvp.view.base;

public interface RefreshView extends ToastView {

    void onRefresh();

    void onRetry();
}

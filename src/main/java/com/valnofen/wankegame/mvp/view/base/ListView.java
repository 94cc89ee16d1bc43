/*
 * Generic list screen contract: shows a page of items, empty and failed states, ends refresh, and
 * inherits toasts.
 */
package com.valnofen.wankegame.mvp.view.base;

import com.valnofen.wankegame.mvp.model.base.BaseItemModel;
import com.valnofen.wankegame.mvp.model.base.IBaseListModel;

public interface ListView<T extends BaseItemModel> extends ToastView {

    void showList(IBaseListModel<T> data);

    void showEmptyData();

    void finishRefresh();

    void showLoadFailed();
}

/*
 * Points the list adapter's load-more footer at one layout and its three child views. The base
 * LoadMoreView switches among them for the loading, failed and ended states.
 */
package com.valnofen.wankegame.ui.widget.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valnofen.wankegame.R;

/**
 * 列表加载更多: loading, "加载失败，点击重试" and "没有更多数据了".
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}

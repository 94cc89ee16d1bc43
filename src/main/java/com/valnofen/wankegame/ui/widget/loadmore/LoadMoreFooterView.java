package com.valnofen.wankegame.ui.widget.loadmore;

import com.valnofen.wankegame.R;

/**
 * 加载更多尾部: the same rows as CustomLoadMoreView, with "— 已经到底了 —" at the end.
 */
public class LoadMoreFooterView extends CustomLoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_footer;
    }
}

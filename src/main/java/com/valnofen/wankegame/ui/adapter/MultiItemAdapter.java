package com.valnofen.wankegame.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 多类型列表Adapter: subclasses register a layout per item type with addItemType and bind rows in
 * convert. Rows of BaseItemModel use type 1.
 */
public abstract class MultiItemAdapter<T> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public MultiItemAdapter(List<T> data) {
        super(data);
    }

    /**
     * Redraws the row of data position {@code position}, counted after the header row.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position + getHeaderLayoutCount());
    }
}

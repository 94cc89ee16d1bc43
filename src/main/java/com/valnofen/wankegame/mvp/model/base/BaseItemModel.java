package com.valnofen.wankegame.mvp.model.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of a list; every row uses item type 1.
 */
public class BaseItemModel extends BaseModel implements MultiItemEntity {

    @Override
    public int getItemType() { return 1; }
}

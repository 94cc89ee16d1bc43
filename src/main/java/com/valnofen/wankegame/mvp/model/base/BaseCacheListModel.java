package com.valnofen.wankegame.mvp.model.base;

import java.util.List;

/**
 * List kept in the local object store.
 */
public class BaseCacheListModel<T> extends BaseModel {
    private List<T> list;

    public BaseCacheListModel(List<T> list) {
        this.list = list;
    }

    public List<T> getList() { return list; }
}

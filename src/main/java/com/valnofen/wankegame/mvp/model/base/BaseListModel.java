package com.valnofen.wankegame.mvp.model.base;

import java.util.List;

/**
 * Envelope whose "data" is a list of items.
 */
public class BaseListModel<T> extends BaseResponseModel<List<T>> implements IBaseListModel<T> {

    @Override
    public int getResponseCode() { return getCode(); }

    @Override
    public String getErrorMsg() { return getMessage(); }

    @Override
    public List<T> getDataList() { return getData(); }
}

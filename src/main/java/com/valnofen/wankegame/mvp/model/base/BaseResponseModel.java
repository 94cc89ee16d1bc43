package com.valnofen.wankegame.mvp.model.base;

/**
 * Envelope with its "data" payload.
 */
public class BaseResponseModel<T> extends BaseStatusModel {
    private T data;

    public T getData() { return data; }
}

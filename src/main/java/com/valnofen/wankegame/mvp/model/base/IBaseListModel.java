/*
 * Response whose payload is read as a list through getDataList().
 */
package com.valnofen.wankegame.mvp.model.base;

import java.util.List;

public interface IBaseListModel<T> extends IBaseResponseModel {

    List<T> getDataList();
}

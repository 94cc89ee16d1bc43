/*
 * Gives the status code and error text of a response, whatever its payload.
 */
package com.valnofen.wankegame.mvp.model.base;

public interface IBaseResponseModel {

    int getResponseCode();

    String getErrorMsg();
}

package com.valnofen.wankegame.mvp.model.base;

/**
 * Envelope head of every response: code 1 is success, message is the server's text.
 */
public class BaseStatusModel extends BaseModel {
    private int code;
    private String message;

    public int getCode() { return code; }

    public String getMessage() { return message; }
}

/*
 * Message-only checked throwable; since it extends Throwable directly, callers must declare or
 * catch it.
 */
package com.valnofen.wankegame.api.exception;

public class DataException extends Throwable {
    private static final long serialVersionUID = -8641198158155821498L;

    public DataException(String msg) {
        super(msg);
    }
}

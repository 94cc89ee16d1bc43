/*
 * Checked throwable carrying only a message, extending Throwable directly instead of Exception.
 */
package com.valnofen.wankegame.api.exception;

public class AuthException extends Throwable {
    private static final long serialVersionUID = -8641198158155821498L;

    public AuthException(String msg) {
        super(msg);
    }
}

/*
 * Checked throwable holding just a message; a catch block for Exception will not catch it.
 */
package com.valnofen.wankegame.api.exception;

public class NetworkException extends Throwable {
    private static final long serialVersionUID = -8641198158155821498L;

    public NetworkException(String msg) {
        super(msg);
    }
}

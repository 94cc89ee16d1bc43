package com.valnofen.wankegame.network.callback;

/**
 * Called once a request has succeeded.
 */
public interface Refreshable {
    void onSuccess();
}

package com.valnofen.wankegame.network.callback;

/**
 * One-method contract; each implementor decides what release frees.
 */
public interface Refreshable {
    void release();
}

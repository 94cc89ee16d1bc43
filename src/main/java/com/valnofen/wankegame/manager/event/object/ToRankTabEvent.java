/*
 * Carries a rank tab index, with POS_HOT 0 and POS_NEW 1 as the named values; any other int is
 * stored unchecked.
 */
package com.valnofen.wankegame.manager.event.object;

public class ToRankTabEvent extends BaseEvent {

    public static final int POS_HOT = 0;

    public static final int POS_NEW = 1;

    private int mPos;

    public ToRankTabEvent(int pos) {
        this.mPos = pos;
    }

    public int getPos() {
        return mPos;
    }
}

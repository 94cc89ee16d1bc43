/*
 * Carries a tab position for subscribers; any int is stored without range checks.
 */
package com.valnofen.wankegame.manager.event.object;

public class ToMainTabEvent extends BaseEvent {

    private int mPos;

    public ToMainTabEvent(int pos) {
        this.mPos = pos;
    }

    public int getPos() {
        return mPos;
    }
}

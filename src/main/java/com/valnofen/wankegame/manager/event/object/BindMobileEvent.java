/*
 * Payload-free event; subscribers act on its class alone.
 */
package com.valnofen.wankegame.manager.event.object;

public class BindMobileEvent extends BaseEvent {

    public BindMobileEvent() {

    }

}

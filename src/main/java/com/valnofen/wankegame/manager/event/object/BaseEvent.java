/*
 * Serializable base type shared by the event classes; it carries no fields.
 */
package com.valnofen.wankegame.manager.event.object;

import java.io.Serializable;

public class BaseEvent implements Serializable {

    public BaseEvent() {
    }
}

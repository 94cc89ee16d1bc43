/*
 * Routes app events through the default EventBus instance. Components register to receive events,
 * and the send methods post event objects whose class decides which subscriber methods receive
 * them. Each send method is a one-line post, so its typed parameter only limits what callers can
 * pass.
 */
package com.valnofen.wankegame.manager.event;

import com.valnofen.wankegame.manager.event.object.BindMobileEvent;
import com.valnofen.wankegame.manager.event.object.DownloadEvent;
import com.valnofen.wankegame.manager.event.object.LoginEvent;
import com.valnofen.wankegame.manager.event.object.SearchEvent;
import com.valnofen.wankegame.manager.event.object.ToMainTabEvent;
import com.valnofen.wankegame.manager.event.object.ToRankTabEvent;
import com.valnofen.wankegame.manager.event.object.UpdateDownloadCountEvent;

import org.greenrobot.eventbus.EventBus;

public class EventManager {

    public static void register(Object target) {
        EventBus.getDefault().register(target);
    }

    public static void unregister(Object target) {
        EventBus.getDefault().unregister(target);
    }

    public static void sendUserInfoEvent(LoginEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void sendSearchEvent(SearchEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void sendBindMobileSuccessEvent(BindMobileEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Notify the current download status
     */
    public static void sendDownloadingEvent(DownloadEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void sendToRankTabEvent(ToRankTabEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void sendToMainTabEvent(ToMainTabEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void sendUpdateDownloadCountEvent() {
        EventBus.getDefault().post(new UpdateDownloadCountEvent());
    }
}

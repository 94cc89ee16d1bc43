/*
 * Posted by EventManager.sendUpdateDownloadCountEvent with no payload; subscribers act on its
 * class alone.
 */
package com.valnofen.wankegame.manager.event.object;

/**
 * 请求更新下载游戏数量
 *
 */
public class UpdateDownloadCountEvent extends BaseEvent {

    public UpdateDownloadCountEvent() {

    }
}

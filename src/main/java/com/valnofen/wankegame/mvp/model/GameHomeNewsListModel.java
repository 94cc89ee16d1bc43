/*
 * Envelope whose data is a list of game news articles.
 */
package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseListModel;

public class GameHomeNewsListModel extends BaseListModel<GameHomeNewsItemModel> {
}

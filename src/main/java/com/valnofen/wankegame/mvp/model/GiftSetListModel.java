/*
 * Envelope whose data is a list of gift set rows.
 */
package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseListModel;

public class GiftSetListModel extends BaseListModel<GiftSetItemModel> {
}

/*
 * Specializes the generic list model for customer service item entries.
 */
package com.valnofen.wankegame.mvp;

import com.valnofen.wankegame.mvp.model.CustomerServiceItemModel;
import com.valnofen.wankegame.mvp.model.base.BaseListModel;

public class CustomerServiceListModel extends BaseListModel<CustomerServiceItemModel> {
}

/*
 * Read-only contact row with image, display name and QQ number; it uses list item type 1 from
 * BaseItemModel.
 */
package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseItemModel;

public class CustomerServiceItemModel extends BaseItemModel {
    private String img;
    private String name;
    private String qq;

    public String getImg() { return img; }

    public String getName() { return name; }

    public String getQq() { return qq; }
}

/*
 * Implements IBaseListModel by hand because data is an object, not a list, taking code and message
 * from BaseStatusModel as BaseListModel does.
 */
package com.valnofen.wankegame.mvp.model;

import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.mvp.model.base.IBaseListModel;

import java.util.List;

/**
 * A game's server openings split into today, tomorrow ("tomorow" on the wire) and history; the
 * paged list is the history.
 */
public class GameHomeOpenServerListModel extends BaseResponseModel<GameHomeOpenServerListModel.Data>
        implements IBaseListModel<GameHomeOpenServerItemModel> {

    @Override
    public int getResponseCode() { return getCode(); }

    @Override
    public String getErrorMsg() { return getMessage(); }

    @Override
    public List<GameHomeOpenServerItemModel> getDataList() {
        // Null when the response has no data; today and tomorow are read only through getData().
        return getData() == null ? null : getData().getHistory();
    }

    public static class Data {
        private List<GameHomeOpenServerItemModel> today;
        /**
         * Named like the wire key; renaming it stops the field from being filled.
         */
        private List<GameHomeOpenServerItemModel> tomorow;
        private List<GameHomeOpenServerItemModel> history;

        public List<GameHomeOpenServerItemModel> getToday() { return today; }

        public List<GameHomeOpenServerItemModel> getTomorow() { return tomorow; }

        public List<GameHomeOpenServerItemModel> getHistory() { return history; }
    }
}

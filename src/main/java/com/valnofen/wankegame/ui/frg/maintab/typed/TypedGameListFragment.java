/*
 * Shows a ranked game list of one type, reusing the short-description list with its download
 * buttons. newInstance stores the type in the arguments, initArgs reads it back, and
 * addRequestParams sends it with the page index in a GET request to the rank list URL.
 */
package com.valnofen.wankegame.ui.frg.maintab.typed;

import android.os.Bundle;

import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.ui.frg.maintab.game.BaseShortDescGameListFragment;

import java.util.Map;

public class TypedGameListFragment extends BaseShortDescGameListFragment {
    private static final String TYPE_KEY = "type_key";
    /**
     * TYPE_MOST_DOWNLOADED and TYPE_NEWEST are sent unchanged as the "type" request parameter.
     */
    public static final String TYPE_MOST_DOWNLOADED = "1";
    public static final String TYPE_NEWEST = "2";
    private String type;

    /**
     * Use this factory so initArgs can find the type. A fragment created without arguments leaves
     * type null, and null is then put as the "type" parameter.
     */
    public static TypedGameListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        TypedGameListFragment typedGameListFragment = new TypedGameListFragment();
        typedGameListFragment.setArguments(bundle);
        return typedGameListFragment;
    }

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            type = getArguments().getString(TYPE_KEY);
        }
    }

    @Override
    protected boolean isPostRequest() {
        return false;
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        params.put("page", pageIndex + "");
        // For example, newInstance(TYPE_NEWEST) at pageIndex 1 sends page=1 and type=2.
        params.put("type", type);
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.GAME_RANK_LIST_URL;
    }
}

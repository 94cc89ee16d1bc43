/*
 * Lists the H5 games the logged-in user has played by pointing the inherited H5 list at the
 * played-games endpoint with the user's access token and type "2". It reports every entry as not
 * installed and opens the game's home page when a row is tapped.
 */
package com.valnofen.wankegame.ui.frg.maintab.game.played;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.ui.frg.maintab.game.H5GameListFragment;
import com.valnofen.wankegame.util.PageJumper;

import java.util.Map;

/**
 * 查看H5游戏列表
 */

public class H5GamePlayedListFragment extends H5GameListFragment {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PageJumper.openGameHome(activity, items.get(position).getGame_id());
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.USER_GAME_PLAYED_LIST_URL;
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        params.put("access_token", UserManager.getInstance().getLoginInfo().getToken_string());
        params.put("type", "2");
    }

    @Override
    protected boolean isGameInstalled() {
        return false;
    }
}

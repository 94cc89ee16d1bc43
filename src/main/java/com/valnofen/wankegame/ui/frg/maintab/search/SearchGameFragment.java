/*
 * Shows one tab of game search results, which the list base class loads from the game search URL
 * with the keyword, the page and a platform type as parameters. newInstance puts the keyword and
 * type into the arguments and initArgs reads them back. After that, each SearchEvent replaces the
 * keyword and reloads the list, while the type stays fixed for the fragment's life.
 */
package com.valnofen.wankegame.ui.frg.maintab.search;

import android.os.Bundle;

import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.SearchEvent;
import com.valnofen.wankegame.ui.frg.maintab.game.BaseShortDescGameListFragment;
import com.valnofen.wankegame.util.LogUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchGameFragment extends BaseShortDescGameListFragment {

    private static final String KEY_KEYWORD = "key_keyword";
    private static final String KEY_TYPE = "key_type";

    private String keyword;
    private String type;


    @Override
    protected void initArgs() {
        if (getArguments() != null){
            keyword = getArguments().getString(KEY_KEYWORD);
            type = getArguments().getString(KEY_TYPE);
        }
        // Registered once per fragment and unregistered only in onDestroy, so new searches reach
        // this tab while its fragment lives, also while a pager holds it without a view.
        EventManager.register(this);
    }

    /**
     * Values sent as the type request parameter; the result screen creates one tab for each.
     */
    public static final String TYPE_MOBILE = "1";
    public static final String TYPE_H5 = "2";

    public static SearchGameFragment newInstance(String keyword, String type){
        Bundle b = new Bundle();
        b.putString(KEY_KEYWORD, keyword);
        b.putString(KEY_TYPE, type);
        SearchGameFragment fragment = new SearchGameFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }

    /**
     * Runs on the main thread, so refreshData may touch views. The keyword is stored before the
     * reload so that addRequestParams sends the new term.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchClickEvent(SearchEvent event) {
        LogUtils.logError("classname", this.getClass().getSimpleName());
        keyword = event.getSearchText();
        refreshData();
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        // pageIndex is kept by the base class; the empty-string prefix turns it into text because
        // the map holds only strings.
        params.put("page", "" + pageIndex);
        params.put("keyword", keyword);
        params.put("type", type);
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.GAME_SEARCH_RESULT_URL;
    }

}

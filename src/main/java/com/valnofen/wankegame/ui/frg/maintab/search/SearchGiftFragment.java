/*
 * Shows the gift tab of search results, which the gift list base class loads from the gift search
 * URL with the keyword and page. The first keyword comes from the arguments. Each SearchEvent
 * replaces it and reloads the list, and the registration made in initArgs is undone in onDestroy.
 */
package com.valnofen.wankegame.ui.frg.maintab.search;

import android.os.Bundle;

import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.SearchEvent;
import com.valnofen.wankegame.ui.frg.maintab.gift.AbstractGiftListFragment;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchGiftFragment extends AbstractGiftListFragment {
    private static final String KEY_KEYWORD = "key_keyword";

    private String keyword;

    public static SearchGiftFragment newInstance(String keyword){
        Bundle b = new Bundle();
        b.putString(KEY_KEYWORD, keyword);
        SearchGiftFragment fragment = new SearchGiftFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initArgs() {
        if (getArguments() != null){
            keyword = getArguments().getString(KEY_KEYWORD);
        }
        EventManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }

    /**
     * Runs on the main thread; the keyword is set before refreshData so that the reload requests
     * the new term.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchClickEvent(SearchEvent event) {
        keyword = event.getSearchText();
        refreshData();
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        params.put("keyword", keyword);
        params.put("page", "" + pageIndex);
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.GIFT_SEARCH_RESULT_URL;
    }

    /**
     * Overrides the base class's choice of request method for this list by answering false.
     */
    @Override
    protected boolean isPostRequest() {
        return false;
    }
}

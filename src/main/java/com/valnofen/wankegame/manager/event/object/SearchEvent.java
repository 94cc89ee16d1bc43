package com.valnofen.wankegame.manager.event.object;

/**
 * Carries the text the user searched for.
 */
public class SearchEvent extends BaseEvent {
    private String searchText;

    public SearchEvent(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }
}

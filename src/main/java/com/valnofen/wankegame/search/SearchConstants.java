/*
 * Holds the shared key name used for search history.
 */
package com.valnofen.wankegame.search;

public class SearchConstants {
    public static final String SEARCH_HISTORY_KEY = "search_history";
}

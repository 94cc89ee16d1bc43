/*
 * Persists the search history as a list of strings wrapped in a BaseCacheListModel and stored by
 * FileObjectStore under SearchConstants.SEARCH_HISTORY_KEY. Saving, loading and clearing all use
 * that one key. Loading passes the stored model through getCachedList to check its element type
 * before returning the list.
 */
package com.valnofen.wankegame.manager;

import com.valnofen.wankegame.LSApplication;
import com.valnofen.wankegame.util.FileObjectStore;
import com.valnofen.wankegame.util.LogUtils;
import com.valnofen.wankegame.mvp.model.base.BaseCacheListModel;
import com.valnofen.wankegame.search.SearchConstants;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {

    /**
     * Returns the model's own list only when the class of its first non-null element equals clazz
     * exactly, so a subclass of clazz fails the check; every other case, including a caught
     * exception, yields null.
     */
    public static <T> List<T> getCachedList(BaseCacheListModel<T> baseCacheListModel, Class<T> clazz) {
        List<T> list = null;
        try {
            if (baseCacheListModel != null && baseCacheListModel.getList() != null) {
                list = baseCacheListModel.getList();
                // The first non-null element decides whether the list has the expected type
                for (int i = 0; i < list.size(); i++) {
                    T t = list.get(i);
                    if (t != null) {
                        if (t.getClass().equals(clazz)) {
                            if (t.getClass().equals(clazz)) {
                                return list;
                            }
                        }
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logError("try", "try:ex:" + e.toString());
        }
        // Reached for a null model or list, an empty list, a list holding only nulls, or after a
        // caught exception; for example [null, "a"] with String.class returns the list, but []
        // returns null.
        return null;
    }

    /**
     * Save search history info
     * @param history the search history list
     */
    public static void saveSearchHistory(List<String> history) {
        // Load and clear must use the same SEARCH_HISTORY_KEY.
        BaseCacheListModel<String> cacheListModel = new BaseCacheListModel<>(history);
        FileObjectStore.saveObject(LSApplication.getInstance(), cacheListModel, SearchConstants.SEARCH_HISTORY_KEY);
    }

    /**
     * Get search history info
     * @return the search history list, never null
     */
    @SuppressWarnings("unchecked")
    public static List<String> getSearchHistory() {

        try {
            // A stored object that is not a BaseCacheListModel fails this cast, and the catch
            // below turns that into an empty list.
            BaseCacheListModel<String> cacheListModel =
                    (BaseCacheListModel<String>) FileObjectStore.loadObject(LSApplication.getInstance(), SearchConstants.SEARCH_HISTORY_KEY);
            List<String> list = SearchHistoryManager.getCachedList(cacheListModel, String.class);
            return list == null ? new ArrayList<String>() : list;
        } catch (Exception e) {
            LogUtils.logError("cacheException", "cacheException:" + e.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * Clear search history info
     */
    public static void clearSearchHistory() {
        FileObjectStore.deleteObject(LSApplication.getInstance(), SearchConstants.SEARCH_HISTORY_KEY);
    }
}

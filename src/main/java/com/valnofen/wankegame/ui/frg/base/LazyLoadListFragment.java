/*
 * Defers the list's load until the page's view exists and the page is shown to the user, then
 * loads once for each such pairing.
 */
package com.valnofen.wankegame.ui.frg.base;

import com.valnofen.wankegame.mvp.model.base.BaseItemModel;
import com.valnofen.wankegame.mvp.model.base.IBaseListModel;

public abstract class LazyLoadListFragment<T extends BaseItemModel, U extends IBaseListModel<T>> extends BaseListFragment<T, U> {

    private boolean viewCreated;
    private boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            loadIfReady();
        } else {
            userVisible = false;
        }
    }

    public void setLoadSuppressed(boolean suppressed) {
        // This only sets the flag and starts no load, so clearing suppression takes effect at the
        // next view creation or visible hint.
        userVisible = !suppressed;
    }

    // Loads once, when the view exists and the page has become visible
    private void loadIfReady() {
        if (viewCreated && userVisible) {
            loadData();
            // Both flags reset, so a later visible hint does not reload until a new view has been
            // created.
            viewCreated = false;
            userVisible = false;
        }
    }

    @Override
    protected void afterViewCreated() {
        viewCreated = true;
        loadIfReady();
    }
}

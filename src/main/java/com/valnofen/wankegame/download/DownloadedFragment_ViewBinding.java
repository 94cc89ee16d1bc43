/*
 * Binds DownloadedFragment's list and state views by id and clears them on unbind, with no base
 * binding to call. The fields it writes are package-private in the fragment, and this same-package
 * class relies on that to assign them directly.
 */
package com.valnofen.wankegame.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.widget.stateview.StateView;

public class DownloadedFragment_ViewBinding implements Unbinder {

    private DownloadedFragment target;

    @UiThread
    public DownloadedFragment_ViewBinding(DownloadedFragment target, View source) {
        this.target = target;
        //bind
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
        // Both lookups are required: a missing id or a wrong view type makes
        // findRequiredViewAsType throw instead of leaving the field null.
        target.mStateView = Utils.findRequiredViewAsType(source,R.id.stateView,"field 'mStateView'",StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadedFragment target = this.target;
        // The target is nulled before the fields, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mStateView = null;
    }
}

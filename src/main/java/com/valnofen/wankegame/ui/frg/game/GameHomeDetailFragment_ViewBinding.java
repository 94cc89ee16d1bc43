/*
 * Fills the detail fragment's image list and description fields from its root view and clears them
 * on unbind.
 */
package com.valnofen.wankegame.ui.frg.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;

public class GameHomeDetailFragment_ViewBinding implements Unbinder {
    private GameHomeDetailFragment target;

    @UiThread
    public GameHomeDetailFragment_ViewBinding(GameHomeDetailFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameHomeDetailFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvDesc = null;
    }
}

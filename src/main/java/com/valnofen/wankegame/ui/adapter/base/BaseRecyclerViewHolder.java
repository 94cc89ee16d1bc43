/*
 * RecyclerView holder that caches child view lookups by id in a map, so each id is normally
 * searched with findViewById only once per row. setText looks up a TextView through that cache and
 * returns the holder for chained calls.
 */
package com.valnofen.wankegame.ui.adapter.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private Map<Integer, View> views;

    public BaseRecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        views = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int resId) {
        // A missing id is stored as null, so it is searched again on the next call.
        View view = views.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            views.put(resId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is used.
        return (T) view;
    }

    public View getItemView(){
        return itemView;
    }

    public BaseRecyclerViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        // Returns the holder so several setText calls can be chained.
        return this;
    }



}

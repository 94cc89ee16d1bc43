/*
 * Wraps one RecyclerView row and caches its child views by id, so repeated lookups skip
 * findViewById. setText returns the holder so calls can be chained.
 */
package com.valnofen.umeng.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private Map<Integer, View> views;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.views = new HashMap<>();
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // A null lookup result is also stored, but get then returns null again, so a missing id is
        // looked up anew on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller picks T, and a wrong type throws ClassCastException where the
        // result is used.
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public CommonViewHolder setText(@IdRes int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }
}

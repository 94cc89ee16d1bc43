/*
 * Generic RecyclerView adapter that inflates one fixed layout for every row and wraps it in a
 * BaseRecyclerViewHolder. Subclasses fill each row in convert with the item at that position.
 * Optional click and long-click listeners are attached to the row view at bind time and report the
 * row's position.
 */
package com.valnofen.wankegame.ui.adapter.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @ClassName BaseRecyclerAdapter
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    /**
     * Held by reference and handed out as is by getData. A null list is allowed and counts as zero
     * items.
     */
    private List<T> data;
    private int layoutId;
    protected Context context;

    public List<T> getData() {
        return data;
    }

    private boolean hasStableIds = true;

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        // Built once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is passed on, but the default createItemHolder ignores it, so every row uses
        // layoutId unless a subclass overrides it.
        return createItemHolder(parent,viewType);
    }

    public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it gives the row the parent's layout
        // params and leaves adding the view to RecyclerView.
        return new BaseRecyclerViewHolder(context, inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds only while createItemHolder returns a BaseRecyclerViewHolder. An override
        // returning another holder type throws ClassCastException here.
        bindViewHolder((BaseRecyclerViewHolder) holder,position);
    }

    public void bindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        // The listeners are attached only when set before the row binds. Rows bound earlier keep
        // their old listeners, or none, until they rebind. The position is captured at bind time.
        if (itemClickListener != null) {
            holder.getItemView().setOnClickListener(view -> itemClickListener.onItemClick(holder.getItemView(), position));
        }
        if (itemLongClickListener != null) {
            holder.getItemView().setOnLongClickListener(view -> {
                itemLongClickListener.onItemLongClick(holder.getItemView(), position);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            });
        }
        // position comes from the range reported by getItemCount, so it indexes data directly.
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Called after the listeners are attached, with the item already taken from the list.
     */
    protected abstract void convert(BaseRecyclerViewHolder holder, T data, int position);


    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }


}

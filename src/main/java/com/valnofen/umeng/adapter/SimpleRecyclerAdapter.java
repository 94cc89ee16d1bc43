/*
 * Base adapter for rows that all use one layout. Each row is inflated from layoutId into a
 * CommonViewHolder, and binding attaches the click listener and then hands the holder, item and
 * position to the subclass's convert. The items field keeps the list passed in, and getItems
 * returns that same reference. Listeners are set through setters and read when a row is bound.
 */
package com.valnofen.umeng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter {
    public interface OnItemClickListener {
        /**
         * 点击回调
         *
         * @param v
         * @param position
         */
        void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    protected Context context;
    private List<T> items;
    private LayoutInflater inflater;
    private int layoutId;
    protected OnItemClickListener clickListener;
    protected OnItemLongClickListener longClickListener;
    private boolean enabled = true;
    public SimpleRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView adds
        // the view itself.
        return new CommonViewHolder(context, inflater.inflate(layoutId, parent, false));
    }

    /**
     * 绑定viewholder
     *
     * @param holder
     * @param position
     */
    public void bindViewHolder(final CommonViewHolder holder, final int position) {
        // Checked at bind time, so a listener set after rows are bound reaches only rows bound
        // afterwards.
        if (clickListener != null) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Reports the position captured when this row was last bound.
                        clickListener.onItemClick(holder.getItemView(), position);
                    }
                }
            });

        }
        convert(holder, items.get(position), position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come from createHolder, which returns CommonViewHolder, so the cast succeeds
        // unless a subclass supplies another holder type.
        bindViewHolder((CommonViewHolder) holder, position);
    }


    protected abstract void convert(CommonViewHolder helper, T item, int position);


    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public List<T> getItems() {
        return items;
    }
}

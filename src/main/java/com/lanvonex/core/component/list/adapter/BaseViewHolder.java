package com.lanvonex.core.component.list.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.ButterKnife;

/**
 * A row of an ItemAdapter list: inflates its layout, binds its views with ButterKnife and shows
 * one item of type T at a time.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private final Object presenter;

    protected BaseViewHolder(@LayoutRes int layoutRes, Context context, Object presenter) {
        super(LayoutInflater.from(context).inflate(layoutRes, null, false));
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Shows the item in this row.
     */
    protected abstract void bind(T item);

    /**
     * Called when the row is let go for reuse; subclasses release what they hold for the item.
     */
    protected void unbind() {
    }
}

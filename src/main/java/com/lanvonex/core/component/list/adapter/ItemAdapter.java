package com.lanvonex.core.component.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over items of several classes: each class is registered with the
 * provider that makes the rows for its items.
 */
public class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<Class<?>> itemClasses = new ArrayList<>();
    private final List<ViewHolderProvider<?>> providers = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    /**
     * Items of {@code itemClass} (and its subclasses) are shown in rows made by {@code provider}.
     */
    public <T> void register(Class<T> itemClass, ViewHolderProvider<T> provider) {
        itemClasses.add(itemClass);
        providers.add(provider);
    }

    /**
     * Replaces the items shown.
     */
    public void setItems(List<?> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The view type is the index of the registered class of the item.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < itemClasses.size(); i++) {
            if (itemClasses.get(i).isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No rows registered for " + item.getClass().getName());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return providers.get(viewType).createViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        holder.unbind();
    }

    /**
     * Makes the rows for items of type T.
     */
    public interface ViewHolderProvider<T> {
        BaseViewHolder<T> createViewHolder(ViewGroup parent);
    }
}

package com.lanvonex.core.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvonex.core.adapter.holder.Recyclable;
import com.lanvonex.core.di.fragments.FragmentInjector;

/**
 * A list item view holder that inflates its layout into the list, then has its fields injected
 * and its views bound, so both are set by the time a subclass constructor continues.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements Recyclable {

    private final Unbinder unbinder;

    protected BaseViewHolder(int layoutResId, ViewGroup parent, FragmentInjector injector) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        inject(injector);
        unbinder = ButterKnife.bind(this, itemView);
    }

    /**
     * Injects the subclass's fields; called once, from the constructor.
     */
    protected abstract void inject(FragmentInjector injector);

    /**
     * Called when the list recycles this holder; subclasses drop their listeners here.
     */
    public void recycle() {
    }

    @Override
    public void onRecycled() {
        recycle();
    }
}

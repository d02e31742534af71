package com.lanvonex.core.adapter.holder;

/**
 * A view holder that lets go of its listeners and state when its list recycles it.
 */
public interface Recyclable {
    void onRecycled();
}

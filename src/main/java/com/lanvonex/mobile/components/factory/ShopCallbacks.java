/*
 * Hooks a host activity implements so the shop fragment can leave.
 */
package com.lanvonex.mobile.components.factory;

public interface ShopCallbacks {
    void closeShop();

    void returnToPreviousScreen();
}

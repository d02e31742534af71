/*
 * Gives access to a Handler and a refresh action.
 */
package com.lanvonex.core.ui;

import android.os.Handler;

public interface HandlerHost {
    Handler getHandler();

    void refresh();
}

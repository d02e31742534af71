/*
 * Empty abstract activity base; all behavior comes from the core BaseActivity.
 */
package com.lanvonex.mobile;

public abstract class BaseActivity extends com.lanvonex.core.BaseActivity {
}

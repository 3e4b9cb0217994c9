/*
 * Common contract for presenters: one call that ends a presenter's work.
 */
package com.jallerio.ui.presenter;

/**
 * Base of the presenter contracts: a presenter drops its view and cancels its calls on destroy.
 */
public interface BaseContract {

    void onDestroy();
}

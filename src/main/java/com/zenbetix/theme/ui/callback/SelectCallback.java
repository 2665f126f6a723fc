/*
 * Callback that hands the item a user picked, typed T, to a listener.
 */
package com.zenbetix.theme.ui.callback;

public interface SelectCallback<T> {

    void onSelected(T t);
}

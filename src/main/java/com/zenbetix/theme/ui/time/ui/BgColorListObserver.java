/*
 * Copies each new list of color beans from LiveData into a ColorAdapter, replacing its items; a
 * null or empty list is skipped, so the adapter keeps what it last showed.
 */
package com.zenbetix.theme.ui.time.ui;

import androidx.lifecycle.Observer;

import com.zenbetix.theme.ui.color.ColorAdapter;
import com.zenbetix.theme.ui.time.bean.ColorBean;

import java.util.ArrayList;

final class BgColorListObserver<T> implements Observer<ArrayList<ColorBean>> {

    final ColorAdapter adapter;

    BgColorListObserver(ColorAdapter colorAdapter) {
        adapter = colorAdapter;
    }

    @Override
    public final void onChanged(ArrayList<ColorBean> beans) {
        if ((beans == null || beans.isEmpty())) return;
        adapter.replaceItems(beans);
    }
}

/*
 * Pushes each new list of color beans from LiveData into a ColorAdapter with replaceItems; null or
 * empty lists are dropped, so the grid keeps its last items.
 */
package com.zenbetix.theme.ui.time.ui;

import androidx.lifecycle.Observer;

import com.zenbetix.theme.ui.color.ColorAdapter;
import com.zenbetix.theme.ui.time.bean.ColorBean;

import java.util.ArrayList;

final class TextColorListObserver<T> implements Observer<ArrayList<ColorBean>> {

    final ColorAdapter adapter;

    TextColorListObserver(ColorAdapter colorAdapter) {
        adapter = colorAdapter;
    }

    @Override
    public final void onChanged(ArrayList<ColorBean> beans) {
        if ((beans == null || beans.isEmpty())) return;
        adapter.replaceItems(beans);
    }
}

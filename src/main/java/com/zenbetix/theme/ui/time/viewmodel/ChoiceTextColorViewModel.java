/*
 * Publishes one of three fixed lists of color entries through LiveData. getData picks the list by
 * type, and getListBeans hands out the holder to observe. The lists grow with the type: 6 entries
 * for type 0, 18 for type 1, and 24 for any other value. Each list ends with the single image
 * entry R.mipmap.bi after its plain color entries. No entry here sets the fourth constructor flag.
 */
package com.zenbetix.theme.ui.time.viewmodel;

import androidx.annotation.Keep;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.time.bean.ColorBean;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

@Keep
public final class ChoiceTextColorViewModel extends ViewModel {

    /**
     * 数据集合
     */
    private final MutableLiveData<ArrayList<ColorBean>> listBeans = new MutableLiveData<>();

    /**
     * Builds a new list on each call, so calling twice with the same type gives a fresh list
     * object with equal contents. Because the value is set synchronously, this must run on the
     * main thread.
     */
    public final void getData(int type) {
        // All three branches assign this, so setValue never receives null.
        ArrayList<ColorBean> list;
        // Type 0 gives five colors in an order of its own, with b9 second and ch third, then the
        // image entry. That makes 6 entries, with bi at index 5.
        if (type == 0) {
            list = CollectionsKt.arrayListOf(
                    new ColorBean(R.color.c3, false, false, false),
                    new ColorBean(R.color.b9, false, false, false),
                    new ColorBean(R.color.ch, false, false, false),
                    new ColorBean(R.color.bu, false, false, false),
                    new ColorBean(R.color.c1, false, false, false),
                    new ColorBean(R.mipmap.bi, false, true, false)
            );
        } else if (type == 1) {
            // Type 1 gives seventeen colors then bi, 18 entries in all. These seventeen colors, in
            // this order, are also the start of the default list.
            list = CollectionsKt.arrayListOf(
                    new ColorBean(R.color.c3, false, false, false),
                    new ColorBean(R.color.hf, false, false, false),
                    new ColorBean(R.color.b9, false, false, false),
                    new ColorBean(R.color.cd, false, false, false),
                    new ColorBean(R.color.c7, false, false, false),
                    new ColorBean(R.color.br, false, false, false),
                    new ColorBean(R.color.bg, false, false, false),
                    new ColorBean(R.color.bm, false, false, false),
                    new ColorBean(R.color.c9, false, false, false),
                    new ColorBean(R.color.c1, false, false, false),
                    new ColorBean(R.color.bu, false, false, false),
                    new ColorBean(R.color.bj, false, false, false),
                    new ColorBean(R.color.ch, false, false, false),
                    new ColorBean(R.color.bk, false, false, false),
                    new ColorBean(R.color.b3, false, false, false),
                    new ColorBean(R.color.be, false, false, false),
                    new ColorBean(R.color.bb, false, false, false),
                    new ColorBean(R.mipmap.bi, false, true, false)
            );
        } else {
            // Any other value, such as 2 or -1, lands here. The list holds the seventeen type-1
            // colors, six more from bc to bh, then bi, 24 entries in all, so the image entry sits
            // at index 23.
            list = CollectionsKt.arrayListOf(
                    new ColorBean(R.color.c3, false, false, false),
                    new ColorBean(R.color.hf, false, false, false),
                    new ColorBean(R.color.b9, false, false, false),
                    new ColorBean(R.color.cd, false, false, false),
                    new ColorBean(R.color.c7, false, false, false),
                    new ColorBean(R.color.br, false, false, false),
                    new ColorBean(R.color.bg, false, false, false),
                    new ColorBean(R.color.bm, false, false, false),
                    new ColorBean(R.color.c9, false, false, false),
                    new ColorBean(R.color.c1, false, false, false),
                    new ColorBean(R.color.bu, false, false, false),
                    new ColorBean(R.color.bj, false, false, false),
                    new ColorBean(R.color.ch, false, false, false),
                    new ColorBean(R.color.bk, false, false, false),
                    new ColorBean(R.color.b3, false, false, false),
                    new ColorBean(R.color.be, false, false, false),
                    new ColorBean(R.color.bb, false, false, false),
                    new ColorBean(R.color.bc, false, false, false),
                    new ColorBean(R.color.b5, false, false, false),
                    new ColorBean(R.color.cg, false, false, false),
                    new ColorBean(R.color.b8, false, false, false),
                    new ColorBean(R.color.bn, false, false, false),
                    new ColorBean(R.color.bh, false, false, false),
                    new ColorBean(R.mipmap.bi, false, true, false)
            );
        }
        // Replaces the previous value outright. An observer that is already active receives the
        // new list during this call.
        this.listBeans.setValue(list);
    }

    /**
     * Returns the mutable holder, not a read-only view, so any holder of it can push a list of its
     * own.
     */
    public final MutableLiveData<ArrayList<ColorBean>> getListBeans() {
        return listBeans;
    }
}

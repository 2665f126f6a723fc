/*
 * Builds one of two fixed 17-entry lists of color and image resource entries and publishes it
 * through LiveData. A caller runs getData with a type and observes getListBeans, and each call
 * replaces the whole list. Both lists share the same six leading color entries and the final
 * R.mipmap.bi entry, and differ only in the ten image entries between them.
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
public final class ChoiceAppWidgetBgViewModel extends ViewModel {

    /**
     * 数据集合
     */
    private final MutableLiveData<ArrayList<ColorBean>> listBeans = new MutableLiveData<>();

    /**
     * 类型为 0 时使用第一组背景图，其他值使用第二组
     */
    public final void getData(int type) {
        // Every branch assigns this, so setValue below never receives null.
        ArrayList<ColorBean> list;
        if (type == 0) {
            // Color entries have the third flag false and image entries have it true. Only the
            // second entry has its last flag true.
            list = CollectionsKt.arrayListOf(
                    new ColorBean(R.color.c3, false, false, false),
                    new ColorBean(R.color.ce, false, false, true),
                    new ColorBean(R.color.b9, false, false, false),
                    new ColorBean(R.color.cd, false, false, false),
                    new ColorBean(R.color.c7, false, false, false),
                    new ColorBean(R.color.br, false, false, false),
                    new ColorBean(R.mipmap.fi, false, true, false),
                    new ColorBean(R.mipmap.fk, false, true, false),
                    new ColorBean(R.mipmap.fl, false, true, false),
                    new ColorBean(R.mipmap.fm, false, true, false),
                    new ColorBean(R.mipmap.fn, false, true, false),
                    new ColorBean(R.mipmap.fo, false, true, false),
                    new ColorBean(R.mipmap.fp, false, true, false),
                    new ColorBean(R.mipmap.fq, false, true, false),
                    new ColorBean(R.mipmap.fr, false, true, false),
                    new ColorBean(R.mipmap.fj, false, true, false),
                    new ColorBean(R.mipmap.bi, false, true, false)
            );
        } else {
            // Positions 0 to 5 and position 16 match the type-0 list exactly, so only indexes 6 to
            // 15 change with the type. For example, index 6 is R.mipmap.fi for type 0 and
            // R.mipmap.u for any other type.
            list = CollectionsKt.arrayListOf(
                    new ColorBean(R.color.c3, false, false, false),
                    new ColorBean(R.color.ce, false, false, true),
                    new ColorBean(R.color.b9, false, false, false),
                    new ColorBean(R.color.cd, false, false, false),
                    new ColorBean(R.color.c7, false, false, false),
                    new ColorBean(R.color.br, false, false, false),
                    new ColorBean(R.mipmap.u, false, true, false),
                    new ColorBean(R.mipmap.a5, false, true, false),
                    new ColorBean(R.mipmap.a_, false, true, false),
                    new ColorBean(R.mipmap.aa, false, true, false),
                    new ColorBean(R.mipmap.ab, false, true, false),
                    new ColorBean(R.mipmap.ac, false, true, false),
                    new ColorBean(R.mipmap.ad, false, true, false),
                    new ColorBean(R.mipmap.ae, false, true, false),
                    new ColorBean(R.mipmap.af, false, true, false),
                    new ColorBean(R.mipmap.v, false, true, false),
                    new ColorBean(R.mipmap.bi, false, true, false)
            );
        }
        // LiveData.setValue delivers synchronously and must be called on the main thread. The new
        // list replaces the old one rather than merging with it, so an observer sees 17 entries
        // for either type.
        this.listBeans.setValue(list);
    }

    /**
     * Returns the mutable holder itself rather than a read-only view, so anything holding it can
     * also set its own list.
     */
    public final MutableLiveData<ArrayList<ColorBean>> getListBeans() {
        return listBeans;
    }
}

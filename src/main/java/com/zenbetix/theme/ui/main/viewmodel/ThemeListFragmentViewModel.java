package com.zenbetix.theme.ui.main.viewmodel;

import androidx.annotation.Keep;
import androidx.lifecycle.n;
import androidx.lifecycle.r;

import com.zenbetix.theme.ui.main.bean.WallpaperBean;
import com.zenbetix.theme.ui.tool.WallpaperListLoader;

import g.d_2;
import g.e_2;

import java.util.ArrayList;

@Keep
public final class ThemeListFragmentViewModel extends r {

    private n<ArrayList<WallpaperBean>> themeList = new n<>();
    private n<Integer> err = new n<>();
    /**
     * getModel casts getValue() to WallpaperListLoader, which is what ModelFactory.invoke creates.
     */
    private final d_2 model = e_2.a(ModelFactory.INSTANCE);

    public final n<Integer> getErr() {
        return err;
    }

    public final WallpaperListLoader getModel() {
        return (WallpaperListLoader) model.getValue();
    }

    public final n<ArrayList<WallpaperBean>> getThemeList() {
        return themeList;
    }

    public ThemeListFragmentViewModel() {
    }

    /**
     * Hands this view model and the position to the loader; the results are handled there.
     */
    public final void getThemeList(String pos) {
        getModel().loadWallpapers(this, pos);
    }

    /**
     * Sets an empty list rather than null, so observers can treat the result as a list.
     */
    public final void onClear() {
        themeList.k(new ArrayList<WallpaperBean>());
    }

    public final void setErr(n<Integer> err) {
        this.err = err;
    }

    public final void setThemeList(n<ArrayList<WallpaperBean>> themeList) {
        this.themeList = themeList;
    }
}

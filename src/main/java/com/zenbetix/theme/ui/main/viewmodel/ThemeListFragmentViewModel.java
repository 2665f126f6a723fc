/*
 * Holds a wallpaper list and an error code as `LiveData` for a theme list screen. Loading is
 * handed to a `WallpaperListLoader`, which is created on the first `getLoader` call and receives
 * this view model together with the category id. `onClear` resets the list to an empty one.
 */
package com.zenbetix.theme.ui.main.viewmodel;

import androidx.annotation.Keep;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenbetix.theme.ui.main.bean.WallpaperBean;
import com.zenbetix.theme.ui.tool.WallpaperListLoader;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;

@Keep
public final class ThemeListFragmentViewModel extends ViewModel {

    private MutableLiveData<ArrayList<WallpaperBean>> themeList = new MutableLiveData<>();
    private MutableLiveData<Integer> err = new MutableLiveData<>();
    /**
     * getLoader casts getValue() to WallpaperListLoader, which is what WallpaperListLoaderFactory.invoke creates.
     */
    private final Lazy loader = LazyKt.lazy(WallpaperListLoaderFactory.INSTANCE);

    public final MutableLiveData<Integer> getErr() {
        return err;
    }

    /**
     * The first call creates the loader through the factory. Every later call returns that same
     * instance.
     */
    public final WallpaperListLoader getLoader() {
        return (WallpaperListLoader) loader.getValue();
    }

    public final MutableLiveData<ArrayList<WallpaperBean>> getThemeList() {
        return themeList;
    }

    public ThemeListFragmentViewModel() {
    }

    /**
     * Hands this view model and the category id to the loader; the results are handled there.
     */
    public final void loadThemeList(String categoryId) {
        getLoader().loadWallpapers(this, categoryId);
    }

    public final void onClear() {
        // A new empty list replaces the current one. Because it uses `setValue`, this must run on
        // the main thread, and observers see an empty list.
        themeList.setValue(new ArrayList<WallpaperBean>());
    }

    public final void setErr(MutableLiveData<Integer> err) {
        this.err = err;
    }

    /**
     * This replaces the `LiveData` object itself, so observers of the previous one are no longer
     * updated.
     */
    public final void setThemeList(MutableLiveData<ArrayList<WallpaperBean>> themeList) {
        this.themeList = themeList;
    }
}

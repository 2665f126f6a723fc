/*
 * Fetches pages of wallpapers for a category and posts them to a ThemeListFragmentViewModel. It
 * tracks the next page number and whether a request is in flight. The first page replaces the view
 * model's list and is also cached as JSON in KvStore under a key built from the category id. Later
 * pages are appended to the list already held. Failures and empty pages post a code to the error
 * LiveData and do not advance the page.
 */
package com.zenbetix.theme.ui.tool;

import com.component.common.net.BaseCallBack;
import com.component.common.net.RetrofitHelper;
import com.zenbetix.theme.config.ApiServer;
import com.zenbetix.theme.ui.main.bean.WallpaperAllBean;
import com.zenbetix.theme.ui.main.bean.WallpaperBean;
import com.zenbetix.theme.ui.main.viewmodel.ThemeListFragmentViewModel;

import app.util.AppResources;
import app.util.KvStore;

import com.zenbetix.theme.util.JsonUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 分页加载壁纸列表的工具
 */
public final class WallpaperListLoader {

    /**
     * Number of the next page to request, starting at 0. Only a non-empty successful response
     * advances it, and nothing in this class resets it.
     */
    private int page;
    /**
     * True while a request is in flight, which blocks overlapping calls. It is cleared by every
     * response, by the offline path or by setLoading.
     */
    private boolean loading;

    /**
     * 加载壁纸列表
     * @param viewModel 接收结果的ViewModel
     * @param categoryId 分类id
     */
    public final void loadWallpapers(ThemeListFragmentViewModel viewModel, String categoryId) {
        Timber.tag("WallpaperList").d("ThemeListFragmentViewModel getList : " + categoryId);
        // Offline, no request is made and error -1 is reported.
        if (!AppResources.isNetworkConnected()) {
            viewModel.getErr().postValue(-1);
            loading = false;
            return;
        }
        // The offline check runs before this one, so an offline call also clears a loading flag
        // left set.
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("categoryId", categoryId);
        // The page size is fixed at 20, and the first request sends page 0.
        map.put("pageSize", "20");
        RetrofitHelper.getApi(ApiServer.class).getVideoWallpaper(map).enqueue(new BaseCallBack<WallpaperAllBean>() {
            @Override
            protected void onOk(int type, String message, WallpaperAllBean wallpaperAllBean) {
                ArrayList<WallpaperBean> homeThemeList = wallpaperAllBean.getList();
                if (homeThemeList == null || homeThemeList.isEmpty()) {
                    // An empty page posts the response type as an error and leaves page unchanged,
                    // so the next call asks for the same page again.
                    viewModel.getErr().postValue(type);
                    Timber.tag("net_err").e("无数据");
                } else {
                    if (page == 0) {
                        // 第一页同时缓存到本地
                        viewModel.getThemeList().postValue(homeThemeList);
                        KvStore kvStore = KvStore.getInstance(1);
                        // For categoryId 12 the key is home_theme_list_12; the array copy only
                        // wraps the single format argument.
                        String key = String.format("home_theme_list_%s", Arrays.copyOf(new Object[]{categoryId}, 1));
                        kvStore.putString(key, JsonUtils.INSTANCE.toJson(homeThemeList));
                    } else {
                        // The new items are appended in place to the list the LiveData already
                        // holds, and that list is posted again; if no list is held, null is
                        // posted.
                        ArrayList<WallpaperBean> currentList = viewModel.getThemeList().getValue();
                        if (currentList != null) {
                            currentList.addAll(homeThemeList);
                        }
                        viewModel.getThemeList().postValue(currentList);
                    }
                    // After pages 0 and 1 succeed, page is 2 for the next call.
                    page++;
                }
                // Cleared after both empty and non-empty responses.
                loading = false;
            }

            @Override
            protected void onErr(int type, String message) {
                viewModel.getErr().postValue(type);
                Timber.tag("net_err").e(message);
                loading = false;
            }
        });
    }

    /** 设置加载状态 */
    public final void setLoading(boolean value) {
        // Lets callers clear the flag so a new request can start, or set it to block
        // loadWallpapers until it is cleared.
        loading = value;
    }
}

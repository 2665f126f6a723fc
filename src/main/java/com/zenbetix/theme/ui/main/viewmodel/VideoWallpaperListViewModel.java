/*
 * Loads the video wallpaper tabs from the server and publishes them through tabList, with two
 * fallbacks. A non-empty response is published and cached as JSON in KvStore under
 * "home_video_tab". An empty response publishes the built-in default tabs and caches those
 * instead. On an error the cached JSON is parsed, and the defaults are used when nothing usable is
 * cached.
 */
package com.zenbetix.theme.ui.main.viewmodel;

import androidx.annotation.Keep;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.component.common.net.BaseCallBack;
import com.component.common.net.RetrofitHelper;
import com.zenbetix.theme.config.ApiServer;
import com.zenbetix.theme.ui.main.bean.TabItem;
import com.zenbetix.theme.util.JsonUtils;

import app.util.KvStore;

import java.util.ArrayList;
import java.util.Collection;

@Keep
public final class VideoWallpaperListViewModel extends ViewModel {
    /**
     * Built-in JSON array of nine tabs with ids 106 to 114, all with orderIndex 0, used when
     * neither the server nor the cache supplies tabs.
     */
    private final String tabDefaultData = "[{\"flag_count\":\"\",\"id\":106,\"name\":\"动漫新番\",\"orderIndex\":0},{\"flag_count\":\"\",\"id\":107,\"name\":\"网络红人\",\"orderIndex\":0},{\"flag_count\":\"\",\"id\":108,\"name\":\"游戏专区\",\"orderIndex\":0},{\"flag_count\":\"\",\"id\":109,\"name\":\"热门推荐\",\"orderIndex\":0},{\"flag_count\":\"\",\"id\":110,\"name\":\"风景名胜\",\"orderIndex\":0},{\"flag_count\":\"\",\"id\":111,\"name\":\"其他资源\",\"orderIndex\":0},{\"flag_count\":\"\",\"id\":112,\"name\":\"歌曲热舞\",\"orderIndex\":0},{\"flag_count\":\"\",\"id\":113,\"name\":\"娱乐明星\",\"orderIndex\":0},{\"flag_count\":\"\",\"id\":114,\"name\":\"热门影视\",\"orderIndex\":0}]\n";
    private final MutableLiveData<ArrayList<TabItem>> tabList= new MutableLiveData<>();

    /**
     * Each call starts a new asynchronous request; whichever response arrives sets tabList.
     */
    public final void getTabData() {
        RetrofitHelper.getApi(ApiServer.class).getVideoTabWallpaper().enqueue(new BaseCallBack<ArrayList<TabItem>>() {
            @Override
            protected void onOk(int code, String msg, ArrayList<TabItem> data) {
                // An empty server list replaces any earlier cached list with the defaults.
                if (data.isEmpty()) {
                    tabList.setValue(JsonUtils.INSTANCE.fromJsonList(tabDefaultData, TabItem.class));
                    KvStore.getInstance(1).putString("home_video_tab", tabDefaultData);
                    return;
                }
                tabList.setValue(data);
                KvStore.getInstance(1).putString("home_video_tab", JsonUtils.INSTANCE.toJson(data));
            }

            @Override
            protected void onErr(int code, String message) {
                // Reads from the same KvStore instance (1) and key that onOk writes to.
                Object fromJsonList =  JsonUtils.INSTANCE.fromJsonList(KvStore.getInstance(1).getString("home_video_tab"), TabItem.class);
                // A missing, unparsable-to-null or empty cache falls back to the defaults, so
                // observers always receive a list.
                if (fromJsonList == null || ((Collection) fromJsonList).isEmpty()) {
                    fromJsonList = JsonUtils.INSTANCE.fromJsonList(tabDefaultData, TabItem.class);
                }
                tabList.setValue((ArrayList<TabItem>)fromJsonList);
            }
        });
    }

    public final MutableLiveData<ArrayList<TabItem>> getTabList() {
        return this.tabList;
    }
}

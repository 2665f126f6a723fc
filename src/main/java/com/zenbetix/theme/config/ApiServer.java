/*
 * Declares the Retrofit endpoints for the video wallpaper category list, a video wallpaper list
 * whose query parameters are passed through unchanged as a map, and the latest version check. Each
 * method returns an unexecuted Call whose body is wrapped in BaseResponse.
 */
package com.zenbetix.theme.config;

import androidx.annotation.Keep;

import com.component.common.net.BaseResponse;
import com.zenbetix.theme.ui.main.bean.TabItem;
import com.zenbetix.theme.ui.main.bean.UpdateBean;
import com.zenbetix.theme.ui.main.bean.WallpaperAllBean;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

@Keep
public interface ApiServer {

    /**
     * 获取视频壁纸分类列表
     */
    @GET("wallpaper/category/video/list?")
    Call<BaseResponse<ArrayList<TabItem>>> getVideoTabWallpaper();


    /**
     * 获取视频壁纸列表
     *
     * @param map 查询参数
     */
    @GET("wallpaper/video/list/get?")
    Call<BaseResponse<WallpaperAllBean>> getVideoWallpaper(@QueryMap Map<String, String> map);


    /**
     * 获取最新版本
     */
    @POST("/user/getVersion?")
    Call<BaseResponse<UpdateBean>> getVersion();


}

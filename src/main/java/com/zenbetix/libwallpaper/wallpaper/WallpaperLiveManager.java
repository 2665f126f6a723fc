/*
 * Holds a fixed, in-memory catalogue of live wallpapers and turns it into per-category lists of
 * Wallpaper3DBean for display. The catalogue is built once, when the class loads: the static
 * instance is created eagerly, and its constructor fills wpList through initData. getWallpaperList
 * scans that list and copies each matching entry into a new bean, and start hands a chosen
 * position and title to Preview3DActivity. The integer constants are the category keys stored in
 * each WallpaperDetail and passed back in as the filter.
 */
package com.zenbetix.libwallpaper.wallpaper;

import android.content.Context;

import androidx.annotation.Keep;

import com.zenbetix.libwallpaper.R;
import com.zenbetix.libwallpaper.ui.Preview3DActivity;

import java.util.ArrayList;
import java.util.List;

public class WallpaperLiveManager {

    /**
     * Created during class initialization, so the catalogue is complete before the first
     * getInstance call returns. The field is public and not final, and getInstance returns
     * whatever it holds at the time of the call.
     */
    public static WallpaperLiveManager wallpaperInfoManager = new WallpaperLiveManager();
    /**
     * Category keys compared with == in getWallpaperList. No entry in initData uses LIZI, so
     * asking for that type yields an empty list.
     */
    public static final int LIZI = 0;
    public static final int LIGHTNING = 1;
    public static final int FIREWORK = 2;
    public static final int FLOWER = 3;
    public static final int SEA = 4;

    /**
     * Filled once by the constructor and never cleared here. Entry order is the order of the add
     * calls, and every list getWallpaperList returns keeps that order.
     */
    private final ArrayList<WallpaperDetail> wpList = new ArrayList<>();

    private WallpaperLiveManager() {
        initData();
    }

    public static WallpaperLiveManager getInstance() {
        return wallpaperInfoManager;
    }

    /**
     * Names are not checked for duplicates, and each name becomes the bean's asset file name.
     */
    private void initData() {
        // Forty-eight entries in four runs: ten LIGHTNING, twelve FIREWORK, twelve FLOWER and
        // fourteen SEA. Each entry must carry the type constant that matches its preview image,
        // because that constant alone decides which list it lands in.
        wpList.add(new WallpaperDetail("LightningWP20160630a", R.drawable.lightning1_preview, LIGHTNING));
        wpList.add(new WallpaperDetail("LightningWP20160630b", R.drawable.lightning2_preview, LIGHTNING));
        wpList.add(new WallpaperDetail("LightningWP20160630c", R.drawable.lightning3_preview, LIGHTNING));
        wpList.add(new WallpaperDetail("LightningWP20160630d", R.drawable.lightning4_preview, LIGHTNING));
        wpList.add(new WallpaperDetail("LightningWP20160630e", R.drawable.lightning5_preview, LIGHTNING));
        wpList.add(new WallpaperDetail("LightningWP20160630f", R.drawable.lightning6_preview, LIGHTNING));
        wpList.add(new WallpaperDetail("LightningWP20160630g", R.drawable.lightning7_preview, LIGHTNING));
        wpList.add(new WallpaperDetail("LightningWP20160630h", R.drawable.last_lightning1_preview, LIGHTNING));
        wpList.add(new WallpaperDetail("LightningWP20160630i", R.drawable.last_lightning2_preview, LIGHTNING));
        wpList.add(new WallpaperDetail("LightningWP20160630j", R.drawable.last_lightning3_preview, LIGHTNING));
        wpList.add(new WallpaperDetail("FireworksWP20160527a", R.drawable.fw1_preview, FIREWORK));
        wpList.add(new WallpaperDetail("FireworksWP20160527b", R.drawable.fw2_preview, FIREWORK));
        wpList.add(new WallpaperDetail("FireworksWP20160527c", R.drawable.fw3_preview, FIREWORK));
        wpList.add(new WallpaperDetail("FireworksWP20160527d", R.drawable.fw4_preview, FIREWORK));
        wpList.add(new WallpaperDetail("FireworksWP20160527e", R.drawable.fw5_preview, FIREWORK));
        wpList.add(new WallpaperDetail("FireworksWP20160527f", R.drawable.fw6_preview, FIREWORK));
        wpList.add(new WallpaperDetail("FireworksWP20160527g", R.drawable.fw7_preview, FIREWORK));
        wpList.add(new WallpaperDetail("FireworksWP20160527h", R.drawable.fw8_preview, FIREWORK));
        wpList.add(new WallpaperDetail("FireworksWP20160527i", R.drawable.fw9_preview, FIREWORK));
        wpList.add(new WallpaperDetail("FireworksWP20160527j", R.drawable.fw10_preview, FIREWORK));
        wpList.add(new WallpaperDetail("FireworksWP20160527k", R.drawable.fw11_preview, FIREWORK));
        wpList.add(new WallpaperDetail("FireworksWP20160527m", R.drawable.fw12_preview, FIREWORK));
        wpList.add(new WallpaperDetail("FlowerWP20160616a", R.drawable.flower_1_pre, FLOWER));
        wpList.add(new WallpaperDetail("FlowerWP20160616b", R.drawable.flower_2_pre, FLOWER));
        wpList.add(new WallpaperDetail("FlowerWP20160616c", R.drawable.flower_3_pre, FLOWER));
        wpList.add(new WallpaperDetail("FlowerWP20160616d", R.drawable.flower_4_pre, FLOWER));
        wpList.add(new WallpaperDetail("FlowerWP20160616e", R.drawable.flower_5_pre, FLOWER));
        wpList.add(new WallpaperDetail("FlowerWP20160616f", R.drawable.flower_6_pre, FLOWER));
        wpList.add(new WallpaperDetail("FlowerWP20160616g", R.drawable.flower_7_pre, FLOWER));
        wpList.add(new WallpaperDetail("FlowerWP20160616h", R.drawable.flower_8_pre, FLOWER));
        wpList.add(new WallpaperDetail("FlowerWP20160616i", R.drawable.flower_9_pre, FLOWER));
        wpList.add(new WallpaperDetail("FlowerWP20160616j", R.drawable.flower_10_pre, FLOWER));
        wpList.add(new WallpaperDetail("FlowerWP20160616k", R.drawable.flower_11_pre, FLOWER));
        wpList.add(new WallpaperDetail("FlowerWP20160616l", R.drawable.flower_12_pre, FLOWER));
        wpList.add(new WallpaperDetail("SeabedWP20160523a", R.drawable.seabed1_preview, SEA));
        wpList.add(new WallpaperDetail("SeabedWP20160523b", R.drawable.seabed2_preview, SEA));
        wpList.add(new WallpaperDetail("SeabedWP20160523c", R.drawable.seabed3_preview, SEA));
        wpList.add(new WallpaperDetail("SeabedWP20160523d", R.drawable.seabed4_preview, SEA));
        wpList.add(new WallpaperDetail("SeabedWP20160523e", R.drawable.seabed5_preview, SEA));
        wpList.add(new WallpaperDetail("SeabedWP20160523f", R.drawable.seabed6_preview, SEA));
        wpList.add(new WallpaperDetail("SeabedWP20160523g", R.drawable.seabed7_preview, SEA));
        wpList.add(new WallpaperDetail("SeabedWP20160523h", R.drawable.seabed8_preview, SEA));
        wpList.add(new WallpaperDetail("SeabedWP20160523i", R.drawable.seabed9_preview, SEA));
        wpList.add(new WallpaperDetail("SeabedWP20160523j", R.drawable.seabed10_preivew, SEA));
        wpList.add(new WallpaperDetail("SeabedWP20160523k", R.drawable.seabed11_preview, SEA));
        wpList.add(new WallpaperDetail("SeabedWP20160523m", R.drawable.seabed12_preview, SEA));
        wpList.add(new WallpaperDetail("SeabedWP20160523n", R.drawable.seabed13_preview, SEA));
        wpList.add(new WallpaperDetail("SeabedWP20160523p", R.drawable.seabed14_preview, SEA));
    }

    /**
     * Builds a fresh list on every call, so callers may change it without touching the catalogue.
     * For example, getWallpaperList(SEA) returns 14 beans in catalogue order, and a type with no
     * entries returns an empty list rather than null.
     */
    public List<Wallpaper3DBean> getWallpaperList(int type) {
        List<Wallpaper3DBean> wallpaperList = new ArrayList<>();
        // Reads through the singleton rather than this, and the local name shadows the field. Both
        // refer to the same object as long as wallpaperInfoManager is left unchanged.
        List<WallpaperDetail> wpList = WallpaperLiveManager.getInstance().getWpList();
        for (WallpaperDetail wallpaperDetail : wpList) {
            if (type == wallpaperDetail.type) {
                Wallpaper3DBean itemBean = new Wallpaper3DBean();
                // Every bean starts with download set to false, whatever its category.
                itemBean.setDownload(false);
                itemBean.setAssertFileName(wallpaperDetail.getWpName());
                itemBean.resId = wallpaperDetail.getWpPreviewPhotoID();
                itemBean.setType(wallpaperDetail.type);
                wallpaperList.add(itemBean);
            }
        }
        return wallpaperList;
    }

    /**
     * Returns the backing list itself, not a copy. Adding or removing entries through it changes
     * what getWallpaperList returns afterwards.
     */
    public ArrayList<WallpaperDetail> getWpList() {
        return wpList;
    }

    /**
     * Does nothing when context or titleString is null. currentIndex is passed on without any
     * range check.
     */
    public void start(Context context, int currentIndex, String titleString) {
        if (context != null && titleString != null) {
            Preview3DActivity.start(context, currentIndex, titleString);
        }
    }

    @Keep
    public static class WallpaperDetail {

        public String wpName;

        public int wpPreviewPhotoID;

        /**
         * One of the category constants above. getWallpaperList reads this field directly, since
         * there is no getter for it.
         */
        public int type;

        public WallpaperDetail(String wpName, int wpPreviewPhotoID, int type) {
            this.wpName = wpName;
            this.wpPreviewPhotoID = wpPreviewPhotoID;
            this.type = type;
        }

        public String getWpName() {
            return this.wpName;
        }

        public int getWpPreviewPhotoID() {
            return this.wpPreviewPhotoID;
        }
    }
}

/*
 * Shows a swipeable carousel of preview images for one wallpaper category, picked by the static
 * mType set in start(). The title and image list come from WallpaperLiveManager. A negative page
 * margin, no clipping and ZoomOutPageTransformer leave the neighbouring pages visible and shrunk
 * beside the centre page. Tapping a page opens Preview3DActivity with the same type and that
 * item's asset name.
 */
package com.zenbetix.libwallpaper.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zenbetix.libwallpaper.R;
import com.zenbetix.libwallpaper.utils.DensityUtil;
import com.zenbetix.libwallpaper.wallpaper.Wallpaper3DBean;
import com.zenbetix.libwallpaper.wallpaper.WallpaperLiveManager;

import java.util.List;

@Keep
public class PreviewListActivity extends AppCompatActivity {
    /**
     * Static, so it holds the type from the most recent start() call.
     */
    private static int mType;
    private List<Wallpaper3DBean> wallpaperList;

    public static void start(Context context, int type) {
        mType = type;
        context.startActivity(new Intent(context, PreviewListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_list);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackIconClick);
        initTitle();
        initViewPaper();
    }

    private void initTitle() {
        TextView tvTitle = findViewById(R.id.tv_title);
        // Any type other than FIREWORK, FLOWER or SEA falls back to LIGHTNING. wallpaperList must
        // be set here before the adapter reads it.
        switch (mType) {
            case WallpaperLiveManager.FIREWORK:
                tvTitle.setText("烟花");
                wallpaperList = WallpaperLiveManager.getInstance().getWallpaperList(WallpaperLiveManager.FIREWORK);
                break;
            case WallpaperLiveManager.FLOWER:
                tvTitle.setText("花海");
                wallpaperList = WallpaperLiveManager.getInstance().getWallpaperList(WallpaperLiveManager.FLOWER);
                break;
            case WallpaperLiveManager.SEA:
                tvTitle.setText("海洋");
                wallpaperList = WallpaperLiveManager.getInstance().getWallpaperList(WallpaperLiveManager.SEA);
                break;
            default:
                tvTitle.setText("闪电");
                wallpaperList = WallpaperLiveManager.getInstance().getWallpaperList(WallpaperLiveManager.LIGHTNING);
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewPaper() {
        FrameLayout frameLayout = findViewById(R.id.fl_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // With clipping off on both views, neighbouring pages can draw outside the pager's bounds.
        frameLayout.setClipChildren(false);
        viewPager.setClipChildren(false);
        // Keeps up to four pages on each side alive, so swiping back and forth does not rebuild
        // their ImageViews.
        viewPager.setOffscreenPageLimit(4);
        // For example, with a width of 1080, dp2px(88) = 264 and dp2px(22) = 66: (1080 - 264) / 2
        // = 408, then 408 * 0.5 = 204, then 204 - 66 = 138. The negative margin of -138 pulls the
        // neighbours inward.
        int margins = (int) ((DensityUtil.getWindowWidth() - DensityUtil.dp2px(88)) / 2 * 0.5f - DensityUtil.dp2px(22));
        viewPager.setPageMargin(-margins);
        // The true flag reverses drawing order, so pages later in order are drawn first and the
        // ones before them on top.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setAdapter(new ImagePagerAdapter());
        // Touches on the surrounding layout are sent to the pager, so swipes on the neighbours
        // sticking out past its bounds still scroll it.
        frameLayout.setOnTouchListener((v, event) -> viewPager.dispatchTouchEvent(event));
    }

    private class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        @Override
        public int getCount() {
            return wallpaperList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(wallpaperList.get(position).resId);
            container.addView(imageView);
            // The captured position is the adapter index of this item, used to choose the asset
            // opened in the preview.
            imageView.setOnClickListener(v -> openPreview(position, v));
            return imageView;
        }

        private void openPreview(int position, View v) {
            Preview3DActivity.start(PreviewListActivity.this, mType, wallpaperList.get(position).getAssertFileName());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }

    private void onBackIconClick(View view) {
        finish();
    }
}

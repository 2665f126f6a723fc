/*
 * Shows wallpapers split into category tabs. The tab list is requested from the ViewModel, and
 * each non-empty emission rebuilds the ViewPager, with one WallpaperListFragment per tab, and the
 * MagicIndicator tab strip. ViewPagerHelper keeps the strip and pager in sync when swiping, and
 * tab taps come back through onTabClick to move the pager.
 */
package com.zenbetix.theme.ui.main.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.FragmentVideoListWallpaperBinding;
import com.zenbetix.theme.comm.BaseAppFragment;
import com.zenbetix.theme.ui.main.bean.TabItem;
import com.zenbetix.theme.ui.main.viewmodel.VideoWallpaperListViewModel;
import com.zenbetix.theme.ui.tabs.TabIndicatorAdapter;
import com.zenbetix.theme.ui.tabs.TabPagerAdapter;

import app.util.AppResources;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

public final class VideoWallpaperListFragment extends BaseAppFragment<FragmentVideoListWallpaperBinding, VideoWallpaperListViewModel> implements TabIndicatorAdapter.OnTabClickListener {

    /*====== TabIndicatorAdapter.OnTabClickListener ======*/
    @Override
    public void onTabClick(int index, TabItem item) {
        // The tab index equals the page index, because the pager adapter's page count and getItem
        // both follow the same tabs list.
        getBind().viewPager.setCurrentItem(index);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is made before observing; the observer still receives whatever value the
        // LiveData holds when it is attached.
        getModel().getTabData();
        getModel().getTabList().observe(this, list -> {
            // Null or empty lists are ignored, so the pages already built stay on screen.
            if (list != null && !list.isEmpty()) setupTabs(list);
        });
    }

    private final void setupTabs(ArrayList<TabItem> tabs) {
        // Page count is tabs.size(); getItem builds a fresh WallpaperListFragment for each
        // position it is asked for, with the category taken from that tab.
        getBind().viewPager.setAdapter(new TabPagerAdapter(tabs.size(), getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                WallpaperListFragment wallpaperListFragment = new WallpaperListFragment();
                // This passes the tab's id, not the page index, as the category.
                wallpaperListFragment.setCategoryId(tabs.get(position).getId());
                return wallpaperListFragment;
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(mAct);
        // Skim-over mode is turned on for the tab navigator.
        commonNavigator.setSkimOver(true);

        // This fragment is passed as the click listener, which is how onTabClick receives taps.
        TabIndicatorAdapter mTabAdapter = new TabIndicatorAdapter(tabs, VideoWallpaperListFragment.this) {
            @Override
            public IPagerIndicator getIndicator(@NonNull Context context) {
                // Each call returns a new wrap indicator filled with color ck, with vertical
                // padding of 10.
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setFillColor(AppResources.getColorSafe(R.color.ck));
                wrapPagerIndicator.setVerticalPadding(10);
                return wrapPagerIndicator;
            }
        };
        mTabAdapter.setTextSize(12.0f);
        mTabAdapter.setMinScale(1f);
        mTabAdapter.setSelectedColor(AppResources.getColorSafe(R.color.c6));
        mTabAdapter.setSelectedTypeface(Typeface.NORMAL);
        commonNavigator.setAdapter(mTabAdapter);
        MagicIndicator magicIndicator = getBind().tabLayout;
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager's scroll and page events so the highlight follows
        // swipes.
        ViewPagerHelper.bind(getBind().tabLayout, getBind().viewPager);
    }

    @Override
    public Class<VideoWallpaperListViewModel> getViewModelClass() {
        return VideoWallpaperListViewModel.class;
    }

    @Override
    public FragmentVideoListWallpaperBinding createViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentVideoListWallpaperBinding.inflate(inflater, container, false);
    }
}

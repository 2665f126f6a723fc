/*
 * Feeds a fixed number of pages to a ViewPager and creates a new Fragment for each position the
 * pager requests. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 * getItem delegates to createPage, which delegates to getFragment, so a subclass can override
 * either one.
 */
package com.zenbetix.theme.ui.tabs;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbetix.theme.ui.main.ui.VideoWallpaperListFragment;
import com.zenbetix.theme.ui.main.ui.Wallpaper3DFragment;

/**
 * <p>
 * 使用 ViewPager + FragmentPagerAdapter 来加载各个 Fragment
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final int tabCount;

    public TabPagerAdapter(int tabCount, @NonNull FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createPage(position);
    }

    /**
     * The page for a position. Subclasses override this, or getFragment, to give their own pages.
     */
    public Fragment createPage(int position) {
        return getFragment(position);
    }

    public Fragment getFragment(int position) {
        // Position 1 gives the video list, and every other position gives a 3D page; with tabCount
        // 3 the pages are 3D, video, 3D.
        if (position == 1) {
            return new VideoWallpaperListFragment();
        } else {
            return new Wallpaper3DFragment();
        }
    }

    @Override
    public int getCount() {
        return this.tabCount;
    }

    @Override
    public int getItemPosition(@NonNull Object any) {
        // POSITION_NONE tells the ViewPager that no page keeps its position, so each page is
        // re-instantiated after notifyDataSetChanged.
        return POSITION_NONE;
    }

}

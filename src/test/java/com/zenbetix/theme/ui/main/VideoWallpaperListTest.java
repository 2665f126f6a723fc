/*
 * Tests the video tab of the home screen against the stub API server and the copies saved in
 * KvStore. openVideoTab opens MainActivity and waits until the VideoWallpaperListFragment, found
 * anywhere in the fragment tree, has a pager adapter; firstList then waits for the first page's
 * WallpaperListFragment to have a view. The tests cover tabs and pages from the server, with
 * paging and a tap that opens the preview; saved tabs and the first page when the server is down;
 * built-in tabs when nothing is saved; and a list with no network that reloads when its no-data
 * text is tapped. The @After method starts the server again after each test.
 */
package com.zenbetix.theme.ui.main;

import static com.zenbetix.theme.ApiStubSetup.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.theme.ui.main.bean.WallpaperBean;
import com.zenbetix.theme.ui.main.ui.MainActivity;
import com.zenbetix.theme.ui.main.ui.VideoWallpaperListFragment;
import com.zenbetix.theme.ui.main.ui.VideoWallpaperPreviewActivity;
import com.zenbetix.theme.ui.main.ui.WallpaperListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.KvStore;
import server.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperListTest {
    /**
     * Kept in a field so tests can read its started activities and finish it before opening
     * another.
     */
    private MainActivity home;

    @After
    public void serverBackUp() throws Exception {
        ApiStubServer.start();
    }

    private VideoWallpaperListFragment openVideoTab() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda store the fragment it finds.
        VideoWallpaperListFragment[] tab = new VideoWallpaperListFragment[1];
        idleUntil(() -> {
            tab[0] = find(home.getSupportFragmentManager().getFragments(), VideoWallpaperListFragment.class);
            // Waits for the pager adapter as well, since the tabs arrive after the fragment
            // appears.
            return tab[0] != null && tab[0].getBind().viewPager.getAdapter() != null;
        });
        return tab[0];
    }

    /**
     * Searches depth-first and descends only into added fragments, because getChildFragmentManager
     * throws IllegalStateException for a fragment that is not attached to a host.
     */
    private static <F> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            F inner = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static List<String> tabTitles(VideoWallpaperListFragment tab) {
        List<String> titles = new ArrayList<>();
        collectTexts(tab.getBind().tabLayout, titles);
        return titles;
    }

    /**
     * Collects the text of each TextView under view, in layout order, without descending into
     * TextViews.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static WallpaperListFragment firstList(VideoWallpaperListFragment tab) {
        WallpaperListFragment[] list = new WallpaperListFragment[1];
        // The assignment inside the condition keeps the latest search result, so the fragment
        // returned is the one whose view was seen.
        idleUntil(() -> (list[0] = find(tab.getChildFragmentManager().getFragments(), WallpaperListFragment.class)) != null
                && list[0].getView() != null);
        return list[0];
    }

    private static int shown(WallpaperListFragment list) {
        // Before the first load there is no adapter, which counts as 0 items shown.
        return list.getMAdapter() == null ? 0 : list.getMAdapter().getItemCount();
    }

    @Test
    public void tabsAndPagesComeFromTheServerAndATapOpensThePreview() {
        VideoWallpaperListFragment tab = openVideoTab();
        // Four pages means four tabs came from the server.
        assertEquals(4, tab.getBind().viewPager.getAdapter().getCount());
        assertEquals("[热门推荐, 动漫新番, 风景名胜, 萌宠动物]", tabTitles(tab).toString());

        WallpaperListFragment list = firstList(tab);
        // The first page holds 20 items, and a copy of it is saved under "home_theme_list_109" in
        // KvStore instance 1.
        idleUntil(() -> shown(list) == 20);
        assertTrue(KvStore.getInstance(1).getString("home_theme_list_109").contains("/media/thumb1.png"));

        RecyclerView recycler = list.getBind().recyclerView;
        // Measuring and laying out at 1080x1600 gives the recycler a size, so that scrollBy can
        // reach the end and ask for the next page, which adds 5 items to make 25.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1600);
        recycler.scrollBy(0, 100_000);
        idleUntil(() -> shown(list) == 25);
        // The server has no third page: a further scroll keeps the 25.
        recycler.scrollBy(0, 100_000);
        // The idle runs any load the second scroll started, so an unchanged 25 means nothing more
        // was added.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(25, shown(list));

        // Taps the last item, one from the second page.
        recycler.findViewHolderForAdapterPosition(recycler.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoWallpaperPreviewActivity.class.getName(), preview.getComponent().getClassName());
        WallpaperBean bean = preview.getParcelableExtra("themeBean");
        // The bean's url is the server base followed by media/clip1.mp4.
        assertEquals(System.getProperty("theme.api.base") + "media/clip1.mp4", bean.getUrl());
    }

    @Test
    public void whenTheServerIsDownTheSavedTabsAndFirstPageShow() {
        // A first run with the server up saves the tabs and the first page; finishing that
        // activity lets the next run start fresh.
        idleUntil(() -> shown(firstList(openVideoTab())) == 20);
        home.finish();

        ApiStubServer.stop();
        VideoWallpaperListFragment tab = openVideoTab();
        assertEquals("[热门推荐, 动漫新番, 风景名胜, 萌宠动物]", tabTitles(tab).toString());
        WallpaperListFragment list = firstList(tab);
        idleUntil(() -> shown(list) == 20);
        // The no-data text stays hidden because the saved page fills the list.
        assertEquals(View.GONE, list.getBind().tvNoData.getVisibility());
    }

    @Test
    public void withNothingSavedTheBuiltInTabsShowAndTheListSaysNoData() {
        ApiStubServer.stop();
        VideoWallpaperListFragment tab = openVideoTab();
        // With no server and nothing saved, the tab falls back to 9 built-in tabs, the first
        // titled 动漫新番.
        assertEquals(9, tab.getBind().viewPager.getAdapter().getCount());
        assertEquals("动漫新番", tabTitles(tab).get(0));
        WallpaperListFragment list = firstList(tab);
        idleUntil(() -> list.getBind().tvNoData.getVisibility() == View.VISIBLE);
        assertEquals(0, shown(list));
    }

    @Test
    public void withoutANetworkTheListIsNotAskedForAndNoDataRetries() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the list skip its request and show the no-data text.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WallpaperListFragment list = firstList(openVideoTab());
        idleUntil(() -> list.getBind().tvNoData.getVisibility() == View.VISIBLE);
        assertEquals(0, shown(list));

        // Restores a connected Wi-Fi network, so the tap on the no-data text loads the first page
        // of 20.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        list.getBind().tvNoData.performClick();
        idleUntil(() -> shown(list) == 20);
        assertEquals(View.GONE, list.getBind().tvNoData.getVisibility());
    }
}

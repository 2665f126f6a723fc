/*
 * Robolectric tests that build MainActivity and check its home screen: the tool row rebuilt from
 * what saveRow stores, the screens each navigation id and each home control start, the title that
 * turns off the app's live wallpaper, the 3D tab's rows and the two-press exit. A test saves its
 * row before building MainActivity, then calls home, which idles the looper and drains the starts
 * made during launch so later assertions see only the starts a click caused. Tools saved by one
 * test land in the ToolManager singleton, so each test snapshots them and writes them back
 * afterwards. ToolsEditActivityTest reuses the static helpers.
 */
package com.zenbetix.theme.ui.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.broken.BrokenMainActivity;
import com.zenbetix.libwallpaper.ui.Preview3DActivity;
import com.zenbetix.libwallpaper.ui.PreviewListActivity;
import com.zenbetix.libwallpaper.wallpaper.WallpaperLiveManager;
import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.FragmentMainBinding;
import com.zenbetix.theme.binding.SectionBinding;
import com.zenbetix.theme.services.VideoWallpaperService;
import com.zenbetix.theme.ui.main.bean.ToolBean;
import com.zenbetix.theme.ui.setting.SettingActivity;
import com.zenbetix.theme.ui.shortcut.ui.CreateShortcutActivity;
import com.zenbetix.theme.ui.time.ui.CreateClockAppWidgetActivity;
import com.zenbetix.theme.ui.time.ui.CreateTimeAppWidgetActivity;
import com.zenbetix.theme.ui.time.ui.CreateTimeWallpaperActivity;
import com.zenbetix.theme.ui.navigation.ActivityNavigator;
import com.zenbetix.theme.ui.tool.ToolManager;
import com.zenbetix.theme.util.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.ByteArrayInputStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.KvStore;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the manager's dirty flag so each test starts with it cleared, whatever an earlier
        // test in this process left.
        ToolManager.instance.setDirty(false);
    }

    /** ToolManager's row is static: what a test saves must not reach the tests after it. */
    private final ArrayList<ToolBean> toolsBefore = new ArrayList<>(ToolManager.instance.getTools());

    /**
     * JUnit builds a fresh instance for each test, so toolsBefore is taken just before that test
     * runs and is written back here.
     */
    @After
    public void restoreTools() {
        ToolManager.instance.updateTools(toolsBefore);
    }

    /** What the editor stores: the home row's tools as JSON in store ltx_tools_sp, key "2". */
    static void saveRow(ToolBean... tools) {
        // Copies the varargs into an ArrayList so the stored JSON is a list, which the editor test
        // reads back with fromJsonList; calling it with no tools stores an empty list.
        KvStore.getInstance(2).putStringById(2, JsonUtils.INSTANCE.toJson(new ArrayList<>(Arrays.asList(tools))));
    }

    static ToolBean tool(int type, String name) {
        // Both icons use the same resource; the value after them is 2 for types below 9 and 1 for
        // 9 and up, so tool(2, ...) passes 2 and tool(11, ...) passes 1.
        return new ToolBean(type, name, R.mipmap.bd, R.mipmap.bd, type < 9 ? 2 : 1, false);
    }

    static FragmentMainBinding home(Activity main) {
        // Runs posted main-thread work first, so the fragment is attached and its row built before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops what the start itself asked for (the permission request).
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Finds MainFragment by the tag it is added under; the cast means home accepts only a
        // MainActivity.
        MainFragment fragment = (MainFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag(MainFragment.Companion.getTag());
        return fragment.getBind();
    }

    /** The labels of the home tool row, in order. */
    static List<String> row(FragmentMainBinding bind) {
        List<String> labels = new ArrayList<>();
        // The trailing editor entry is a child of the row too, which is why the tests expect "全部"
        // as the last label.
        for (int i = 0; i < bind.llToolLayout.getChildCount(); i++) {
            labels.add(((TextView) ((ViewGroup) bind.llToolLayout.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return labels;
    }

    /** utilcode's ToastUtils shows its text in a view of its own. */
    static String toastText() {
        // Idles first so a toast posted to the main looper has been shown; returns null when no
        // toast exists.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView());
    }

    private static String text(View view) {
        // Depth-first search: the first TextView reached in child order gives the text, and null
        // means the tree holds none.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = text(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String next(Activity activity) {
        // Takes the next started intent off the shadow's queue, so each call sees a new start;
        // null when nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String previewListTitle(Intent intent) {
        // Builds the list screen from the intent and reads the title it shows, so the test checks
        // which list the intent selects without reading its extras.
        PreviewListActivity list = Robolectric.buildActivity(PreviewListActivity.class, intent).setup().get();
        return ((TextView) list.findViewById(com.zenbetix.libwallpaper.R.id.tv_title)).getText().toString();
    }

    @Test
    public void everyNavigateIdStartsItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home(main);
        // Index 0 holds null so that expected[id] lines up with the id; ids 7 and 8 both open
        // CameraPreWallpaperActivity.
        String[] expected = {null, CameraDesktopActivity.class.getName(), BrokenMainActivity.class.getName(),
                CreateTimeAppWidgetActivity.class.getName(), CreateTimeWallpaperActivity.class.getName(),
                CreateClockAppWidgetActivity.class.getName(), CreateShortcutActivity.class.getName(),
                CameraPreWallpaperActivity.class.getName(), CameraPreWallpaperActivity.class.getName()};
        // Id 0, the editor, is opened by the home row itself (theHomeControlsOpenTheirScreens).
        for (int id = 1; id <= 8; id++) {
            ActivityNavigator.instance.navigate(id, main);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals("id " + id, expected[id], intent.getComponent().getClassName());
            if (id >= 7) {
                // The enterType extra tells those two apart: id 7 sends 0 and id 8 sends 1.
                assertEquals(id - 7, intent.getIntExtra("enterType", -1));
            }
        }
        // Ids 9 to 12 open the same list screen, told apart only by its title, titles[id - 9]; id
        // 11 gives index 2, "花海".
        String[] titles = {"闪电", "烟花", "花海", "海洋"};
        for (int id = 9; id <= 12; id++) {
            ActivityNavigator.instance.navigate(id, main);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(PreviewListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[id - 9], previewListTitle(intent));
        }
    }

    @Test
    public void theHomeControlsOpenTheirScreens() {
        // Saved before MainActivity is built, so the row shows these two tools and then appends
        // its editor entry.
        saveRow(tool(11, "花海"), tool(2, "恶作剧屏幕"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentMainBinding bind = home(main);
        assertEquals(Arrays.asList("花海", "恶作剧屏幕", "全部"), row(bind));

        // Row clicks in order: the 3D tool opens its list, the type 2 tool its screen, and the
        // last entry the editor.
        bind.llToolLayout.getChildAt(0).performClick();
        assertEquals("花海", previewListTitle(shadowOf(main).getNextStartedActivity()));
        bind.llToolLayout.getChildAt(1).performClick();
        assertEquals(BrokenMainActivity.class.getName(), next(main));
        bind.llToolLayout.getChildAt(2).performClick();
        assertEquals(ToolsEditActivity.class.getName(), next(main));

        // fixed[i] and header position i must open the same screen, opened[i]; the last two of
        // each open CameraPreWallpaperActivity.
        View[] fixed = {bind.linearSecond, bind.linearFirst, bind.frameTop, bind.frameThird, bind.frameSecond, bind.frameFourth};
        String[] opened = {CreateTimeAppWidgetActivity.class.getName(), CreateTimeWallpaperActivity.class.getName(),
                CreateClockAppWidgetActivity.class.getName(), CreateShortcutActivity.class.getName(),
                CameraPreWallpaperActivity.class.getName(), CameraPreWallpaperActivity.class.getName()};
        RecyclerView header = bind.recyclerView;
        assertEquals(6, header.getAdapter().getItemCount());
        for (int i = 0; i < fixed.length; i++) {
            fixed[i].performClick();
            assertEquals(opened[i], next(main));
            // Scrolling and idling lay out the view holder at position i; without them
            // findViewHolderForAdapterPosition can return null.
            header.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            header.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(opened[i], next(main));
        }

        bind.imageFirst.performClick();
        assertEquals(SettingActivity.class.getName(), next(main));

        // The pager holds two pages, and the tab labelled "视频壁纸" selects the second, index 1.
        assertEquals(2, bind.viewPager.getAdapter().getCount());
        find(bind.tabLayout, "视频壁纸").performClick();
        assertEquals(1, bind.viewPager.getCurrentItem());

        // The collapsed header hands over to the toolbar, whose button opens it again.
        bind.appBar.setExpanded(false, false);
        // Idling lets the collapse take effect before alpha and visibility are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, bind.mainHeaderLayout.getAlpha(), 0f);
        assertEquals(View.VISIBLE, bind.toolbar.getVisibility());
        bind.imageSecond.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, bind.mainHeaderLayout.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, bind.toolbar.getVisibility());
    }

    private static View find(View view, String text) {
        // Depth-first like text, but returns the first TextView whose text matches exactly; null
        // when none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Robolectric's WallpaperManager leaves clear() to a system service that does nothing; this
     * one does what the device does, back to the default image wallpaper. */
    @Implements(WallpaperManager.class)
    public static class ClearingWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        protected void clear() {
            // The test relies on this write of an empty stream for FLAG_SYSTEM dropping the live
            // component, so getWallpaperInfo reads null after the title is clicked.
            setStream(new ByteArrayInputStream(new byte[0]), null, true, WallpaperManager.FLAG_SYSTEM);
        }
    }

    @Test
    @Config(shadows = ClearingWallpaperManager.class)
    public void theTitleClearsTheAppsLiveWallpaper() throws Exception {
        // The shadow lets setWallpaperComponent through only with this permission granted.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        // Set before MainActivity is built, so the title starts enabled and reads "关闭壁纸".
        wallpapers.setWallpaperComponent(new ComponentName(app, VideoWallpaperService.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentMainBinding bind = home(main);
        assertEquals("关闭壁纸", bind.tvMainTitle.getText().toString());
        assertTrue(bind.tvMainTitle.isEnabled());

        // The click clears the wallpaper through the shadow above, and the title falls back to
        // "欢迎".
        bind.tvMainTitle.performClick();
        assertNull(wallpapers.getWallpaperInfo());
        assertEquals("欢迎", bind.tvMainTitle.getText().toString());
    }

    @Test
    public void theTitleIsInertWithoutTheAppsWallpaper() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentMainBinding bind = home(main);
        // With no component set, the title shows "欢迎" and is disabled, so a click on it does
        // nothing.
        assertEquals("欢迎", bind.tvMainTitle.getText().toString());
        assertFalse(bind.tvMainTitle.isEnabled());
    }

    @Test
    public void a3dTabRowClickOpensItsPreview() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentMainBinding bind = home(main);
        Wallpaper3DFragment tab = null;
        // Looks among MainFragment's child fragments for the 3D tab; if several matched, the last
        // would be kept.
        for (Fragment f : ((MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.Companion.getTag()))
                .getChildFragmentManager().getFragments()) {
            if (f instanceof Wallpaper3DFragment) tab = (Wallpaper3DFragment) f;
        }
        RecyclerView rows = tab.getBind().recyclerView;
        String[] names = app.getResources().getStringArray(R.array.b);
        // One section row per entry of the string array, each titled with its entry.
        assertEquals(names.length, rows.getAdapter().getItemCount());
        for (int row = 0; row < names.length; row++) {
            rows.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
            SectionBinding section = (SectionBinding) ((com.zenbetix.theme.comm.BindingViewHolder) rows.findViewHolderForAdapterPosition(row)).getBinding();
            assertEquals(names[row], section.titleText.getText().toString());
            // The inner list is measured and laid out by hand at 1000 by 1000 pixels so it has
            // children; getChildAt(1) is the second wallpaper of the row.
            section.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            section.recyclerView.layout(0, 0, 1000, 1000);
            section.recyclerView.getChildAt(1).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (row == 0) {
                // The second GL wallpaper is type 7, the fluid art one.
                assertEquals(com.jaltevo.fluidartfree.MainActivity.class.getName(), opened.getComponent().getClassName());
            } else {
                assertEquals(Preview3DActivity.class.getName(), opened.getComponent().getClassName());
                // For the other rows the extra must match item 1 of the manager's list for that
                // row index, e.g. row 2 compares getWallpaperList(2).get(1).
                assertEquals(WallpaperLiveManager.getInstance().getWallpaperList(row).get(1).getAssertFileName(), opened.getStringExtra("assertFileName"));
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows the toast with R.string.ae and keeps the activity open.
        main.onBackPressed();
        assertEquals(app.getString(R.string.ae), toastText());
        assertFalse(main.isFinishing());
        // MainActivity reads the wall clock, which Robolectric leaves real for app classes.
        Thread.sleep(2100);
        // 2.1 seconds have passed, more than the two-second window, so this press counts as a
        // first press again and the one right after it finishes.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

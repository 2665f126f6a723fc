/*
 * Robolectric tests for ToolsEditActivity, opened the way the home row's last entry opens it. The
 * editor shows a header of chosen tools, read through ToolAdapter, above a grouped list of tools
 * still on offer; its title button toggles edit mode, and leaving edit mode saves the header to
 * the store saveRow writes. In edit mode a tap on a header slot removes its tool and a tap on an
 * offered tool adds it, while outside edit mode a tap opens the tool. Drags are played by calling
 * the header's ItemTouchHelper callback directly. As in HomeScreenTest, each test snapshots
 * ToolManager's tools and restores them afterwards.
 */
package com.zenbetix.theme.ui.main.ui;

import static com.zenbetix.theme.ui.main.ui.HomeScreenTest.home;
import static com.zenbetix.theme.ui.main.ui.HomeScreenTest.row;
import static com.zenbetix.theme.ui.main.ui.HomeScreenTest.saveRow;
import static com.zenbetix.theme.ui.main.ui.HomeScreenTest.toastText;
import static com.zenbetix.theme.ui.main.ui.HomeScreenTest.tool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.libwallpaper.ui.PreviewListActivity;
import com.zenbetix.theme.binding.FragmentMainBinding;
import com.zenbetix.theme.binding.ItemToolUnselectedChirdLayoutBinding;
import com.zenbetix.theme.binding.ItemToolUnselectedLayoutBinding;
import com.zenbetix.theme.comm.BindingViewHolder;
import com.zenbetix.theme.ui.main.bean.ToolBean;
import com.zenbetix.theme.ui.main.bean.ToolEditBean;
import com.zenbetix.theme.ui.tabs.ToolAdapter;
import com.zenbetix.theme.ui.tabs.ToolEditAdapter;
import com.zenbetix.theme.ui.tool.ToolManager;
import com.zenbetix.theme.util.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.KvStore;

@RunWith(RobolectricTestRunner.class)
public class ToolsEditActivityTest {
    /**
     * Kept so a test can pause and resume the same home activity once the editor is done.
     */
    private ActivityController<MainActivity> home;
    private ToolsEditActivity editor;

    @Before
    public void setUp() {
        ToolManager.instance.setDirty(false);
    }

    /** ToolManager's row is static: what a test saves must not reach the tests after it. */
    private final ArrayList<ToolBean> toolsBefore = new ArrayList<>(ToolManager.instance.getTools());

    @After
    public void restoreTools() {
        ToolManager.instance.updateTools(toolsBefore);
    }

    /** Opens the editor the way the home row's 全部 does. */
    private FragmentMainBinding openEditor(ToolBean... saved) {
        saveRow(saved);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentMainBinding bind = home(home.get());
        // The row's last child is the editor entry, however many tools were saved before it.
        bind.llToolLayout.getChildAt(bind.llToolLayout.getChildCount() - 1).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // The editor is built from the exact intent home started, with whatever extras it carries.
        editor = Robolectric.buildActivity(ToolsEditActivity.class, intent).setup().get();
        idle();
        return bind;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void toggleEditMode() {
        // The same button enters and leaves edit mode; its text reads "完成" inside and "管理"
        // outside.
        editor.getBind().tvTitleRight.performClick();
        idle();
    }

    private ToolAdapter header() {
        return (ToolAdapter) editor.getBind().headerRecyclerView.getAdapter();
    }

    private List<String> headerNames() {
        List<String> names = new ArrayList<>();
        for (ToolBean tool : header().getItems()) names.add(tool.getName());
        return names;
    }

    private RecyclerView.ViewHolder headerSlot(int position) {
        return editor.getBind().headerRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /** The tools the list below the header offers, by group: "group:tool". */
    private List<String> offered() {
        List<String> names = new ArrayList<>();
        RecyclerView groups = editor.getBind().allRecyclerView;
        // Reads only attached child views, so only groups and tools laid out on screen appear;
        // each entry is the group label, a colon and the tool label.
        for (int i = 0; i < groups.getChildCount(); i++) {
            ItemToolUnselectedLayoutBinding group = (ItemToolUnselectedLayoutBinding) ((BindingViewHolder) groups.getChildViewHolder(groups.getChildAt(i))).getBinding();
            for (int j = 0; j < group.recyclerView.getChildCount(); j++) {
                View item = group.recyclerView.getChildAt(j);
                names.add(group.tvItemName.getText() + ":" + ((TextView) item.findViewById(com.zenbetix.theme.R.id.pr)).getText());
            }
        }
        return names;
    }

    private void tapOffered(String name) {
        RecyclerView groups = editor.getBind().allRecyclerView;
        for (int i = 0; i < groups.getChildCount(); i++) {
            ItemToolUnselectedLayoutBinding group = (ItemToolUnselectedLayoutBinding) ((BindingViewHolder) groups.getChildViewHolder(groups.getChildAt(i))).getBinding();
            for (int j = 0; j < group.recyclerView.getChildCount(); j++) {
                BindingViewHolder item = (BindingViewHolder) group.recyclerView.getChildViewHolder(group.recyclerView.getChildAt(j));
                if (name.equals(((ItemToolUnselectedChirdLayoutBinding) item.getBinding()).tvItemName.getText().toString())) {
                    item.itemView.performClick();
                    idle();
                    return;
                }
            }
        }
        // A missing tool fails the test with the current offer list in the message.
        throw new AssertionError(name + " is not offered: " + offered());
    }

    private ItemTouchHelper.Callback dragCallback() throws Exception {
        // Takes the helper to be the header's first item decoration, which is where attaching an
        // ItemTouchHelper adds it.
        ItemTouchHelper helper = (ItemTouchHelper) editor.getBind().headerRecyclerView.getItemDecorationAt(0);
        // The callback sits in ItemTouchHelper's private field mCallback, so it is read by
        // reflection.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(helper);
    }

    /** What ItemTouchHelper does when a dragged slot passes over another. */
    private boolean drag(int from, int to) throws Exception {
        ItemTouchHelper.Callback callback = dragCallback();
        RecyclerView list = editor.getBind().headerRecyclerView;
        RecyclerView.ViewHolder dragged = headerSlot(from);
        RecyclerView.ViewHolder target = headerSlot(to);
        // onMove decides whether the drop is allowed; false means the pair was refused and nothing
        // moves.
        if (!callback.onMove(list, dragged, target)) return false;
        // onMoved then performs the move as the helper would; the two zeros are the drop
        // coordinates.
        callback.onMoved(list, dragged, from, target, to, 0, 0);
        idle();
        return true;
    }

    @Test
    public void anEditIsSavedOnLeavingEditModeAndTheHomeRowFollowsIt() throws Exception {
        // The three saved tools fill three of the four slots, so only the three 3D tools not in
        // the header are offered.
        FragmentMainBinding bind = openEditor(tool(1, "透明桌面模拟"), tool(2, "恶作剧屏幕"), tool(9, "闪电"));
        assertEquals(Arrays.asList("透明桌面模拟", "恶作剧屏幕", "闪电"), headerNames());
        assertEquals(Arrays.asList("3D壁纸:烟花", "3D壁纸:花海", "3D壁纸:海洋"), offered());

        toggleEditMode();
        assertEquals("完成", editor.getBind().tvTitleRight.getText().toString());
        // Removes 恶作剧屏幕; the drag then swaps slots 0 and 1, turning 透明桌面模拟, 闪电 into 闪电, 透明桌面模拟,
        // and 海洋 is added after them.
        headerSlot(1).itemView.performClick();
        idle();
        assertTrue(drag(0, 1));
        tapOffered("海洋");
        assertEquals(Arrays.asList("闪电", "透明桌面模拟", "海洋"), headerNames());
        assertTrue(offered().contains("屏幕暴击:恶作剧屏幕"));
        toggleEditMode();
        assertEquals("管理", editor.getBind().tvTitleRight.getText().toString());

        List<ToolBean> stored = JsonUtils.INSTANCE.fromJsonList(KvStore.getInstance(2).getStringById(2), ToolBean.class);
        // Leaving edit mode wrote the header in its new order, as the types 9, 1 and 12.
        assertEquals(Arrays.asList(9, 1, 12), Arrays.asList(stored.get(0).getType(), stored.get(1).getType(), stored.get(2).getType()));
        editor.finish();
        assertTrue(editor.isFinishing());
        // Pausing and resuming home makes it rebuild its row, which follows the saved order plus
        // the editor entry.
        home.pause().resume();
        idle();
        assertEquals(Arrays.asList("闪电", "透明桌面模拟", "海洋", "全部"), row(bind));

        // A later start reads the same row back from the store.
        assertEquals(Arrays.asList("闪电", "透明桌面模拟", "海洋", "全部"), row(home(Robolectric.buildActivity(MainActivity.class).setup().get())));
    }

    @Test
    public void theHeaderTakesFourAtMostAndAnEmptySlotNeitherDragsNorTakesADrop() throws Exception {
        openEditor(tool(1, "透明桌面模拟"), tool(9, "闪电"), tool(10, "烟花"));
        // Outside edit mode a tap opens the tool: 花海 is tool 11, the flower list.
        tapOffered("花海");
        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Arrays.asList("透明桌面模拟", "闪电", "烟花"), headerNames());

        toggleEditMode();
        // Slot 3 is the empty fourth slot: it cannot be dragged and cannot take a drop, so the
        // order stays.
        assertFalse(drag(3, 0));
        assertFalse(drag(0, 3));
        assertEquals(Arrays.asList("透明桌面模拟", "闪电", "烟花"), headerNames());
        tapOffered("花海");
        assertEquals(4, header().getItems().size());
        // The header already holds four tools, so a fifth is refused with a toast and stays on
        // offer.
        tapOffered("恶作剧屏幕");
        assertEquals("最多可添加4个快捷入口", toastText());
        assertEquals(Arrays.asList("透明桌面模拟", "闪电", "烟花", "花海"), headerNames());
        assertTrue(offered().contains("屏幕暴击:恶作剧屏幕"));
    }

    @Test
    public void aGroupRowOnceBoundEmptyShowsAgainForAGroupWithTools() {
        openEditor(tool(9, "闪电"));
        ToolEditAdapter groups = (ToolEditAdapter) editor.getBind().allRecyclerView.getAdapter();
        ArrayList<ToolEditBean> shown = new ArrayList<>(groups.getItems());
        // A group with no tools is bound into the first row, then the earlier groups are put back;
        // the reused row must be visible again.
        groups.replaceItems(Arrays.asList(new ToolEditBean(2, "屏幕暴击", new ArrayList<>(), 0, 0)));
        idle();
        groups.replaceItems(shown);
        idle();
        assertEquals(View.VISIBLE, editor.getBind().allRecyclerView.getChildAt(0).getVisibility());
    }

    @Test
    public void aToolRemovedAndSavedIsOfferedAgainAfterLeavingEditModeByBack() {
        openEditor(tool(9, "闪电"), tool(10, "烟花"));
        toggleEditMode();
        // Removes 闪電 and leaving edit mode saves that; edit mode is then entered again before back
        // is pressed.
        headerSlot(0).itemView.performClick();
        idle();
        toggleEditMode();
        toggleEditMode();
        // Back in edit mode leaves it and reloads both lists.
        editor.finish();
        idle();
        assertFalse(editor.isFinishing());
        assertEquals(Arrays.asList("烟花"), headerNames());
        assertTrue(offered().toString(), offered().contains("3D壁纸:闪电"));
    }
}

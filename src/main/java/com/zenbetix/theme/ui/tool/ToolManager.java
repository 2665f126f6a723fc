/*
 * Keeps a process-wide list of ToolBean entries, seeded with four defaults, plus a fixed id 0
 * entry and a dirty flag that callers set and read. updateTools replaces the contents of the list.
 * getTools returns the live list itself, so a caller that edits it changes the shared state for
 * everyone. createEditBean builds a ToolEditBean whose name, sort and background color depend on
 * the position passed in.
 */
package com.zenbetix.theme.ui.tool;

import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.main.bean.ToolBean;
import com.zenbetix.theme.ui.main.bean.ToolEditBean;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class ToolManager {

    public static final ToolManager instance = new ToolManager();

    private ToolManager() {
    }

    /**
     * Shared, mutable and not synchronized; the final reference never changes, only its contents.
     */
    private final static ArrayList<ToolBean> tools = new ArrayList<>();
    /**
     * Id 0 entry kept outside tools; getAllTool returns this same object on every call.
     */
    private final static ToolBean allTool = new ToolBean(0, "全部", R.mipmap.bd,
            R.mipmap.bd, 0, false);

    static {
        // These defaults stay in place until updateTools is given a non-null list.
        tools.addAll(CollectionsKt.listOf(
                new ToolBean(1, "透明桌面模拟", R.mipmap.be,
                        R.mipmap.cl, 2, true),
                new ToolBean(2, "恶作剧屏幕", R.mipmap.b4,
                        R.mipmap.ce, 2, true),
                new ToolBean(9, "雷电", R.mipmap.b7,
                        R.mipmap.ci, 1, true),
                new ToolBean(10, "烟花", R.mipmap.b5,
                        R.mipmap.cf, 1, false)
        ));
    }

    /**
     * Starts false; only setDirty changes it.
     */
    private static boolean dirty;

    public final void updateTools(ArrayList<ToolBean> list) {
        // A null list leaves the current tools as they are, and an empty list clears them. Entries
        // are added by reference, not copied.
        if (list != null) {
            tools.clear();
            tools.addAll(list);
        }
    }

    public final ToolEditBean createEditBean(int position) {
        int color;
        int sort;
        String name;
        // Defaults for any position other than 1 or 2: name 工具, sort 0 and background R.color.bv.
        ToolEditBean bean = new ToolEditBean(position, "工具", new ArrayList<>(), 0, R.color.bv);
        switch (position) {
            case 1:
                name = "3D壁纸";
                sort = 1;
                color = R.color.cj;
                bean.setName(name);
                bean.setSort(sort);
                bean.setBgColor(color);
                break;
            // Position 2 keeps the default sort 0 and color R.color.bv, so only its name differs
            // from the default.
            case 2:
                name = "屏幕暴击";
                sort = 0;
                color = R.color.bv;
                bean.setName(name);
                bean.setSort(sort);
                bean.setBgColor(color);
                break;
        }
        return bean;
    }

    public final ToolBean getAllTool() {
        return allTool;
    }

    public final ArrayList<ToolBean> getTools() {
        return tools;
    }

    public final boolean getDirty() {
        return dirty;
    }

    public final void setDirty(boolean b) {
        dirty = b;
    }
}

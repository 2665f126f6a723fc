/*
 * Holds the home screen's title text and the tool list. The initializer fills the tool list from
 * the stored JSON under key 2 of store 2. When nothing is stored, it writes `ToolManager`'s
 * current tools there. Otherwise it applies the parsed tools to `ToolManager` and then copies its
 * tools. `update` rebuilds the list from `ToolManager` in place, and `getHeaderTools` returns a
 * fixed set of tools.
 */
package com.zenbetix.theme.ui.main.viewmodel;

import androidx.annotation.Keep;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.KvStore;

import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.main.bean.ToolBean;
import com.zenbetix.theme.ui.tool.ToolManager;
import com.zenbetix.theme.util.JsonUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

/**
 * 主页ViewModel
 */
@Keep
public final class MainViewModel extends ViewModel {

    private MutableLiveData<String> titleLeftName = new MutableLiveData<>();

    private final MutableLiveData<ArrayList<ToolBean>> mToolList = new MutableLiveData<>();

        {
        // This runs when the view model is built, and `setValue` requires the main thread.
        titleLeftName.setValue("欢迎");
        mToolList.setValue(new ArrayList<ToolBean>());
        String json = KvStore.getInstance(2).getStringById(2);
        // Parsed before the null-or-empty check below, so the parse result is used only in the
        // branch where JSON exists.
        ArrayList<ToolBean> tools = JsonUtils.INSTANCE.fromJsonList(json, ToolBean.class);
        // Example: on first launch the stored string is empty. The list is filled from
        // `ToolManager`, and that same list is saved as JSON, so the next launch takes the else
        // branch.
        if (json == null || json.isEmpty()) {
            if (mToolList.getValue() != null)
                mToolList.getValue().addAll(ToolManager.instance.getTools());
            KvStore.getInstance(2).putStringById(2, JsonUtils.INSTANCE.toJson(ToolManager.instance.getTools()));
        } else {
            // The stored tools are handed to `ToolManager` first. The list then copies whatever
            // `ToolManager` returns afterwards.
            ToolManager.instance.updateTools(tools);
            if (mToolList.getValue() != null)
                mToolList.getValue().addAll(ToolManager.instance.getTools());
        }
        // Setting the same list object again makes observers receive the filled list.
        mToolList.setValue(mToolList.getValue());
    }

    /**
     * Builds a new list on each call, with ids 3 to 8 and zero in both int fields. The caller may
     * change it without affecting later calls.
     */
    public final ArrayList<ToolBean> getHeaderTools(){
        return CollectionsKt.arrayListOf(
                new ToolBean(3, "计时器", R.mipmap.bc, 0, 0, false),
                new ToolBean(4, "计时壁纸", R.mipmap.bb, 0, 0, false),
                new ToolBean(5, "钟表计时器", R.mipmap.b3, 0, 0, false),
                new ToolBean(6, "快捷图标", R.mipmap.b_, 0, 0, false),
                new ToolBean(7, "镜子屏幕", R.mipmap.b8, 0, 0, false),
                new ToolBean(8, "透明屏幕", R.mipmap.bf, 0, 0, false)
        );
    }

    /**
     * Returns the live list object itself, so changes made by the caller show up in `mToolList`.
     */
    public final ArrayList<ToolBean> getTools() {
        return mToolList.getValue();
    }

    public final MutableLiveData<String> getTitleLeftName() {
        return this.titleLeftName;
    }

     public final MutableLiveData<ArrayList<ToolBean>> getMToolList() {
        return this.mToolList;
    }

    public final void setTitleLeftName(MutableLiveData<String> titleLeftName) {
        this.titleLeftName = titleLeftName;
    }

    /**
     *  更新列表
     */
    public final void update() {
        // The list is cleared and refilled in place rather than replaced. Then `setValue` with the
        // same object notifies observers.
        if (mToolList.getValue() != null)
        mToolList.getValue().clear();
        if (mToolList.getValue() != null)
        mToolList.getValue().addAll(ToolManager.instance.getTools());
        mToolList.setValue(mToolList.getValue());
    }


}

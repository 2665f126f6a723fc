package com.zenbetix.theme.ui.main.viewmodel;

import androidx.annotation.Keep;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.n;

import com.blankj.utilcode.util.x;
import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.main.bean.ToolBean;
import com.zenbetix.theme.ui.main.bean.ToolEditBean;
import com.zenbetix.theme.ui.tool.ToolManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Backs the shortcut editor: selected tools form the header list, and unselected tools are grouped
 * into categories below it.
 */
@Keep
public final class ToolsEditViewModel extends ViewModel {
    private final n<String> titleRight = new n<>();
    private final n<String> headerTitle = new n<>();
    private boolean isComplete;
    private final n<ArrayList<ToolEditBean>> unSelectToolData = new n<>();
    private final n<ArrayList<ToolBean>> selectToolData = new n<>();


    private final ArrayList<ToolEditBean> toolUnSelectedList = new ArrayList<>();

    private final ArrayList<ToolBean> toolSelectedList = new ArrayList<>();

    /**
     * Catalogue of editable tools. getData matches these against the saved tools by getType and
     * marks the matches with setSelect.
     */
    private final ArrayList<ToolBean> allList = new ArrayList<>(Arrays.asList(
            new ToolBean(1,
                    "透明桌面模拟",
                    R.mipmap.cl,
                    R.mipmap.cl,
                    2,
                    false),
            new ToolBean(2,
                    "恶作剧屏幕",
                    R.mipmap.b4,
                    R.mipmap.ce,
                    2,
                    false),
            new ToolBean(9,
                    "闪电",
                    R.mipmap.b7,
                    R.mipmap.ci,
                    1,
                    false),
            new ToolBean(10,
                    "烟花",
                    R.mipmap.b5,
                    R.mipmap.cf,
                    1,
                    false),
            new ToolBean(11,
                    "雷电",
                    R.mipmap.b6,
                    R.mipmap.cg,
                    1,
                    false),
            new ToolBean(12,
                    "海洋",
                    R.mipmap.b9,
                    R.mipmap.cj,
                    1,
                    false)));

    /**
     * Seeds the header list with an empty list, so observers receive a non-null value before
     * getData runs.
     */
    public ToolsEditViewModel() {
        selectToolData.k(new ArrayList<>());
    }

    /**
     * Moves item from its unselected category into the header. At most four entries are allowed,
     * and an item already in the header is not added again.
     */
    public final void addHeader(ToolBean item){
        ArrayList<ToolBean> list = selectToolData.d();
        int size = list != null ? list.size() : 0;
        // A size above 3 means four are already shown, so a fifth is refused with a toast.
        if (size>3){
            x.p("最多可添加4个快捷入口");
            return;
        }

        for (ToolEditBean it : toolUnSelectedList){
                        if (item.getToolType() == it.getType()) {
                            it.getList().remove(item);
                            if (it.getList()==null || it.getList().isEmpty()) {
                                // Drops a category once it is emptied. The break right after stops
                                // the for-each from going on over the list it just changed.
                                toolUnSelectedList.remove(it);
                            }
                            break;
                        }
        }
        // Published even when no category matched the item's tool type.
        unSelectToolData.k(toolUnSelectedList);
        if (!toolSelectedList.contains(item)){
            toolSelectedList.add(item);
            selectToolData.k(toolSelectedList);
        }
    }

    /**
     * Reverse of addHeader. The item goes back into its category, and that category is recreated
     * if it was removed.
     */
    public final void deleteHeader(ToolBean item){
        toolSelectedList.remove(item);
        selectToolData.k(toolSelectedList);
        boolean hasCategory = false;
        for (ToolEditBean it : toolUnSelectedList){
            if (item.getToolType() == it.getType()) {
                hasCategory = true;
                if (!it.getList().contains(item)) {
                    it.getList().add(item);
                }
                break;
            }
        }
        if (!hasCategory){
            ToolEditBean bean = ToolManager.instance.createEditBean(item.getToolType());
            bean.getList().add(item);
            // getSort() is used as the insert index, so it must lie between 0 and the current size
            // of toolUnSelectedList.
            toolUnSelectedList.add(bean.getSort(),bean);
        }
        unSelectToolData.k(toolUnSelectedList);
    }

    public final void toggleComplete(){
        isComplete = !isComplete;
        titleRight.k(isComplete?"完成":"管理");
        headerTitle.k(isComplete?"在首页展示的小功能，拖动调整排序":"在首页展示的小功能");
    }

    /**
     * Rebuilds both lists from ToolManager and leaves manage mode. Only the first entry for which
     * isAll() is true is excluded from the header.
     */
    public final void getData(){
        isComplete = false;
        titleRight.k("管理");
        headerTitle.k("在首页展示的小功能");
        ArrayList<ToolBean> list = ToolManager.instance.getTools();
        ToolBean bean = null;
        for (ToolBean it : list){
            if (it.isAll()){
                bean = it;
                break;
            }
        }
        if (bean != null) {
            list.remove(bean);
        }

        toolSelectedList.clear();
        toolSelectedList.addAll(list);
        selectToolData.k(toolSelectedList);

        // Marks every catalogue entry whose type matches a saved tool.
        for (ToolBean it1 : allList){
            for (ToolBean it2 : list){
                if (it1.getType() == it2.getType()){
                    it1.setSelect(true);
                }
            }
        }

        toolUnSelectedList.clear();
        // Mask 4 leaves the list argument to its default value
        ToolEditBean uselessModelEdit = new ToolEditBean(2,"屏幕暴击",null,0,R.color.bv,4,null);
        ToolEditBean desktopModelEdit = new ToolEditBean(1,"3D壁纸",null,1,R.color.cj,4,null);
        // Only unselected tools for which isEZuoJuScreen or is3DWallpaper holds are grouped. Any
        // other unselected tool shows up in neither category.
        for (ToolBean it : allList){
            if (!it.isSelect()){
                if (it.isEZuoJuScreen()) {
                    uselessModelEdit.getList().add(it);
                }else if (it.is3DWallpaper()){
                    desktopModelEdit.getList().add(it);
                }
            }
        }

        // Empty categories are left out, the same as addHeader removing a category once it
        // empties.
        if (!uselessModelEdit.getList().isEmpty()){
            toolUnSelectedList.add(uselessModelEdit);
        }
        if (!desktopModelEdit.getList().isEmpty()) {
            toolUnSelectedList.add(desktopModelEdit);
        }
        unSelectToolData.k(toolUnSelectedList);
    }

    public final n<String> getHeaderTitle() {
        return this.headerTitle;
    }

    public final n<ArrayList<ToolBean>> getSelectToolData() {
        return this.selectToolData;
    }

    public final n<String> getTitleRight() {
        return this.titleRight;
    }

    public final n<ArrayList<ToolEditBean>> getUnSelectToolData() {
        return this.unSelectToolData;
    }

    public final boolean isComplete() {
        return this.isComplete;
    }

    public final void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }
}

/*
 * Keeps two tool lists in step for the tool-editing screen: the tools chosen for the home page,
 * and the catalogue tools not yet chosen, grouped by category. getData must run first. It reloads
 * the saved tools from ToolManager and marks which catalogue entries are already chosen. Then it
 * rebuilds the category groups. addHeader and deleteHeader then move one tool at a time between
 * the two lists and republish both through LiveData. toggleComplete switches between the manage
 * and done modes and updates the two header texts.
 */
package com.zenbetix.theme.ui.main.viewmodel;

import androidx.annotation.Keep;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ToastUtils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.main.bean.ToolBean;
import com.zenbetix.theme.ui.main.bean.ToolEditBean;
import com.zenbetix.theme.ui.tool.ToolManager;

import java.util.ArrayList;
import java.util.Arrays;

@Keep
public final class ToolsEditViewModel extends ViewModel {
    /**
     * Text of the right-hand title button: "管理" normally, "完成" while isComplete is true.
     */
    private final MutableLiveData<String> titleRight = new MutableLiveData<>();
    private final MutableLiveData<String> headerTitle = new MutableLiveData<>();
    /**
     * True while in the done/drag mode; getData always resets it to false.
     */
    private boolean isComplete;
    /**
     * Publishes toolUnSelectedList itself, so every update sends the same list instance to
     * observers.
     */
    private final MutableLiveData<ArrayList<ToolEditBean>> unSelectToolData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<ToolBean>> selectToolData = new MutableLiveData<>();


    /**
     * Unchosen tools grouped by type, with at most one group per type; a group is dropped as soon
     * as it becomes empty.
     */
    private final ArrayList<ToolEditBean> toolUnSelectedList = new ArrayList<>();

    private final ArrayList<ToolBean> toolSelectedList = new ArrayList<>();

    /**
     * Fixed catalogue of the tools the editor can offer; getData rewrites each entry's select flag
     * from the saved tools before grouping.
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
                    "花海",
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

    public ToolsEditViewModel() {
        // Starts with an empty list, so addHeader's size check sees 0 even before getData runs.
        selectToolData.setValue(new ArrayList<>());
    }

    /**
     * Moves a tool from its unchosen group into the chosen list. size > 3 caps the list at four:
     * with four chosen, a fifth call only shows the toast and changes nothing.
     */
    public final void addHeader(ToolBean item){
        ArrayList<ToolBean> list = selectToolData.getValue();
        int size = list != null ? list.size() : 0;
        if (size>3){
            ToastUtils.showShort("最多可添加4个快捷入口");
            return;
        }

        // Only the first group whose type equals the tool's type is touched.
        for (ToolEditBean it : toolUnSelectedList){
                        if (item.getToolType() == it.getType()) {
                            it.getList().remove(item);
                            if (it.getList()==null || it.getList().isEmpty()) {
                                toolUnSelectedList.remove(it);
                            }
                            // Breaking right after removing from toolUnSelectedList stops the
                            // for-each before its iterator runs again on the changed list, which
                            // would otherwise throw ConcurrentModificationException.
                            break;
                        }
        }
        // Republished even when no group matched, so observers always refresh.
        unSelectToolData.setValue(toolUnSelectedList);
        // Guards against adding the same tool twice; this relies on ToolBean's equality.
        if (!toolSelectedList.contains(item)){
            toolSelectedList.add(item);
            selectToolData.setValue(toolSelectedList);
        }
    }

    /**
     * Reverse of addHeader: takes the tool out of the chosen list and returns it to its type's
     * group. If that group is gone, a new one is made with ToolManager.createEditBean. It is
     * inserted at the index given by its sort value.
     */
    public final void deleteHeader(ToolBean item){
        toolSelectedList.remove(item);
        selectToolData.setValue(toolSelectedList);
        boolean hasCategory = false;
        for (ToolEditBean it : toolUnSelectedList){
            if (item.getToolType() == it.getType()) {
                hasCategory = true;
                // Avoids a duplicate entry if the tool is already back in its group.
                if (!it.getList().contains(item)) {
                    it.getList().add(item);
                }
                break;
            }
        }
        if (!hasCategory){
            ToolEditBean bean = ToolManager.instance.createEditBean(item.getToolType());
            bean.getList().add(item);
            toolUnSelectedList.add(bean.getSort(),bean);
        }
        unSelectToolData.setValue(toolUnSelectedList);
    }

    /**
     * Each call flips the mode, so two calls restore the original texts.
     */
    public final void toggleComplete(){
        isComplete = !isComplete;
        titleRight.setValue(isComplete?"完成":"管理");
        headerTitle.setValue(isComplete?"在首页展示的小功能，拖动调整排序":"在首页展示的小功能");
    }

    /**
     * Rebuilds both lists from the saved tools; call it before addHeader or deleteHeader.
     */
    public final void getData(){
        isComplete = false;
        titleRight.setValue("管理");
        headerTitle.setValue("在首页展示的小功能");
        ArrayList<ToolBean> list = ToolManager.instance.getTools();
        ToolBean bean = null;
        // The first tool flagged isAll is found here and removed after the loop, so it never shows
        // as a chosen shortcut and the list is not changed mid-iteration.
        for (ToolBean it : list){
            if (it.isAll()){
                bean = it;
                break;
            }
        }
        if (bean != null) {
            list.remove(bean);
        }

        // Clearing and refilling keeps the same list instance that addHeader and deleteHeader
        // later change.
        toolSelectedList.clear();
        toolSelectedList.addAll(list);
        selectToolData.setValue(toolSelectedList);

        // Marks every catalogue entry whose type matches a saved tool, and clears the others.
        for (ToolBean catalogueTool : allList){
            catalogueTool.setSelect(false);
            for (ToolBean savedTool : list){
                if (catalogueTool.getType() == savedTool.getType()){
                    catalogueTool.setSelect(true);
                }
            }
        }

        // Groups are rebuilt from scratch on every call, so stale groups from earlier edits are
        // discarded.
        toolUnSelectedList.clear();
        // Each category starts with a new empty list
        ToolEditBean prankGroup = new ToolEditBean(2,"屏幕暴击",new ArrayList<>(),0,R.color.bv);
        ToolEditBean wallpaper3DGroup = new ToolEditBean(1,"3D壁纸",new ArrayList<>(),1,R.color.cj);
        // Each unselected entry goes to prankGroup if isEZuoJuScreen holds, else to
        // wallpaper3DGroup if is3DWallpaper holds; an entry matching neither is left out.
        for (ToolBean it : allList){
            if (!it.isSelect()){
                if (it.isEZuoJuScreen()) {
                    prankGroup.getList().add(it);
                }else if (it.is3DWallpaper()){
                    wallpaper3DGroup.getList().add(it);
                }
            }
        }

        // Only non-empty groups are published, always prankGroup before wallpaper3DGroup.
        if (!prankGroup.getList().isEmpty()){
            toolUnSelectedList.add(prankGroup);
        }
        if (!wallpaper3DGroup.getList().isEmpty()) {
            toolUnSelectedList.add(wallpaper3DGroup);
        }
        unSelectToolData.setValue(toolUnSelectedList);
    }

    public final MutableLiveData<String> getHeaderTitle() {
        return this.headerTitle;
    }

    public final MutableLiveData<ArrayList<ToolBean>> getSelectToolData() {
        return this.selectToolData;
    }

    public final MutableLiveData<String> getTitleRight() {
        return this.titleRight;
    }

    public final MutableLiveData<ArrayList<ToolEditBean>> getUnSelectToolData() {
        return this.unSelectToolData;
    }

    public final boolean isComplete() {
        return this.isComplete;
    }

    public final void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }
}

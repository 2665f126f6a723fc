/*
 * Runs the screen where the user picks and orders their shortcut tools: a four-column grid of
 * selected tools above a vertical list of unselected ones. The ViewModel owns both lists as
 * LiveData, and this activity only pushes their values into the two adapters and forwards taps
 * back to the model. A shared edit flag, read through isComplete, decides whether the adapters
 * show edit controls and whether header items can be dragged. When the flag goes back to false,
 * the header order is handed to ToolManager and stored as JSON. Back in edit mode leaves edit mode
 * instead of closing the screen.
 */
package com.zenbetix.theme.ui.main.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.KvStore;

import com.zenbetix.theme.binding.ActivityToolsEditBinding;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.ui.main.bean.ToolBean;
import com.zenbetix.theme.ui.main.viewmodel.ToolsEditViewModel;
import com.zenbetix.theme.ui.navigation.ActivityNavigator;
import com.zenbetix.theme.ui.tabs.ToolAdapter;
import com.zenbetix.theme.ui.tabs.ToolEditAdapter;
import com.zenbetix.theme.ui.tool.ToolManager;
import com.zenbetix.theme.util.JsonUtils;

import java.util.Collections;

public final class ToolsEditActivity extends BaseAppActivity<ActivityToolsEditBinding, ToolsEditViewModel> {

    /*====== Adapter ======*/
    private ToolAdapter headerAdapter;
    private ToolEditAdapter allAdapter;

    @Override
    public void initData() {
        // getData starts the load; the observers below receive the model's current and later
        // values, so nothing here depends on the load finishing first.
        ToolsEditViewModel model = getModel();
        model.getData();
        model.getSelectToolData().observe(this, list -> {
            if (list != null) {
                // Updates are skipped while an adapter is still null, so the lists only render
                // once initViewListener has built them.
                if (headerAdapter != null) {
                    headerAdapter.replaceItems(list);
                }
            }
        });
        // The right-hand title text comes entirely from the model, so its label for each mode is
        // set there, not here.
        model.getTitleRight().observe(this, s -> {
            TextView tvTitleRight = getBind().tvTitleRight;
            tvTitleRight.setText(s);
        });
        model.getHeaderTitle().observe(this, s -> {
            TextView tvHeaderHint = getBind().tvHeaderHint;
            tvHeaderHint.setText(s);
        });
        model.getUnSelectToolData().observe(this, list -> {
            if (list != null) {
                if (allAdapter != null) {
                    allAdapter.replaceItems(list);
                }
            }
        });
    }

    @Override
    public void initViewListener() {
        initBack();

        TextView v = getBind().tvTitleRight;
        // Each tap flips the model's flag, then copies it into both adapters so their edit
        // controls match. Only the true-to-false step saves: the header items go first to
        // ToolManager, then as JSON into KvStore. For example, one tap from false to true turns
        // edit mode on with no save, and the next tap turns it off and saves.
        v.setOnClickListener(v1 -> {
            getModel().toggleComplete();
            if (headerAdapter != null) {
                headerAdapter.setEditMode(getModel().isComplete());
            }
            if (allAdapter != null) {
                allAdapter.setEditMode(getModel().isComplete());
            }
            if (!getModel().isComplete()) {
                ToolManager.instance.updateTools(headerAdapter != null ? headerAdapter.getItems() : null);
                KvStore.getInstance(2).
                        putStringById(2, JsonUtils.INSTANCE.toJson(headerAdapter != null ? headerAdapter.getItems() : null));
            }
        });

        initHeaderList();
        initAllList();
    }

    @Override
    protected int getStatusBarColor() {
        return com.zenbetix.theme.R.color.hf;
    }

    /**
     * While editing, finish does not close the screen: it turns edit mode off in both adapters and
     * reloads through getData, with no save. Outside edit mode, ToolManager is marked dirty before
     * the activity really finishes.
     */
    @Override
    public void finish() {
        if (getModel().isComplete()) {
            if (headerAdapter != null) {
                headerAdapter.setEditMode(false);
            }
            if (allAdapter != null) {
                allAdapter.setEditMode(false);
            }
            getModel().getData();
        } else {
            ToolManager.instance.setDirty(true);
            super.finish();
        }
    }

    private void initAllList() {
        RecyclerView mRecyclerAllApp = getBind().allRecyclerView;
        // The unselected tools use a plain vertical list; tapping a tool asks the model to move it
        // into the header, and the LiveData observers then refresh both adapters.
        mRecyclerAllApp.setLayoutManager(new LinearLayoutManager(mAct));
        allAdapter = new ToolEditAdapter(new ToolEditAdapter.ToolEditListener() {
            @Override
            public void onToolClick(@NonNull ToolBean item) {
                getModel().addHeader(item);
            }

            @Override
            public void onSelected(ToolBean item) {
                // Navigation keys on the item's type; a null item passes -1.
                ActivityNavigator.instance.navigate(item != null ? item.getType() : -1, mAct);
            }
        });
        getBind().allRecyclerView.setAdapter(allAdapter);
    }

    private void initHeaderList() {
        RecyclerView mRecyclerHeader = getBind().headerRecyclerView;
        // Four columns per row; this grid is the only list that gets the drag helper below.
        mRecyclerHeader.setLayoutManager(new GridLayoutManager(this, 4));
        headerAdapter = new ToolAdapter(new ToolAdapter.ToolActionListener() {
            @Override
            public void onSelected(ToolBean item) {
                ActivityNavigator.instance.navigate(item != null ? item.getType() : -1, mAct);
            }

            @Override
            public void onToolClick(@NonNull ToolBean item) {
                // Tapping a header tool removes it through the model; the lists update only
                // through the observers in initData.
                getModel().deleteHeader(item);
            }

            @Override
            public void onAddClick() {
                // The add tile only enters edit mode and never leaves it; leaving happens through
                // the title button or finish.
                if (!getModel().isComplete()) {
                    getModel().toggleComplete();
                    if (headerAdapter != null) {
                        headerAdapter.setEditMode(getModel().isComplete());
                    }
                    if (allAdapter != null) {
                        allAdapter.setEditMode(getModel().isComplete());
                    }
                }
            }
        });
        getBind().headerRecyclerView.setAdapter(headerAdapter);
        // Drag support for the header grid. Drag and swipe flags are both start/end, but swiping
        // never begins because isItemViewSwipeEnabled returns false, so onSwiped stays empty.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                final int dragFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                return makeMovementFlags(dragFlags, dragFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // The move is refused when getItem returns null for the dragged or the target
                // position (an empty slot). On success the backing list and the model's list are
                // swapped, so a later add or remove keeps the order. The view is told in onMoved.
                ToolBean item = headerAdapter != null
                        ? headerAdapter.getItem(target.getAdapterPosition())
                        : null;
                if (headerAdapter != null && item != null && headerAdapter.getItem(viewHolder.getAdapterPosition()) != null) {
                    Collections.swap(headerAdapter.getItems(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    Collections.swap(getModel().getSelectToolData().getValue(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    return true;
                }
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press dragging works only while the header adapter is in edit mode, so
                // outside edit mode a long press does not reorder tools.
                return headerAdapter != null && headerAdapter.isEditMode();
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                if (headerAdapter != null) {
                    // The view hears about the move only after onMove has swapped both lists, so
                    // the animation matches the data.
                    headerAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                }
            }
        });
        helper.attachToRecyclerView(getBind().headerRecyclerView);
    }

    @Override
    protected boolean setStatusBarDarkFont() {
        return true;
    }

    @Override
    public Class<ToolsEditViewModel> getViewModelClass() {
        return ToolsEditViewModel.class;

    }

    @Override
    public ActivityToolsEditBinding createViewBinding() {
        return ActivityToolsEditBinding.inflate(getLayoutInflater());
    }

    /**
     * Launcher kept in the single Companion instance; the private constructor stops other
     * instances, and the activity needs no extras.
     */
    public static final class Starter {
        private Starter() {
        }

        public final void start(@NonNull Context context) {
            context.startActivity(new Intent(context, ToolsEditActivity.class));
        }
    }

    public static final Starter Companion = new Starter();
}

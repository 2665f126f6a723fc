/*
 * Shows a vertical list of sections, each with a title from a string array and a horizontal row of
 * wallpaper previews. A section's position picks its source: position 0 uses the
 * `WallpaperCatalog` items, and positions 1 to 4 use the four lists from `WallpaperLiveManager`.
 * Each preview row is backed by a `Wallpaper3DAdapter` built for that position. Tapping a preview
 * launches the matching wallpaper. All five lists and the pixel sizes are read once, when the
 * fragment object is built, and the adapters index into those fields.
 */
package com.zenbetix.theme.ui.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.util.AppResources;

import com.blankj.utilcode.util.SizeUtils;
import com.zenbetix.libwallpaper.wallpaper.Wallpaper3DBean;
import com.zenbetix.libwallpaper.wallpaper.WallpaperLiveManager;
import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.RecyclerViewBinding;
import com.zenbetix.theme.binding.SectionBinding;
import com.zenbetix.theme.comm.BaseAppFragment;
import com.zenbetix.theme.comm.BaseListAdapter;
import com.zenbetix.theme.comm.BindingViewHolder;
import com.zenbetix.theme.image.ImageLoader;
import com.zenbetix.theme.ui.main.viewmodel.Wallpaper3DFragmentViewModel;
import com.jaltevo.WallpaperCatalog;
import com.jaltevo.WallpaperItem;

import java.util.List;

public final class Wallpaper3DFragment extends BaseAppFragment<RecyclerViewBinding, Wallpaper3DFragmentViewModel> {

    // magic
    private final List<WallpaperItem> magicList = WallpaperCatalog.getInstance().getWallpapers();
    //雷电
    private final List<Wallpaper3DBean> lightningList = WallpaperLiveManager.getInstance().getWallpaperList(WallpaperLiveManager.LIGHTNING);
    //烟花
    private final List<Wallpaper3DBean> fireworkList = WallpaperLiveManager.getInstance().getWallpaperList(WallpaperLiveManager.FIREWORK);
    //花仙子
    private final List<Wallpaper3DBean> flowerList = WallpaperLiveManager.getInstance().getWallpaperList(WallpaperLiveManager.FLOWER);
    //海洋
    private final List<Wallpaper3DBean> seaList = WallpaperLiveManager.getInstance().getWallpaperList(WallpaperLiveManager.SEA);

    /**
     * Pixel values converted from dp once. The margin is the end margin between previews in a row.
     */
    private final int margin = SizeUtils.dp2px(13);
    /**
     * Width of every preview. In category 0 it is also the height, giving an 80×80 dp square tile.
     */
    private final int width = SizeUtils.dp2px(80);
    /**
     * Height of the tall tiles in categories 1 to 4, giving 80×142 dp.
     */
    private final int height = SizeUtils.dp2px(142);

    /**
     * Outer adapter with one row per string in the array. The row count comes from the array
     * length, not from the lists, so any position past 4 gets a `Wallpaper3DAdapter` with zero
     * items.
     */
    private final BaseListAdapter<Integer> categoryAdapter = new BaseListAdapter<Integer>() {
        // Read once while the fragment is being constructed, so the resources must already be
        // reachable through `AppResources` at that point.
        private String[] itemNames = AppResources.getResources().getStringArray(R.array.b);

        @Override
        public ViewBinding createItemBinding(LayoutInflater inflater, ViewGroup parent, int itemType) {
            return SectionBinding.inflate(inflater, parent, false);
        }

        @Override
        public int getItemCount() {
            return itemNames.length;
        }

        @Override
        public void bindItem(BindingViewHolder holder, int position) {
            // Each bind sets a fresh horizontal layout manager and a new `Wallpaper3DAdapter` for
            // this position. A recycled section row therefore shows the list for its new position,
            // not the one it was last bound to.
            if (holder.getBinding() instanceof SectionBinding) {
                ((SectionBinding) holder.getBinding()).titleText.setText(itemNames[position]);
                ((SectionBinding) holder.getBinding()).recyclerView.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.HORIZONTAL, false));
                ((SectionBinding) holder.getBinding()).recyclerView.setAdapter(new Wallpaper3DAdapter(position));
            }
        }
    };

    @Override
    public Class<Wallpaper3DFragmentViewModel> getViewModelClass() {
        return Wallpaper3DFragmentViewModel.class;
    }

    @Override
    public RecyclerViewBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return RecyclerViewBinding.inflate(inflater, container, false);
    }

    /**
     * The binding comes from `createViewBinding`. This is where the vertical list gets its layout
     * manager and the category adapter, using `mAct` as the context.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBind().recyclerView.setLayoutManager(new LinearLayoutManager(mAct));
        getBind().recyclerView.setAdapter(categoryAdapter);
    }

    /**
     * Adapter for one section's row. The category number selects both the list that is read and
     * the tile shape.
     */
    public final class Wallpaper3DAdapter extends RecyclerView.Adapter<Wallpaper3DViewHolder> {
        private int category;
        private int itemCount;

        /**
         * The item count is fixed here from the list size. It stays in step with
         * `onBindViewHolder` only as long as the list fields keep their size.
         */
        public Wallpaper3DAdapter(int category) {
            this.category = category;
            // Example: a category of 2 takes `fireworkList.size()`.
            switch (category) {
                case 0:
                    itemCount = magicList.size();
                    break;
                case 1:
                    itemCount = lightningList.size();
                    break;
                case 2:
                    itemCount = fireworkList.size();
                    break;
                case 3:
                    itemCount = flowerList.size();
                    break;
                case 4:
                    itemCount = seaList.size();
                    break;
                // A category outside 0 to 4 gets no items, so its row stays empty.
                default:
                    itemCount = 0;
            }
        }

        @NonNull
        @Override
        public Wallpaper3DViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewGroup.LayoutParams layoutParams;
            ImageView imageView;
            // Category 0 gets a square tile with the default scale type. The other categories get
            // a tall tile where `FIT_XY` stretches the image to fill it exactly.
            if (category == 0) {
                layoutParams = new FrameLayout.LayoutParams(width, width);
                ((FrameLayout.LayoutParams) layoutParams).setMarginEnd(margin);
                imageView = new ImageView(mAct);
            } else {
                layoutParams = new FrameLayout.LayoutParams(width, height);
                ((FrameLayout.LayoutParams) layoutParams).setMarginEnd(margin);
                imageView = new ImageView(mAct);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // These are `FrameLayout` params with an end margin, which spaces the tiles along the
            // horizontal row.
            imageView.setLayoutParams(layoutParams);
            return new Wallpaper3DViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull Wallpaper3DViewHolder holder, int position) {
            // Views made by `onCreateViewHolder` are always `ImageView`s, so the cast below holds
            // for them.
            if (!(holder.itemView instanceof ImageView)) return;
            ImageView iv = (ImageView) holder.itemView;
            View.OnClickListener onClickListener;
            switch (category) {
                case 0: {
                    // Catalog items load `previewRes` through `loadAdImage`, and their click
                    // passes the item's `type` to `launchWallpaper`.
                    ImageLoader.INSTANCE.loadAdImage(iv, magicList.get(position).previewRes, false, false);
                    // The lambda captures `position` as it was at bind time. The item is looked up
                    // again from the list when the click happens.
                    onClickListener = v -> WallpaperCatalog.getInstance().launchWallpaper(mAct, magicList.get(position).type);
                    break;
                }
                case 1: {
                    // Live-wallpaper kinds load `resId` with `loadRounded` and a value of 4. Their
                    // click starts the wallpaper with the kind constant and the item's asset file
                    // name.
                    ImageLoader.INSTANCE.loadRounded(iv, lightningList.get(position).resId, 4, false, false);
                    onClickListener = v -> WallpaperLiveManager.getInstance().start(mAct, WallpaperLiveManager.LIGHTNING, lightningList.get(position).getAssertFileName());
                    break;
                }
                case 2: {
                    ImageLoader.INSTANCE.loadRounded(iv, fireworkList.get(position).resId, 4, false, false);
                    onClickListener = v -> WallpaperLiveManager.getInstance().start(mAct, WallpaperLiveManager.FIREWORK, fireworkList.get(position).getAssertFileName());
                    break;
                }
                case 3: {
                    ImageLoader.INSTANCE.loadRounded(iv, flowerList.get(position).resId, 4, false, false);
                    onClickListener = v -> WallpaperLiveManager.getInstance().start(mAct, WallpaperLiveManager.FLOWER, flowerList.get(position).getAssertFileName());
                    break;
                }
                case 4: {
                    ImageLoader.INSTANCE.loadRounded(iv, seaList.get(position).resId, 4, false, false);
                    onClickListener = v -> WallpaperLiveManager.getInstance().start(mAct, WallpaperLiveManager.SEA, seaList.get(position).getAssertFileName());
                    break;
                }
                // Reached only for a category outside 0 to 4. That category's count is 0, so no
                // item is bound there.
                default: {
                    return;
                }
            }
            // Set on every bind, so a recycled `ImageView` gets the click target of its new item.
            iv.setOnClickListener(onClickListener);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }
    }

    /**
     * Plain holder around the `ImageView` tile. It adds no fields, and all lookups use the adapter
     * position.
     */
    public final class Wallpaper3DViewHolder extends RecyclerView.ViewHolder {
        public Wallpaper3DViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

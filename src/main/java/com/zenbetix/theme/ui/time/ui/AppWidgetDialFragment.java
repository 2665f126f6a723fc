/*
 * Shows a two-column grid of analog clock dial styles, each drawn with its hands set to the time
 * at which the screen was created. onActivityCreated reads the current time once and turns it into
 * three rotation angles in the fields. It then fills the adapter with a fixed list of dial beans.
 * When the adapter binds a cell, it reads those angles back to rotate the hour, minute and second
 * images. A tap on a cell passes that cell's bean to the listener set through
 * setDialClickListener, if one is set.
 */
package com.zenbetix.theme.ui.time.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.FrameImagesBinding;
import com.zenbetix.theme.binding.ListFragmentBinding;
import com.zenbetix.theme.comm.BaseAppFragment;
import com.zenbetix.theme.comm.BaseListAdapter;
import com.zenbetix.theme.comm.BindingViewHolder;
import com.zenbetix.theme.ui.callback.SelectCallback;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;
import com.zenbetix.theme.ui.time.bean.AppWidgetClockBean;
import com.zenbetix.theme.image.ImageLoader;

import kotlin.collections.CollectionsKt;

import java.util.Calendar;

public final class AppWidgetDialFragment extends BaseAppFragment<ListFragmentBinding, EmptyViewModel> {

    /**
     * Both are read once, when the fragment is built, and are used only to size each grid cell.
     */
    private final int screenWidth = ScreenUtils.getScreenWidth();
    private final int spacing = SizeUtils.dp2px(20f);
    //秒针旋转角度
    private float secondAngle = 30f;
    //时针旋转角度
    private float hourAngle = 60f;
    //分针旋转角度
    private float minuteAngle = 90f;

    private SelectCallback<AppWidgetClockBean> dialClickListener;

    /**
     * Items are bound only after onActivityCreated has computed the angles and attached this
     * adapter, so every cell shows the angles for the current time and not the field defaults.
     */
    private final BaseListAdapter<AppWidgetClockBean> dialAdapter = new BaseListAdapter<AppWidgetClockBean>() {

        @Override
        public ViewBinding createItemBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // Each cell is made square from the screen width. For a 1080 px screen with 20 dp at
            // 60 px, the side is (1080 - 60) / 2 - 30 = 480 px, so two cells plus spacing fit in
            // one row.
            FrameImagesBinding bind = FrameImagesBinding.inflate(inflater, parent, false);
            FrameLayout flItemDial = bind.frame;
            ViewGroup.LayoutParams layoutParams = flItemDial.getLayoutParams();
            final int width = (screenWidth - spacing) / 2 - spacing / 2;
            layoutParams.height = layoutParams.width = width;
            return bind;
        }

        @Override
        public void bindItem(final BindingViewHolder holder, int position) {
            final AppWidgetClockBean bean = getItem(position);
            // A null item is skipped entirely, so that cell gets neither images nor a click
            // listener.
            if (bean != null) {
                if (holder.getBinding() instanceof FrameImagesBinding) {
                    ImageLoader imageLoader = ImageLoader.INSTANCE;
                    //背景图布局
                    ImageView first = ((FrameImagesBinding) holder.getBinding()).secondImage;
                    // The background layer is loaded with a different last flag from the four
                    // clock layers.
                    imageLoader.loadAdImage(first, bean.getDialBgRes(), false, true);
                    //表盘的图片

                    ImageView iv_clock_dial = ((FrameImagesBinding) holder.getBinding()).firstImage;
                    imageLoader.loadAdImage(iv_clock_dial, bean.getDial(), false, false);
                    //时钟的图片
                    ImageView iv_clock_dial_hour = ((FrameImagesBinding) holder.getBinding()).thirdImage;
                    imageLoader.loadAdImage(iv_clock_dial_hour, bean.getDialHour(), false, false);
                    //分钟钟的图片
                    ImageView iv_clock_dial_minute = ((FrameImagesBinding) holder.getBinding()).fourthImage;
                    imageLoader.loadAdImage(iv_clock_dial_minute, bean.getDialMinute(), false, false);
                    //秒钟的图片
                    ImageView iv_clock_dial_second = ((FrameImagesBinding) holder.getBinding()).fifthImage;
                    imageLoader.loadAdImage(iv_clock_dial_second, bean.getDialSecond(), false, false);
                    //秒针
                    ImageView ivClockDialSecond = ((FrameImagesBinding) holder.getBinding()).fifthImage;
                    // Rotation is about the view's pivot, which is its centre by default, so the
                    // hand images are expected to share the dial's centre.
                    ivClockDialSecond.setRotation(getSecondAngle());
                    //分针
                    ImageView ivClockDialMinute = ((FrameImagesBinding) holder.getBinding()).fourthImage;
                    ivClockDialMinute.setRotation(getMinuteAngle());
                    //时钟
                    ImageView ivClockDialHour = ((FrameImagesBinding) holder.getBinding()).thirdImage;
                    ivClockDialHour.setRotation(getHourAngle());
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The listener is read when the tap happens, not when the cell is bound,
                        // so a listener set after binding still receives taps; with no listener
                        // the tap does nothing.
                        SelectCallback<AppWidgetClockBean> dialClickListener = getDialClickListener();
                        if (dialClickListener != null) {
                            dialClickListener.onSelected(bean);
                        }
                    }
                });
            }
        }

    };

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public ListFragmentBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return ListFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The angles are taken once here and are not updated afterwards, so the hands show a still
        // snapshot of the time.
        super.onActivityCreated(savedInstanceState);
        //当前时间
        final Calendar calendar = Calendar.getInstance();
        // HOUR is the 12-hour clock, 0 to 11.
        final int second = calendar.get(Calendar.SECOND);
        final int minute = calendar.get(Calendar.MINUTE);
        final int hour = calendar.get(Calendar.HOUR);
        //计算秒针旋转角度
        final float minutes = minute + second / 60f;
        secondAngle = second * 6.0f;
        //计算时针旋转角度
        hourAngle = (hour + minutes / 60) * 30.0f;
        minuteAngle = minutes * 6.0f;

        RecyclerView rv = getBind().recyclerView;
        // The span count of 2 matches the cell width computed in createItemBinding; changing one
        // without the other breaks the square layout.
        rv.setLayoutManager(new GridLayoutManager(mAct, 2));
        // Each bean passes five image resources in the order the binder reads them: background,
        // dial, hour hand, minute hand and second hand.
        dialAdapter.replaceItems(CollectionsKt.mutableListOf(
                new AppWidgetClockBean(-100, true, "", "", R.mipmap.ct, R.mipmap.dc, R.mipmap.dw, R.mipmap.ef, R.mipmap.ez),
                new AppWidgetClockBean(-100, true, "", "", R.mipmap.d4, R.mipmap.dn, R.mipmap.e7, R.mipmap.eq, R.mipmap.f_),
                new AppWidgetClockBean(-100, true, "", "", R.mipmap.d7, R.mipmap.dq, R.mipmap.e_, R.mipmap.et, R.mipmap.fc),
                new AppWidgetClockBean(-100, true, "", "", R.mipmap.db, R.mipmap.dv, R.mipmap.ee, R.mipmap.ey, R.mipmap.fh),
                new AppWidgetClockBean(-100, true, "", "", R.mipmap.cx, R.mipmap.dg, R.mipmap.e0, R.mipmap.ej, R.mipmap.f3),
                new AppWidgetClockBean(-100, true, "", "", R.mipmap.cy, R.mipmap.dh, R.mipmap.e1, R.mipmap.ek, R.mipmap.f4),
                new AppWidgetClockBean(-100, true, "", "", R.mipmap.d1, R.mipmap.dk, R.mipmap.e4, R.mipmap.en, R.mipmap.f7),
                new AppWidgetClockBean(-100, true, "", "", R.mipmap.d6, R.mipmap.dp, R.mipmap.e9, R.mipmap.es, R.mipmap.fb)));
        rv.setAdapter(dialAdapter);
    }

    public final SelectCallback<AppWidgetClockBean> getDialClickListener() {
        return dialClickListener;
    }

    public final float getHourAngle() {
        return hourAngle;
    }

    public final float getMinuteAngle() {
        return minuteAngle;
    }

    public final float getSecondAngle() {
        return secondAngle;
    }

    public final void setDialClickListener(SelectCallback<AppWidgetClockBean> selectCallback) {
        dialClickListener = selectCallback;
    }
}

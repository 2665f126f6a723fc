/*
 * Screen for editing how a time-based wallpaper shows its date, title, text colour and text sizes.
 * It is started for a result, with the bean to edit and an entry type as extras. Two tab pages, a
 * colour chooser and a text editor, report changes back through the listener interfaces. Each
 * change updates a live preview and is kept in fields. A bottom-sheet date picker sets the bean's
 * time. When the user confirms, the kept values are written into the bean, which is returned to
 * the caller together with the entry type.
 */
package com.zenbetix.theme.ui.time.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.WallpaperEditTimeBinding;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.ui.tabs.TabIndicatorAdapter;
import com.zenbetix.theme.ui.tabs.TabPagerAdapter;
import com.zenbetix.theme.ui.main.bean.TabItem;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;
import com.zenbetix.theme.ui.time.bean.TimeWallpaperBean;
import com.zenbetix.theme.ui.seekbar.TitleListener;
import com.zenbetix.theme.ui.widget.TimeWallpaperStore;
import com.zenbetix.theme.util.TimeUtils;

import app.util.AppResources;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Date;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@Keep
public final class WallpaperEditTimeActivity extends BaseAppActivity<WallpaperEditTimeBinding, EmptyViewModel>
        implements TabIndicatorAdapter.OnTabClickListener, ChoiceTextColorFragment.TextColorListener, TitleListener {  //添加监听

    /**
     * Holds the launch helper as a static member, so callers can start the screen without an
     * instance.
     */
    public static final EditActivityLauncher Companion = new EditActivityLauncher();

    /**
     * Kept only so it can be returned as "editType" in the result; the same default of 1 is used
     * when the intent has no extra.
     */
    private int enterType = 1; //进入的方式
    /**
     * These mirror the latest values reported by the tabs and are copied into the bean only on
     * confirm, so backing out leaves the bean's saved sizes and colour untouched.
     */
    private float timeSize = 26f;
    private float titleSize = 26f;
    private int tColor = R.color.ba;
    private TimeWallpaperBean bean;
    private TimePickerView timePicker;

    public static final class EditActivityLauncher {

        private EditActivityLauncher() {
        }

        /**
         * The extra keys here must match the ones read back in initData.
         */
        public final void launchForResult(Activity context, TimeWallpaperBean wallpaperBean, int enterType, int requestCode) {
            Intent intent = new Intent(context, WallpaperEditTimeActivity.class)
                    .putExtra("timeThemeBean", wallpaperBean)
                    .putExtra("enterType", enterType);
            context.startActivityForResult(intent, requestCode);
        }
    }

    private final TabPagerAdapter mPaperAdapter;

    public WallpaperEditTimeActivity() {
        // All field initializers run before this body, so list already holds its two tabs and the
        // pager gets a page count of 2.
        int size = list.size();
        FragmentManager manager = getSupportFragmentManager();
        mPaperAdapter = new TabPagerAdapter(size, manager) {
            @Override
            public Fragment createPage(final int position) {
                // Pages are built lazily when the pager asks for them. Because the adapter is
                // attached only at the end of initData, the text page receives the bean after it
                // has been read or created.
                return createFragment(position);
            }
        };
    }

    public static final void start(Activity activity, TimeWallpaperBean bean, int enterType, int requestCode) {
        Companion.launchForResult(activity, bean, enterType, requestCode);
    }

    private Fragment createFragment(int position) {
        if (position == 0) {
            // Page 0 is the colour chooser; every other position gets the text editor, which
            // shares this activity's bean.
            ChoiceTextColorFragment fragment = new ChoiceTextColorFragment(1);
            fragment.setListener(this);
            return fragment;
        } else {
            TimeWallpaperFragment fragment = new TimeWallpaperFragment();
            fragment.setBean(bean);
            fragment.setListener(this);
            return fragment;
        }
    }

    private final ArrayList<TabItem> list = CollectionsKt.arrayListOf(new TabItem("颜色", "0", ""),
            new TabItem("文字", "0", ""));

    public final ArrayList<TabItem> getList() {
        return list;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.hf;
    }

    @Override
    protected boolean setStatusBarDarkFont() {
        return true;
    }

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public WallpaperEditTimeBinding createViewBinding() {
        return WallpaperEditTimeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        enterType = getIntent().getIntExtra("enterType", 1);
        // With no bean in the intent, the title bean from the store is edited instead, and the
        // date text keeps its layout default until a time is picked.
        bean = getIntent().getParcelableExtra("timeThemeBean");
        if (bean != null) {
            getBind().textFirst.setText(bean.formatTimeSince());
        } else {
            bean = TimeWallpaperStore.instance.createTitleBean();
        }
        if (bean != null) {
            // The bean's saved values are sent through the same callbacks the tabs use, so the
            // preview and the kept fields start out matching the bean.
            onTitleChange(bean.getTitle());
            onClickTextColor(bean.getColor(bean.getTColor()));
            onTimeSize(bean.getTimeSize());
            onTitleSize(bean.getTitleSize());
        }
        initViewPaper();
        initTimePicker();
    }

    @Override
    public void initViewListener() {
        initBack();
        getBind().textThird.setOnClickListener(view -> onTitleRightClick());
        getBind().textFirst.setOnClickListener(v -> {
            if (timePicker != null) {
                timePicker.show();
            }
        });
    }

    private void initTimePicker() {
        // This callback fires when returnData is called, which happens on the confirm button in
        // the custom layout. It stores the chosen date as epoch milliseconds in the bean and
        // refreshes the date text.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, (data, view) -> {
            if (bean != null) {
                bean.setTime(data.getTime());
            }
            getBind().textFirst.setText(bean != null ? bean.formatTimeSince() : null);
        });
        timePickerBuilder.setLayoutRes(R.layout.ea, view -> {
            // The picker is not assigned until build finishes at the end of this method, so both
            // handlers check it for null.
            view.findViewById(R.id.cf).setOnClickListener(v -> {
                if (timePicker != null) {
                    timePicker.dismiss();
                }
            });
            view.findViewById(R.id.cg).setOnClickListener(v -> {
                if (timePicker != null) {
                    timePicker.returnData();
                }
                if (timePicker != null) {
                    timePicker.dismiss();
                }
            });
        });
        // Enables the year, month, day, hour and minute wheels and hides the seconds wheel.
        timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
        timePickerBuilder.setItemVisibleCount(9);
        timePickerBuilder.isDialog(true);
        timePickerBuilder.setLineSpacingMultiplier(2f);
        timePickerBuilder.isAlphaGradient(true);
        // While the user scrolls, the title switches between a count-up label for past dates and a
        // countdown label for future ones.
        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date data) {
                boolean past = TimeUtils.INSTANCE.isPast(data.getTime());
                if (past) { //正计时
                    if (timePicker == null) {
                        return;
                    }
                    timePicker.setTitleText("正计时");
                } else { //倒计时
                    if (timePicker == null) {
                        return;
                    }
                    timePicker.setTitleText("倒计时");
                }
            }
        });
        TimePickerView pvTime = timePickerBuilder.build();
        final Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // Stretches the picker across the full width and anchors it to the bottom of the
            // dialog container, so it appears as a bottom sheet.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            ViewGroup group = pvTime.getDialogContainerLayout();
            group.setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.sk); //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);   //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        timePicker = pvTime;
    }

    private void initViewPaper() {
        ViewPager viewPager = getBind().viewPager;
        viewPager.setAdapter(mPaperAdapter);
        CommonNavigator navigator = new CommonNavigator(this);
        // Tab taps come back through onTabClick to change the page. ViewPagerHelper.bind at the
        // end keeps the indicator in step when the user swipes.
        navigator.setSkimOver(true);
        navigator.setAdjustMode(true);
        TabIndicatorAdapter commonNavigatorAdapter = new TabIndicatorAdapter(list, this);
        //设置字体颜色大小
        commonNavigatorAdapter.setSelectedColor(AppResources.getColorSafe(R.color.c6));
        commonNavigatorAdapter.setNormalColor(AppResources.getColorSafe(R.color.bi));
        commonNavigatorAdapter.setTextSize(17f);
        commonNavigatorAdapter.setMinScale(1.0f);
        commonNavigatorAdapter.setSelectedTypeface(Typeface.NORMAL);
        navigator.setAdapter(commonNavigatorAdapter);
        MagicIndicator indicator = getBind().magicIndicator;
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(getBind().magicIndicator, getBind().viewPager);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    @Override
    public void onTitleChange(String title) {
        TextView textView = getBind().textSecond;
        textView.setText(title);
    }

    /**
     * 设置文字的颜色
     *
     * @param tColor
     */
    @Override
    public void onClickTextColor(int tColor) {
        // The value is a colour resource id, not a colour value. It is kept so it can be stored in
        // the bean on confirm, and it is resolved only for display.
        this.tColor = tColor;
        getBind().textSecond.setTextColor(AppResources.getColorSafe(tColor));
        getBind().textFirst.setTextColor(AppResources.getColorSafe(tColor));
    }

    @Override
    public void onTabClick(int index, TabItem item) {
        ViewPager viewPager = getBind().viewPager;
        viewPager.setCurrentItem(index);
    }

    /**
     * 时间的大小
     *
     * @param size
     */
    @Override
    public void onTimeSize(float size) {
        timeSize = size;
        TextView timeView = getBind().textFirst;
        // TextView.setTextSize(float) treats the value as sp, so the stored size is in sp as well.
        timeView.setTextSize(size);
    }

    /**
     * 标题的大小
     *
     * @param size
     */
    @Override
    public void onTitleSize(float size) {
        titleSize = size;
        TextView textSecond = getBind().textSecond;
        textSecond.setTextSize(size);
    }

    private void onTitleRightClick() {
        // A missing bean or an unset time of 0 or less blocks saving: the user sees a toast, the
        // activity stays open and no result is set.
        long time = bean != null ? bean.getTime() : 0;
        if (time <= 0) {
            ToastUtils.showShort("您还没有选择纪念日的时间哦");
            return;
        }
        if (bean != null) {
            bean.setTColor(tColor);
        }
        if (bean != null) {
            bean.setTimeSize(timeSize);
        }
        if (bean != null) {
            bean.setTitleSize(titleSize);
        }
        if (bean != null) {
            TextView titleView = getBind().textSecond;
            bean.setTitle(titleView.getText().toString());
        }
        Intent intent = new Intent();
        // The result carries the edited bean under the same key used to launch, plus the original
        // entry type, so the caller can tell which kind of edit finished.
        final Intent result = intent.putExtra("timeThemeBean", bean).putExtra("editType", enterType);
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}

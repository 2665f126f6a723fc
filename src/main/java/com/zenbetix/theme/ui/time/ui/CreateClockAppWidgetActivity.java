/*
 * Lets the user build a clock widget through four pager tabs made by createFragment: a dial list,
 * two background pickers and an alpha picker. Every choice is mirrored into
 * CreateClockAppWidgetViewModel and into the live preview images. initData first registers
 * observers on the model, then restores the saved AppWidgetClockBean from KvStore, then wires the
 * pager and tab indicator. Gallery images pass through an image pick and a crop round trip in
 * onActivityResult before they reach the model as bitmaps. Tapping the title text saves through
 * the model, and once saveComplete turns true the clock preview opens and this screen closes.
 */
package com.zenbetix.theme.ui.time.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.TabPagerBinding;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.image.ImageLoader;
import com.zenbetix.theme.ui.callback.SelectCallback;
import com.zenbetix.theme.ui.main.bean.TabItem;
import com.zenbetix.theme.ui.tabs.TabIndicatorAdapter;
import com.zenbetix.theme.ui.tabs.TabPagerAdapter;
import com.zenbetix.theme.ui.time.bean.AppWidgetClockBean;
import com.zenbetix.theme.ui.time.viewmodel.CreateClockAppWidgetViewModel;
import com.zenbetix.theme.util.BitmapUtils;
import com.zenbetix.theme.util.JsonUtils;

import app.util.AppResources;
import app.util.KvStore;

import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

// 创建时钟桌面小部件页面
public final class CreateClockAppWidgetActivity extends BaseAppActivity<TabPagerBinding, CreateClockAppWidgetViewModel>
        implements SelectCallback<AppWidgetClockBean>, ChoiceAppWidgetBgFragment.BgChangeListener,
        ChoiceBackgroundAlphaFragment.AlphaChangeListener, TabIndicatorAdapter.OnTabClickListener {

    /**
     * Static launcher; start ignores a null context instead of throwing.
     */
    public final static Starter Companion = new Starter();

    public static final class Starter {
        private Starter() {
        }

        public final void start(Context context) {
            if (context != null) {
                context.startActivity(new Intent(context, CreateClockAppWidgetActivity.class));
            }
        }
    }

    /**
     * Assigned in the instance initializer below. Field initializers and initializer blocks run in
     * textual order, so tabItems already exists there and the adapter gets a size of 4.
     */
    private final TabPagerAdapter pagerAdapter;
    /**
     * The order of these tabs must match the positions handled in createFragment.
     */
    private final ArrayList<TabItem> tabItems = CollectionsKt.arrayListOf(
            new TabItem("表盘", "0", ""),
            new TabItem("托盘", "0", ""),
            new TabItem("透明度", "0", ""),
            new TabItem("背景", "0", "")
    );

    /**
     * Maps a pager position to a page and registers this activity as that page's listener.
     * Position 0 gives the dial list, whose picks arrive in onSelected; 1 gives the background
     * picker with argument 0; 2 gives the alpha picker; every other position, here only 3, gives
     * the background picker with argument 1.
     */
    private Fragment createFragment(int position) {
        Fragment fragment;
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    fragment = new ChoiceAppWidgetBgFragment(1);
                    ((ChoiceAppWidgetBgFragment) fragment).setListener(this);
                } else {
                    fragment = new ChoiceBackgroundAlphaFragment();
                    ((ChoiceBackgroundAlphaFragment) fragment).setListener(this);
                }
            } else {
                fragment = new ChoiceAppWidgetBgFragment(0);
                ((ChoiceAppWidgetBgFragment) fragment).setListener(this);
            }
        } else {
            fragment = new AppWidgetDialFragment();
            ((AppWidgetDialFragment) fragment).setDialClickListener(this);
        }
        return fragment;
    }



    {
        int tabSize = tabItems.size();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter creates each page on demand by calling back into createFragment with its
        // position.
        pagerAdapter = new TabPagerAdapter(tabSize, fragmentManager) {
            @Override
            public Fragment createPage(int position) {
                return createFragment(position); // 引用外部类的方法
            }
        };
    }


    /**
     * TabIndicatorAdapter draws the labels and reports taps to onTabClick, while
     * ViewPagerHelper.bind keeps the indicator highlight in step with pager swipes.
     */
    private void initViewPaper() {
        ViewPager vpSelected = getBind().pager;
        vpSelected.setAdapter(pagerAdapter);
        vpSelected.setOffscreenPageLimit(0);

        // tab指示器配置
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        TabIndicatorAdapter tabAdapter = new TabIndicatorAdapter(tabItems, this);
        tabAdapter.setSelectedColor(AppResources.getColorSafe(R.color.c6));
        tabAdapter.setNormalColor(AppResources.getColorSafe(R.color.bi));
        tabAdapter.setTextSize(17.0f);
        tabAdapter.setMinScale(1.0f);
        tabAdapter.setSelectedTypeface(Typeface.NORMAL);
        commonNavigator.setAdapter(tabAdapter);

        MagicIndicator magicIndicator = getBind().tabIndicator;
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(getBind().tabIndicator, getBind().pager);
    }

    /**
     * Storage instance 3, entry 12 holds the clock JSON, and a null parse falls back to a default
     * bean. Both alphas start at 1, fully opaque, on each load. A saved image path is loaded only
     * into the preview view, with a mipmap placeholder. Without a path, onPhotoSelected puts the
     * default mipmap into both the model and the view, which replaces the dial background that
     * applyBean set from the bean.
     */
    private void loadSavedState() {
        // 读取已保存的时钟小部件配置
        String json = KvStore.getInstance(3).getStringById(12);
        AppWidgetClockBean bean = JsonUtils.INSTANCE.fromJson(json, AppWidgetClockBean.class);
        if (bean==null){
            bean = new AppWidgetClockBean();
        }
        applyBean(bean);
        onViewBgAlphaChange(1);
        onDialBgAlphaChange(1);

        if (!TextUtils.isEmpty(bean.getViewBgPath())) {
            ImageLoader.INSTANCE.loadPlaceholder(getBind().iconSix, bean.getViewBgPath(), R.mipmap.fs, true);
        } else {
            onPhotoSelected(1,R.mipmap.fs);
        }
        if (!TextUtils.isEmpty(bean.getDialBgPath())) {
            ImageLoader.INSTANCE.loadPlaceholder(getBind().iconTwo, bean.getDialBgPath(), R.mipmap.ct, true);
        } else {
            onPhotoSelected(0,R.mipmap.ct);
        }
    }

    /**
     * Registered in initData before anything else, so the loading overlay and the save result are
     * seen for any later saveData call. A saveComplete of true launches the clock preview and
     * finishes this screen; false is ignored.
     */
    private void observeModel() {
        CreateClockAppWidgetViewModel model = getModel();
        model.getLoading().observe(this, it -> {
            if (it) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        model.getSaveComplete().observe(this, it -> {
            if (it) {
                AppWidgetClockPreviewActivity.launcher.launch(mAct);
                finish();
            }
        });
    }

    /**
     * Index 1 is the second tab, built with ChoiceAppWidgetBgFragment(0); onActivityResult uses
     * this check to decide which background a picked image is for.
     */
    private boolean isOnSecondTab() {
        ViewPager vp = getBind().pager;
        return vp.getCurrentItem() == 1;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.hf;
    }

    @Override
    public Class<CreateClockAppWidgetViewModel> getViewModelClass() {
        return CreateClockAppWidgetViewModel.class;
    }

    @Override
    public TabPagerBinding createViewBinding() {
        return TabPagerBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        super.initData();
        observeModel();
        loadSavedState();
        initViewPaper();
    }

    @Override
    public void initViewListener() {
        initBack();
        // Tapping the title text triggers the save, and the observers from observeModel handle the
        // outcome.
        getBind().titleText.setOnClickListener(view ->
                getModel().saveData()
        );
    }

    @Override
    public boolean isInterceptBackKey() {
        return true;
    }

    /**
     * Works in two steps. A result for the download request code carries a picked image uri, which
     * is turned into a file and sent to ImageCropActivity under the share request code. The later
     * share result carries the cropped file path in the cropFilePath extra. Cancelled results and
     * missing data end the flow without any message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (AppConstants.INSTANCE.getRequestCodeDownload() == requestCode) {
            Uri uri = data != null ? data.getData() : null;
            if (uri == null) {
                return;
            }
            File uriFile = UriUtils.uri2File(uri);
            if (uriFile != null) {
                // The crop screen gets maxWidth 0 while the second tab is showing and 3 otherwise.
                int maxWidth = isOnSecondTab() ? 0 : 3;
                ImageCropActivity.Companion.start(this, AppConstants.INSTANCE.getRequestCodeShare(), uriFile.getPath(), maxWidth);
            } else {
                return;
            }
        } else if (AppConstants.INSTANCE.getRequestCodeShare() == requestCode && data != null) {
            String filePath = data.getStringExtra("cropFilePath");
            if (filePath == null) {
                return;
            }
            // On the second tab the crop becomes the dial background, tab 0, decoded as is. On any
            // other tab it becomes the outer background, tab 1, with corners rounded by 10 dp
            // converted to pixels.
            if (isOnSecondTab()) {
                Bitmap decodeSampledFile = BitmapUtils.INSTANCE.decodeSampledFile(filePath, false);
                if (decodeSampledFile != null) setBgBitmap(0,decodeSampledFile);
            } else {
                Bitmap decodeRoundedFile = BitmapUtils.INSTANCE.decodeRoundedFile(filePath, SizeUtils.dp2px(10.0f));
                if (decodeRoundedFile != null) setBgBitmap(1,decodeRoundedFile);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Bitmaps are recycled before super.onDestroy. A recycled bitmap can no longer be drawn,
        // so nothing may use them after this point; a recreated screen keeps the model and them.
        Bitmap bitmap = getModel().getViewBgBitmap();
        if (bitmap != null && !isChangingConfigurations()) {
            bitmap.recycle();
        }
        Bitmap dialBgBitmap = getModel().getDialBgBitmap();
        if (dialBgBitmap != null && !isChangingConfigurations()) {
            dialBgBitmap.recycle();
        }
        super.onDestroy();
    }



    /**
     * Copies the dial and the three hand resources into the model, shows them with the bean's dial
     * background, then turns the hands to the current local time; a null bean is ignored.
     */
    private void applyBean(AppWidgetClockBean bean) {
        if(bean == null)return;
        getModel().setDial(bean.getDial());
        getModel().setDialHour(bean.getDialHour());
        getModel().setDialMinute(bean.getDialMinute());
        getModel().setDialSecond(bean.getDialSecond());

        getBind().iconTwo.setImageResource(bean.getDialBgRes());
        getBind().iconOne.setImageResource(bean.getDial());
        getBind().iconThree.setImageResource(bean.getDialHour());
        getBind().iconFour.setImageResource(bean.getDialMinute());
        getBind().iconFive.setImageResource(bean.getDialSecond());

        // 更新指针角度
        Calendar calendar = Calendar.getInstance();
        int second = calendar.get(Calendar.SECOND);
        int minutes = calendar.get(Calendar.MINUTE);
        int hours = calendar.get(Calendar.HOUR); // 12小时制
        // minuteAngle is the minute position with the seconds included. At 3:30:15 it is 30.25, so
        // the minute hand turns 181.5 degrees, the second hand 90, and the hour hand (3 +
        // 30.25/60) times 30, about 105.1.
        float minuteAngle = minutes + (second / 60f);
        ImageView ivSecond = getBind().iconFive;
        ivSecond.setRotation(second * 6f);
        ImageView ivMinute = getBind().iconFour;
        ivMinute.setRotation(minuteAngle * 6f);
        ImageView ivHour = getBind().iconThree;
        ivHour.setRotation((hours + (minuteAngle / 60f)) * 30f); // 每小时30°，叠加分钟的偏移角度
    }

    @Override
    public void onSelected(AppWidgetClockBean item) {
        if(item == null)return;
        onPhotoSelected(0,item.getDialBgRes());
        applyBean(item);
    }
    @Override
    public void onDialBgAlphaChange(float alpha) {
        getModel().setDialBgAlpha(alpha);
        ImageView ivClockDialBg = getBind().iconTwo;
        ivClockDialBg.setAlpha(alpha);
    }

    @Override
    public void onPhotoSelected(int tab,int resId) {
        ImageView imageView;
        if (tab==0) {
            getModel().setDialBgDrawable(resId);
            getModel().setDialBgBitmap(null);
            imageView = getBind().iconTwo;
        } else {
            getModel().setViewBgDrawable(resId);
            getModel().setViewBgBitmap(null);
            imageView = getBind().iconSix;
        }
        imageView.setImageResource(resId);
    }

    @Override
    public void onViewBgAlphaChange(float alpha) {
        getModel().setViewBgAlpha(alpha);
        ImageView ivClockViewBg = getBind().iconSix;
        ivClockViewBg.setAlpha(alpha);
    }


    @Override
    public void onTabClick(int position, TabItem item) {
        ViewPager vpId = getBind().pager;
        vpId.setCurrentItem(position);
    }

    @Override
    protected boolean setStatusBarDarkFont() {
        return true;
    }

    /**
     * A null bitmap falls back to the colour hf through onColorSelected. Otherwise the bitmap is
     * stored in the model for its tab, 0 for the dial background and 1 for the outer one, and
     * shown in the preview; onDestroy later recycles these model bitmaps.
     */
    public void setBgBitmap(int tab,Bitmap bitmap) {
        if (bitmap==null){
            onColorSelected(tab,R.color.hf);
            return;
        }
        ImageView imageView;
        if (tab==0) {
            getModel().setDialBgBitmap(bitmap);
            imageView= getBind().iconTwo;
        } else {
            getModel().setViewBgBitmap(bitmap);
            imageView= getBind().iconSix;
        }
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onColorSelected(int tab,int color) {
        ImageView imageView;
        if (tab==0) {
            getModel().setDialBgColor(color);
            getModel().setDialBgBitmap(null);
            getModel().setDialBgDrawable(0);
            getBind().iconTwo.setImageBitmap(null);
            imageView= getBind().iconTwo;
        } else {
            getModel().setViewBgColor(color);
            getModel().setViewBgBitmap(null);
            getModel().setViewBgDrawable(0);
            getBind().iconSix.setImageBitmap(null);
            imageView= getBind().iconSix;
        }
        imageView.setBackgroundColor(AppResources.getColorSafe(color));
    }
}

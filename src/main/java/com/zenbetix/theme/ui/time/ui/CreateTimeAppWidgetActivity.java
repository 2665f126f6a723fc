/*
 * Lets the user design a timer app widget on a live preview and then save it. initData runs its
 * steps in a set order. The observers come first. Next, the saved bean is decoded (or a fresh one
 * is made) and pushed through the same callbacks the editing fragments use, so the view model and
 * the preview start out in sync. Only then is the pager built, because its second fragment
 * receives that bean. Three tab fragments (text color, sizes, background), a time picker dialog
 * and an image pick-then-crop flow all report back into callbacks that write the view model and
 * update the preview views. Saving is left to the view model, whose saveComplete signal opens the
 * preview screen and closes this one.
 */
package com.zenbetix.theme.ui.time.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.ActivityCreateTimeAppWidgetBinding;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.ui.callback.SelectCallback;
import com.zenbetix.theme.ui.tabs.TabIndicatorAdapter;
import com.zenbetix.theme.ui.tabs.TabPagerAdapter;
import com.zenbetix.theme.ui.main.bean.TabItem;
import com.zenbetix.theme.ui.time.bean.AppWidgetTimeBean;
import com.zenbetix.theme.ui.time.viewmodel.CreateTimeAppWidgetViewModel;
import com.zenbetix.theme.ui.seekbar.TitleListener;
import com.zenbetix.theme.util.BitmapUtils;
import com.zenbetix.theme.util.JsonUtils;
import com.zenbetix.theme.util.TimeUtils;
import com.zenbetix.theme.image.ImageLoader;

import app.util.AppResources;
import app.util.KvStore;

import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * @description 创建计时小组件
 */
public final class CreateTimeAppWidgetActivity extends BaseAppActivity<ActivityCreateTimeAppWidgetBinding, CreateTimeAppWidgetViewModel>
   implements TabIndicatorAdapter.OnTabClickListener, SelectCallback<AppWidgetTimeBean>, ChoiceTextColorFragment.TextColorListener,
   TitleListener, ChoiceAppWidgetBgFragment.BgChangeListener {
   /**
    * Tab order fixes the fragment positions used in createFragment: text color first, sizes
    * second, background third.
    */
   private final ArrayList<TabItem> tabs = CollectionsKt.arrayListOf(new TabItem[]{
      new TabItem("字色", "0", ""),
      new TabItem("字号", "0", ""),
      new TabItem("背景", "0", "")
   });

   /**
    * Fragments are built on demand through createFragment, so they rely on appWidgetBean having
    * been set by loadSavedBean before this adapter is attached to the pager.
    */
   private final TabPagerAdapter pagerAdapter = new TabPagerAdapter(tabs.size(), getSupportFragmentManager()) {
      @Override
      public Fragment getFragment(int position) {
         return createFragment(position);
      }
   };

   /**
    * Bean loaded at start and handed to the sizes fragment; edits are written to the view model,
    * not back into this object.
    */
   private AppWidgetTimeBean appWidgetBean;
   /**
    * Built once by initTimePicker and null before that, which is why every listener null-checks it
    * through getTimePicker.
    */
   private TimePickerView timePicker;

   public static final Companion Companion = new Companion();

   public static final class Companion {
      private Companion() {
      }

      /**
       * A null context is ignored rather than starting anything.
       */
      public final void start(Context activity) {
         if (activity != null) {
            activity.startActivity(new Intent(activity, CreateTimeAppWidgetActivity.class));
         }
      }
   }


   @Override
   public Class<CreateTimeAppWidgetViewModel> getViewModelClass() {
      return CreateTimeAppWidgetViewModel.class;
   }


   @Override
   public ActivityCreateTimeAppWidgetBinding createViewBinding() {
      return ActivityCreateTimeAppWidgetBinding.inflate(getLayoutInflater());
   }

   @Override
   public boolean isInterceptBackKey() {
      return true;
   }


   @Override
   protected boolean setStatusBarDarkFont() {
      return true;
   }


   @Override
   protected int getStatusBarColor() {
      return R.color.hf;
   }

   @Override
   public void initData() {
      super.initData();
      observeViewModel();
      loadSavedBean();
      initViewPaper();
      initTimePicker();
   }

   private final void loadSavedBean() {
      // Store 3, key 11 holds the last saved bean as JSON; when fromJson gives null, a default
      // bean is used instead.
      String stringById = KvStore.getInstance(3).getStringById(11);
      JsonUtils jsonUtils = JsonUtils.INSTANCE;
      AppWidgetTimeBean appWidgetTimeBean = jsonUtils.fromJson(stringById, AppWidgetTimeBean.class);
      if (appWidgetTimeBean == null) {
         appWidgetTimeBean = new AppWidgetTimeBean();
      }
      appWidgetBean = appWidgetTimeBean;
      // Color and sizes go through the listener callbacks rather than straight to the views, so
      // the model holds the same values the preview shows.
      showBean(appWidgetTimeBean);
      onClickTextColor(appWidgetTimeBean.getTColor());
      onTitleSize(appWidgetTimeBean.getTitleSize());
      onTimeSize(appWidgetTimeBean.getTimeSize());
      // A saved local background image wins over the saved color: the image is loaded and the
      // method returns, so in that case the bean's bgColor is neither shown nor written to the
      // model.
      if (!TextUtils.isEmpty(appWidgetTimeBean.getBgLocalPath())) {
         ImageLoader imageLoader = ImageLoader.INSTANCE;
         AppCompatImageView appCompatImageView = getBind().ivAppWidgetBg;
         imageLoader.loadAdImage(appCompatImageView, appWidgetTimeBean.getBgLocalPath(), false, true);
         return;
      }
      // With no image path, the stored bgColor is applied as a color resource through
      // onColorSelected, which also clears any image state in the model.
      onColorSelected(1, appWidgetTimeBean.getBgColor());
   }

   private final void initViewPaper() {
      ViewPager viewPager = getBind().viewPager;
      viewPager.setAdapter(pagerAdapter);
      CommonNavigator commonNavigator = new CommonNavigator(this);
      commonNavigator.setSkimOver(true);
      // Adjust mode spreads the three tabs across the width; tab clicks come back through
      // onTabClick, and ViewPagerHelper keeps the indicator following swipes.
      commonNavigator.setAdjustMode(true);
      TabIndicatorAdapter tabAdapter = new TabIndicatorAdapter(tabs, this);
      tabAdapter.setSelectedColor(AppResources.getColorSafe(R.color.c6));
      tabAdapter.setNormalColor(AppResources.getColorSafe(R.color.bi));
      tabAdapter.setTextSize(17.0f);
      tabAdapter.setMinScale(1.0f);
      tabAdapter.setSelectedTypeface(Typeface.NORMAL);
      commonNavigator.setAdapter(tabAdapter);
      MagicIndicator magicIndicator = getBind().tabLayout;
      magicIndicator.setNavigator(commonNavigator);
      ViewPagerHelper.bind(getBind().tabLayout, getBind().viewPager);
   }

   private final Fragment createFragment(int position) {
      // Position 0 gives the text color fragment, 1 the fragment that receives the loaded bean,
      // and any other position the background fragment, so an out-of-range position also yields a
      // background fragment.
      if (position != 0) {
         if (position != 1) {
            ChoiceAppWidgetBgFragment bgFragment = new ChoiceAppWidgetBgFragment(1);
            bgFragment.setListener(this);
            return bgFragment;
         }

         AppWidgetTimeFragment widgetTimeFragment = new AppWidgetTimeFragment();
         widgetTimeFragment.setBean(appWidgetBean);
         widgetTimeFragment.setListener(this);
         return widgetTimeFragment;
      }
      ChoiceTextColorFragment textColorFragment = new ChoiceTextColorFragment(2);
      textColorFragment.setListener(this);
      return textColorFragment;
   }

   @Override
   public void initViewListener() {
      initBack();
      // Save: the model persists its current fields, and the outcome arrives later through the
      // saveComplete observer rather than here.
      getBind().textSixth.setOnClickListener(new View.OnClickListener() {
         @Override  // android.view.View.OnClickListener
         public final void onClick(View view) {
            getModel().saveData();
         }
      });
      getBind().linearLayout.setOnClickListener(new View.OnClickListener() {
         @Override  // android.view.View.OnClickListener
         public final void onClick(View view) {
            // Opens the time picker only once it has been built.
            TimePickerView pickerView = CreateTimeAppWidgetActivity.getTimePicker(CreateTimeAppWidgetActivity.this);
            if (pickerView != null) {
               pickerView.show();
            }
         }
      });
   }

   @Override
   public void onTabClick(int position, TabItem item) {
      ViewPager viewPager = getBind().viewPager;
      viewPager.setCurrentItem(position);
   }

   private final void observeViewModel() {
      CreateTimeAppWidgetViewModel model = getModel();
      model.getLoading().observe(this, new Observer<Boolean>() {
         @Override  // androidx.lifecycle.Observer
         public final void onChanged(Boolean bool) {
            // Drives the shared loading indicator from the model's loading flag.
            if (bool.booleanValue()) {
               showLoading();
            } else {
               hideLoading();
            }

         }
      });
      model.getSaveComplete().observe(this, new Observer<Boolean>() {
         @Override  // androidx.lifecycle.Observer
         public final void onChanged(Boolean bool) {
            // Only true reacts: the preview screen is opened from the hosting activity and this
            // editor finishes; false leaves the editor open.
            if (bool.booleanValue()) {
               AppWidgetTimePreviewActivity.Starter starter = AppWidgetTimePreviewActivity.Companion;
               FragmentActivity fragmentActivity = mAct;
               starter.start(fragmentActivity);
               finish();
            }
         }
      });
   }

   private final void initTimePicker() {
      // Fires when the confirm button in the custom layout calls returnData; the chosen millis go
      // through applyPickedTime to showTime, which stores them in the model and redraws the four
      // counters.
      TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
         @Override
         public final void onTimeSelect(Date date, View view) {
            CreateTimeAppWidgetActivity createTimeAppWidgetActivity = CreateTimeAppWidgetActivity.this;
            CreateTimeAppWidgetActivity.applyPickedTime(createTimeAppWidgetActivity, date.getTime());
         }
      });
      builder.setLayoutRes(R.layout.ea, new CustomListener() {
         @Override
         public final void customLayout(View view) {
            // The cf button only calls dismiss(). The cg button calls returnData() and then dismiss().
            view.findViewById(R.id.cf).setOnClickListener(new View.OnClickListener() {
               @Override  // android.view.View.OnClickListener
               public final void onClick(View view) {
                  TimePickerView pickerView = CreateTimeAppWidgetActivity.getTimePicker(CreateTimeAppWidgetActivity.this);
                  if (pickerView != null) {
                     pickerView.dismiss();
                  }
               }
            });
            view.findViewById(R.id.cg).setOnClickListener(new View.OnClickListener() {
               @Override  // android.view.View.OnClickListener
               public final void onClick(View view) {
                  TimePickerView timePickerView = CreateTimeAppWidgetActivity.getTimePicker(CreateTimeAppWidgetActivity.this);
                  if (timePickerView != null) {
                     timePickerView.returnData();
                  }
                  TimePickerView pickerView = CreateTimeAppWidgetActivity.getTimePicker(CreateTimeAppWidgetActivity.this);
                  if (pickerView != null) {
                     pickerView.dismiss();
                  }
               }
            });
         }
      });
      // Year, month, day, hour and minute wheels are shown; the seconds wheel is hidden.
      builder.setType(new boolean[]{true, true, true, true, true, false});
      builder.setItemVisibleCount(9);
      builder.isDialog(true);
      builder.setLineSpacingMultiplier(2.0f);
      builder.isAlphaGradient(true);
      // While the wheels move, the dialog title shows whether the date is in the past (count-up)
      // or the future (countdown); the picked value itself is applied only on confirm.
      builder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
         @Override
         public final void onTimeSelectChanged(Date date) {
            TimeUtils timeUtils = TimeUtils.INSTANCE;
            if (timeUtils.isPast(date.getTime())) {
               TimePickerView timePickerView = CreateTimeAppWidgetActivity.getTimePicker(CreateTimeAppWidgetActivity.this);
               if (timePickerView == null) {
                  return;
               }
               timePickerView.setTitleText("正计时");
               return;
            }
            TimePickerView timePickerView = CreateTimeAppWidgetActivity.getTimePicker(CreateTimeAppWidgetActivity.this);
            if (timePickerView == null) {
               return;
            }
            timePickerView.setTitleText("倒计时");
         }
      });
      TimePickerView pvTime = builder.build();
      Dialog dialog = pvTime.getDialog();
      if (dialog != null) {
         // Pins the picker full-width to the bottom edge of the dialog.
         FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
         layoutParams.leftMargin = 0;
         layoutParams.rightMargin = 0;
         ViewGroup viewGroup = pvTime.getDialogContainerLayout();
         viewGroup.setLayoutParams(layoutParams);
         // The window slides with the sk animation style, sits at the bottom and dims the screen
         // behind it to 30%.
         Window window = dialog.getWindow();
         if (window != null) {
            window.setWindowAnimations(R.style.sk);
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.3f);
         }
      }
      // Stored so the click handlers and picker listeners can reach it through getTimePicker.
      timePicker = pvTime;
   }

   private final void showTime(long time) {
      // The raw millis go to the model first, so saving uses the same value the preview shows.
      getModel().setTime(time);
      // Zero means no time is set: every counter is formatted as a zero duration instead of a span
      // from a timestamp, and each view gets its own code, from 1 for the day view to 4 for the
      // seconds view.
      if (time == 0L) {
         TextView dayView = getBind().tvAppWidgetDay;
         TimeUtils timeUtils = TimeUtils.INSTANCE;
         dayView.setText(timeUtils.formatSpannedDuration(0L, 1));
         TextView hourView = getBind().tvAppWidgetHour;
         hourView.setText(timeUtils.formatSpannedDuration(0L, 2));
         TextView minuteView = getBind().tvAppWidgetMinute;
         minuteView.setText(timeUtils.formatSpannedDuration(0L, 3));
         TextView secondView = getBind().tvAppWidgetSecond;
         secondView.setText(timeUtils.formatSpannedDuration(0L, 4));
         return;
      }
      // Otherwise each counter is formatted from the chosen timestamp with the same per-view
      // codes; showBean passes 0 for a bean marked complete, which lands in the zero branch above.
      TextView dayView = getBind().tvAppWidgetDay;
      TimeUtils timeUtils = TimeUtils.INSTANCE;
      dayView.setText(timeUtils.formatSpannedSince(time, 1));
      TextView hourView = getBind().tvAppWidgetHour;
      hourView.setText(timeUtils.formatSpannedSince(time, 2));
      TextView minuteView = getBind().tvAppWidgetMinute;
      minuteView.setText(timeUtils.formatSpannedSince(time, 3));
      TextView secondView = getBind().tvAppWidgetSecond;
      secondView.setText(timeUtils.formatSpannedSince(time, 4));
   }

   @Override
   public void onTitleChange(String title) {
      // The title is kept in the model and mirrored in the preview title.
      getModel().setTitle(title);
      TextView textView = getBind().tvAppWidgetTitle;
      textView.setText(title);
   }

   @Override
   public void onClickTextColor(int color) {
      // color is a color resource id: it is stored as is in the model and resolved through
      // getColorSafe for each of the five preview texts.
      getModel().setTColor(color);
      getBind().tvAppWidgetTitle.setTextColor(AppResources.getColorSafe(color));
      getBind().tvAppWidgetDay.setTextColor(AppResources.getColorSafe(color));
      getBind().tvAppWidgetHour.setTextColor(AppResources.getColorSafe(color));
      getBind().tvAppWidgetMinute.setTextColor(AppResources.getColorSafe(color));
      getBind().tvAppWidgetSecond.setTextColor(AppResources.getColorSafe(color));
   }

   @Override
   public void onColorSelected(int type, int color) {
      // Choosing a color clears both the bitmap and the drawable in the model and removes the
      // image from the view, so only the color background remains active.
      getModel().setBgColor(color);
      getModel().setMAppWidgetBitmap(null);
      getModel().setBgDrawable(0);
      getBind().ivAppWidgetBg.setImageBitmap(null);
      getBind().ivAppWidgetBg.setBackgroundColor(AppResources.getColorSafe(color));
   }

   @Override
   public void onPhotoSelected(int type, int drawable) {
      // A bundled drawable replaces any custom bitmap; the model's bgColor is left as is and still
      // sits behind the image as the view background.
      getModel().setBgDrawable(drawable);
      getModel().setMAppWidgetBitmap(null);
      getBind().ivAppWidgetBg.setImageResource(drawable);
   }

   @Override
   public void onSelected(AppWidgetTimeBean appWidgetBean) {
      // A null selection is ignored.
      if (appWidgetBean == null) {
         return;
      }
      // Unlike the other color paths, this background is resolved through the bean's own getColor.
      getBind().ivAppWidgetBg.setBackgroundColor(appWidgetBean.getColor(appWidgetBean.getBgColor()));
      showBean(appWidgetBean);
   }

   private final void showBean(AppWidgetTimeBean appWidgetBean) {
      TextView textView = getBind().tvAppWidgetTitle;
      String title = appWidgetBean.getTitle();
      // An empty title falls back to the default phrase for both the preview and the model, so the
      // model never receives an empty title from here.
      textView.setText(TextUtils.isEmpty(title) ? "我们在一起" : appWidgetBean.getTitle());
      CreateTimeAppWidgetViewModel model = getModel();
      model.setTitle(!TextUtils.isEmpty(title) ? appWidgetBean.getTitle() : "我们在一起");
      // A completed bean shows zeroed counters instead of a span from its stored time.
      showTime(appWidgetBean.isComplete() ? 0L : appWidgetBean.getTime());
   }

   @Override
   public void onTimeSize(float size) {
      // setTextSize(float) takes sp, so the model stores the same sp value for all four counters.
      getModel().setTimeSize(size);
      TextView dayView = getBind().tvAppWidgetDay;
      dayView.setTextSize(size);
      TextView hourView = getBind().tvAppWidgetHour;
      hourView.setTextSize(size);
      TextView minuteView = getBind().tvAppWidgetMinute;
      minuteView.setTextSize(size);
      TextView secondView = getBind().tvAppWidgetSecond;
      secondView.setTextSize(size);
   }

   @Override
   public void onTitleSize(float size) {
      // Only the title text follows this size; the counters have their own size in onTimeSize.
      getModel().setTitleSize(size);
      TextView textView = getBind().tvAppWidgetTitle;
      textView.setTextSize(size);
   }

   public void setBgBitmap(int type, Bitmap bitmap) {
      // A null bitmap falls back to the hf color background through onColorSelected, which also
      // clears the drawable.
      if (bitmap != null) {
         getModel().setMAppWidgetBitmap(bitmap);
         getBind().ivAppWidgetBg.setImageBitmap(bitmap);
      } else {
         onColorSelected(type, R.color.hf);
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // A cancelled pick or crop leaves the background unchanged.
      if (resultCode == Activity.RESULT_CANCELED) {
         return;
      }
      AppConstants appConstants = AppConstants.INSTANCE;
      // Step one, a picked image: its Uri is turned into a file and handed to the crop screen,
      // whose result comes back under the share request code.
      if (appConstants.getRequestCodeDownload() == requestCode) {
         Uri uri = data != null ? data.getData() : null;
         if (uri != null) {
            File uriFile = UriUtils.uri2File(uri);
            if (uriFile != null) {
               ImageCropActivity.Companion launcher = ImageCropActivity.Companion;
               int shareImgCode = appConstants.getRequestCodeShare();
               String path = uriFile.getPath();
               launcher.start(this, shareImgCode, path, 1);
            }
         }
      } else if (appConstants.getRequestCodeShare() == requestCode && data != null) {
         // Step two, the crop screen returns a file path; the image is decoded with corners
         // rounded to 5 dp (converted to pixels) and becomes the background, while a null path or
         // failed decode leaves the background unchanged.
         String cropFilePath = data.getStringExtra("cropFilePath");
         if (cropFilePath != null) {
            BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
            Bitmap decodeRoundedFile = bitmapUtils.decodeRoundedFile(cropFilePath, SizeUtils.dp2px(5.0f));
            if (decodeRoundedFile != null) {
               setBgBitmap(1, decodeRoundedFile);
            }
         }
      }
   }

   /**
    * Used by the anonymous listeners to read the picker; returns null until initTimePicker has
    * run.
    */
   public static final TimePickerView getTimePicker(CreateTimeAppWidgetActivity activity) {
      return activity.timePicker;
   }

   public static final FragmentActivity getFragmentActivity(CreateTimeAppWidgetActivity activity) {
      return activity.mAct;
   }

   public static final Fragment createFragmentOf(CreateTimeAppWidgetActivity activity, int position) {
      return activity.createFragment(position);
   }

   /**
    * Entry point for the picker's onTimeSelect, forwarding the chosen millis to showTime.
    */
   public static final void applyPickedTime(CreateTimeAppWidgetActivity activity, long time) {
      activity.showTime(time);
   }

   /**
    * The model owns the custom background bitmap. It is recycled here, before super.onDestroy(),
    * to release its pixel memory when the screen goes away; a recreated screen keeps the model and
    * its bitmap.
    */
   @Override
   protected void onDestroy() {
      Bitmap mAppWidgetBitmap = getModel().getMAppWidgetBitmap();
      if (mAppWidgetBitmap != null && !isChangingConfigurations()) {
         mAppWidgetBitmap.recycle();
      }
      super.onDestroy();
   }
}

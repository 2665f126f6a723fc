/*
 * Exercises the time widget editor under Robolectric and holds view helpers that the clock editor
 * test reuses. One test drives each editor page in turn: text colour through the picker dialog,
 * title and size, background, and a date one year back. It then saves and checks the JSON bean and
 * the preview the save starts. A second test routes a gallery result through ImageCropActivity and
 * checks the size of the saved crop, and a third checks that back asks before leaving. Around each
 * test, Schedulers.io() is swapped for a trampoline so work scheduled on it runs inline on the
 * test thread.
 */
package com.zenbetix.theme.ui.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.view.KeyEvent;

import com.zenbetix.theme.ui.time.ui.ImageCropActivity;
import com.zenbetix.theme.view.dialog.ExitCreateWidgetDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.skydoves.colorpickerview.ColorPickerView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.navigation.ActivityNavigator;
import com.zenbetix.theme.ui.time.bean.AppWidgetTimeBean;
import com.zenbetix.theme.ui.time.ui.AppWidgetTimePreviewActivity;
import com.zenbetix.theme.ui.time.ui.CreateTimeAppWidgetActivity;
import com.zenbetix.theme.ui.time.ui.AppWidgetTimeFragment;
import com.zenbetix.theme.ui.time.ui.ChoiceAppWidgetBgFragment;
import com.zenbetix.theme.ui.time.ui.ChoiceTextColorFragment;
import com.zenbetix.theme.util.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.util.KvStore;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class CreateTimeAppWidgetActivityTest {
    @Before
    public void saveOnThisThread() {
        // With the trampoline, a save that subscribes on Schedulers.io() completes before its
        // stored bean and files are read.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        // Puts the default schedulers back so other tests see normal threading.
        RxJavaPlugins.reset();
    }

    /**
     * Returns the view of the first attached fragment of the given class, or null.
     * CreateClockAppWidgetActivityTest uses bgPage instead where one class fills two pages.
     */
    static View page(FragmentActivity editor, Class<?> type) {
        for (androidx.fragment.app.Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    /**
     * Clicks the list item at an adapter position inside a page. Forcing a 1080 x 1920 measure and
     * layout binds view holders for the positions that fit. A position not bound after it yields a
     * null holder and a NullPointerException here.
     */
    static void clickItem(View page, int position) {
        RecyclerView list = page.findViewById(R.id.lg);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Depth-first, pre-order search that checks the root itself first and returns the first view
     * of the type, or null if there is none.
     */
    static <T extends View> T findFirst(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void savesWhatWasChosenAndThePreviewShowsIt() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityNavigator.instance.navigate(3, home);
        CreateTimeAppWidgetActivity editor = Robolectric.buildActivity(CreateTimeAppWidgetActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Settles the pager so the colour page's list has items to click.
        idle();

        // text colour: the picker tile, and a colour picked in it
        clickItem(page(editor, ChoiceTextColorFragment.class), 23);
        // Item 23 on the colour page opens the picker dialog read here.
        Dialog colours = ShadowDialog.getLatestDialog();
        idle();
        ColorPickerView wheel = colours.findViewById(R.id.d_);
        wheel.selectByHsvColor(0xFF0080FF);
        // The wheel's own reading, not the requested constant, becomes the expected colour for
        // both the saved bean and the preview.
        int picked = wheel.getColor();
        // Confirms the dialog, applying the picked colour.
        colours.findViewById(R.id.pb).performClick();
        // title and title size
        editor.getBind().viewPager.setCurrentItem(1);
        idle();
        View sizes = page(editor, AppWidgetTimeFragment.class);
        // Opens the title input dialog; the typed text is confirmed with the dialog's own button
        // below.
        sizes.findViewById(R.id.pq).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.er)).setText("三周年");
        input.findViewById(R.id.pl).performClick();
        ((SeekBar) sizes.findViewById(R.id.ol)).setProgress(100);
        // background: an image tile, then a colour after all
        editor.getBind().viewPager.setCurrentItem(2);
        idle();
        View backgrounds = page(editor, ChoiceAppWidgetBgFragment.class);
        clickItem(backgrounds, 7);
        // The later colour tile must replace the image chosen just before it.
        clickItem(backgrounds, 2);
        // the date picker: one year back
        editor.getBind().linearLayout.performClick();
        // Clicking the date row opens a date picker dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker found depth-first in the dialog is treated as the year column;
        // lowering it by one moves the date a year back.
        NumberPicker year = findFirst(picker.getWindow().getDecorView(), NumberPicker.class);
        year.setValue(year.getValue() - 1);
        picker.findViewById(R.id.cg).performClick();

        // textSixth saves and starts the preview.
        editor.getBind().textSixth.performClick();
        idle();
        // The bean is read back as JSON from the KvStore slot the save writes.
        AppWidgetTimeBean saved = JsonUtils.INSTANCE.fromJson(KvStore.getInstance(3).getStringById(11), AppWidgetTimeBean.class);
        assertEquals("三周年", saved.getTitle());
        assertEquals(picked, saved.getTColor());
        // A seek progress of 100 must be stored as a title size of exactly 50.
        assertEquals(50f, saved.getTitleSize(), 0f);
        // Whole days since the saved time, by integer division of the millisecond gap by
        // 86,400,000: a year back gives 365, or 366 across a leap day, and 364 leaves room for
        // truncation.
        long days = (System.currentTimeMillis() - saved.getTime()) / 86_400_000L;
        assertTrue(days >= 364 && days <= 366);
        // the colour's 300 x 121dp card, not the image tile picked before it
        assertEquals(R.color.b9, saved.getBgColor());
        // dp2px of 300 and 121 gives the card size in pixels, for example 300x121 at a density of
        // 1.
        String card = SizeUtils.dp2px(300f) + "x" + SizeUtils.dp2px(121f);
        assertEquals(card, size(BitmapFactory.decodeFile(saved.getBgLocalPath())));
        // The save starts the preview and finishes the editor.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(AppWidgetTimePreviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());

        // The preview is built from that intent alone.
        AppWidgetTimePreviewActivity preview = Robolectric.buildActivity(AppWidgetTimePreviewActivity.class, next).setup().get();
        idle();
        TextView title = preview.getBind().quinaryText;
        assertEquals("三周年", title.getText().toString());
        assertEquals(picked, title.getCurrentTextColor());
        // getTextSize is in pixels, so dividing by the density turns it back into the 50 units
        // that were saved.
        assertEquals(50f, title.getTextSize() / preview.getResources().getDisplayMetrics().density, 0.01f);
        // The preview's main text begins with the day count computed above.
        assertTrue(preview.getBind().primaryText.getText().toString().startsWith(String.valueOf(days)));
        // The preview shows the saved card bitmap at the same size.
        assertEquals(card, size(((BitmapDrawable) preview.getBind().badge.getDrawable()).getBitmap()));
    }

    @Test
    public void anAlbumImageIsCroppedIntoTheSavedBackground() throws Exception {
        // The gallery result points at a 600 x 400 PNG written to the cache directory.
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted before any activity is built, so the permission is already held when the pick
        // and crop run.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CreateTimeAppWidgetActivity editor = Robolectric.buildActivity(CreateTimeAppWidgetActivity.class).setup().get();
        editor.getBind().viewPager.setCurrentItem(2);
        idle();
        // Background item 1 starts a gallery pick for a result instead of choosing a preset.
        clickItem(page(editor, ChoiceAppWidgetBgFragment.class), 1);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // receiveResult calls the editor's onActivityResult directly with the photo's file URI;
        // the editor then starts the cropper, which the next line reads.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The cropper receives the photo's path in the filePath extra.
        assertEquals(photo.getPath(), crop.intent.getStringExtra("filePath"));
        ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        // imageThird confirms the crop.
        cropper.getBind().imageThird.performClick();
        // Cropping completes some time after the click, so the loop sleeps 10 ms and drains the
        // main looper up to 500 times, about five seconds, until the cropper finishes.
        for (int i = 0; i < 500 && !cropper.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's result intent is handed to the editor by hand, because the two activities
        // are built separately and no result is routed between them.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // Saving writes the cropped image as the background file.
        editor.getBind().textSixth.performClick();
        idle();
        AppWidgetTimeBean saved = JsonUtils.INSTANCE.fromJson(KvStore.getInstance(3).getStringById(11), AppWidgetTimeBean.class);
        // the crop: the screen's width less 14dp a side, 120dp high
        assertEquals((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(28f)) + "x" + SizeUtils.dp2px(120f),
                size(BitmapFactory.decodeFile(saved.getBgLocalPath())));
    }

    @Test
    public void backAsksBeforeLeaving() {
        CreateTimeAppWidgetActivity editor = Robolectric.buildActivity(CreateTimeAppWidgetActivity.class).setup().get();
        // The back key goes through onKeyDown, which must show the exit dialog rather than finish.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ExitCreateWidgetDialog && ask.isShowing());
        assertFalse(editor.isFinishing());
        // Confirming the exit dialog finishes the editor.
        ask.findViewById(R.id.pl).performClick();
        assertTrue(editor.isFinishing());
    }

    /**
     * Formats a bitmap's dimensions as WxH, the same form the tests build for expected sizes, so a
     * failed assertion shows both sizes.
     */
    static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    /**
     * Runs the tasks already queued on the main looper without moving its clock forward, so
     * delayed posts stay pending.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

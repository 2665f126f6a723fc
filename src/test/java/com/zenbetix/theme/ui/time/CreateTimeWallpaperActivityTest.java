/*
 * Drives the timer wallpaper creator and the activities around it under Robolectric: the timer
 * editor, the image cropper, the preview and the live wallpaper chooser. Clicking the title text
 * saves the items placed in the creator's frame into the process-wide TimeWallpaperStore. The
 * preview and a reopened creator rebuild from that store, so its contents carry from one step to
 * the next, and one test clears it before seeding. Results between activities are passed back by
 * hand with receiveResult. The main looper is drained after each step so posted layout and dialog
 * work settles before any assertion.
 */
package com.zenbetix.theme.ui.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.MenuBinding;
import com.zenbetix.theme.services.TextCanvas;
import com.zenbetix.theme.services.TimeWallpaperService;
import com.zenbetix.theme.ui.navigation.ActivityNavigator;
import com.zenbetix.theme.ui.time.bean.TimeAvatarBean;
import com.zenbetix.theme.ui.time.bean.TimeWallpaperBean;
import com.zenbetix.theme.ui.time.ui.ChoiceTextColorFragment;
import com.zenbetix.theme.ui.time.ui.CreateTimeWallpaperActivity;
import com.zenbetix.theme.ui.time.ui.ImageCropActivity;
import com.zenbetix.theme.ui.time.ui.TimeWallpaperFragment;
import com.zenbetix.theme.ui.time.ui.WallpaperEditTimeActivity;
import com.zenbetix.theme.ui.time.ui.WallpaperTimePreviewActivity;
import com.zenbetix.theme.ui.widget.TimeWallpaperStore;
import com.zenbetix.theme.view.EditableTimeView;
import com.zenbetix.theme.view.TimeWallpaperAvatarView;
import com.zenbetix.theme.view.dialog.InputTextDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CreateTimeWallpaperActivityTest {

    /**
     * Moves the main looper's clock 100 ms ahead, running tasks posted with a delay inside that
     * window as well as those already queued; the crop waits below use a plain idle instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Fails fast if the intent targets another activity, then builds the target from it, runs it
     * through setup and settles the looper.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The creator as the home screen's "计时壁纸" tool opens it. */
    private static CreateTimeWallpaperActivity openCreator() {
        // A plain Activity is enough as the launcher; navigate's start intent is read back from
        // its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.instance.navigate(4, home);
        return open(CreateTimeWallpaperActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Writes a 200 x 200 PNG to the activity's cache directory for gallery results to point at.
     */
    private static File imageFile(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Unlike page in the widget tests, a missing fragment fails the test with its class name
     * rather than returning null.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getName());
    }

    /**
     * Sends one single-pointer event with down time and event time both set to now and no meta
     * state, recycles it, and then idles so posted layout changes land before the next event or
     * assertion.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    @Test
    public void composeTwoTimersAndAnAvatarThenSavePreviewAndSet() throws Exception {
        CreateTimeWallpaperActivity creator = openCreator();
        MenuBinding bind = creator.bind;
        // A fresh creator holds exactly one EditableTimeView.
        assertEquals(1, bind.frameFirst.getChildCount());
        assertTrue(bind.frameFirst.getChildAt(0) instanceof EditableTimeView);
        // It starts on the default background that a save stores.
        assertEquals(creator.getColor(R.color.cl), ((ColorDrawable) creator.getWindow().getDecorView().getBackground()).getColor());

        // A second timer: colour, title and title size in the editor's tabs, a date, then confirm.
        bind.linearFourth.performClick();
        IntentForResult edit = shadowOf(creator).getNextStartedActivityForResult();
        // The editor is started for a result with request code 1111, and the result is later
        // returned under the same intent.
        assertEquals(1111, edit.requestCode);
        WallpaperEditTimeActivity editor = open(WallpaperEditTimeActivity.class, edit.intent);
        // The fourth colour tile, later checked as R.color.cd in the saved bean.
        fragment(editor, ChoiceTextColorFragment.class).getBind().recyclerView.getChildAt(3).performClick();
        TimeWallpaperFragment text = fragment(editor, TimeWallpaperFragment.class);
        text.getBind().labelText.performClick();
        // Clicking the label opens an InputTextDialog, and its label button confirms the text.
        InputTextDialog input = (InputTextDialog) ShadowDialog.getLatestDialog();
        input.getBinding().editText.setText("纪念日");
        input.getBinding().label.performClick();
        // A progress of 60 is expected back as a title size of 36.
        text.getBind().seekBarTwo.setProgress(60);
        editor.getBind().textFirst.performClick();
        // textFirst opens the date picker, and confirming it with cg closes it.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.cg).performClick();
        assertFalse(picker.isShowing());
        editor.getBind().textThird.performClick();
        // textThird confirms and finishes the editor; its result intent is then handed to the
        // creator by hand.
        assertTrue(editor.isFinishing());
        shadowOf(creator).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle();
        // The new timer is appended after the first one.
        assertEquals(2, bind.frameFirst.getChildCount());
        EditableTimeView second = (EditableTimeView) bind.frameFirst.getChildAt(1);

        // Drag it by its card: it alone stays in edit mode, with the quick toolbar shown.
        View card = second.findViewById(R.id.fg);
        // The touches go to the frame, using the card's left and top values: press at its centre,
        // move 40 right and 60 down, then release.
        int left = card.getLeft();
        float x = left + card.getWidth() / 2f;
        float y = card.getTop() + card.getHeight() / 2f;
        touch(bind.frameFirst, MotionEvent.ACTION_DOWN, x, y);
        touch(bind.frameFirst, MotionEvent.ACTION_MOVE, x + 40, y + 60);
        touch(bind.frameFirst, MotionEvent.ACTION_UP, x + 40, y + 60);
        // The card follows the drag by exactly the 40 px horizontal move.
        assertEquals(left + 40, card.getLeft());
        assertTrue(second.isEditable());
        // Dragging one item ends edit mode on the others.
        assertFalse(((EditableTimeView) bind.frameFirst.getChildAt(0)).isEditable());
        assertEquals(View.VISIBLE, bind.linearFirst.getVisibility());
        // Centre it on the screen.
        bind.imageSecond.performClick();
        idle();
        // For a card 100 px wide this expects a left of 110.
        assertEquals((320 - card.getWidth()) / 2, card.getLeft());

        // An avatar: the gallery, then the circle crop.
        File picked = imageFile(creator, "picked.png");
        // linearSecond starts a gallery pick; the result is sent straight back with the file URI,
        // and the creator then starts the crop with request code 1114.
        bind.linearSecond.performClick();
        IntentForResult pick = shadowOf(creator).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(creator).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(creator).getNextStartedActivityForResult();
        assertEquals(1114, crop.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageCropActivity cropper = open(ImageCropActivity.class, crop.intent);
        cropper.getBind().imageThird.performClick();
        // Waits up to 200 rounds of 10 ms, about two seconds, for the crop to finish; plain idle
        // runs queued tasks without moving the looper clock.
        for (int i = 0; i < 200 && !cropper.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cropper.isFinishing());
        shadowOf(creator).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        idle();
        // The avatar joins as the third child and takes edit mode away from the timer.
        assertEquals(3, bind.frameFirst.getChildCount());
        assertTrue(((TimeWallpaperAvatarView) bind.frameFirst.getChildAt(2)).isEditable());
        assertFalse(second.isEditable());

        // Saving copies the frame's items, in order, into the store.
        bind.titleText.performClick();
        TimeWallpaperStore store = TimeWallpaperStore.instance;
        assertEquals(3, store.getItemCount());
        // Item 1 is the second timer, so its title, colour and size must match what the editor
        // set.
        TimeWallpaperBean edited = (TimeWallpaperBean) store.getItem(1);
        assertEquals("纪念日", edited.getTitle());
        assertEquals(R.color.cd, edited.getTColor());
        assertEquals(36f, edited.getTitleSize(), 0f);
        assertTrue(edited.getTime() > 0);
        // The saved rect sits 12 px right of the card's current left edge.
        assertEquals(card.getLeft() + 12, edited.getRect().left);
        TimeAvatarBean avatarBean = (TimeAvatarBean) store.getItem(2);
        assertNotNull(avatarBean.getBitmap());

        // The preview draws both timers and the avatar from the store.
        WallpaperTimePreviewActivity preview = open(WallpaperTimePreviewActivity.class, shadowOf(creator).getNextStartedActivity());
        View view = preview.getBind().preview;
        // After the preview view draws into it, the TextCanvas texts and bitmaps lists are read
        // back.
        TextCanvas canvas = new TextCanvas(view.getWidth(), view.getHeight());
        view.draw(canvas);
        // Four strings for two timers: index 0 is the first timer's default title and index 2 the
        // edited title.
        assertEquals(4, canvas.texts.size());
        assertEquals("我们在一起", canvas.texts.get(0));
        assertEquals("纪念日", canvas.texts.get(2));
        // The preview draws the stored avatar bitmap itself, the same instance.
        assertSame(avatarBean.getBitmap(), canvas.bitmaps.get(0));

        // "edit" goes back to the creator with everything restored.
        preview.findViewById(R.id.po).performClick();
        CreateTimeWallpaperActivity again = open(CreateTimeWallpaperActivity.class, shadowOf(preview).getNextStartedActivity());
        assertEquals(3, again.bind.frameFirst.getChildCount());
        TimeWallpaperAvatarView restored = (TimeWallpaperAvatarView) again.bind.frameFirst.getChildAt(2);
        // Duplicate the selected avatar.
        again.bind.imageFirst.performClick();
        TimeWallpaperAvatarView copy = (TimeWallpaperAvatarView) again.bind.frameFirst.getChildAt(3);
        Bitmap copied = ((TimeAvatarBean) copy.getBeanData()).getBitmap();
        assertNotNull(copied);
        assertNotSame(((TimeAvatarBean) restored.getBeanData()).getBitmap(), copied);
        assertFalse(restored.isEditable());

        // "set" opens the live wallpaper chooser on the time wallpaper.
        preview.findViewById(R.id.py).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(preview, TimeWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // Starting the chooser also finishes the preview.
        assertTrue(preview.isFinishing());
    }

    /** A press on the frame, whose top lies {@code below} pixels down the screen, as under a status bar. */
    private static void pressLowered(View frame, float x, float y, int below) {
        long now = SystemClock.uptimeMillis();
        // The event is created at y + below and shifted back by offsetLocation, so getY() is y
        // while getRawY() stays y + below. With below 40 and y 20 above an item's top, the raw
        // value lands 20 inside the item, so only a hit test on local coordinates counts the press
        // as outside.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y + below, 0);
        event.offsetLocation(0, -below);
        // Only a down is sent, with no matching up.
        frame.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aPressJustAboveAnItemEndsItsEditModeOnAFrameLowerOnTheScreen() {
        // The store is process-wide, so it is cleared before being seeded with an avatar at (100,
        // 330)-(200, 430) and then a past timer from createPastBean.
        TimeWallpaperStore store = TimeWallpaperStore.instance;
        store.clearItems();
        store.addItem(new TimeAvatarBean(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 0f, 1f,
                new Rect(100, 330, 200, 430), new PointF()));
        store.addItem(store.createPastBean());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // start opens the creator on what the store already holds; the frame's children follow the
        // store's order, avatar first and timer second.
        CreateTimeWallpaperActivity.start(home, 2);
        CreateTimeWallpaperActivity creator = open(CreateTimeWallpaperActivity.class, shadowOf(home).getNextStartedActivity());
        View frame = creator.bind.frameFirst;
        TimeWallpaperAvatarView avatar = (TimeWallpaperAvatarView) creator.bind.frameFirst.getChildAt(0);
        EditableTimeView timer = (EditableTimeView) creator.bind.frameFirst.getChildAt(1);
        View card = timer.findViewById(R.id.fg);
        View face = avatar.findViewById(R.id.js);
        // Horizontal centre of the avatar's face.
        float x = (face.getLeft() + face.getRight()) / 2f;

        // The seeded timer starts in edit mode.
        assertTrue(timer.isEditable());
        // Ten px inside the card's left edge and 20 above its top: outside the card locally,
        // inside it by raw coordinates.
        pressLowered(frame, card.getLeft() + 10, card.getTop() - 20, 40);
        assertFalse(timer.isEditable());

        // the avatar, selected by a press on it
        touch(frame, MotionEvent.ACTION_DOWN, x, face.getTop() + 50);
        touch(frame, MotionEvent.ACTION_UP, x, face.getTop() + 50);
        assertTrue(avatar.isEditable());
        // The same 20 px above the face's top, on its centre line.
        pressLowered(frame, x, face.getTop() - 20, 40);
        assertFalse(avatar.isEditable());
    }

    @Test
    public void theEditorRefusesToConfirmWithoutADate() {
        CreateTimeWallpaperActivity creator = openCreator();
        creator.bind.linearFourth.performClick();
        WallpaperEditTimeActivity editor = open(WallpaperEditTimeActivity.class,
                shadowOf(creator).getNextStartedActivityForResult().intent);
        // Confirms without any date having been picked.
        editor.getBind().textThird.performClick();
        idle();
        // A custom toast with this message must show, and the editor must stay open.
        assertTrue(ShadowToast.showedCustomToast("您还没有选择纪念日的时间哦", android.R.id.message));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void theBackgroundComesFromSetBgPopupAsAColourOrAGalleryImage() throws Exception {
        CreateTimeWallpaperActivity creator = openCreator();
        // linearThird opens a popup whose content view is a RecyclerView of background tiles.
        creator.bind.linearThird.performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView tiles = (RecyclerView) popup.getContentView();
        // Tile 2 is a colour, and the window's decor background changes to it at once.
        tiles.getChildAt(2).performClick();
        int colour = creator.getColor(R.color.b9);
        assertEquals(colour, ((ColorDrawable) creator.getWindow().getDecorView().getBackground()).getColor());
        // Saving stores the colour resource and no bitmap.
        creator.bind.titleText.performClick();
        assertEquals(R.color.b9, TimeWallpaperStore.instance.getColorRes());
        assertNull(TimeWallpaperStore.instance.getBitmap());

        // A second creator covers the gallery case.
        creator = openCreator();
        creator.bind.linearThird.performClick();
        idle();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RecyclerView) popup.getContentView()).getChildAt(1).performClick();
        // Tile 1 starts a gallery pick with request code 1112.
        IntentForResult pick = shadowOf(creator).getNextStartedActivityForResult();
        assertEquals(1112, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = imageFile(creator, "bg.png");
        // Receiving the picked image closes the popup and puts a BitmapDrawable on the decor.
        shadowOf(creator).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertFalse(popup.isShowing());
        BitmapDrawable background = (BitmapDrawable) creator.getWindow().getDecorView().getBackground();
        creator.bind.titleText.performClick();
        // Saving stores that very bitmap instance.
        assertSame(background.getBitmap(), TimeWallpaperStore.instance.getBitmap());
    }
}

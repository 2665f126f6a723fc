/*
 * Drives the shortcut feature end to end under Robolectric: the app list, the create screen, the
 * crop step, pinning through ShortcutManager, and the activity a pinned shortcut opens. setUp adds
 * a set of launchable packages to the shadow package manager, and tests poll with runUntil before
 * reading the app list model. No result is passed between activities automatically here: each
 * helper reads the intent a screen started for a result, builds that activity from it, and hands
 * its result back with receiveResult. The cropped icon is read from the ShortcutHolder singleton,
 * which tearDown clears so one test's pick cannot carry into the next.
 */
package com.zenbetix.theme.ui.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.navigation.ActivityNavigator;
import com.zenbetix.theme.ui.shortcut.ui.AppListActivity;
import com.zenbetix.theme.ui.shortcut.ui.CreateShortcutActivity;
import com.zenbetix.theme.ui.shortcut.ui.ShortcutTargetActivity;
import com.zenbetix.theme.ui.time.ui.ImageCropActivity;
import com.zenbetix.theme.view.dialog.ShortcutHintDialog;
import com.zenbetix.theme.view.dialog.ShortcutPermissionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ShortcutFlowTest {
    /**
     * Eighteen launchable, non-system packages, each a package name and the label the list shows;
     * setUp installs every one of them.
     */
    private static final String[][] APPS = {
            {"com.example.wechat", "微信"}, {"com.example.baidu", "百度地图"}, {"com.example.meituan", "美团"},
            {"com.example.iqiyi", "爱奇艺"}, {"com.example.taobao", "淘宝"}, {"com.example.douyin", "抖音"},
            {"com.example.kuaishou", "快手"}, {"com.example.gaode", "高德地图"}, {"com.example.jd", "京东"},
            {"com.example.pdd", "拼多多"}, {"com.example.qqmusic", "QQ音乐"}, {"com.example.youku", "优酷"},
            {"com.example.eleme", "饿了么"}, {"com.example.netease", "Netease"}, {"com.example.opera", "opera"},
            {"com.example.lofter", "乐乎"}, {"com.example.huya", "虎牙"}, {"com.example.camera", "Camera"},
    };
    /**
     * The same eighteen labels in the order the list must show them, with Latin and Chinese labels
     * interleaved by initial; the test checks only their relative order, because the list can hold
     * other installed packages too.
     */
    private static final String[] SORTED = {"爱奇艺", "百度地图", "Camera", "抖音", "饿了么", "高德地图", "虎牙", "京东",
            "快手", "乐乎", "美团", "Netease", "opera", "拼多多", "QQ音乐", "淘宝", "微信", "优酷"};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // On a device the platform creates this provider at start; it initializes utilcodex.
        Robolectric.setupContentProvider(UtilsFileProvider.class);
        // Each install below adds a package, a .Main activity and a launcher filter to this
        // shadow, giving the app list and ShortcutTargetActivity the packages they work with in
        // these tests.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String[] a : APPS) {
            install(pm, a[0], a[1], 0);
        }
        // This package also gets a launcher activity, so FLAG_SYSTEM is the only thing that sets
        // it apart from the others; the first test asserts its label never reaches the list.
        install(pm, "com.example.settings", "设置", ApplicationInfo.FLAG_SYSTEM);
    }

    @After
    public void tearDown() {
        // ShortcutHolder.INSTANCE outlives a single test, so without this an icon or app picked in
        // one test could leave the next test's create button enabled.
        ShortcutHolder.INSTANCE.clear();
    }

    /**
     * Registers pkg as installed under nonLocalizedLabel with the given flags, plus an activity
     * pkg + ".Main" that answers MAIN with LAUNCHER; for example, com.example.jd gets
     * com.example.jd.Main, the component the shortcut target test expects to be started.
     */
    private static void install(ShadowPackageManager pm, String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Runs the main looper until work handed to a background thread has come back. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 3000 times with a 10 ms sleep, about 30 s in all, and idles the main
        // looper each round so that results posted back to it run; the loop stops early once done
        // holds.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold when the limit is reached.
        assertTrue(done.getAsBoolean());
    }

    private static List<String> waitForList(AppListActivity activity) throws InterruptedException {
        // Waits until the model's list value has been set, since it is read right after.
        runUntil(() -> activity.getModel().getAppList().getValue() != null);
        List<String> names = new ArrayList<>();
        for (AppInfo info : activity.getModel().getAppList().getValue()) {
            names.add(info.getName());
        }
        RecyclerView list = activity.findViewById(R.id.lg);
        // The adapter must show exactly the model's entries, so the returned names match what is
        // on screen, position by position.
        assertEquals(names.size(), list.getAdapter().getItemCount());
        return names;
    }

    private static void touch(View view, int action, float y) {
        // The event time is zero and x is the view's middle, so only y decides which side bar cell
        // is hit.
        MotionEvent event = MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void relayout(View view) {
        // Posted work such as a pending scroll runs first; the view is then measured and laid out
        // again at its current size, because no frame pass runs here on its own and the layout
        // manager's visible positions would stay stale.
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** utilcodex's ToastUtils shows its text in a view of its own. */
    private static String toastText() {
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private static Dialog latestDialog() {
        // Returns null both when no dialog was ever shown and when the latest one was dismissed,
        // so assertNull means no dialog is on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void appListSortsByInitialSkipsSystemAppsAndTheSideBarJumps() throws Exception {
        // visible() attaches the views to a window, so the list and the side bar get real sizes to
        // lay out and touch.
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().visible().get();
        List<String> names = waitForList(activity);
        assertFalse(names.contains("设置"));
        List<String> ours = new ArrayList<>(names);
        // retainAll keeps the order of names, so the comparison checks only the relative order of
        // this test's own labels.
        ours.retainAll(Arrays.asList(SORTED));
        assertEquals(Arrays.asList(SORTED), ours);

        RecyclerView list = activity.findViewById(R.id.lg);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        View sideBar = activity.findViewById(R.id.mk);
        TextView letter = activity.findViewById(R.id.pv);
        int m = names.indexOf("美团");
        // The target item must start outside the fully visible range; otherwise the jump below
        // would prove nothing.
        assertTrue(layout.findLastCompletelyVisibleItemPosition() < m);
        // "M" is the 13th of the side bar's 27 cells.
        touch(sideBar, MotionEvent.ACTION_DOWN, sideBar.getHeight() * 12.5f / 27);
        relayout(list);
        // The touch at 12.5/27 of the height lands in the middle of cell index 12, counting from
        // zero: with a 540 px bar each cell is 20 px, and y = 250 lies between 240 and 260, the
        // 13th cell.
        assertEquals("M", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        // A jump means the list has left its top and now shows the item for the M label in full.
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        assertTrue(layout.findLastCompletelyVisibleItemPosition() >= m);
        // Sliding up to "A" goes back to the top.
        touch(sideBar, MotionEvent.ACTION_MOVE, sideBar.getHeight() * 0.5f / 27);
        relayout(list);
        // 0.5/27 of the height is the middle of the first cell, so the move selects A and the list
        // returns to its first item.
        assertEquals("A", letter.getText().toString());
        assertEquals(0, layout.findFirstCompletelyVisibleItemPosition());

        touch(sideBar, MotionEvent.ACTION_UP, 0);
        // Lifting the finger hides the letter bubble again, with INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, letter.getVisibility());
    }

    /** Opens the home tool "快捷图标" the way the home screen does. */
    private static CreateShortcutActivity openCreateScreen() {
        // A plain Activity is enough to launch from; navigate records the start on its shadow, and
        // building the create screen from that recorded intent keeps any extras the navigator
        // sets.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.instance.navigate(6, home);
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CreateShortcutActivity.class, started).setup().visible().get();
    }

    private AppInfo pickApp(CreateShortcutActivity create, String name) throws Exception {
        // The click on R.id.io must start AppListActivity for a result; that same intent is used
        // both to build the list and to answer the create screen.
        create.findViewById(R.id.io).performClick();
        Intent forList = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(AppListActivity.class.getName(), forList.getComponent().getClassName());
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, forList).setup().visible().get();
        int position = waitForList(list).indexOf(name);
        RecyclerView recycler = list.findViewById(R.id.lg);
        ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // scrollToPositionWithOffset brings the item to the top and relayout binds it, because
        // findViewHolderForAdapterPosition returns null for items that are not laid out.
        relayout(recycler);
        // A tap on a row finishes the list with RESULT_OK, and that result is then delivered to
        // the create screen by hand.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(create).receiveResult(forList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The row's AppInfo is returned so the caller can check the package the shortcut will
        // launch.
        return list.getModel().getAppList().getValue().get(position);
    }

    private Bitmap pickAndCropIcon(CreateShortcutActivity create) throws Exception {
        // A 300 x 200 opaque red PNG in the cache dir is the picked image; it is wider than it is
        // high, so a square result proves the crop reshaped it.
        File picked = new File(app.getCacheDir(), "picked.png");
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        create.findViewById(R.id.hz).performClick();
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The gallery answer is a file Uri, and the create screen passes it on to the crop step as
        // a plain path, as the filePath check below shows.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent forCrop = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(ImageCropActivity.class.getName(), forCrop.getComponent().getClassName());
        assertEquals(picked.getPath(), forCrop.getStringExtra("filePath"));
        // The permission is granted before the crop screen is built, so its save step runs with it
        // in place.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, forCrop).setup().visible().get();
        crop.findViewById(R.id.i6).performClick();
        // The crop is saved off the main thread, so the test polls until the screen finishes and
        // its result is set.
        runUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(create).receiveResult(forCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The cropped bitmap is read from ShortcutHolder rather than from the result intent; the
        // pinned icon is later compared against this same bitmap.
        return ShortcutHolder.INSTANCE.getBean().getBitmap();
    }

    @Test
    public void pickAppCropIconNameAndPin() throws Exception {
        CreateShortcutActivity create = openCreateScreen();
        TextView createButton = create.findViewById(R.id.pc);
        // The button needs both an app and an icon; the steps below set one at a time and check it
        // after each.
        assertFalse(createButton.isEnabled());

        create.findViewById(R.id.q5).performClick();
        Dialog hint = latestDialog();
        assertTrue(hint instanceof ShortcutHintDialog);
        // The R.id.pl button closes the hint dialog.
        hint.findViewById(R.id.pl).performClick();
        assertFalse(hint.isShowing());

        AppInfo picked = pickApp(create, "京东");
        // Picking fills both the app label and the editable name with the app's label.
        assertEquals("京东", ((TextView) create.findViewById(R.id.p_)).getText().toString());
        assertEquals("京东", ((TextView) create.findViewById(R.id.eq)).getText().toString());
        // An app alone does not enable creation, because the icon is still missing.
        assertFalse(createButton.isEnabled());

        Bitmap icon = pickAndCropIcon(create);
        assertNotNull(icon);
        // The crop is square: type 2 asks for a rectangle focus as wide as it is high.
        assertEquals(icon.getWidth(), icon.getHeight());
        int middle = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
        // Leaves room for scaling and PNG round trips: the centre must be nearly pure red, with
        // red above 240 and green and blue below 16.
        assertTrue(Color.red(middle) > 240 && Color.green(middle) < 16 && Color.blue(middle) < 16);
        assertTrue(createButton.isEnabled());

        ((TextView) create.findViewById(R.id.eq)).setText("购物");
        // The name field is edited after the pick, and the pinned labels below follow this text,
        // not the app's label.
        createButton.performClick();
        // With both choices made, creating first opens ShortcutPermissionDialog, and nothing is
        // pinned until its R.id.pl button is pressed.
        Dialog confirm = latestDialog();
        assertTrue(confirm instanceof ShortcutPermissionDialog);
        confirm.findViewById(R.id.pl).performClick();
        // Lets posted work run before the pinned list is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        ShortcutInfo shortcut = pinned.get(0);
        assertEquals("购物", shortcut.getShortLabel().toString());
        assertEquals("购物", shortcut.getLongLabel().toString());
        Icon pinnedIcon = shortcut.getIcon();
        assertEquals(Icon.TYPE_BITMAP, pinnedIcon.getType());
        // sameAs compares size, config and pixels, so the pinned icon is the cropped bitmap
        // unchanged.
        assertTrue(icon.sameAs(pinnedIcon.getBitmap()));
        Intent target = shortcut.getIntent();
        assertEquals(ShortcutTargetActivity.class.getName(), target.getComponent().getClassName());
        // The shortcut intent carries the package in APP_PACKAGE; the next test shows
        // ShortcutTargetActivity launching from that extra alone.
        assertEquals(picked.getPackageName(), target.getStringExtra("APP_PACKAGE"));
        assertEquals("com.example.jd", picked.getPackageName());
        // The launcher calls back through MyShortcutReceiver.
        Intent callback = shadowOf(app).getBroadcastIntents().get(0);
        // The first broadcast recorded is the pin callback, addressed to MyShortcutReceiver.
        assertEquals(MyShortcutReceiver.class.getName(), callback.getComponent().getClassName());
    }

    @Test
    public void theShortcutTargetLaunchesThePackageAndCloses() {
        // Starts the target the way a pinned shortcut would, with only APP_PACKAGE set.
        Intent intent = new Intent(app, ShortcutTargetActivity.class).putExtra("APP_PACKAGE", "com.example.jd");
        ActivityController<ShortcutTargetActivity> controller = Robolectric.buildActivity(ShortcutTargetActivity.class, intent).setup();
        Intent launched = shadowOf(app).getNextStartedActivity();
        // The .Main launcher activity that install registered for that package is the one started,
        // and the target finishes right away.
        assertEquals(new ComponentName("com.example.jd", "com.example.jd.Main"), launched.getComponent());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void createIsRefusedWithoutIconOrAppAndAnEmptyNameBecomesTheDefault() throws Exception {
        CreateShortcutActivity create = openCreateScreen();
        TextView createButton = create.findViewById(R.id.pc);
        // The button stays disabled until both choices are made; a click that reaches it anyway is
        // refused.
        assertFalse(createButton.isEnabled());
        // performClick runs the click listener even on a disabled view, which is how the refusal
        // path is reached.
        createButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With neither choice made, this first message is shown and no confirm dialog opens.
        assertEquals("请选择应用新图标", toastText());
        assertNull(latestDialog());

        // Leaving the app list without a pick reports no pick: the button stays disabled.
        pickAndCropIcon(create);
        create.findViewById(R.id.io).performClick();
        Intent forList = shadowOf(create).getNextStartedActivityForResult().intent;
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, forList).setup().get();
        waitForList(list);
        // R.id.h4 closes the list without picking a row, and whatever result it leaves is passed
        // on unchanged.
        list.findViewById(R.id.h4).performClick();
        shadowOf(create).receiveResult(forList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertFalse(createButton.isEnabled());
        createButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Now only the app is missing, so the message differs from the first one.
        assertEquals("请选择启动应用", toastText());
        assertNull(latestDialog());

        pickApp(create, "微信");
        ((TextView) create.findViewById(R.id.eq)).setText("");
        // An empty name still reaches the confirm dialog; the default label appears on the
        // shortcut once it is pinned.
        createButton.performClick();
        // The dialog's other button opens the app's settings, where shortcuts can be allowed.
        Dialog confirm = latestDialog();
        // R.id.pu dismisses the dialog and opens this app's details settings through a package:
        // Uri, and nothing gets pinned.
        confirm.findViewById(R.id.pu).performClick();
        assertFalse(confirm.isShowing());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(app.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());

        createButton.performClick();
        // A second attempt confirmed with R.id.pl pins the shortcut under the default label and
        // still launches the picked package.
        latestDialog().findViewById(R.id.pl).performClick();
        ShortcutInfo shortcut = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("快捷应用", shortcut.getShortLabel().toString());
        assertEquals("com.example.wechat", shortcut.getIntent().getStringExtra("APP_PACKAGE"));
    }
}

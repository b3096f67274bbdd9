/*
 * Runs a TV-style home screen with twelve app slots: indices 0–5 are the large home tiles and 6–11
 * the bottom row, plus a tile that opens MoreAppsActivity. Slot contents come from
 * LauncherAppStore as a package list that is saved back as one semicolon-terminated string, with
 * "blank" marking an empty slot. Clicking a filled slot launches its app, and clicking an empty
 * one opens a picker dialog; applyPickedApp or clearSlot then rewrite the stored list and rebuild
 * the screen through findLayouts, showInfoBar and refreshSlots. Focus changes scale and restyle
 * tiles, and each onResume reloads the wallpaper and force-stops processes matching a fixed
 * package name.
 */
package com.torrinia.mslauncher;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.AsyncEvent;
import app.base.BackgroundEvent;
import app.base.MainThreadEvent;
import app.base.PostingEvent;
import app.launcher.data.AppItem;
import app.launcher.data.LauncherAppStore;
import app.launcher.infobar.InfoBarFragment;
import app.util.BitmapUtils;
import app.util.DensityUtil;
import com.torrinia.adapter.AddAppsAdapter;

/**
 * Acts as the focus, click and long-click listener for all thirteen tiles, and tells them apart by
 * view id.
 */
public class MsMainActivity extends FragmentActivity implements View.OnFocusChangeListener, View.OnClickListener,  View.OnLongClickListener{

    /**
     * Root layout whose background shows the saved wallpaper or the default image.
     */
    private RelativeLayout mainLayout;
    /**
     * Set to this activity in onCreate, before any method that starts activities, reads the files
     * directory or names the worker thread.
     */
    private Context context;
    /**
     * Source of slot AppItems, the raw package list and the launchable apps; created in onCreate
     * before refreshSlots needs it.
     */
    private LauncherAppStore store;
    /**
     * Home tiles 1–6 map to slot indices 0–5.
     */
    private RelativeLayout layoutHome1;
    private RelativeLayout layoutHome2;
    private RelativeLayout layoutHome3;
    private RelativeLayout layoutHome4;
    private RelativeLayout layoutHome5;
    private RelativeLayout layoutHome6;
    /**
     * Bottom tiles 1–6 map to slot indices 6–11.
     */
    private RelativeLayout layoutBottom1;
    private RelativeLayout layoutBottom2;
    private RelativeLayout layoutBottom3;
    private RelativeLayout layoutBottom4;
    private RelativeLayout layoutBottom5;
    private RelativeLayout layoutBottom6;
    /**
     * Opens MoreAppsActivity on click and has no long-click action.
     */
    private RelativeLayout layoutApps;

    private FragmentManager fragmentManager;
    /**
     * Slot that the open picker will fill; showAppPicker sets it and applyPickedApp reads it.
     */
    public int selectedPosition = 0;


    /**
     * Grid and adapter of the picker dialog; showAppPicker replaces both each time it runs.
     */
    public GridView gridView;
    public AddAppsAdapter adapter;
    /**
     * AppItems indexed by slot number. The list may hold fewer than twelve entries, and the update
     * and launch methods treat any missing index like an empty slot.
     */
    public ArrayList slots;
    /**
     * Copy of the launchable apps shown in the picker; applyPickedApp uses the first item whose
     * selected flag is set.
     */
    public ArrayList pickerItems;
    /**
     * Digits typed so far toward the key sequence checked in onKeyUp.
     */
    private StringBuffer keyBuffer = new StringBuffer();
    /**
     * Created at most once by startWorkerThread and quit in onDestroy.
     */
    public HandlerThread workerThread;
    private PackageChangeReceiver packageReceiver;
    /**
     * Bound to workerThread's looper, so messages sent to it run off the main thread.
     */
    public Handler workerHandler;
    Dialog pickerDialog;

    /**
     * Sent as arg1 of the delayed message posted from onRequestPermissionsResult.
     */
    private int pendingSlot = 0;
    /**
     * Gets the delayed message posted from onRequestPermissionsResult.
     */
    Handler delayHandler = new MsMainHandler(this);


    /**
     * Builds a new menu on each long press and passes the slot index to the listener, so menu
     * actions know which slot they act on.
     */
    private void showPopupMenu(View view,final int slot) {
        popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MsMainPopupMenuListener(this,slot));
        popupMenu.show();
    }


    /**
     * Holds the most recently shown popup; each long press replaces it.
     */
    PopupMenu popupMenu = null;

    /**
     * Reads the TV setup flag, where a missing value counts as 0. If it is 0, marks the device
     * provisioned and sets both setup-complete flags to 1, so later launches read 1 and write
     * nothing. Writing global and secure settings needs system-level permission.
     */
    private void ensureSetupComplete() {
        int setup = Settings.Secure.getInt(getContentResolver(),
                "tv_user_setup_complete", 0);

        if (setup == 0) {
            Settings.Global.putInt(getContentResolver(),
                    Settings.Global.DEVICE_PROVISIONED, 1);
            Settings.Secure.putInt(getContentResolver(),
                    "user_setup_complete", 1);
            Settings.Secure
                    .putInt(getContentResolver(), "tv_user_setup_complete", 1);
        }
    }

    /**
     * Skips a null tile so a layout without that view does not crash during setup.
     */
    private void setListeners(RelativeLayout item) {
        if (item == null){
            return;
        }
        item.setOnFocusChangeListener(this);
        item.setOnClickListener(this);
        item.setOnLongClickListener(this);
    }

    /**
     * Reloads slots from the store before painting, so the tiles show the latest saved list. Home
     * slots get an icon and a label, while bottom slots get only an icon.
     */
    private void refreshSlots() {
        slots = store.getMainAppSlots();
        updateHomeSlot(R.id.img_home1, R.id.tx_home1, 0);
        updateHomeSlot(R.id.img_home2, R.id.tx_home2, 1);
        updateHomeSlot(R.id.img_home3, R.id.tx_home3, 2);
        updateHomeSlot(R.id.img_home4, R.id.tx_home4, 3);
        updateHomeSlot(R.id.img_home5, R.id.tx_home5, 4);
        updateHomeSlot(R.id.img_home6, R.id.tx_home6, 5);
        updateBottomSlot(R.id.img_bottom_1, 6);
        updateBottomSlot(R.id.img_bottom_2, 7);
        updateBottomSlot(R.id.img_bottom_3, 8);
        updateBottomSlot(R.id.img_bottom_4, 9);
        updateBottomSlot(R.id.img_bottom_5, 10);
        updateBottomSlot(R.id.img_bottom_6, 11);
    }

    /**
     * Uses replace rather than add, so the repeated calls after clearSlot and applyPickedApp swap
     * in one fresh InfoBarFragment instead of stacking copies. The fragment manager is looked up
     * once and cached.
     */
    private void showInfoBar() {
        if(fragmentManager == null){
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fa = fragmentManager.beginTransaction();
        fa.replace(R.id.ll_infobar, new InfoBarFragment());
        fa.commit();
    }

    /**
     * Looks up every tile and attaches this activity as its listener. Requesting focus on the
     * first home tile means each rebuild after a slot edit also moves focus back to it.
     */
    private void findLayouts() {
        mainLayout = (RelativeLayout) findViewById(R.id.ms_main_layout);
        layoutHome1 = (RelativeLayout) findViewById(R.id.layout_home1);
        setListeners(layoutHome1);
        layoutHome1.requestFocus();
        layoutHome2 = (RelativeLayout) findViewById(R.id.layout_home2);
        setListeners(layoutHome2);
        layoutHome3 = (RelativeLayout) findViewById(R.id.layout_home3);
        setListeners(layoutHome3);
        layoutHome4 = (RelativeLayout) findViewById(R.id.layout_home4);
        setListeners(layoutHome4);
        layoutHome5 = (RelativeLayout) findViewById(R.id.layout_home5);
        setListeners(layoutHome5);
        layoutHome6 = (RelativeLayout) findViewById(R.id.layout_home6);
        setListeners(layoutHome6);
        layoutBottom1 = (RelativeLayout) findViewById(R.id.layout_bottom_1);
        setListeners(layoutBottom1);
        layoutBottom2 = (RelativeLayout) findViewById(R.id.layout_bottom_2);
        setListeners(layoutBottom2);
        layoutBottom3 = (RelativeLayout) findViewById(R.id.layout_bottom_3);
        setListeners(layoutBottom3);
        layoutBottom4 = (RelativeLayout) findViewById(R.id.layout_bottom_4);
        setListeners(layoutBottom4);
        layoutBottom5 = (RelativeLayout) findViewById(R.id.layout_bottom_5);
        setListeners(layoutBottom5);
        layoutBottom6 = (RelativeLayout) findViewById(R.id.layout_bottom_6);
        setListeners(layoutBottom6);
        layoutApps = (RelativeLayout) findViewById(R.id.layout_apps);
        setListeners(layoutApps);
    }

    /**
     * A gaining tile grows to 1.15 and gets the background for its shape: home 1–2 use the
     * horizontal art, home 3–6 the vertical art, and the bottom row and apps tile the bottom art.
     * A losing event resets all thirteen tiles, not only the one that lost focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int viewId = v.getId();
        float ratio = 1.0f;

        if (hasFocus) {
            // Scale factor for the focused tile, applied to both axes.
            ratio = 1.15f;
            switch (viewId){
                case R.id.layout_home1:
                    highlightHorizontal(layoutHome1, hasFocus, ratio);
                    break;
                case R.id.layout_home2:
                    highlightHorizontal(layoutHome2, hasFocus, ratio);
                    break;
                case R.id.layout_home3:
                    highlightVertical(layoutHome3, hasFocus, ratio);
                    break;
                case R.id.layout_home4:
                    highlightVertical(layoutHome4, hasFocus, ratio);
                    break;
                case R.id.layout_home5:
                    highlightVertical(layoutHome5, hasFocus, ratio);
                    break;
                case R.id.layout_home6:
                    highlightVertical(layoutHome6, hasFocus, ratio);
                    break;
                case R.id.layout_bottom_1:
                    highlightBottom(layoutBottom1, hasFocus, ratio);
                    break;
                case R.id.layout_bottom_2:
                    highlightBottom(layoutBottom2, hasFocus, ratio);
                    break;
                case R.id.layout_bottom_3:
                    highlightBottom(layoutBottom3, hasFocus, ratio);
                    break;
                case R.id.layout_bottom_4:
                    highlightBottom(layoutBottom4, hasFocus, ratio);
                    break;
                case R.id.layout_bottom_5:
                    highlightBottom(layoutBottom5, hasFocus, ratio);
                    break;
                case R.id.layout_bottom_6:
                    highlightBottom(layoutBottom6, hasFocus, ratio);
                    break;
                case R.id.layout_apps:
                    highlightBottom(layoutApps, hasFocus, ratio);
                    break;
                default:
                    Log.d("MsMainActivity", "onFocusChange unkhnow ");
            }
        }else {
            // Resets every tile to its unscaled, unselected look.
            ratio = 1.0f;
            highlightHorizontal(layoutHome1, hasFocus, ratio);
            highlightHorizontal(layoutHome2, hasFocus, ratio);
            highlightVertical(layoutHome3, hasFocus, ratio);
            highlightVertical(layoutHome4, hasFocus, ratio);
            highlightVertical(layoutHome5, hasFocus, ratio);
            highlightVertical(layoutHome6, hasFocus, ratio);
            highlightBottom(layoutBottom1, hasFocus, ratio);
            highlightBottom(layoutBottom2, hasFocus, ratio);
            highlightBottom(layoutBottom3, hasFocus, ratio);
            highlightBottom(layoutBottom4, hasFocus, ratio);
            highlightBottom(layoutBottom5, hasFocus, ratio);
            highlightBottom(layoutBottom6, hasFocus, ratio);
            highlightBottom(layoutApps, hasFocus, ratio);
        }
    }

    /**
     * Creates and starts the thread only when none exists, naming it after the context string. The
     * handler is rebuilt on every call and bound to that thread's looper, and getLooper waits
     * until the looper is ready.
     */
    private void startWorkerThread() {
        if (workerThread == null) {
            workerThread = new HandlerThread(context.toString());
            workerThread.start();
        }
        workerHandler = new MsMainWorkHandler(this, workerThread.getLooper());
    }

    /**
     * The order matters: the layout must be set before findLayouts looks up views, the store must
     * exist before refreshSlots reads it, and context must be assigned before startWorkerThread
     * and the package listener use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_main);

        context = this;
        store = new LauncherAppStore(this);
        findLayouts();
        showInfoBar();
        refreshSlots();
        startWorkerThread();

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ensureSetupComplete();
        // Registered with the activity as context and unregistered in onDestroy.
        registerPackageListener(context);
    }

    /**
     * Walks the running processes and logs each one's name and importance. It force-stops only a
     * process whose name contains the fixed package string, passing that process name to
     * forceStopPackage, which needs system permission to succeed.
     */
    public static void forceStopBackgroundApps(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : appProcessInfos) {
            if (info == null) {
                continue;
            }
            String pkgName = info.processName;
            // Null or empty process names are skipped before any string checks.
            if (pkgName == null || pkgName.length() <= 0) {
                continue;
            }
            Log.d("MsMainActivity", "pkgName = " + pkgName + " importance : " + info.importance);
            // Importance above IMPORTANCE_VISIBLE means the process is not visible. This
            // branch only logs; nothing is stopped here.
            if (info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                String[] pkgs = info.pkgList;
                for (int j = 0; j < pkgs.length; j++) {
                    Log.d("MsMainActivity", "It will be killed, package name : " + pkgs[j]);
                }
            }
            if (pkgName.contains("com.netflix.mediaclient")) {
                Log.d("MsMainActivity", "It will be killed, package name : " + pkgName);
                am.forceStopPackage(pkgName);
            }
        }
    }

    /**
     * Runs on every return to the screen. It shows mypic.png from the app files directory when
     * present and the default image otherwise, then repeats the process sweep.
     */
    @Override
    public void onResume() {
        super.onResume();
        File file = new File(context.getFilesDir().getPath() + "/mypic.png");
        if (file.exists()) {
            loadWallpaper();
        } else {
            mainLayout.setBackgroundResource(R.mipmap.default_wallp_0);
        }
        forceStopBackgroundApps(context);
    }

    /**
     * Moves focus to the first home tile each time the activity becomes visible, ahead of the
     * framework's own start work.
     */
    @Override
    protected void onStart() {
        layoutHome1.requestFocus();
        super.onStart();
    }

    /**
     * Uses the same tile-to-slot mapping as onClick. Returning true in every case consumes the
     * long press, including on the apps tile, which does nothing.
     */
    @Override
    public boolean onLongClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.layout_home1:
                showPopupMenu(v, 0);
                break;
            case R.id.layout_home2:
                showPopupMenu(v, 1);
                break;
            case R.id.layout_home3:
                showPopupMenu(v, 2);
                break;
            case R.id.layout_home4:
                showPopupMenu(v, 3);
                break;
            case R.id.layout_home5:
                showPopupMenu(v, 4);
                break;
            case R.id.layout_home6:
                showPopupMenu(v, 5);
                break;
            case R.id.layout_bottom_1:
                showPopupMenu(v, 6);
                break;
            case R.id.layout_bottom_2:
                showPopupMenu(v, 7);
                break;
            case R.id.layout_bottom_3:
                showPopupMenu(v, 8);
                break;
            case R.id.layout_bottom_4:
                showPopupMenu(v, 9);
                break;
            case R.id.layout_bottom_5:
                showPopupMenu(v, 10);
                break;
            case R.id.layout_bottom_6:
                showPopupMenu(v, 11);
                break;
            case R.id.layout_apps:
                break;
            default:
                Log.d("MsMainActivity", "onLongClick unkhnow ");
        }
        return true;
    }

    /**
     * Slot tiles go to launchSlot. The apps tile starts MoreAppsActivity by explicit component,
     * and any start failure is printed instead of crashing the launcher.
     */
    @Override
    public void onClick(View v) {
        Intent apps = new Intent();
        int viewId = v.getId();
        switch (viewId) {
            case R.id.layout_home1:
                launchSlot(0);
                break;
            case R.id.layout_home2:
                launchSlot(1);
                break;
            case R.id.layout_home3:
                launchSlot(2);
                break;
            case R.id.layout_home4:
                launchSlot(3);
                break;
            case R.id.layout_home5:
                launchSlot(4);
                break;
            case R.id.layout_home6:
                launchSlot(5);
                break;
            case R.id.layout_bottom_1:
                launchSlot(6);
                break;
            case R.id.layout_bottom_2:
                launchSlot(7);
                break;
            case R.id.layout_bottom_3:
                launchSlot(8);
                break;
            case R.id.layout_bottom_4:
                launchSlot(9);
                break;
            case R.id.layout_bottom_5:
                launchSlot(10);
                break;
            case R.id.layout_bottom_6:
                launchSlot(11);
                break;
            case R.id.layout_apps:
                apps.setComponent(new ComponentName("com.torrinia.mslauncher", "com.torrinia.mslauncher.MoreAppsActivity"));
                try {
                    startActivity(apps);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                Log.d("MsMainActivity", "onClick unkhnow ");
        }
    }

    /**
     * Edits a copy of the package list, putting the "blank" marker at the slot, and saves it
     * joined with trailing semicolons. For example, [a, b, c] with slot 1 is saved as
     * "a;blank;c;". The slot must be below the list size, or ArrayList.set throws. The screen is
     * then rebuilt so the tile shows the add icon.
     */
    public void clearSlot(int slot) {
        ArrayList packages = (ArrayList) store.getMainAppPackages().clone();
        packages.set(slot, "blank");

        String str = "";
        for (int i = 0; i < packages.size(); ++i) {
            str += packages.get(i) + ";";
        }
        Log.d("MsMainActivity", "removeMainView Buffer str=" + str);
        store.saveMainApps(str);

        findLayouts();
        showInfoBar();
        refreshSlots();
    }

    /**
     * Exact, case-sensitive match against each stored package string. A null argument throws
     * because equals is called on it.
     */
    public boolean containsApp(String str) {
        ArrayList packages = (ArrayList) store.getMainAppPackages().clone();

        for (int j = 0; j < packages.size(); j++) {
            if (str.equals(packages.get(j))) {
                return true;
            }
        }
        return false;
    }

    /**
     * BitmapFactory.decodeFile returns null for a missing or undecodable file, and that null goes
     * straight to saveBitmap.
     */
    public void setWallpaper(String path) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        BitmapUtils.saveBitmap(context, bmp);
    }


    /**
     * Scales on both axes, and bringToFront draws the enlarged tile above its neighbours. The
     * three highlight methods differ only in the backgrounds they use.
     */
    public void highlightVertical(RelativeLayout layout, boolean hasFocus, float ratio) {
        if (layout == null) {
            return;
        }

        layout.setScaleX(ratio);
        layout.setScaleY(ratio);
        if (hasFocus) {
            layout.setSelected(true);
            layout.setBackgroundResource(R.drawable.app_main_v_on);
            layout.bringToFront();
        } else {
            layout.setSelected(false);
            layout.setBackgroundResource(R.drawable.app_main_v_off);
        }
    }

    public void highlightHorizontal(RelativeLayout layout, boolean hasFocus, float ratio) {
        if (layout == null) {
            return;
        }

        layout.setScaleX(ratio);
        layout.setScaleY(ratio);
        if (hasFocus) {
            layout.setSelected(true);
            layout.setBackgroundResource(R.drawable.app_main_h_on);
            layout.bringToFront();
        } else {
            layout.setSelected(false);
            layout.setBackgroundResource(R.drawable.app_main_h_off);
        }
    }

    public void highlightBottom(RelativeLayout layout, boolean hasFocus, float ratio) {
        if (layout == null){
            return;
        }
        layout.setScaleX(ratio);
        layout.setScaleY(ratio);
        if (hasFocus) {
            layout.setSelected(true);
            layout.setBackgroundResource(R.mipmap.app_bottom_item_bg_on);
            layout.bringToFront();
        } else {
            layout.setSelected(false);
            layout.setBackgroundResource(R.mipmap.app_bottom_item_bg_off);
        }
    }

    /**
     * Returns early if either id is 0; the non-short-circuit | gives the same result as ||. An
     * index past the end of slots shows the bottom add icon and leaves the label unchanged. For
     * example, with four slots loaded, slot 5 takes that branch. A "blank" label shows the main
     * add icon and clears the text.
     */
    public void updateHomeSlot(int resId, int labelId, int slot) {
        if (resId == 0 | labelId == 0){
            return;
        }
        ImageView imgView = (ImageView) findViewById(resId);
        TextView label = (TextView) findViewById(labelId);


        if (slots.size() <= slot) {
            imgView.setBackgroundResource(R.mipmap.icon_bottom_add);
            return;
        }
        String txt = "";

        // The "blank" marker is checked on the item label, not the package name.
        if (((AppItem) slots.get(slot)).getLabel().equals("blank")) {
            imgView.setBackgroundResource(R.mipmap.icon_main_add);
        } else {
            imgView.setBackground(((AppItem) slots.get(slot)).getIcon());
            txt = ((AppItem) slots.get(slot)).getLabel();
        }

        label.setText(txt);
    }

    /**
     * Same checks as updateHomeSlot without a label. A missing index and a "blank" slot both show
     * the bottom add icon.
     */
    public void updateBottomSlot(int resId, int slot) {
        if (resId == 0){
            return;
        }
        ImageView imgView = (ImageView) findViewById(resId);

        if (slots.size() <= slot) {
            imgView.setBackgroundResource(R.mipmap.icon_bottom_add);
            return;
        }

        if (((AppItem) slots.get(slot)).getLabel().equals("blank")) {
            imgView.setBackgroundResource(R.mipmap.icon_bottom_add);
        } else {
            imgView.setBackground(((AppItem) slots.get(slot)).getIcon());
        }
    }

    /**
     * Reads the same mypic.png path that onResume checks, and wraps the bitmap from BitmapUtils as
     * the root layout's background.
     */
    public void loadWallpaper() {
        String path = context.getFilesDir().getPath() + "/mypic.png";
        if (path != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(path));
            mainLayout.setBackground(bitmapDrawable);
        }
    }

    /**
     * Takes a fresh copy of the launchable apps and clears every selected flag, so applyPickedApp
     * sees only a choice made in this picker. The adapter and grid are created here only when
     * null; showAppPicker sets both beforehand, so those branches are skipped on that path. The
     * first item is then selected and the grid takes focus.
     */
    public void loadAppList() {
        pickerItems = (ArrayList) store.getLaunchableApps().clone();
        Iterator iterator = this.pickerItems.iterator();

        while (iterator.hasNext()) {
            AppItem item = (AppItem) iterator.next();
            item.setSelected(false);
        }
        if (adapter == null) {
            adapter = new AddAppsAdapter(this);
        }

        if (gridView == null) {
            gridView = (GridView) LayoutInflater.from(context)
                    .inflate(R.layout.dialog_add_layout, null).findViewById(R.id.gridview_app);
        }
        adapter.setItems(pickerItems);
        adapter.notifyDataSetChanged();
        gridView.setSelection(0);
        gridView.requestFocus();
    }

    /**
     * An index past the end of slots or a "blank" slot opens the picker for that index. Otherwise
     * it starts the package's launch intent, and any exception, such as when no launch intent
     * exists, is swallowed so the click does nothing.
     */
    public void launchSlot(int slot) {
        if (slot >= slots.size()) {
            showAppPicker(slot);
            return;
        }
        if (((AppItem) slots.get(slot)).getLabel().equals("blank")) {
            showAppPicker(slot);
        } else {
            try {
                context.startActivity(context.getPackageManager()
                        .getLaunchIntentForPackage(((AppItem) slots.get(slot)).getPackageName()));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same launch-and-ignore behaviour as launchSlot, for a package named directly.
     */
    public void launchPackage(String packageName) {
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception ignored) {
        }
    }

    /**
     * Records the target slot first, because the item-click path reads selectedPosition. It builds
     * a new dialog, grid and adapter each time, fills the grid through loadAppList, and places the
     * dialog at the bottom: full screen width, 500 dp tall, and 70 dp up from the bottom edge,
     * since the y offset counts from the gravity edge. Touching outside does not dismiss it.
     */
    public void showAppPicker(int slot) {
        selectedPosition = slot;
        pickerDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_layout, null);
        gridView = (GridView) contentView.findViewById(R.id.gridview_app);
        adapter = new AddAppsAdapter(this);
        gridView.setAdapter(adapter);
        loadAppList();
        gridView.setOnItemClickListener(new MsMainAddClickListener(this));
        pickerDialog.setContentView(contentView);
        pickerDialog.setCanceledOnTouchOutside(false);
        Window window = pickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(d);
        lp.y = DensityUtil.dpToPx(context, 70f);
        lp.width = d.widthPixels;
        lp.height = DensityUtil.dpToPx(context, 500f);
        window.setAttributes(lp);
        pickerDialog.show();
        // The cancel listener is attached after show, so it applies to later cancels of this
        // dialog.
        pickerDialog.setOnCancelListener(new MsMainCancelListener(this));
    }

    // Always throws a NullPointerException.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMainEvent(MainThreadEvent event) {
        throw null;
    }

    // Always throws a NullPointerException.
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleBackEvent(BackgroundEvent event) {
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handlePostingEvent(PostingEvent event) {
    }

    // Always throws a NullPointerException.
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void handleAsyncEvent(AsyncEvent event) {
        throw null;
    }

    /**
     * Undoes onCreate's registrations. unregisterReceiver throws if the receiver was never
     * registered, which is why registerPackageListener runs in onCreate. quitSafely lets messages
     * already due on the worker thread finish before the looper stops.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        context.unregisterReceiver(packageReceiver);
        workerThread.quitSafely();
        super.onDestroy();
    }

    /**
     * Key code 303 launches a fixed package by name. Key code 300 opens MoreAppsActivity in a new
     * task without the try/catch used in onClick. Back is consumed so it cannot leave the
     * launcher, and every other key gets default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent apps = new Intent();
        switch (keyCode) {
            case 303:
                launchPackage("com.android.chrome");
                return true;
            case 300:
                apps.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                apps.setComponent(new ComponentName("com.torrinia.mslauncher", "com.torrinia.mslauncher.MoreAppsActivity"));
                startActivity(apps);
                return true;
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A digit key appends its own digit: KEYCODE_5 appends "5". Other keys append other
        // numbers, which break any prefix.
        keyBuffer.append(Integer.toString(keyCode - KeyEvent.KEYCODE_0));
        // A full match starts the hard-coded component, prints the error if it is not installed,
        // and clears the buffer.
        if ("8912".equals(keyBuffer.toString())) {
            try {
                Intent apps = new Intent();
                apps.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                apps.setComponent(new ComponentName("com.example.a", "com.example.a.MainActivity"));
                startActivity(apps);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            keyBuffer = new StringBuffer();
            return super.onKeyUp(keyCode, event);
        }
        // A partial match such as "89" is kept and waits for the next key.
        if ("8912".startsWith(keyBuffer.toString())) {
            return super.onKeyUp(keyCode, event);
        }
        // Any other buffer is discarded along with the key that broke it, so the sequence must
        // restart. For example, keys 8, 8, 9, 1, 2 reset after "88", and then "9", "1" and "2"
        // each fail alone.
        keyBuffer = new StringBuffer();
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Finds the first selected picker item and returns without saving if none is selected.
     * Otherwise it writes that package at selectedPosition in the list returned by the store,
     * which is not copied here, then saves and rebuilds the screen. For example, [a, blank, c]
     * with position 1 and pick x is saved as "a;x;c;". selectedPosition must be below the list
     * size.
     */
    public void applyPickedApp() {
        ArrayList packages = store.getMainAppPackages();
        AppItem item;
        StringBuffer str = new StringBuffer();
        Iterator iterator = this.pickerItems.iterator();

        while (iterator.hasNext()) {
            item = (AppItem) iterator.next();
            if (item.isSelected()) {
                str.append(item.getPackageName());
                break;
            }
        }

        Log.d("MsMainActivity", "updateMainView update str=" + str.toString());

        if (str.length() == 0) {
            return;
        }

        packages.set(selectedPosition, str.toString());
        String st = "";

        for (int j = 0; j < packages.size(); j++) {
            st += packages.get(j) + ";";
        }
        Log.d("MsMainActivity", "updateMainView Buffer str=" + st);

        store.saveMainApps(st);
        findLayouts();
        showInfoBar();
        refreshSlots();
    }

    /**
     * Package broadcasts carry a package: data URI, and a filter without that data scheme would
     * not match them.
     */
    public void registerPackageReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        intentFilter.addDataScheme("package");
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Keeps the receiver in a field so onDestroy can unregister the same instance.
     */
    public void registerPackageListener(Context context) {
        packageReceiver = new PackageChangeReceiver(this);
        registerPackageReceiver(context, packageReceiver);
    }

    /**
     * Acts only on request code 124. For each granted permission it posts message 770 to
     * delayHandler with pendingSlot as arg1, delayed by 500 ms. Two granted permissions therefore
     * post two messages, and a denied one posts none.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 124) {
            int i = 0;
            while (i < permissions.length) {
                if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    Message message = delayHandler.obtainMessage(770);
                    message.arg1 = pendingSlot;
                    delayHandler.sendMessageDelayed(message, 500);
                }
                ++i;
            }
        }
    }
}

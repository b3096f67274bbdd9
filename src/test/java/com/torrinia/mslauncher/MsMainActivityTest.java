/*
 * Robolectric tests for the home activity with the four default packages installed. They cover the
 * twelve tiles and their focus effect, launching and picking apps, the long-press menu, remote
 * keys, and the setup flags written at start. Slots are checked through the myMainApp preference
 * string, where each entry ends in a semicolon and "blank" marks an empty slot; drawables are
 * checked by the resource id they were created from.
 */
package com.torrinia.mslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.launcher.data.AppItem;
import app.launcher.infobar.InfoBarFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MsMainActivityTest {
    private MsMainActivity home;

    @Before
    public void setUp() {
        Device.installDefaults();
        home = Robolectric.buildActivity(MsMainActivity.class).setup().get();
        idle();
    }

    /**
     * Package-visible, because the other activity tests in this package call it too.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when nothing has been saved yet.
     */
    private String stored() {
        return home.getSharedPreferences("myMainApp", Context.MODE_PRIVATE).getString("main_app", null);
    }

    private int background(int id) {
        return shadowOf(home.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startShowsSlotsInfoBarAndWallpaper() {
        assertEquals(12, home.slots.size());
        assertEquals("Play Store", ((TextView) home.findViewById(R.id.tx_home1)).getText().toString());
        // Slot 4's default package is not installed, so its tile shows no label and the add icon;
        // bottom slot 3 shows the bottom add icon.
        assertEquals("", ((TextView) home.findViewById(R.id.tx_home4)).getText().toString());
        assertEquals(R.mipmap.icon_main_add, background(R.id.img_home4));
        assertEquals(R.mipmap.icon_bottom_add, background(R.id.img_bottom_3));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.ll_infobar) instanceof InfoBarFragment);
        // With no saved wallpaper, the first built-in one is the background.
        assertEquals(R.mipmap.default_wallp_0, background(R.id.ms_main_layout));

        View tile = home.findViewById(R.id.layout_home3);
        // The focus listener is called directly: focus enlarges the tile by 15 percent and
        // switches to the on background, and losing focus restores both.
        tile.getOnFocusChangeListener().onFocusChange(tile, true);
        assertEquals(1.15f, tile.getScaleX(), 0.001f);
        assertEquals(R.drawable.app_main_v_on, background(R.id.layout_home3));
        tile.getOnFocusChangeListener().onFocusChange(tile, false);
        assertEquals(1.0f, tile.getScaleX(), 0.001f);
        assertEquals(R.drawable.app_main_v_off, background(R.id.layout_home3));
    }

    @Test
    public void clickOnFilledTileLaunchesItsApp() {
        home.findViewById(R.id.layout_home1).performClick();
        assertEquals("com.android.vending", started().getComponent().getPackageName());
    }

    @Test
    public void blankTileOpensPickerAndPickFillsSlot() {
        // Clicking an empty tile opens the picker dialog over home.
        home.findViewById(R.id.layout_home4).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        GridView grid = home.gridView;

        int placed = position("com.android.vending");
        // Picking an app that is already on the home page keeps the dialog open, shows a toast and
        // changes no slot.
        grid.performItemClick(null, placed, placed);
        assertEquals("You have placed this App on the home page!", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        // The stored list is unchanged: the default packages in order, with slot 4 still holding
        // its uninstalled default.
        assertTrue(stored().startsWith("com.android.vending;org.xbmc.kodi;com.google.android.youtube.tv;com.charon.rocketfly;"));

        Device.install("com.example.player", "Player", Intent.CATEGORY_LAUNCHER);
        // The package broadcast must refresh the picker's items while the dialog stays open.
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.player")));
        idle();
        int fresh = position("com.example.player");
        // A new app fills the clicked slot at index 3, closes the dialog and labels the tile.
        grid.performItemClick(null, fresh, fresh);
        assertFalse(picker.isShowing());
        assertEquals("com.example.player", stored().split(";")[3]);
        assertEquals("Player", ((TextView) home.findViewById(R.id.tx_home4)).getText().toString());
    }

    /**
     * Returns the index of a package in the picker's items, failing the test when it is absent.
     */
    private int position(String packageName) {
        for (int i = 0; i < home.pickerItems.size(); i++) {
            if (((AppItem) home.pickerItems.get(i)).getPackageName().equals(packageName)) {
                return i;
            }
        }
        throw new AssertionError(packageName + " not in the picker");
    }

    @Test
    public void longPressMenuReplacesAndRemoves() {
        // Removing bottom tile 2 stores "blank" at index 7 and shows the bottom add icon.
        home.findViewById(R.id.layout_bottom_2).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(R.id.menu_popup_remove, 0);
        assertEquals("blank", stored().split(";")[7]);
        assertEquals(R.mipmap.icon_bottom_add, background(R.id.img_bottom_2));

        home.findViewById(R.id.layout_home1).performLongClick();
        // Replace on the first tile opens the picker and records 0 as the selected position.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_popup_replace, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, home.selectedPosition);
    }

    /**
     * Sends a down event then an up event, and returns whether the down event was consumed.
     */
    private boolean key(int keyCode) {
        boolean down = home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return down;
    }

    @Test
    public void remoteKeys() {
        Device.install("com.android.chrome", "Chrome", Intent.CATEGORY_LAUNCHER);
        // Key code 303 starts the package just installed, and 300 starts the more-apps screen.
        key(303);
        assertEquals("com.android.chrome", started().getComponent().getPackageName());
        key(300);
        assertEquals(MoreAppsActivity.class.getName(), started().getComponent().getClassName());
        // Back is consumed without finishing home.
        assertTrue(key(KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());

        // A five-digit sequence starts nothing; the four digits that follow then start a fixed
        // component.
        key(KeyEvent.KEYCODE_8);
        key(KeyEvent.KEYCODE_9);
        key(KeyEvent.KEYCODE_3);
        key(KeyEvent.KEYCODE_1);
        key(KeyEvent.KEYCODE_2);
        assertNull(started());
        for (int digit : new int[]{KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2}) {
            key(digit);
        }
        assertEquals("com.example.a.MainActivity", started().getComponent().getClassName());
    }

    @Test
    public void startMarksSetupCompleteAndResumeStopsNetflix() throws Exception {
        // Start is expected to write the setup-complete and provisioned flags as 1.
        assertEquals(1, Settings.Secure.getInt(home.getContentResolver(), "tv_user_setup_complete"));
        assertEquals(1, Settings.Secure.getInt(home.getContentResolver(), "user_setup_complete"));
        assertEquals(1, Settings.Global.getInt(home.getContentResolver(), Settings.Global.DEVICE_PROVISIONED));

        ActivityManager am = (ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE);
        // A cached process for one package, set as the only running process, must be force-stopped
        // when another home instance starts.
        ActivityManager.RunningAppProcessInfo netflix = new ActivityManager.RunningAppProcessInfo(
                "com.netflix.mediaclient", 42, new String[]{"com.netflix.mediaclient"});
        netflix.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(netflix));
        Robolectric.buildActivity(MsMainActivity.class).setup();
        assertTrue(shadowOf(am).isPackageForceStopped("com.netflix.mediaclient"));
    }
}

/*
 * Robolectric tests for the all-apps screen. setUp installs two packages, clicks home's apps tile
 * and launches MoreAppsActivity with the exact intent home started, then drains the main looper.
 * The tests read the grid's adapter, send key and package broadcasts, and check the next intent
 * the activity starts.
 */
package com.torrinia.mslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.GridView;

import app.launcher.data.AppItem;
import app.launcher.infobar.InfoBarFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {
    private MoreAppsActivity apps;

    @Before
    public void setUp() {
        // This package is expected to be left out of the grid, as the first test's list shows.
        Device.install("com.example.win7.rawsurface", "Raw", Intent.CATEGORY_LAUNCHER);
        Device.install("org.xbmc.kodi", "Kodi", Intent.CATEGORY_LEANBACK_LAUNCHER);
        MsMainActivity home = Robolectric.buildActivity(MsMainActivity.class).setup().get();
        home.findViewById(R.id.layout_apps).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        apps = Robolectric.buildActivity(MoreAppsActivity.class, started).setup().get();
        MsMainActivityTest.idle();
    }

    /**
     * Returns package names in adapter order, read through the adapter so the check sees what the
     * grid shows.
     */
    private ArrayList<String> shown() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < apps.gridView.getAdapter().getCount(); i++) {
            names.add(((AppItem) apps.gridView.getAdapter().getItem(i)).getPackageName());
        }
        return names;
    }

    @Test
    public void gridListsAppsAndLaunchesTheClickedOne() {
        // The launcher's own package comes first and the leanback package second; the other
        // installed package is excluded.
        assertEquals("[com.torrinia.mslauncher, org.xbmc.kodi]", shown().toString());
        assertTrue(apps.getSupportFragmentManager().findFragmentById(R.id.ll_infobar) instanceof InfoBarFragment);

        GridView grid = apps.gridView;
        // Position 0 is the launcher's own entry, which must start PictureActivity as a new task.
        grid.performItemClick(null, 0, 0);
        Intent started = shadowOf(apps).getNextStartedActivity();
        assertEquals("com.torrinia.mslauncher.PictureActivity", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void searchKeyOpensTheBrowser() {
        apps.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        Intent started = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The search key is expected to open a view intent on a fixed search address.
        assertEquals("https://www.google.com", started.getDataString());
    }

    @Test
    public void packageBroadcastReloadsTheGrid() {
        Device.install("com.example.player", "Player", Intent.CATEGORY_LAUNCHER);
        // The package URI names the added package, as the platform's package broadcasts do.
        apps.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.player")));
        MsMainActivityTest.idle();
        assertTrue(shown().contains("com.example.player"));
    }

    @Test
    public void lateLoadsAndClicksThatCannotLaunchAreDropped() {
        // An activity created and destroyed at once, then idled, checks that a load finishing
        // after destroy raises nothing.
        Robolectric.buildActivity(MoreAppsActivity.class).create().destroy();
        MsMainActivityTest.idle();

        // With activity checks on, starting an unresolvable component throws instead of being
        // recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(apps.getPackageManager()).removePackage("org.xbmc.kodi");
        // Position 1 now names a removed package and position 0 has lost its activity name, so
        // neither click may start anything.
        apps.gridView.performItemClick(null, 1, 1);
        ((AppItem) apps.gridView.getAdapter().getItem(0)).setActivityName(null);
        apps.gridView.performItemClick(null, 0, 0);
        assertNull(shadowOf(apps).getNextStartedActivity());
    }
}

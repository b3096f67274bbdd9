/*
 * Robolectric tests for LauncherAppStore: packages are installed into the shadow package manager
 * through Device, then the store's launchable-app list and its saved home slots are checked. setUp
 * gives each test a fresh store over the application context.
 */
package app.launcher.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import com.torrinia.mslauncher.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LauncherAppStoreTest {
    private Context context;
    private LauncherAppStore store;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        store = new LauncherAppStore(context);
    }

    /**
     * Maps a raw list of AppItem objects to package names in the same order, so indexOf and
     * lastIndexOf can expose duplicates.
     */
    private ArrayList<String> packages(ArrayList items) {
        ArrayList<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(((AppItem) item).getPackageName());
        }
        return names;
    }

    @Test
    public void launchableAppsLeaveOutExcludedAndListEachPackageOnce() {
        Device.install("com.android.traceur", "Tracing", Intent.CATEGORY_LAUNCHER);
        Device.install("org.xbmc.kodi", "Kodi", Intent.CATEGORY_LAUNCHER);
        // The same package again under a second launcher category; it must still be listed once.
        Device.install("org.xbmc.kodi", "Kodi", Intent.CATEGORY_LEANBACK_LAUNCHER);
        Device.install("com.example.tv", "Tv", Intent.CATEGORY_LEANBACK_LAUNCHER);

        ArrayList apps = store.getLaunchableApps();
        ArrayList<String> names = packages(apps);
        assertFalse(names.contains("com.android.traceur"));
        assertEquals(names.indexOf("org.xbmc.kodi"), names.lastIndexOf("org.xbmc.kodi"));
        // The three items are the two remaining installed packages plus the launcher's own
        // package, whose entry must point at PictureActivity.
        assertEquals(3, apps.size());
        AppItem own = (AppItem) apps.get(names.indexOf("com.torrinia.mslauncher"));
        assertEquals("com.torrinia.mslauncher.PictureActivity", own.getActivityName());
    }

    @Test
    public void slotsArePaddedToTwelveAndMissingAppsBecomeBlank() {
        Device.install("org.xbmc.kodi", "Kodi", Intent.CATEGORY_LAUNCHER);
        // Two names, one of them not installed; the trailing semicolon ends the last entry.
        store.saveMainApps("org.xbmc.kodi;com.not.installed;");

        ArrayList slots = store.getMainAppSlots();
        assertEquals(12, slots.size());
        assertEquals("Kodi", ((AppItem) slots.get(0)).getLabel());
        assertEquals("blank", ((AppItem) slots.get(1)).getLabel());
        String stored = context.getSharedPreferences("myMainApp", Context.MODE_PRIVATE).getString("main_app", "");
        // Ten blank entries pad the two saved names to twelve, each ending in a semicolon, and the
        // padded string is written back to myMainApp.
        assertEquals("org.xbmc.kodi;com.not.installed;blank;blank;blank;blank;blank;blank;blank;blank;blank;blank;", stored);
        assertEquals(12, store.getMainAppPackages().size());
    }
}

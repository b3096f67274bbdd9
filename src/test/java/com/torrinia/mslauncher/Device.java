/*
 * Test helper that fakes device state through Robolectric shadows. install registers a package
 * with a MainActivity that answers ACTION_MAIN in one category. mount adds a removable,
 * non-primary storage volume in a given state. installDefaults installs four packages, three of
 * them under the leanback launcher category. All of this state lives in the application's shadow
 * services, so it lasts only for the current test.
 */
package com.torrinia.mslauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.os.storage.StorageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

/** The device's part: the apps installed on it and the storage volumes mounted on it. */
public class Device {

    public static void install(String pkg, String label, String category) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is the text the package manager returns as the label without looking
        // up resources.
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        // Installing one package twice under different categories adds the activity once and gives
        // it a second intent filter.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        pm.addIntentFilterForActivity(main, filter);
    }

    public static void mount(File dir, String name, String state) {
        StorageManager sm = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        // The name is used as both the volume id and its description.
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder(name, dir, name, Process.myUserHandle(), state)
                .setIsRemovable(true).setIsPrimary(false).build());
    }

    public static void installDefaults() {
        install("com.android.vending", "Play Store", Intent.CATEGORY_LAUNCHER);
        install("org.xbmc.kodi", "Kodi", Intent.CATEGORY_LEANBACK_LAUNCHER);
        install("com.google.android.youtube.tv", "YouTube", Intent.CATEGORY_LEANBACK_LAUNCHER);
        install("com.android.tv.settings", "Settings", Intent.CATEGORY_LEANBACK_LAUNCHER);
    }
}

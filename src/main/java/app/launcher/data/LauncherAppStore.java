/*
 * Builds the launcher's app lists from the package manager and from a slot list kept in shared
 * preferences. getLaunchableApps gathers launcher and leanback activities, drops excluded packages
 * and keeps one entry per package. getMainAppSlots maps each stored slot onto those entries and
 * fills gaps with placeholders. The slot list is a semicolon-separated string under key main_app;
 * when it has fewer than 12 entries it is padded and written back through saveMainApps. Callers
 * can also register a receiver for package add, remove and change broadcasts.
 */
package app.launcher.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LauncherAppStore {
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Opens the private preferences file once and keeps a single editor, which every saveMainApps
     * call reuses.
     */
    public LauncherAppStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("myMainApp", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * Exact, case-sensitive match against each entry of LauncherDefaults.excludedPackages.
     */
    private boolean isExcluded(String str) {
        for (int i = 0; i < LauncherDefaults.excludedPackages.length; i++) {
            if (LauncherDefaults.excludedPackages[i].equals(str)) {
                return true;
            }
        }
        return false;
    }

    public ArrayList getLaunchableApps() {
        ArrayList apps = new ArrayList();

        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);
        Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));

        // Only the launcher-category results above are sorted by display name; leanback results
        // are appended after them in query order.
        Intent leanback = new Intent("android.intent.action.MAIN");
        leanback.addCategory("android.intent.category.LEANBACK_LAUNCHER");
        list.addAll(pm.queryIntentActivities(leanback, 0));

        for (ResolveInfo info : list) {
            String packageName = info.activityInfo.applicationInfo.packageName; // package name
            if (!isExcluded(packageName)) {
                AppItem appItem = new AppItem();
                appItem.setIcon(info.loadIcon(pm));
                appItem.setLabel(info.loadLabel(pm).toString());
                appItem.setPackageName(packageName);
                // One specific package always gets a fixed activity name in place of the resolved
                // one; every other package uses the activity the query found.
                appItem.setActivityName(packageName.equals("com.torrinia.mslauncher") ? "com.torrinia.mslauncher.PictureActivity" : info.activityInfo.name);
                // Because equals compares package names, the first activity seen for a package
                // wins, so a package with both categories keeps its sorted launcher entry.
                if (!apps.contains(appItem))
                    apps.add(appItem);
            }
        }

        return apps;
    }

    public ArrayList getMainAppSlots() {
        ArrayList customPacks = new ArrayList();
        // The default holds 11 names; split drops the empty piece after the trailing semicolon, so
        // 11 entries come back and one blank is appended below.
        String defaultStr = "com.android.vending;org.xbmc.kodi;com.google.android.youtube.tv;com.charon.rocketfly;com.softwinner.TvdFileManager;blank;com.torrinia.mslauncher;com.android.tv.settings;blank;blank;blank;";
        String str = prefs.getString("main_app", defaultStr);
        String[] mainApps = str.split(";");

        for (String pack : mainApps) {
            customPacks.add(pack);
            Log.d("DataLoader", "loadMainApps packages : " + pack);
        }

        int origSize = customPacks.size();
        // Lists shorter than 12 are padded with blank and saved; longer lists are kept whole and
        // are not trimmed.
        if (origSize < 12) {
            int itemsCount = 12 - origSize;
            for (int i = 0; i < itemsCount; i++) {
                customPacks.add("blank");
            }
            String buffer = "";
            for (int i = 0; i < customPacks.size(); i++) {
                buffer += customPacks.get(i) + ";";
            }
            Log.d("DataLoader", "loadMainApps Buffer str=" + buffer);

            saveMainApps(buffer);
        }

        Log.d("DataLoader", "loadMainApps customPacks.size() : " + customPacks.size());

        ArrayList array = new ArrayList();

        ArrayList allApps = getLaunchableApps();

        // found is reset after each non-blank slot, so a hit in an earlier slot cannot hide a miss
        // in a later one.
        boolean found = false;
        for (int i = 0; i < customPacks.size(); i++) {
            if (!customPacks.get(i).equals("blank")) {
                for (int j = 0; j < allApps.size(); j++) {
                    if (((AppItem) allApps.get(j)).getPackageName().equals(customPacks.get(i))) {
                        found = true;
                        AppItem item = new AppItem();
                        item.setIcon(((AppItem) allApps.get(j)).getIcon());
                        item.setLabel(((AppItem) allApps.get(j)).getLabel());
                        item.setPackageName(((AppItem) allApps.get(j)).getPackageName());
                        item.setActivityName(((AppItem) allApps.get(j)).getActivityName());
                        array.add(item);
                        break;
                    }
                }
                // A stored package that is not installed or is excluded yields a placeholder
                // labelled blank with no package name, keeping the result aligned index by index
                // with the slot list.
                if (!found) {
                    AppItem item = new AppItem();
                    item.setLabel("blank");
                    array.add(item);
                }
                found = false;
            } else {
                AppItem item = new AppItem();
                item.setLabel("blank");
                array.add(item);
            }
        }

        return array;
    }

    /**
     * Same read-and-pad step as getMainAppSlots, but it returns the raw slot strings, blanks
     * included, without resolving them to apps.
     */
    public ArrayList getMainAppPackages() {
        ArrayList customPacks = new ArrayList();
        String defaultStr = "com.android.vending;org.xbmc.kodi;com.google.android.youtube.tv;com.charon.rocketfly;com.softwinner.TvdFileManager;blank;com.torrinia.mslauncher;com.android.tv.settings;blank;blank;blank;";
        String str = prefs.getString("main_app", defaultStr);
        String[] packages = str.split(";");

        for (String pack : packages) {
            customPacks.add(pack);
        }

        int origSize = customPacks.size();
        if (origSize < 12) {
            int i = 0;
            int size = 12 - origSize;
            while (i < size) {
                customPacks.add("blank");
                i++;
            }
            String buffer = "";
            for (i = 0; i < customPacks.size(); i++) {
                buffer += customPacks.get(i) + ";";
            }
            saveMainApps(buffer);
        }

        return customPacks;
    }

    public void saveMainApps(String str) {
        prefsEditor.putString("main_app", str);
        // commit writes synchronously, so the new value is stored by the time this returns.
        prefsEditor.commit();
    }

    public void registerPackageReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry package: URIs, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

    public void unregisterPackageReceiver(Context context, BroadcastReceiver receiver) {
        // A null receiver is ignored; a non-null receiver that was never registered makes
        // unregisterReceiver throw IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}

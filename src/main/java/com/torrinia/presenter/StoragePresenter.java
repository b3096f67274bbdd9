/*
 * Loads the launchable apps from a LauncherAppStore into apps and posts them to the view;
 * StorageChangeReceiver repeats the load for each broadcast it receives.
 */
package com.torrinia.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.launcher.data.LauncherAppStore;

import java.util.ArrayList;

public class StoragePresenter extends Presenter {

    LauncherAppStore appStore;
    ArrayList apps = null;
    BroadcastReceiver packageReceiver ;

    /**
     * Must run before load, register or unregister, because appStore is null until then.
     */
    public void setupAppStore(Context context) {
        appStore = new LauncherAppStore(context);
    }

    public void loadAppList(Context context) {
        // Takes a shallow copy, so adding or removing entries in the store's own list later does
        // not change apps.
        apps = (ArrayList) appStore.getLaunchableApps().clone();
        handler.post(new StorageLoadedTask(this));
    }

    public void registerPackageReceiver(Context context){
        packageReceiver = new StorageChangeReceiver(this);
        appStore.registerPackageReceiver(context,packageReceiver);
    }
    /**
     * registerPackageReceiver must run first, because this passes the receiver that it created.
     */
    public void unregisterPackageReceiver(Context context){
        appStore.unregisterPackageReceiver(context,packageReceiver);
    }
}

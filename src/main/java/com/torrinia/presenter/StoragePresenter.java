package com.torrinia.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.launcher.data.LauncherAppStore;

import java.util.ArrayList;

public class StoragePresenter extends Presenter {

    LauncherAppStore storageManager;
    ArrayList files = null;
    BroadcastReceiver storageReceiver ;

    /**
     * Must run before load, register or unregister, because storageManager is null until then.
     */
    public void setupStorageManager(Context context) {
        storageManager = new LauncherAppStore(context);
    }

    public void loadStorageList(Context context) {
        files = new ArrayList();
        // A copy is published, so later changes in the store do not alter the list the view holds.
        files = (ArrayList) storageManager.getLaunchableApps().clone();
        handler.post(new StorageLoadedTask(this));
    }

    public void registerStorageReceiver(Context context){
        storageReceiver = new StorageChangeReceiver(this);
        storageManager.registerPackageReceiver(context,storageReceiver);
    }
    public void unregisterStorageReceiver(Context context){
        storageManager.unregisterPackageReceiver(context,storageReceiver);
    }
}

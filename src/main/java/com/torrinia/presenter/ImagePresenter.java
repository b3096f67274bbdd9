/*
 * Builds lists of ItemSetting entries for a wallpaper picker and hands them to the view. Each
 * loader replaces the shared images list, then posts a task on the main-thread handler that passes
 * images to a StorageListListener view. The posted tasks read images when they run, so if a later
 * load replaces the list before an earlier task runs, both tasks deliver the newer list.
 * setupFileManager must run before registerMediaReceiver or unregisterMediaReceiver.
 */
package com.torrinia.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.torrinia.mslauncher.R;

import app.launcher.data.AppPair;
import data.ConnectionManager;
import app.launcher.data.ItemSetting;
import app.launcher.data.LauncherDefaults;
import app.launcher.data.StorageVolumeInfo;
import app.util.BitmapUtils;
import app.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class ImagePresenter extends Presenter {

    private ConnectionManager fileManager;
    private BroadcastReceiver mediaReceiver ;

    public ArrayList images;

    public void setupFileManager(Context context) {
        fileManager = new ConnectionManager(context);
    }

    /**
     * Lists the picture files under usbPath through collectPictures, skips any path that contains
     * "Android/data", and adds the rest as type 2 items with the launcher icon.
     */
    public void loadUsbImages(Context context, String usbPath) {
        int icon = R.mipmap.ic_launcher;
        Log.d("pic_p", "usbPath : " + usbPath);
        StorageUtil storageUtil = new StorageUtil();
        ArrayList storageVolumes = StorageUtil.getStorageVolumes(context);
        File rootPath =new File(usbPath);
        ArrayList<AppPair> pictures = storageUtil.collectPictures(rootPath.listFiles());

        images = new ArrayList();
        for (AppPair pair : pictures) {
            ItemSetting item = new ItemSetting();
            if(pair.getFirst().contains("Android/data")){
                continue;
            }
            item.setResId(icon);
            item.setTitle(pair.getSecond());
            item.setPath(pair.getFirst());
            // Each loader sets its own type: 1 for built-in, 2 for USB, 3 for the
            // source list.
            item.setType(2);
            images.add(item);
        }
        handler.post(new UsbLoadedTask(this));
    }

    /**
     * Adds one type 1 item per built-in wallpaper, using the same index i for wallpaperIds and
     * wallpaperNames, so wallpaperIds must be at least as long as wallpaperNames.
     */
    public void loadBuiltInImages(Context context) {
        images = new ArrayList();
        for (int i = 0; i < LauncherDefaults.wallpaperNames.length; ++i) {
            ItemSetting item = new ItemSetting();
            item.setResId(LauncherDefaults.wallpaperIds[i]);
            item.setTitle(LauncherDefaults.wallpaperNames[i]);
            item.setType(1);
            images.add(item);
        }
        handler.post(new BuiltInLoadedTask(this));
    }

    /**
     * The list starts with the default-wallpaper item, followed by one item per storage volume;
     * for example, two volumes give three items, all of type 3.
     */
    public void loadWallpapers(Context context) {

        int icon = R.mipmap.icon_file;
        ArrayList volumes = StorageUtil.getStorageVolumes(context);
        images = new ArrayList();
        ItemSetting item = new ItemSetting();
        item.setResId(icon);
        item.setTitle(context.getString(R.string.default_wall));
        item.setType(3);
        images.add(item);
        Iterator it = volumes.iterator();
        while (it.hasNext()) {
            StorageVolumeInfo info = (StorageVolumeInfo) it.next();
            ItemSetting volumeItem = new ItemSetting();
            volumeItem.setResId(icon);
            volumeItem.setTitle(info.getName());
            volumeItem.setType(3);
            images.add(volumeItem);
        }
        handler.post(new WallpaperLoadedTask(this));
    }

    /**
     * fileManager is null until setupFileManager has run.
     */
    public void registerMediaReceiver(){
        mediaReceiver = new MediaReceiver(this);
        fileManager.register(mediaReceiver);
    }

    /**
     * A null bitmap is ignored.
     */
    public void setWallpaper(Context context,Bitmap bitmap) {
        if (bitmap != null)  BitmapUtils.applyWallpaper(context, bitmap);
    }
    public void unregisterMediaReceiver(){
        fileManager.unregister(mediaReceiver);
    }
}

/*
 * Lists mounted storage volumes through reflective StorageManager calls, requests external storage
 * permissions, and gathers picture files recursively. getStorageVolumes and
 * requestStoragePermission are static and keep no state. collectPictures is an instance method
 * that appends to this instance's pictureList, so repeated calls on one instance accumulate
 * results, and scanning the same files twice adds them twice.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.launcher.data.AppPair;
import app.launcher.data.StorageVolumeInfo;

public class StorageUtil {

    /**
     * Accumulator shared by every collectPictures call and recursion level; nothing clears it, so
     * results persist for the life of the instance.
     */
    private ArrayList pictureList=new ArrayList();
    /**
     * 获取所有已挂载存储的信息
     */
    public static ArrayList getStorageVolumes(Context context) {
        ArrayList<StorageVolumeInfo> storageVolumeList = new ArrayList<>();
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumeList and getVolumeState are reached by reflection; any lookup or invocation
            // failure jumps to the catch, which returns whatever volumes were added before the
            // failure.
            Method getVolumeList = StorageManager.class.getDeclaredMethod("getVolumeList");
            StorageVolume[] storageVolumes = (StorageVolume[]) getVolumeList.invoke(mStorageManager);
            //获取获取挂载状态的方法
            Method getVolumeState = StorageManager.class.getDeclaredMethod("getVolumeState", String.class);
            for (StorageVolume volume : storageVolumes) {
                String name = volume.getDescription(context);
                Log.i("StorageUtil", "storageVolume name--->" + name);

                Method getPath = StorageVolume.class.getMethod("getPath");
                String path = (String) getPath.invoke(volume);
                Log.i("StorageUtil", "StoragePath--->" + path);
                String state = (String) getVolumeState.invoke(mStorageManager, path);
                Log.i("StorageUtil", "storageVolume State--->" + state);
                // Only volumes whose state equals MEDIA_MOUNTED are kept, so unmounted or removed
                // volumes never reach the returned list.
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    storageVolumeList.add(new StorageVolumeInfo(state, name, path));
                }
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" before it is
            // logged.
            Log.e("StorageUtil", String.valueOf(e.getMessage()));
        }
        return storageVolumeList;
    }

    /**
     * this can request storage read write permissions
     */
    public static void requestStoragePermission(Activity activity) {
        int hasReadSdPermission= ContextCompat.checkSelfPermission(activity.getApplicationContext(),"android.permission.READ_EXTERNAL_STORAGE");
        int hasWriteSdPermission=ContextCompat.checkSelfPermission(activity.getApplicationContext(),"android.permission.WRITE_EXTERNAL_STORAGE");
        // If either permission is missing, both are requested together.
        if(hasReadSdPermission!=PackageManager.PERMISSION_GRANTED||hasWriteSdPermission!=PackageManager.PERMISSION_GRANTED){
            // The outcome is delivered to the activity's permission result callback with request
            // code 124, which the caller must match there.
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"},124);
        }
    }

    public ArrayList collectPictures(File[] files) {
        Log.i("StorageUtil", "files ：  " + files);
        if (files != null) {//先判断目录是否为空，否则会报空指针
            for (File file : files) {
                if (file.isDirectory()) {
                    // The returned list is ignored because every recursion level appends to the
                    // same pictureList field; a null result from listFiles is absorbed by the null
                    // check at the top.
                    collectPictures(file.listFiles());
                } else {
                    String fileName = file.getName();
                    // The suffix match is case-sensitive, so names such as photo.JPG are not
                    // collected.
                    if (fileName.endsWith(".png")//判断文件名是否以.png结尾
                            || fileName.endsWith(".jpg")//判断文件名是否以.jpg结尾
                            || fileName.endsWith(".bmp")) {
                        // Each match is stored as an AppPair of the full path and the bare file
                        // name.
                        pictureList.add(new AppPair(file.getPath(),fileName));
                    }
                }
            }
        }
        Log.i("StorageUtil", "picNames.size() ：  " + pictureList.size());
        return pictureList;
    }
}

package com.torrinia.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import data.ConnectionManager;
import app.util.StorageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * context is set only by registerTimeReceiver. hasUsbStorage and notifyTimeChanged read it, so
 * registerTimeReceiver must run before either of them.
 */
public class BluetoothPresenter extends Presenter {

    private BroadcastReceiver bluetoothStateReceiver;
    private BroadcastReceiver deviceReceiver;
    private BroadcastReceiver networkReceiver;
    private BroadcastReceiver timeChangeReceiver;

    private ConnectionManager connectionManager ;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    boolean bluetoothEnabled = false;
    boolean usbMounted = false;

    private Context context;

    private boolean is24Hour;


    /**
     *
     * Query Bluetooth State
     *
     * @param context program context
     */
    public void queryBluetoothState(Context context){

        BluetoothAdapter adapter = getBluetoothAdapter(context);
        // A null adapter posts nothing, so the view keeps its previous state.
        if (adapter != null) {
            mainHandler.post(new BluetoothStateTask(this, adapter));
        }
    }

    public BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothAdapter adapter = null;
        final int version = Build.VERSION.SDK_INT;

        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (version <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        } else if (version >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final BluetoothManager bluetoothManager =
                    (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = bluetoothManager.getAdapter();
        }
        return adapter;
    }


    /**
     *
     * Returns whether more than one storage volume is present
     *
     */
    public boolean hasUsbStorage(){
        // Counts storage volumes: two give true, and one gives false.
        ArrayList list = StorageUtil.getStorageVolumes(context);
        return list.size() > 1;
    }

    /**
     *
     * Posts the USB state to the view
     *
     */
    public void queryUsbState(){
        // Posting defers the check to the main thread, where PairedDevicesTask runs it.
        mainHandler.post(new PairedDevicesTask(this));
    }

    /**
     *
     * setup connection manager
     *
     * @param context program context
     */
    public void setupConnectionManager(Context context) {
        connectionManager = new ConnectionManager(context);
    }


    /**
     *
     * refresh the USB flag
     *
     */
    public void refreshUsbState() {
        bluetoothEnabled = false;
        usbMounted = false;
        // Computed here on the calling thread, so PairedFlagTask only reads the stored result.
        usbMounted = hasUsbStorage();
        mainHandler.post(new PairedFlagTask(this));
    }

    /**
     *
     * register Bluetooth state receiver
     *
     * @param context program context
     */
    public void registerBluetoothStateReceiver(Context context){
        bluetoothStateReceiver = new BluetoothStateReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothStateReceiver, filter);
    }

    /**
     *
     * purpose:register the storage mount receiver for the USB icon
     *
     */
    public void registerDeviceCallback(Context context){
        deviceReceiver = new BluetoothDeviceReceiver(this);
        // setupConnectionManager must run first, because connectionManager is null until then.
        connectionManager.register(deviceReceiver);
    }

    /**
     *
     * purpose:register network receiver
     *
     */
    public void registerNetworkReceiver(Context context){
        networkReceiver = new NetworkReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        filter.addAction("android.net.ethernet.STATE_CHANGE");
        context.registerReceiver(networkReceiver, filter);
    }

    /**
     *
     * purpose:register time change receiver
     *
     */
    public void registerTimeReceiver(Context context){
        // Stored for hasUsbStorage and notifyTimeChanged, which take no context argument.
        this.context = context;
        timeChangeReceiver= new TimeReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);//分钟变化
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);//时区变化
        // ACTION_TIME_TICK is only delivered to receivers registered in code, so this registration
        // cannot move to the manifest.
        context.registerReceiver(timeChangeReceiver, filter);
    }

    /**
     *
     * unregister Bluetooth state receiver
     *
     * @param context program context
     */
    public void unregisterBluetoothStateReceiver(Context context){
        // Skipped if the receiver was never registered. The field is not cleared, so call this
        // once per registration.
        if(bluetoothStateReceiver!=null)context.unregisterReceiver(bluetoothStateReceiver);
    }

    /**
     *
     * unregister the storage mount receiver
     *
     */
    public void unregisterDeviceCallback(){
        // Also needs setupConnectionManager first, and uses the receiver created by
        // registerDeviceCallback.
        connectionManager.unregister(deviceReceiver);
    }


    /**
     *
     * purpose:unregister network receiver
     *
     */
    public void unregisterNetworkReceiver(Context context){
        if(networkReceiver!=null)context.unregisterReceiver(networkReceiver);
    }

    /**
     *
     * purpose:unregister time change receiver
     *
     */
    public void unregisterTimeReceiver(Context context){
        if(timeChangeReceiver!=null)context.unregisterReceiver(timeChangeReceiver);
    }

    /**
     *
     * Notify time change
     *
     */
    public void notifyTimeChanged(){
        Calendar c = Calendar.getInstance();
        // Follows the device 12/24-hour setting: one minute past one in the afternoon shows as
        // 13:01 in 24-hour mode and as 1:01 PM otherwise.
        java.text.DateFormat  format  = android.text.format.DateFormat.getTimeFormat(context);
        this.is24Hour = android.text.format.DateFormat.is24HourFormat(context);
        String timeStr = format.format(c.getTime());

        // The date string has two lines: the numeric year/month/day, then the full weekday name in
        // the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd\nEEEE");
        String dateStr = dateFormat.format(new Date());
        // Posted so the view is updated on the main thread, whatever thread called this.
        mainHandler.post(new TimeUpdateTask(this, timeStr,dateStr));
    }
}

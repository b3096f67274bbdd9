package app.callback;

/**
 * Callbacks for network, time, USB, Bluetooth and Wi-Fi 6 changes.
 */
public interface PlayerStateListener {
    void onNetworkChanged(String type,int level);

    void onTimeChanged(String time,String date);

    void onUsbChanged(boolean mounted);

    void onBluetoothChanged(boolean enabled);

    void onWifi6Changed(int level);
}

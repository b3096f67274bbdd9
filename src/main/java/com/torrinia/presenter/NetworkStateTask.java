/*
 * Runs on the main thread and maps the type name of a NetworkInfo to view callbacks, looking up
 * the WiFi signal level through WifiUtil when the task runs.
 */
package com.torrinia.presenter;

import android.content.Context;
import android.net.NetworkInfo;

import app.callback.PlayerStateListener;
import app.util.WifiUtil;

class NetworkStateTask implements Runnable {

    final NetworkReceiver receiver;
    final NetworkInfo info;
    final Context context;

    NetworkStateTask(NetworkReceiver receiver, NetworkInfo info, Context context) {
        this.receiver = receiver;
        this.info = info;
        this.context = context;
    }

    @Override
    public void run() {
        if (receiver.presenter.view != null) {
            // Branch order matters: a WIFI connection that WifiUtil reports as WiFi 6 goes only to
            // onWifi6Changed. Any type name other than Ethernet or WIFI produces no callback.
            if (info.getTypeName() == null){
                ((PlayerStateListener) receiver.presenter.view).onNetworkChanged(null,0);
            }else if(info.getTypeName().equals("WIFI")&&WifiUtil.isWifiSixType(context)){
                ((PlayerStateListener) receiver.presenter.view).onWifi6Changed(
                        WifiUtil.getWifiSignalLevel(context));
            }else if (info.getTypeName().equals("Ethernet") ||
                    info.getTypeName().equals("WIFI")){
                ((PlayerStateListener) receiver.presenter.view).onNetworkChanged(
                        info.getTypeName(), WifiUtil.getWifiSignalLevel(context));
            }
        }
    }
}

/*
 * Turns connectivity broadcasts into tasks posted on the presenter's mainHandler, so onReceive
 * itself touches no presenter state. A connected active network posts a NetworkStateTask that
 * carries this receiver, the NetworkInfo and the context. A missing or unconnected network posts a
 * NetworkLostTask instead.
 */
package com.torrinia.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkReceiver extends BroadcastReceiver {
    final BluetoothPresenter presenter;

    NetworkReceiver(BluetoothPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The active network is read when the broadcast arrives; none connected reports a loss.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            presenter.mainHandler.post(new NetworkStateTask(this, info, context));
        } else {
            presenter.mainHandler.post(new NetworkLostTask(this));
        }
    }
}

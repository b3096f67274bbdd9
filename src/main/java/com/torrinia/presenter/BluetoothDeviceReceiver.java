/*
 * Broadcast receiver that ignores the intent's action and data and, on every delivery, asks the
 * BluetoothPresenter it was built with to refresh the USB state.
 */
package com.torrinia.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BluetoothDeviceReceiver extends BroadcastReceiver {
    final BluetoothPresenter presenter;

    BluetoothDeviceReceiver(BluetoothPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A storage mount change counts the volumes again for the USB icon.
        presenter.refreshUsbState();
    }
}

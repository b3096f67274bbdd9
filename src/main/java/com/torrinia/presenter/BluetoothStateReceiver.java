/*
 * On any broadcast it receives, passes the delivering context to the presenter so the Bluetooth
 * state is queried again; the intent itself is never read.
 */
package com.torrinia.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BluetoothStateReceiver extends BroadcastReceiver {
    final BluetoothPresenter presenter;

    BluetoothStateReceiver(BluetoothPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        presenter.queryBluetoothState(context);
    }
}

/*
 * Receives the time, tick and timezone broadcasts registered by BluetoothPresenter; each one makes
 * the presenter rebuild and post the time and date strings.
 */
package com.torrinia.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeReceiver extends BroadcastReceiver {
    final BluetoothPresenter presenter;

    TimeReceiver(BluetoothPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        presenter.notifyTimeChanged();
    }
}

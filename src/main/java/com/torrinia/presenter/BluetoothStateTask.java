/*
 * Posted by BluetoothPresenter.queryBluetoothState to report to an attached view whether Bluetooth
 * is enabled; a detached view drops the update.
 */
package com.torrinia.presenter;

import android.bluetooth.BluetoothAdapter;

import app.callback.PlayerStateListener;

class BluetoothStateTask implements Runnable {

    final BluetoothPresenter presenter;
    final BluetoothAdapter adapter;
    BluetoothStateTask(BluetoothPresenter presenter, BluetoothAdapter adapter) {
        this.presenter = presenter;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // adapter.isEnabled() is read when the task runs on the main thread, not when it was
        // posted.
        if (presenter.view != null) {
            ((PlayerStateListener) presenter.view).onBluetoothChanged(adapter.isEnabled());
        }
    }
}

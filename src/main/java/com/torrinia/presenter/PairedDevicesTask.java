package com.torrinia.presenter;

import app.callback.PlayerStateListener;

class PairedDevicesTask implements Runnable {

    final BluetoothPresenter presenter;

    PairedDevicesTask(BluetoothPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Calls hasUsbStorage on the main thread, at the time the task runs.
        if (presenter.view != null) {
            ((PlayerStateListener) presenter.view).onUsbChanged(presenter.hasUsbStorage());
        }
    }
}

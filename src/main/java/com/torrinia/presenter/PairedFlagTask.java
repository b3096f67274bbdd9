package com.torrinia.presenter;

import app.callback.PlayerStateListener;

class PairedFlagTask implements Runnable {

    final BluetoothPresenter presenter;

    PairedFlagTask(BluetoothPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Sends the flag stored by refreshUsbState rather than making a fresh query.
        if (presenter.view != null) {
            ((PlayerStateListener) presenter.view).onUsbChanged(presenter.usbMounted);
        }
    }
}

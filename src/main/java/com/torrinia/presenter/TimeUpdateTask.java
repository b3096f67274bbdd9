/*
 * Carries the time and date strings built by notifyTimeChanged and passes them on the main thread
 * to an attached PlayerStateListener view, or drops them.
 */
package com.torrinia.presenter;

import app.callback.PlayerStateListener;

class TimeUpdateTask implements Runnable {
    final BluetoothPresenter presenter;
    final String time;
    final String date;

    TimeUpdateTask(BluetoothPresenter presenter, String time, String date) {
        this.presenter = presenter;
        this.time = time;
        this.date = date;
    }

    @Override
    public void run() {
        if (presenter.view != null) {
            ((PlayerStateListener) presenter.view).onTimeChanged(this.time, this.date);
        }
    }
}

package com.torrinia.presenter;

import app.callback.PlayerStateListener;

class NetworkLostTask implements Runnable {

    final NetworkReceiver presenter;

    NetworkLostTask(NetworkReceiver presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Skipped if the view has detached. Otherwise it reports no connection with level 0.
        if (presenter.presenter.view != null) {
            ((PlayerStateListener) presenter.presenter.view).onNetworkChanged(null,0);
        }
    }
}

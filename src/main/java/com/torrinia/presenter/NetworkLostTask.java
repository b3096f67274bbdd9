/*
 * Tells an attached view that the network is gone by passing a null type and level 0; a detached
 * view drops the update.
 */
package com.torrinia.presenter;

import app.callback.PlayerStateListener;

class NetworkLostTask implements Runnable {

    final NetworkReceiver receiver;

    NetworkLostTask(NetworkReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (receiver.presenter.view != null) {
            ((PlayerStateListener) receiver.presenter.view).onNetworkChanged(null,0);
        }
    }
}

/*
 * Registered with the app store by StoragePresenter; any broadcast it receives reloads the app
 * list through loadAppList, using the receiving context.
 */
package com.torrinia.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StorageChangeReceiver extends BroadcastReceiver {
    final StoragePresenter presenter;

    StorageChangeReceiver(StoragePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        presenter.loadAppList(context);
    }
}

/*
 * Receiver tied to an ImagePresenter: every broadcast, whatever its action or data, makes the
 * presenter reload wallpapers using the delivering context.
 */
package com.torrinia.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaReceiver extends BroadcastReceiver {
    final ImagePresenter presenter;

    MediaReceiver(ImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A mount change reloads the source list.
        presenter.loadWallpapers(context);
    }
}

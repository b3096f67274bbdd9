/*
 * Posted by StoragePresenter.loadAppList to pass apps to a PictureListListener view; apps is read
 * when the task runs, not when it was posted.
 */
package com.torrinia.presenter;

import app.callback.PictureListListener;

class StorageLoadedTask implements Runnable {
    final StoragePresenter presenter;

    StorageLoadedTask(StoragePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A detached view drops the update.
     */
    @Override
    public void run() {
        if (presenter.view != null) {
            ((PictureListListener) presenter.view).onAppsLoaded(presenter.apps);
        }
    }
}

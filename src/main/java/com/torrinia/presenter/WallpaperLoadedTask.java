package com.torrinia.presenter;

import app.callback.StorageListListener;

class WallpaperLoadedTask implements Runnable {
    final ImagePresenter presenter;

    WallpaperLoadedTask(ImagePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A detached view drops the update. images is read when the task runs.
     */
    @Override
    public void run() {
        if (presenter.view != null) {
            ((StorageListListener) presenter.view).onStoragesLoaded(presenter.images);
        }
    }
}

package com.torrinia.presenter;

import app.callback.StorageListListener;

class BuiltInLoadedTask implements Runnable {
    final ImagePresenter presenter;

    BuiltInLoadedTask(ImagePresenter presenter) {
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

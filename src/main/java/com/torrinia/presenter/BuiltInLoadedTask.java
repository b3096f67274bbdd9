package com.torrinia.presenter;

import app.callback.StorageListListener;

class BuiltInLoadedTask implements Runnable {
    final ImagePresenter presenter;

    BuiltInLoadedTask(ImagePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Requires an attached view implementing StorageListListener. images is read when the task runs.
     */
    @Override
    public void run() {
        ((StorageListListener) presenter.view).onStoragesLoaded(presenter.images);
    }
}

package com.torrinia.presenter;

import app.callback.StorageListListener;

class StorageLoadedTask implements Runnable {
    final StoragePresenter presenter;

    StorageLoadedTask(StoragePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Assumes an attached view that implements StorageListListener.
     */
    @Override
    public void run() {
        ((StorageListListener) presenter.view).onStoragesLoaded(presenter.files);
    }
}

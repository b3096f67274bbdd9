package com.torrinia.presenter;

import app.callback.PictureListListener;

class StorageLoadedTask implements Runnable {
    final StoragePresenter presenter;

    StorageLoadedTask(StoragePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Assumes an attached view that implements PictureListListener.
     */
    @Override
    public void run() {
        ((PictureListListener) presenter.view).onPicturesLoaded(presenter.files);
    }
}

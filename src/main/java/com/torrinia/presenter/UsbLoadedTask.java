package com.torrinia.presenter;

import callback.ImageListListener;

class UsbLoadedTask implements Runnable {
    final ImagePresenter presenter;

    UsbLoadedTask(ImagePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Requires an attached view implementing ImageListListener. images is read when the task runs.
     */
    @Override
    public void run() {
        ((ImageListListener) presenter.view).onImagesLoaded(presenter.images);
    }
}

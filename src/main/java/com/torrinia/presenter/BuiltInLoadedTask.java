package com.torrinia.presenter;

import callback.ImageListListener;

class BuiltInLoadedTask implements Runnable {
    final ImagePresenter presenter;

    BuiltInLoadedTask(ImagePresenter presenter) {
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

package app.callback;

import java.util.ArrayList;

public interface PictureListListener {

    /**
     * Delivers the loaded pictures as a raw, untyped ArrayList.
     */
    void onPicturesLoaded(ArrayList pictureList);
}

package app.callback;

import java.util.ArrayList;

public interface PictureListListener {

    /**
     * Delivers the loaded apps as a raw, untyped ArrayList.
     */
    void onAppsLoaded(ArrayList apps);
}

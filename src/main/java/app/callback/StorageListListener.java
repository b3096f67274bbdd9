/*
 * Callback that receives the loaded storage devices as a raw, untyped ArrayList.
 */
package app.callback;

import java.util.ArrayList;

public interface StorageListListener {

    void onStoragesLoaded(ArrayList devices);
}

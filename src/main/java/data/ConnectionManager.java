/*
 * Wraps one Context to register a receiver for the media mounted, unmounted, removed and eject
 * broadcasts, and to unregister it later. Both calls must go through the same context.
 * Unregistering a receiver that is not registered makes the platform throw
 * IllegalArgumentException.
 */
package data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers receivers on the given context for storage mount changes.
 */
public class ConnectionManager {
    private Context context;

    public ConnectionManager(Context context) {
        this.context = context;
    }

    public void register(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry "file:" data URIs, so without this scheme the filter matches none
        // of them.
        filter.addDataScheme("file");
        context.registerReceiver(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}

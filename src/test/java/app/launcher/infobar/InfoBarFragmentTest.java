/*
 * Robolectric tests of the info bar shown on the home and more-apps screens: clock text, the
 * network, USB and Bluetooth icons, and receiver cleanup. Each test sets shadow system state, then
 * starts the activity or sends a broadcast and drains the main looper so that posted updates have
 * run before any check. Icons are compared by the resource id their drawable was created from,
 * with 0 standing for a hidden icon.
 */
package app.launcher.infobar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrinia.mslauncher.MoreAppsActivity;
import com.torrinia.mslauncher.MsMainActivity;
import com.torrinia.mslauncher.Device;
import com.torrinia.mslauncher.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class InfoBarFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private MsMainActivity home;

    /**
     * Builds the home activity through create, start and resume, then idles so that work posted
     * during startup has run.
     */
    private MsMainActivity start() {
        home = Robolectric.buildActivity(MsMainActivity.class).setup().get();
        idle();
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends through the application context so registered receivers fire, then idles so the
     * updates they post to the main looper are applied.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    private ImageView icon(int id) {
        return home.findViewById(id);
    }

    /**
     * Returns the drawable's source resource id for a visible icon and 0 otherwise; 0 is never a
     * valid resource id, so it cannot clash with a real icon.
     */
    private int shown(int id) {
        ImageView icon = icon(id);
        return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void timeFollowsTheHourSettingAndTimeBroadcasts() {
        // The 24-hour setting is written before start so that the first clock render uses it.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        TextView time = start().findViewById(R.id.tv_time);
        TextView date = home.findViewById(R.id.tv_date);
        assertTrue(time.getText().toString().matches("\\d{2}:\\d{2}"));
        // The date is expected as year/month/day, then a newline, then the full weekday name in
        // the default locale.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd\nEEEE").format(new Date()), date.getText().toString());

        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        // The 12-hour format is expected to appear after a time-tick broadcast, so the setting is
        // read again on each tick rather than fixed at start.
        broadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertTrue(time.getText().toString().matches("\\d{1,2}:\\d{2}\\W*[AP]M"));
    }

    /**
     * Sets the active network on the shadow ConnectivityManager, with null meaning none, and
     * broadcasts the connectivity action so the fragment's receiver reads it.
     */
    private void network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static NetworkInfo connected(int type, String typeName) {
        // Builds a connected, available NetworkInfo of the given type with subtype 0.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true);
        // The type name is set by reflection because NetworkInfo has no public setter for it.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    @Test
    public void networkIconFollowsTheActiveNetwork() {
        start();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // With an RSSI of -50 the Wi-Fi icon is expected at its level-4 image in the checks below.
        shadowOf(wifi).setRssi(-50);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        // An ethernet network shows only the ethernet icon and hides the Wi-Fi one.
        network(connected(ConnectivityManager.TYPE_ETHERNET, "Ethernet"));
        assertEquals(R.mipmap.ic_network, shown(R.id.image_eth));
        assertEquals(0, shown(R.id.image_wifi));

        network(connected(ConnectivityManager.TYPE_WIFI, "WIFI"));
        assertEquals(0, shown(R.id.image_eth));
        assertEquals(R.mipmap.ic_wifi_4, shown(R.id.image_wifi));

        // A mobile network leaves the Wi-Fi icon as it was instead of hiding it.
        network(connected(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        assertEquals(R.mipmap.ic_wifi_4, shown(R.id.image_wifi));

        // Adding an information element to the Wi-Fi connection info is expected to switch the
        // icon to the wifi6 variant at the same level.
        wifi.setInformationElements(Collections.singletonList(new ScanResult.InformationElement(0xff, 35, new byte[0])));
        network(connected(ConnectivityManager.TYPE_WIFI, "WIFI"));
        assertEquals(R.mipmap.ic_wifi6_signal_4, shown(R.id.image_wifi));

        // With no active network, both icons are hidden.
        network(null);
        assertEquals(0, shown(R.id.image_eth));
        assertEquals(0, shown(R.id.image_wifi));
    }

    @Test
    public void usbIconWhileMoreThanOneVolumeIsMounted() throws Exception {
        // Two volumes are mounted before start, so the USB icon must appear on the first render.
        Device.mount(tmp.newFolder("internal"), "Internal", Environment.MEDIA_MOUNTED);
        Device.mount(tmp.newFolder("usb"), "USB", Environment.MEDIA_MOUNTED);
        start();
        assertEquals(R.mipmap.ic_usb, shown(R.id.imgv_usb));

        StorageManager sm = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        // Clearing the list and remounting one volume leaves a single mounted volume, which must
        // hide the icon once the unmount broadcast arrives.
        shadowOf(sm).resetStorageVolumeList();
        Device.mount(tmp.newFolder("internal2"), "Internal", Environment.MEDIA_MOUNTED);
        // The data is a file URI, which matches the file scheme that a media broadcast filter
        // needs.
        broadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(tmp.getRoot())));
        assertEquals(0, shown(R.id.imgv_usb));
    }

    @Test
    public void bluetoothIconWhileTheAdapterIsOn() {
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter is enabled before start so that the initial query sees it on.
        shadowOf(adapter).setEnabled(true);
        start();
        assertEquals(R.mipmap.ic_bt, shown(R.id.image_bluetooth));

        shadowOf(adapter).setEnabled(false);
        // The state-changed broadcast is what prompts a fresh query after the shadow change.
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        assertEquals(0, shown(R.id.image_bluetooth));
    }

    @Test
    public void destroyUnregistersReceiversAndDropsLateUpdates() {
        // The more-apps screen also hosts the info bar fragment, which is found by its container
        // id.
        ActivityController<MoreAppsActivity> controller = Robolectric.buildActivity(MoreAppsActivity.class).setup();
        idle();
        InfoBarFragment bar = (InfoBarFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.ll_infobar);
        TextView time = controller.get().findViewById(R.id.tv_time);
        // Receivers must be registered on the application while the activity is alive.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());

        controller.pause().stop().destroy();
        // After destroy, every receiver must be gone from the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
        time.setText("late");
        // A time change pushed through the presenter after destroy must not rewrite the view, so
        // the marker text has to survive.
        bar.presenter.notifyTimeChanged();
        idle();
        assertEquals("late", time.getText().toString());
    }
}

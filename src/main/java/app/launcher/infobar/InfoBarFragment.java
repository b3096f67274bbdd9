/*
 * Fragment for the info bar that shows the clock, the date and icons for USB, Wi-Fi, Ethernet and
 * Bluetooth. It owns a BluetoothPresenter, starts that presenter's receivers and callbacks in
 * onCreate and stops them in onDestroy. The PlayerStateListener methods here receive state and
 * update text, images and visibility. Views are bound in onCreateView, which runs after onCreate,
 * so a callback that arrives before the view exists finds null fields.
 */
package app.launcher.infobar;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.PlayerStateListener;
import com.torrinia.mslauncher.R;
import com.torrinia.presenter.BasePresenterFragment;
import com.torrinia.presenter.BluetoothPresenter;

public class InfoBarFragment extends BasePresenterFragment<BluetoothPresenter, PlayerStateListener>
        implements PlayerStateListener {
    private TextView timeText;
    private TextView dateText;
    private ImageView sdcardIcon;
    private ImageView usbIcon;
    private ImageView wifiIcon;
    private ImageView ethernetIcon;
    private ImageView bluetoothIcon;

    @Override
    public BluetoothPresenter createPresenter() {
        return new BluetoothPresenter();
    }

    /**
     * Answers with the context field inherited from BasePresenterFragment instead of the
     * Fragment's own attached context.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each of the four registrations here is paired with an unregister in onDestroy;
        // setupConnectionManager and queryUsbState have no counterpart there.
        presenter.setupConnectionManager(getHostContext());
        presenter.registerTimeReceiver(getHostContext());
        presenter.registerNetworkReceiver(getHostContext());
        presenter.registerBluetoothStateReceiver(getHostContext());
        presenter.registerDeviceCallback(getHostContext());
        presenter.queryUsbState();
    }

    @Override
    public void onTimeChanged(String timeStr, String dateStr) {
        // Time and date are updated independently; a null string or an unbound view leaves that
        // field as it was.
        if (timeText != null && timeStr != null) {
            timeText.setText(timeStr);
        }
        if (dateText != null && dateStr != null) {
            dateText.setText(dateStr);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container the fragment has no view, so every view field stays null.
        if (container == null)
            return null;

        View view = inflater.inflate(R.layout.fragment_infobar, container, false);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        dateText = (TextView) view.findViewById(R.id.tv_date);
        sdcardIcon = (ImageView) view.findViewById(R.id.imgv_sdcard);
        usbIcon = (ImageView) view.findViewById(R.id.imgv_usb);
        wifiIcon = (ImageView) view.findViewById(R.id.image_wifi);
        ethernetIcon = (ImageView) view.findViewById(R.id.image_eth);
        bluetoothIcon = (ImageView) view.findViewById(R.id.image_bluetooth);
        final String fontPath = "font/TrebuchetMS.ttf";
        Typeface.createFromAsset(getHostContext().getAssets(), fontPath);

        // Asked only once the views are bound, so a reply through onBluetoothChanged can reach
        // bluetoothIcon.
        presenter.queryBluetoothState(getHostContext());

        return view;
    }

    @Override
    public void onNetworkChanged(String type, int level) {
        if (ethernetIcon != null && wifiIcon != null) {
            // A null type means no connection and hides both icons; a type matching neither
            // localized string leaves both icons as they were.
            if (type == null) { // No Network connection
                ethernetIcon.setVisibility(View.GONE);
                wifiIcon.setVisibility(View.GONE);
            } else if (type.equals(getHostContext().getResources().getString(R.string.ethernet))) {
                ethernetIcon.setVisibility(View.VISIBLE);
                ethernetIcon.setImageResource(R.mipmap.ic_network);
                wifiIcon.setVisibility(View.GONE);
            } else if (type.equals(getHostContext().getResources().getString(R.string.wifi))) {
                ethernetIcon.setVisibility(View.GONE);
                wifiIcon.setVisibility(View.VISIBLE);
                int[] wifiresIds = new int[]{
                        R.mipmap.transparent,
                        R.mipmap.ic_wifi_1,
                        R.mipmap.ic_wifi_2,
                        R.mipmap.ic_wifi_3,
                        R.mipmap.ic_wifi_4
                };
                // level must be 0 to 4; level 0 maps to a transparent image, so the icon is
                // visible but empty, while level 3 shows ic_wifi_3.
                wifiIcon.setImageResource(wifiresIds[level]);
            }
        }
    }

    @Override
    public void onWifi6Changed(int level) {
        if (ethernetIcon != null && wifiIcon != null) {
            ethernetIcon.setVisibility(View.GONE);
            wifiIcon.setVisibility(View.VISIBLE);
            int[] wifiresIds = new int[]{
                    R.mipmap.transparent,
                    R.mipmap.ic_wifi6_signal_1,
                    R.mipmap.ic_wifi6_signal_2,
                    R.mipmap.ic_wifi6_signal_3,
                    R.mipmap.ic_wifi6_signal_4
            };
            wifiIcon.setImageResource(wifiresIds[level]);
        }
    }

    @Override
    public void onUsbChanged(boolean mounted) {
        if (mounted) {
            usbIcon.setVisibility(View.VISIBLE);
            usbIcon.setImageResource(R.mipmap.ic_usb);
        } else {
            usbIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBluetoothChanged(boolean enabled) {
        Log.d("dd", "updateBlueToothInfo-----isEnabled" + enabled);

        if (enabled) {
            bluetoothIcon.setVisibility(View.VISIBLE);
            bluetoothIcon.setImageResource(R.mipmap.ic_bt);
        } else
            bluetoothIcon.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the presenter for a time notification on every resume, not only at creation.
        presenter.notifyTimeChanged();
    }

    @Override
    public void onDestroy() {
        // The null check skips unregistering when no presenter exists; super.onDestroy runs last,
        // so base-class teardown comes after the unregistering.
        if (presenter != null) {
            presenter.unregisterTimeReceiver(getHostContext());
            presenter.unregisterNetworkReceiver(getHostContext());
            presenter.unregisterBluetoothStateReceiver(getHostContext());
            presenter.unregisterDeviceCallback();
        }
        super.onDestroy();
    }
}

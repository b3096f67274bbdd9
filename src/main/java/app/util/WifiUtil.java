/*
 * Reads the current Wi-Fi connection's signal level and checks whether the connected access point
 * advertises an extended information element with ID extension 35. Both methods create the
 * WifiManager on first use and cache it in a static field, so the context passed to the first call
 * supplies the manager used by every later call.
 */
package app.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

public class WifiUtil {
    private static WifiManager wifiManager;

    /**
     * wifi信号强度
     */
    public static int getWifiSignalLevel(Context context) {
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int level = wifiInfo.getRssi();
        // 5就是将这个信号值为 5 个级别的值，0为最差，4为最好
        return wifiManager.calculateSignalLevel(level, 5);
    }

    /**
     * 是否是六型路由器
     */
    public static boolean isWifiSixType(Context context) {
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return false;
        }
        List<ScanResult.InformationElement> ieList = info.getInformationElements();
        boolean isSixType = false;
        if (ieList != null) {
            for (ScanResult.InformationElement ie : ieList) {
                // Element ID 0xff marks an element that carries an ID extension, so getIdExt is
                // checked only for those elements.
                if (ie.getId() == 0xff) {
                    if (ie.getIdExt() == 35) {
                        isSixType = true;
                    }
                }
            }
            Log.d("NetUtil", "isWifiSixType=" + isSixType);
        }
        // Stays false when the connection has no element list or when no element matches.
        return isSixType;
    }
}

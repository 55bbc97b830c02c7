/*
 * Reads the Wi-Fi MAC address, returning null when the Wi-Fi service or its connection info is
 * missing.
 */
package com.fendenix.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class DeviceInfoUtil {

    public static String getDeviceMacAddress(Context context){
        WifiManager wm = (WifiManager)context.getSystemService(context.WIFI_SERVICE);
        WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
        // On recent Android versions getMacAddress returns a fixed placeholder instead of the
        // hardware address.
        return wi == null ? null : wi.getMacAddress();
    }

}

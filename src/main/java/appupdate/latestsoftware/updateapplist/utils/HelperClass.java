/*
 * Reports whether the device is online by checking which transports the active network has.
 */
package appupdate.latestsoftware.updateapplist.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Connectivity check shared by the screens that need the Play Store.
 */
public class HelperClass {
    /**
     * True when the active network has Wi-Fi, cellular or Ethernet transport.
     */
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the device counts as offline.
        if (connectivityManager == null) {
            return false;
        }
        // With no active network, getActiveNetwork returns null and so do the capabilities, which
        // the check below treats as offline. A network whose only transport is some other kind,
        // such as Bluetooth, also gives false.
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return capabilities != null
                && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }
}

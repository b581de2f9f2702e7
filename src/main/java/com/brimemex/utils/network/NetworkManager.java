package com.brimemex.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online and over which kind of network, from the active network
 * that ConnectivityManager reports.
 */
public class NetworkManager {

    private final Context context;

    public NetworkManager(Context context) {
        this.context = context;
    }

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * True when there is an active network and it is connected.
     */
    public boolean isConnectedToInternet() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The same test as isConnectedToInternet, under the name the older callers use.
     */
    public boolean isConnected() {
        return isConnectedToInternet();
    }

    /**
     * True when the connected active network is Wi-Fi.
     */
    public boolean isInternetConnectedThroughWifi() {
        return isConnectedToInternet()
                && getConnectedNetworkType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True when the connected active network is mobile data.
     */
    public boolean isInternetConnectedThroughMobile() {
        return isConnectedToInternet()
                && getConnectedNetworkType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The ConnectivityManager type of the active network (TYPE_WIFI, TYPE_MOBILE, ...), or -1 when
     * there is none.
     */
    public int getConnectedNetworkType() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        return networkInfo == null ? -1 : networkInfo.getType();
    }
}

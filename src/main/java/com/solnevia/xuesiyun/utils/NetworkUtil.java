/*
 * Classifies the active connection as one of the receiver's network kinds. It returns none when no
 * network is connected and Wi-Fi by transport type; otherwise it maps the mobile subtype to a
 * generation.
 */
package com.solnevia.xuesiyun.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import static com.solnevia.xuesiyun.receiver.NetStateChangeReceiver.NETWORK_2G;
import static com.solnevia.xuesiyun.receiver.NetStateChangeReceiver.NETWORK_3G;
import static com.solnevia.xuesiyun.receiver.NetStateChangeReceiver.NETWORK_4G;
import static com.solnevia.xuesiyun.receiver.NetStateChangeReceiver.NETWORK_MOBILE;
import static com.solnevia.xuesiyun.receiver.NetStateChangeReceiver.NETWORK_NONE;
import static com.solnevia.xuesiyun.receiver.NetStateChangeReceiver.NETWORK_WIFI;

public class NetworkUtil {
    /** The kind of the active connection, one of NetStateChangeReceiver's NETWORK_ values. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network and a network that is not yet connected both count as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any other connected type goes on to the subtype switch below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        switch (info.getSubtype()) {
            // GPRS, EDGE, CDMA, 1xRTT and iDEN count as 2G.
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            // UMTS, the EVDO revisions, the HSPA family and eHRPD count as 3G.
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            // Any subtype not listed, including 5G NR and unknown, is reported as generic mobile.
            default:
                return NETWORK_MOBILE;
        }
    }
}

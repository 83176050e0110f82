package com.solnevia.xuesiyun.utils;

import okhttp3.WebSocket;

/**
 * The meeting's socket and whether the network is up.
 */
public class WebSocketUtils {
    public static WebSocketUtils instance;

    public static synchronized WebSocketUtils getInstance() {
        if (instance == null) {
            instance = new WebSocketUtils();
        }
        return instance;
    }

    /** The meeting room's socket while one is open. */
    public WebSocket webSocket;
    public boolean networkConnected = true;

    public void setNetworkConnected(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }

    public void closeConnect() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }
}

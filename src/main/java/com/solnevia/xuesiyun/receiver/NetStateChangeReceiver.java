/*
 * Tracks whether the device has a network by polling NetworkUtil once a second on a Handler, as a
 * lazily created singleton. Each poll compares the reading with the last stored type. Only a
 * change sets the WebSocketUtils connected flag and calls onNetDisconnected or onNetConnected on
 * each registered observer. The notify methods relay web connect and disconnect events to the same
 * observers. The instance registers itself for connectivity broadcasts, but onReceive does
 * nothing, so every state change comes from polling.
 */
package com.solnevia.xuesiyun.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.solnevia.xuesiyun.MiaApplication;
import com.solnevia.xuesiyun.utils.NetworkUtil;
import com.solnevia.xuesiyun.utils.WebSocketUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络改变的广播
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    public static final int NETWORK_NONE = 1;//网络未连接
    public static final int NETWORK_WIFI= 2;//WIFI
    public static final int NETWORK_MOBILE = 3;
    public static final int NETWORK_2G = 4;
    public static final int NETWORK_3G = 5;
    public static final int NETWORK_4G = 6;


    @Retention(RetentionPolicy.SOURCE)
    public @interface NETWORK_TYPE {
    }

    public static NetStateChangeReceiver instance;
    /**
     * Last type read; it starts at NETWORK_NONE, so a first reading of none fires no callbacks.
     */
    public int networkType;
    public List<NetStateChangeObserver> observers;
    public NetStateChangeReceiver() {
        networkType = NETWORK_NONE;
        observers = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        MiaApplication.getInstance().registerReceiver(this, filter);
        startPolling();
    }

    public static NetStateChangeReceiver getInstance() {
        synchronized (NetStateChangeReceiver.class) {
            if (instance == null) {
                instance = new NetStateChangeReceiver();
            }
        }
        return instance;
    }
    /**
     * Created with no Looper argument, so it binds to the thread that first calls getInstance, and
     * that thread must have a Looper. Field initializers run before the constructor body, so this
     * field and pollTask already exist when startPolling runs.
     */
    public Handler handler = new Handler();
    // 每秒轮询一次网络状态
    public Runnable pollTask = new Runnable() {
        public void run() {
            updateNetworkState();
            // Re-posting after each check keeps the one-second loop going for as long as pollTask
            // is not removed from handler.
            handler.postDelayed(pollTask, 1000);
        }
    };

    private void startPolling(){
        handler.postDelayed(pollTask, 1000);
        // This first check runs while the constructor is still working, so observers is empty and
        // only the WebSocketUtils flag can change.
        updateNetworkState();
    }


    /**
     * 通知web连接
     */
    public void notifyWebConnected(boolean isSucc,String remark){
        for (NetStateChangeObserver observer : observers) {
            observer.onWebConnected(isSucc,remark);
        }
    }
    /**
     * 通知web断开
     */
    public void notifyWebDisconnected(String remark){
        for (NetStateChangeObserver observer : observers) {
            observer.onWebDisconnected(remark);
        }
    }

    private void updateNetworkState(){

        int curState = NetworkUtil.getNetworkType(MiaApplication.getInstance());
        // Any change counts: if the reading goes from NETWORK_WIFI (2) to NETWORK_4G (6),
        // onNetConnected fires again although the device was connected both times.
        if (networkType == curState) return;
        networkType=curState;

        if (curState == NETWORK_NONE) {
            //设置网络是否连接
            WebSocketUtils.getInstance().setNetworkConnected(false);
            for (NetStateChangeObserver observer : observers) {
                observer.onNetDisconnected();
            }
        } else {

            //设置网络是否连接
            WebSocketUtils.getInstance().setNetworkConnected(true);
            for (NetStateChangeObserver observer : observers) {
                observer.onNetConnected();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public static void addObserver(NetStateChangeObserver observer) {
        if (observer == null) {
            return;
        }
        // Null is ignored, and an observer already in the list (by equals) is not added twice.
        if (!getInstance().observers.contains(observer)) {
            getInstance().observers.add(observer);
        }
    }

    public static void removeObserver(NetStateChangeObserver observer) {
        if (observer == null) {
            return;
        }
        if (getInstance().observers == null) {
            return;
        }
        getInstance().observers.remove(observer);
    }
}

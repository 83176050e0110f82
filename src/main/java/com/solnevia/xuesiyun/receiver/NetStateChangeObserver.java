package com.solnevia.xuesiyun.receiver;

/**
 * 网络状态改变的观察者接口
 */
public interface NetStateChangeObserver {

    /**
     * 网络断开
     */
    void onNetDisconnected();

    /**
     * 网络连接中
     */
    void onNetConnected();

    /**
     * web连接
     */
    void onWebConnected(boolean isSucc,String remark);
    /**
     * web断开
     */
    void onWebDisconnected(String remark);

}

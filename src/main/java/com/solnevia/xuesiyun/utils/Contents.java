package com.solnevia.xuesiyun.utils;

public class Contents {
    /**
     * The no-network text the screens show; empty while the network and the meeting socket are up.
     */
    public static String Net_Work = "";
}

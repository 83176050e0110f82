package com.solnevia.xuesiyun.utils;

/**
 * Settings of the servers the app talks to. A build or a run sets them before the first request.
 */
public class Config {
    /** The app's server, e.g. "https://host:port", without a trailing "/". */
    public static String SERVER_URL = "";

    public static String OSS_ENDPOINT = "https://oss-cn-shanghai.aliyuncs.com";
    public static String BUCKET_NAME = "";
    /** The STS credentials of the upload. */
    public static String OSS_ACCESS_KEY_ID = "";
    public static String OSS_ACCESS_KEY_SECRET = "";
    public static String OSS_ACCESS_KEY_TOKEN = "";
    /** Seconds since the epoch at which the credentials expire. */
    public static long OSS_ACCESS_KEY_EXPIRATION = 0;
}

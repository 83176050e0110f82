/*
 * Uploads local files to an OSS bucket through one shared instance. Each upload call first
 * rebuilds the client from the STS token values in Config. It then checks the key and file, builds
 * a PutObjectRequest for Config.BUCKET_NAME with CRC64 checking, and starts it asynchronously.
 * Progress, success and failure go to the single callback field, which is read when each event
 * fires, so calling setCallback during an upload redirects that upload's reports. Only
 * uploadFileWithExtra checks filePath for null and hands its extra object back on failure.
 */
package com.solnevia.xuesiyun.service;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solnevia.xuesiyun.utils.Config;

import java.io.File;

public class OssUtils {
    /**
     * Shared by every upload; a report is skipped while this is null.
     */
    public   OssUpCallback callback;
    public static String TAG="OssUtils";

    /**
     * Replaced by initClient on every upload call, including calls that validation then rejects.
     */
    public OSS client;

    public static String getTag() {
        return TAG;
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    public static volatile OssUtils instance = null;

    public static OssUtils getInstance() {
        if (instance == null) {
            synchronized (OssUtils.class) {
                if (instance == null) {
                    instance = new OssUtils();
                }
            }
        }
        return instance;
    }


    public   void initClient(Context context) {
        // Credentials come from the fixed STS token values in Config; the provider serves this one
        // token for every request.
        OSSFederationToken ossFederationToken = new OSSFederationToken(Config.OSS_ACCESS_KEY_ID,
                Config.OSS_ACCESS_KEY_SECRET, Config.OSS_ACCESS_KEY_TOKEN, Config.OSS_ACCESS_KEY_EXPIRATION);
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossFederationToken);

        // 该配置未传给客户端，客户端使用默认配置
        ClientConfiguration conf = new ClientConfiguration();
        // Timeouts are in milliseconds, so 15000 is 15 seconds.
        conf.setConnectionTimeout(15000); // 连接超时
        conf.setSocketTimeout(15000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

         client = new OSSClient(context, Config.OSS_ENDPOINT, credentialProvider);
    }


    public void setCallback(OssUpCallback callback) {
        this.callback = callback;
    }

        public  void uploadFile(final Context context, final String fileKeyName, String filePath,final long id) {
        // The client is rebuilt before any check, so even a rejected call replaces client.
        initClient(context);
        final long startTime = System.currentTimeMillis();
        OSSLog.logDebug("upload start");

        // filePath must not be null here: new File(null) throws NullPointerException instead of
        // reaching the failure callback.
        if (fileKeyName == null || fileKeyName.isEmpty() ) {
            if (callback!=null)callback.onFailure2("文件名为空", null);
            return;
        }
        File inputFile = new File(filePath);
        if (!inputFile.exists()){
            if (callback!=null)callback.onFailure2("找不到需要上传的文件", null);
            return;
        }

        OSSLog.logDebug("create PutObjectRequest ");
        PutObjectRequest put = new PutObjectRequest(Config.BUCKET_NAME, fileKeyName, filePath);

         // Asks the SDK to verify the upload with a CRC64 checksum.
         put.setCRC64(OSSRequest.CRC64Config.YES);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (callback!=null)callback.onProgress2(currentSize,totalSize);
            }
        });

        OSSLog.logDebug(" asyncPutObject ");

        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Elapsed time is logged in seconds: 2500 ms becomes 2.5.
                OSSLog.logDebug("upload cost: " + (System.currentTimeMillis() - startTime) / (float)1000);

                // The object key and the caller's id are passed on.
                if (callback!=null)callback.onSuccess2(request.getObjectKey(),id);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Stays empty when both exceptions are null, so onFailure2 then gets an empty
                // message.
                String info = "";

                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    info = clientException.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    // When both exceptions are present, the service exception's text wins because
                    // it is assigned last.
                    info = serviceException.toString();
                }
                if (callback!=null)callback.onFailure2(info, null);
            }

        });


    }
    public  void uploadFileWithExtra(final Context context, final String fileKeyName, String filePath, final Object extra,final long id) {
        initClient(context);
        final long startTime = System.currentTimeMillis();
        OSSLog.logDebug("upload start");

        // A null filePath is reported with the same empty-name message as a missing key.
        if (filePath == null ||fileKeyName == null || fileKeyName.isEmpty() ) {
            if (callback!=null)callback.onFailure2("文件名为空", null);
            return;
        }
        File inputFile = new File(filePath);
        if (!inputFile.exists()){
            if (callback!=null)callback.onFailure2("找不到上传的文件", null);
            return;
        }

        OSSLog.logDebug("create PutObjectRequest ");
        PutObjectRequest put = new PutObjectRequest(Config.BUCKET_NAME, fileKeyName, filePath);

        put.setCRC64(OSSRequest.CRC64Config.YES);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (callback!=null)callback.onProgress2(currentSize,totalSize);
            }
        });

        OSSLog.logDebug(" asyncPutObject ");

        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                OSSLog.logDebug("upload cost: " + (System.currentTimeMillis() - startTime) / (float)1000);

                // Success reports only the object key and id; extra is passed back only on
                // failure.
                if (callback!=null)callback.onSuccess2(request.getObjectKey(),id);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String info = "";

                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    info = clientException.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    info = serviceException.toString();
                }
                // If both exceptions are present, the service exception's text is sent, because it
                // is assigned last.
                if (callback!=null)callback.onFailure2(info, extra);
            }

        });


    }


    /**
     * Report interface for uploads. onSuccess2 gets the uploaded object key as objDir plus the
     * caller's id. onFailure2 gets a message and, from uploadFileWithExtra, its extra object (null
     * from uploadFile). onProgress2 gets the bytes sent against the total.
     */
    public static interface OssUpCallback {
        void onSuccess2(String objDir, long id);

        void onFailure2(String msg, Object extra);

        void onProgress2(long currentSize, long totalSize);
    }

}

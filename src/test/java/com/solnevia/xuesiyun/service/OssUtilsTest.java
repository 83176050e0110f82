/*
 * Tests OssUtils uploads against a server started for each test by OssServer with bucket
 * course-files. Before each test, Config is pointed at that server's URL with test credentials
 * that expire an hour ahead. The test class itself is registered as the OssUtils callback. The
 * callbacks record the success key and id, or the failure message and extra, in fields the tests
 * read or poll with await. The server is stopped after each test.
 */
package com.solnevia.xuesiyun.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solnevia.xuesiyun.AppTest;
import com.solnevia.xuesiyun.utils.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.OssServer;

public class OssUtilsTest extends AppTest implements OssUtils.OssUpCallback {
    private OssServer oss;
    /**
     * Volatile because the callbacks may arrive on another thread while the test polls these
     * fields.
     */
    private volatile String uploadedKey;
    private volatile long uploadedId;
    private volatile String failure;
    private volatile Object failureExtra;

    @Override
    public void onSuccess2(String objDir, long id) {
        uploadedKey = objDir;
        uploadedId = id;
    }

    @Override
    public void onFailure2(String msg, Object extra) {
        failure = msg;
        failureExtra = extra;
    }

    @Override
    public void onProgress2(long currentSize, long totalSize) {
    }

    @Before
    public void startOss() throws Exception {
        oss = OssServer.start("course-files");
        Config.OSS_ENDPOINT = oss.url();
        Config.BUCKET_NAME = "course-files";
        Config.OSS_ACCESS_KEY_ID = "STS.id";
        Config.OSS_ACCESS_KEY_SECRET = "secret";
        Config.OSS_ACCESS_KEY_TOKEN = "token";
        // Expiration is counted in seconds since the epoch: now plus 3600 s.
        Config.OSS_ACCESS_KEY_EXPIRATION = System.currentTimeMillis() / 1000 + 3600;
        OssUtils.getInstance().setCallback(this);
    }

    @After
    public void stopOss() {
        oss.stop();
    }

    private File file(String text) throws Exception {
        File file = new File(app.getFilesDir(), "notes.txt");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void uploadsAFile() throws Exception {
        File file = file("第一节课的笔记");
        // Uploads under key notes/1.txt with id 42. Success must hand back the same key and id,
        // and the stored object must equal the file's bytes.
        OssUtils.getInstance().uploadFile(app, "notes/1.txt", file.getPath(), 42);
        await(() -> uploadedKey != null || failure != null);

        assertEquals("notes/1.txt", uploadedKey);
        assertEquals(42, uploadedId);
        assertArrayEquals(Files.readAllBytes(file.toPath()), oss.object("course-files", "notes/1.txt"));
    }

    @Test
    public void refusesWithoutKeyOrFile() throws Exception {
        // Both refusals are asserted right after the call, without await, so they must be reported
        // synchronously: an empty key first, then a path to a missing file. Neither passes an
        // extra, so failureExtra stays null.
        OssUtils.getInstance().uploadFile(app, "", file("x").getPath(), 1);
        assertEquals("文件名为空", failure);
        OssUtils.getInstance().uploadFile(app, "notes/2.txt", new File(app.getFilesDir(), "missing.txt").getPath(), 1);
        assertEquals("找不到需要上传的文件", failure);
        assertNull(failureExtra);
    }

    @Test
    public void refusedUploadHandsBackItsExtra() throws Exception {
        // A bucket the server was not started with makes the upload fail with NoSuchBucket. The
        // extra "row 3" must come back with the failure, and no success may be reported.
        Config.BUCKET_NAME = "other-bucket";
        OssUtils.getInstance().uploadFileWithExtra(app, "notes/3.txt", file("x").getPath(), "row 3", 3);
        await(() -> failure != null);

        assertTrue(failure, failure.contains("NoSuchBucket"));
        assertEquals("row 3", failureExtra);
        assertNull(uploadedKey);
    }
}

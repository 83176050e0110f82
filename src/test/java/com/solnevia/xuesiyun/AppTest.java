/*
 * Base for the app's Robolectric tests. Before each test it resets the process-wide singletons,
 * starts an AppServer from a JSON data file and points Config.SERVER_URL at it; after each test it
 * stops that server. Subclasses drive screens with three helpers: await idles the main looper
 * while waiting on work finished on other threads, signIn saves a login answer from the server as
 * the session, and startNext builds the activity the app last asked to start.
 */
package com.solnevia.xuesiyun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solnevia.libs.bean.ResultRegisterBean;
import com.solnevia.libs.util.SettingUtils;
import com.solnevia.xuesiyun.biz.doodle.utils.BoardManagerControl;
import com.solnevia.xuesiyun.biz.meet.utils.TRTCPersonManagerControl;
import com.solnevia.xuesiyun.receiver.NetStateChangeReceiver;
import com.solnevia.xuesiyun.room.operation.ChatRecordOperation;
import com.solnevia.xuesiyun.utils.Config;
import com.solnevia.xuesiyun.utils.Contents;
import com.solnevia.xuesiyun.utils.GsonUtils;
import com.solnevia.xuesiyun.utils.WebSocketUtils;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppServer;

/**
 * The app as its start leaves it, with fresh process-wide singletons and the server stand-in
 * running on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public Application app;
    public AppServer server;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared before getInstance so that init binds a new settings object to this test's
        // application, not one left from an earlier test.
        SettingUtils.instance = null;
        SettingUtils.getInstance().init(app);
        ChatRecordOperation.instance = null;
        NetStateChangeReceiver.instance = null;
        WebSocketUtils.instance = null;
        TRTCPersonManagerControl.instance = null;
        BoardManagerControl.instance = null;
        // Reset so its value from an earlier test does not carry over.
        Contents.Net_Work = "";
        server = AppServer.start(new File("stubs/host/server-data.json"));
        // Taken from the started server, so it has to follow start.
        Config.SERVER_URL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main thread until the condition holds; the server answers on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline. Each pass idles the main looper, checks, then sleeps 10 ms, so a
        // reply posted back from a server thread runs before the next check.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Fails the test once the deadline has passed and the condition is still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    public void signIn(String phone) throws Exception {
        // Round-trips the server's login JSON through Gson into a ResultRegisterBean and saves it,
        // so the test starts with that phone's session stored.
        SettingUtils.getInstance().saveRegisterBean(GsonUtils.getGson().fromJson(server.login(phone).toString(), ResultRegisterBean.class));
    }

    /** Starts the screen the app asked for last. */
    public <T extends Activity> T startNext(Class<T> type) {
        // Takes the intent off the application's queue of started activities, so each call
        // consumes one start; setup then runs the activity through create, start and resume.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

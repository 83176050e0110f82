/*
 * Robolectric tests of the meeting-settings screen and of how the app reacts to network changes.
 * The screen tests sign in, set up MainActivity, click a menu item and take the activity it opens.
 * The network tests replace the active NetworkInfo through the ConnectivityManager shadow and read
 * the result back from NetworkUtil, NetStateChangeReceiver, WebSocketUtils, the static
 * Contents.Net_Work and the screen's noNetText. After each change,
 * screensAreToldOfLostAndRegainedNetwork idles the main looper for a second so that work posted by
 * the change runs before it asserts. networkTypes does not idle, because it calls
 * NetworkUtil.getNetworkType directly.
 */
package com.solnevia.xuesiyun.biz.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.solnevia.libs.util.SettingUtils;
import com.solnevia.xuesiyun.AppTest;
import com.solnevia.xuesiyun.MainActivity;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.biz.meet.ui.activity.CorpPersonnelActivity;
import com.solnevia.xuesiyun.biz.mine.ui.activity.MeetSettingActivity;
import com.solnevia.xuesiyun.receiver.NetStateChangeReceiver;
import com.solnevia.xuesiyun.utils.Contents;
import com.solnevia.xuesiyun.utils.NetworkUtil;
import com.solnevia.xuesiyun.utils.WebSocketUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

public class MeetSettingActivityTest extends AppTest {

    /**
     * Signs in with a fixed number, takes MainActivity through its full lifecycle, clicks the
     * given menu item id and returns what startNext yields for the given class. The item and the
     * class must therefore name the same screen, or the result will not be of that type.
     */
    private <T extends android.app.Activity> T openFromHome(int item, Class<T> screen) throws Exception {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(item);
        return startNext(screen);
    }

    @Test
    public void promptToneIsStoredAndShownAgain() throws Exception {
        // The switch starts unchecked. One click must store true through SettingUtils, and a
        // second, freshly built MeetSettingActivity must show the switch checked. This proves the
        // value is read back when the activity is created, not kept in the first activity's views.
        MeetSettingActivity settings = openFromHome(R.id.meet_setting, MeetSettingActivity.class);
        assertFalse(settings.sw_open_meet_medio.isChecked());
        settings.sw_open_meet_medio.performClick();
        assertTrue(SettingUtils.getInstance().getMeetingPromptTone());

        MeetSettingActivity again = Robolectric.buildActivity(MeetSettingActivity.class).setup().get();
        assertTrue(again.sw_open_meet_medio.isChecked());
    }

    @Test
    public void corpPersonnelOpensOnItsLayout() throws Exception {
        CorpPersonnelActivity corp = openFromHome(R.id.corp_personnel, CorpPersonnelActivity.class);
        // Expects the corp-personnel title on the action bar and exactly one child under
        // android.R.id.content, that is, a single content layout.
        assertEquals("企业人员", corp.getSupportActionBar().getTitle());
        assertEquals(1, ((android.view.ViewGroup) corp.findViewById(android.R.id.content)).getChildCount());
    }

    /**
     * Builds a connected, available NetworkInfo of a ConnectivityManager type and a
     * TelephonyManager subtype. The subtype only decides the result when the type is TYPE_MOBILE.
     */
    private static NetworkInfo network(int type, int subtype) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
    }

    /**
     * Sets what ConnectivityManager reports as the active network; null models having no network
     * at all.
     */
    private void setNetwork(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void screensAreToldOfLostAndRegainedNetwork() {
        MeetSettingActivity settings = Robolectric.buildActivity(MeetSettingActivity.class).setup().get();
        // With no active network, the shared static Contents.Net_Work must hold the no-network
        // message. The screen's noNetText must show that same text, and WebSocketUtils must report
        // disconnected.
        setNetwork(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("网络连接不可用，请检查网络设置", Contents.Net_Work);
        assertEquals(Contents.Net_Work, settings.noNetText.getText().toString());
        assertFalse(WebSocketUtils.getInstance().isNetworkConnected());

        // Back on Wi-Fi, Contents.Net_Work is cleared to the empty string and WebSocketUtils
        // reports connected. The receiver singleton also records NETWORK_WIFI as its current
        // networkType.
        setNetwork(network(ConnectivityManager.TYPE_WIFI, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", Contents.Net_Work);
        assertTrue(WebSocketUtils.getInstance().isNetworkConnected());
        assertEquals(NetStateChangeReceiver.NETWORK_WIFI, NetStateChangeReceiver.getInstance().networkType);
    }

    @Test
    public void networkTypes() {
        // Null maps to NETWORK_NONE and Wi-Fi to NETWORK_WIFI. For mobile, the subtype picks the
        // generation: EDGE gives 2G, HSPA gives 3G and LTE gives 4G. An unknown subtype falls back
        // to the plain NETWORK_MOBILE constant.
        setNetwork(null);
        assertEquals(NetStateChangeReceiver.NETWORK_NONE, NetworkUtil.getNetworkType(app));
        setNetwork(network(ConnectivityManager.TYPE_WIFI, 0));
        assertEquals(NetStateChangeReceiver.NETWORK_WIFI, NetworkUtil.getNetworkType(app));
        setNetwork(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals(NetStateChangeReceiver.NETWORK_2G, NetworkUtil.getNetworkType(app));
        setNetwork(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA));
        assertEquals(NetStateChangeReceiver.NETWORK_3G, NetworkUtil.getNetworkType(app));
        setNetwork(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals(NetStateChangeReceiver.NETWORK_4G, NetworkUtil.getNetworkType(app));
        setNetwork(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN));
        assertEquals(NetStateChangeReceiver.NETWORK_MOBILE, NetworkUtil.getNetworkType(app));
    }
}

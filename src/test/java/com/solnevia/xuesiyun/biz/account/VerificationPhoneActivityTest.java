/*
 * Checks phone sign-in and registration. Each test starts MainActivity with no session, which
 * hands over to VerificationPhoneActivity. sendCode types a number, taps send and waits for the
 * sent toast; the server reports the code it issued so the test can enter it. The screen's mode
 * field is 0 when the code confirms a registration and 1 for a sign-in, and the server's answer to
 * the send request can switch it. Later tests cover input checks, the corp-list category rule,
 * region picking and the password screen.
 */
package com.solnevia.xuesiyun.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.solnevia.libs.util.SettingUtils;
import com.solnevia.xuesiyun.AppTest;
import com.solnevia.xuesiyun.MainActivity;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.biz.account.ui.activity.LoginPhoneAndPassActivity;
import com.solnevia.xuesiyun.biz.account.ui.activity.VerificationPhoneActivity;
import com.solnevia.xuesiyun.jcontactlib.ui.QuHaoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VerificationPhoneActivityTest extends AppTest {

    private VerificationPhoneActivity openSignIn() {
        // Launching home without a session makes it start the sign-in screen, which startNext then
        // builds.
        Robolectric.buildActivity(MainActivity.class).setup();
        return startNext(VerificationPhoneActivity.class);
    }

    private void click(VerificationPhoneActivity screen, int id) {
        screen.findViewById(id).performClick();
        // Idles the main looper so that work posted by the click runs before the test checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sendCode(VerificationPhoneActivity screen, String phone) throws Exception {
        screen.mLoginPhone.setText(phone);
        click(screen, R.id.tv_send_code);
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newNumberRegistersAndOpensHome() throws Exception {
        VerificationPhoneActivity screen = openSignIn();
        sendCode(screen, "13900001111");
        assertEquals(0, screen.mode); // 3007: not registered, so the code was sent again to register
        // The server reports the code it sent to this number, so the right code can be typed.
        screen.verification_phone.setText(server.codeSentTo("13900001111"));
        click(screen, R.id.phone_code_verify);
        await(screen::isFinishing);

        assertTrue(SettingUtils.getInstance().isLoggedIn());
        assertEquals("13900001111", SettingUtils.getInstance().getPhone());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registeredNumberRefusedForRegisteringSignsIn() throws Exception {
        VerificationPhoneActivity screen = openSignIn();
        // Forces registration mode for a number the server already knows, so the send step has to
        // switch the screen to sign-in.
        screen.mode = 0;
        sendCode(screen, "13800000001");
        assertEquals(1, screen.mode); // 3004: registered, so the code was sent again to sign in
        screen.verification_phone.setText(server.codeSentTo("13800000001"));
        click(screen, R.id.phone_code_verify);
        await(screen::isFinishing);

        assertEquals(1001, SettingUtils.getInstance().getUserIdLong());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent clears the task, so the sign-in screens are not left beneath it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void wrongCodeDoesNotSignIn() throws Exception {
        VerificationPhoneActivity screen = openSignIn();
        sendCode(screen, "13800000002");
        // Picks whichever of two codes differs from the one sent, so the entry is wrong whatever
        // the server issued.
        String wrong = server.codeSentTo("13800000002").equals("1000") ? "1001" : "1000";
        screen.verification_phone.setText(wrong);
        click(screen, R.id.phone_code_verify);
        await(() -> "登录失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(screen.isFinishing());
        assertFalse(SettingUtils.getInstance().isLoggedIn());
    }

    @Test
    public void registrationRefusedAfterTheRightCodeHidesTheSpinner() throws Exception {
        VerificationPhoneActivity screen = openSignIn();
        sendCode(screen, "13900002222");
        server.accounts.put("13900002222", new JSONObject()); // registered meanwhile elsewhere
        screen.verification_phone.setText(server.codeSentTo("13900002222"));
        click(screen, R.id.phone_code_verify);
        await(() -> "注册失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        // A refused registration also leaves the loading dialog field null and the screen open for
        // another try.
        assertNull(screen.loadingDialog);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void emptyOrMalformedNumberIsTurnedAway() {
        VerificationPhoneActivity screen = openSignIn();
        click(screen, R.id.tv_send_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A non-empty number containing letters and a dash fails the format check. Neither refusal
        // opens a loading dialog.
        screen.mLoginPhone.setText("138-abc");
        click(screen, R.id.tv_send_code);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(screen.loadingDialog);
    }

    @Test
    public void oneCorpWithCategorySetsTheCommonCategory() throws Exception {
        VerificationPhoneActivity screen = openSignIn();
        // One corp with category 3 stores common category 1, and one with category 2 stores 2.
        // After a reset to -1, two corps store nothing, so the value stays -1.
        screen.onCorpListLoaded(new JSONObject("{\"data\":[{\"category\":3}]}"));
        assertEquals(1, SettingUtils.getInstance().getLoginPrefs().getInt(SettingUtils.commonCategoryKey, -1));
        screen.onCorpListLoaded(new JSONObject("{\"data\":[{\"category\":2}]}"));
        assertEquals(2, SettingUtils.getInstance().getLoginPrefs().getInt(SettingUtils.commonCategoryKey, -1));
        SettingUtils.getInstance().setCommonCategory(-1);
        screen.onCorpListLoaded(new JSONObject("{\"data\":[{\"category\":2},{\"category\":1}]}"));
        assertEquals(-1, SettingUtils.getInstance().getLoginPrefs().getInt(SettingUtils.commonCategoryKey, -1));
    }

    @Test
    public void pickedRegionIsShownAndUsed() {
        VerificationPhoneActivity screen = openSignIn();
        click(screen, R.id.tv_region);
        QuHaoActivity regions = startNext(QuHaoActivity.class);
        ListView list = regions.findViewById(R.id.lv_region);
        // Picks the region list's second row (position and id 1). The picker then finishes, and
        // the sign-in screen shows the code with a plus sign but keeps it without one.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(regions.isFinishing());
        assertEquals("+852", ((TextView) screen.findViewById(R.id.tv_region)).getText().toString());
        assertEquals("852", screen.regionCode);
    }

    private LoginPhoneAndPassActivity openPasswordSignIn(String phone) {
        VerificationPhoneActivity screen = openSignIn();
        screen.mLoginPhone.setText(phone);
        // The have-account link closes this screen and opens the password screen, which receives
        // the typed number and the +86 region.
        click(screen, R.id.tv_user_have_account);
        assertTrue(screen.isFinishing());
        return startNext(LoginPhoneAndPassActivity.class);
    }

    @Test
    public void haveAccountSignsInByPasswordAndOpensHome() throws Exception {
        LoginPhoneAndPassActivity login = openPasswordSignIn("13800000002");
        assertEquals("13800000002", login.mLoginPhone.getText().toString());
        assertEquals("+86", ((TextView) login.findViewById(R.id.tv_login_region)).getText().toString());
        login.mPassword.setText("learn1002");
        login.findViewById(R.id.tv_login).performClick();
        await(login::isFinishing);

        assertEquals(1002, SettingUtils.getInstance().getUserIdLong());
        assertEquals("13800000002", SettingUtils.getInstance().getPhone());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void emptyOrWrongPasswordDoesNotSignIn() throws Exception {
        LoginPhoneAndPassActivity login = openPasswordSignIn("13800000001");
        // An empty password is refused with a toast and no loading dialog.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(login.loadingDialog);

        // This password matches account 1002 (see the test above), so it is refused for
        // 13800000001.
        login.mPassword.setText("learn1002");
        login.findViewById(R.id.tv_login).performClick();
        await(() -> "登录失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(login.loadingDialog);
        assertFalse(login.isFinishing());
        assertFalse(SettingUtils.getInstance().isLoggedIn());
    }
}

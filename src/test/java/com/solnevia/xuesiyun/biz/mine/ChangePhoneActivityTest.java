/*
 * Checks changing the account's phone number, reached from the home menu. The screen runs two
 * steps tracked by its state field. In step 1 a code sent to the current number is verified; in
 * step 2 a code is sent to the new number, and confirming it saves that number. sendCode taps send
 * and waits until the second input row becomes visible, and typing the code alone advances the
 * step.
 */
package com.solnevia.xuesiyun.biz.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solnevia.libs.util.SettingUtils;
import com.solnevia.xuesiyun.AppTest;
import com.solnevia.xuesiyun.MainActivity;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.biz.mine.ui.activity.ChangePhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChangePhoneActivityTest extends AppTest {

    private ChangePhoneActivity openFromHome() throws Exception {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the change_phone menu item on a signed-in home screen, which starts the change
        // screen filled in with the current number.
        shadowOf(main).clickMenuItem(R.id.change_phone);
        return startNext(ChangePhoneActivity.class);
    }

    private void sendCode(ChangePhoneActivity screen) throws Exception {
        screen.phone_send_code_btn.performClick();
        await(() -> screen.phone_layout2.getVisibility() == View.VISIBLE);
    }

    @Test
    public void verifiesCurrentNumberThenBindsTheNewOne() throws Exception {
        ChangePhoneActivity screen = openFromHome();
        assertEquals("13800000001", screen.et_phone.getText().toString());
        sendCode(screen);
        screen.et_pwd.setText(server.codeSentTo("13800000001"));
        await(() -> screen.state == 2);

        // Idles once more before reusing the same fields for the new number.
        shadowOf(Looper.getMainLooper()).idle();
        screen.et_phone.setText("13900002222");
        sendCode(screen);
        screen.et_pwd.setText(server.codeSentTo("13900002222"));
        await(screen::isFinishing);

        assertEquals("13900002222", SettingUtils.getInstance().getPhone());
    }

    @Test
    public void wrongCodeKeepsTheFirstStep() throws Exception {
        ChangePhoneActivity screen = openFromHome();
        sendCode(screen);
        // A wrong code shows the server's error 3005 in the toast, leaves state at 1 and keeps no
        // secret.
        screen.et_pwd.setText(server.codeSentTo("13800000001").equals("1000") ? "1001" : "1000");
        await(() -> "请求失败（3005）".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, screen.state);
        assertEquals(null, screen.secret);
    }

    @Test
    public void codeAskedAgainTooSoonShowsTheDialog() throws Exception {
        ChangePhoneActivity screen = openFromHome();
        sendCode(screen);
        // Asking for another code straight away is refused, and the screen shows that refusal in a
        // dialog instead of finishing.
        screen.tv_resend.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("验证码发送频繁，请稍后再试！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.isFinishing());
    }
}

/*
 * Tests password login, SMS login from an unknown device, the captcha countdown, registration,
 * password reset and the area-code picker, all against a stub server started before each test.
 * Several tests share process state: the UserInfo singleton, the IM SDK's logged-in user, the
 * "deviceId" preference and the codes the stub records per phone, read back through
 * StubServer.lastCode. smsLogin drives the SMS login screen from requesting a code to pressing
 * login, and newDeviceTurnsToSmsLoginThenAdmitsIt and smsLoginWithWrongCodeStays reuse it.
 */
package com.tencent.qcloud.tim.demo.login;

import static com.tencent.qcloud.tim.demo.AppTestSupport.click;
import static com.tencent.qcloud.tim.demo.AppTestSupport.endCountdown;
import static com.tencent.qcloud.tim.demo.AppTestSupport.login;
import static com.tencent.qcloud.tim.demo.AppTestSupport.nextStarted;
import static com.tencent.qcloud.tim.demo.AppTestSupport.open;
import static com.tencent.qcloud.tim.demo.AppTestSupport.submitLogin;
import static com.tencent.qcloud.tim.demo.AppTestSupport.type;
import static com.tencent.qcloud.tim.demo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.AppTestSupport;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.main.MainActivity;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * This phone belongs to stub user 100001, whose password in these tests is abc123456.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @Test
    public void passwordLoginReachesMainScreen() {
        login(PHONE, "abc123456");
        // A successful login must set both the app's UserInfo and the IM SDK's login user to
        // 100001.
        assertEquals("100001", UserInfo.getInstance().getUserId());
        assertEquals("100001", V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void passwordLoginChecksFieldsInOrder() {
        // The checks run in a fixed order: phone, then password, then agreement. Each click stops
        // at the first missing item, so filling one field at a time brings up the next toast.
        LoginActivity activity = open(LoginActivity.class);
        type(activity, R.id.login_phone_et, "");
        click(activity, R.id.login_btn_tv);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.login_phone_et, PHONE);
        click(activity, R.id.login_btn_tv);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.login_pwd_et, "abc123456");
        click(activity, R.id.login_btn_tv);
        assertEquals("请先同意隐私政策和服务协议", ShadowToast.getTextOfLatestToast());
        // None of the three refused clicks may start another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newDeviceTurnsToSmsLoginThenAdmitsIt() {
        // "new-phone" is stored as the device id before login, and commit() writes it
        // synchronously so the login request already carries it.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_jingchat_common", Context.MODE_PRIVATE)
                .edit().putString("deviceId", "new-phone").commit();
        LoginActivity activity = submitLogin(PHONE, "abc123456");
        // Login answers asynchronously, so the test waits until some screen has been started
        // before taking it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sms = nextStarted(activity);
        assertEquals(LoginCaptchaActivity.class.getName(), sms.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        // StubServer::lastCode supplies the code that the stub actually sent to the phone.
        LoginCaptchaActivity captcha = smsLogin(sms, StubServer::lastCode);
        assertEquals(MainActivity.class.getName(), nextStarted(captcha).getComponent().getClassName());
        // the device is admitted now: the password works from it
        login(PHONE, "abc123456");
    }

    /** Asks for a code on the SMS login screen started with intent, then logs in with code(phone). */
    private LoginCaptchaActivity smsLogin(Intent intent, java.util.function.Function<String, String> code) {
        LoginCaptchaActivity activity = Robolectric.buildActivity(LoginCaptchaActivity.class, intent).setup().get();
        type(activity, R.id.login_captcha_phone_et, PHONE);
        click(activity, R.id.login_captcha_send_tv);
        TextView send = activity.findViewById(R.id.login_captcha_send_tv);
        // The send button turns disabled once the code request has gone through. Only after that
        // does the stub hold a code to read.
        waitUntil(() -> !send.isEnabled());
        type(activity, R.id.login_captcha_et, code.apply(PHONE));
        ((CheckBox) activity.findViewById(R.id.login_captcha_protocol_cb)).setChecked(true);
        // Clearing old toasts lets the wait below stop on the login result alone, not on a toast
        // shown earlier.
        ShadowToast.reset();
        click(activity, R.id.login_captcha_login_btn_tv);
        // Success finishes the screen and failure shows a toast, so either one ends the wait.
        waitUntil(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        endCountdown(activity.new MyRunnable(), send);
        return activity;
    }

    @Test
    public void smsLoginWithWrongCodeStays() {
        // The code is always wrong: "111111" when the real code is "000000", otherwise "000000".
        LoginCaptchaActivity activity = smsLogin(null, phone -> "000000".equals(StubServer.lastCode(phone)) ? "111111" : "000000");
        assertFalse(activity.isFinishing());
        // The token stays empty because no login completed.
        assertTrue(UserInfo.getInstance().getToken().isEmpty());
    }

    @Test
    public void countdownEndsWithResend() {
        LoginCaptchaActivity activity = open(LoginCaptchaActivity.class);
        TextView send = activity.findViewById(R.id.login_captcha_send_tv);
        LoginCaptchaActivity.MyRunnable tick = activity.new MyRunnable();
        // Tick one disables the button and shows "60秒后重发". The 59 ticks after it count down to 1
        // with the button still disabled. The 61st tick re-enables it with "重新发送".
        tick.run();
        assertFalse(send.isEnabled());
        assertEquals("60秒后重发", send.getText().toString());
        for (int i = 59; i >= 1; i--) {
            tick.run();
        }
        assertFalse(send.isEnabled());
        tick.run();
        assertTrue(send.isEnabled());
        assertEquals("重新发送", send.getText().toString());
    }

    @Test
    public void registerThenLogIn() {
        String phone = "13700000009";
        // The controller is kept so the finished screen can be destroyed before logging in again.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity activity = controller.get();
        type(activity, R.id.register_phone_et, phone);
        click(activity, R.id.register_btn_captcha_tv);
        waitUntil(() -> !activity.findViewById(R.id.register_btn_captcha_tv).isEnabled());
        // The code is read only after the button disabled itself, which is when the stub has
        // recorded a code for this phone.
        type(activity, R.id.register_captcha_et, StubServer.lastCode(phone));
        type(activity, R.id.register_pwd_et, "pass1234");
        ((CheckBox) activity.findViewById(R.id.register_protocol_cb)).setChecked(true);
        click(activity, R.id.register_btn_tv);
        waitUntil(activity::isFinishing);
        assertEquals("注冊成功", ShadowToast.getTextOfLatestToast());
        // The finished register screen is torn down so the login below starts from its own screen.
        controller.pause().stop().destroy();

        // Logging in with the new phone and password proves the server stored the account, and
        // UserInfo then carries that phone.
        login(phone, "pass1234");
        assertEquals(phone, UserInfo.getInstance().getPhone());
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        // The reset screen is not given a phone in a field, so the phone is put into UserInfo
        // first.
        UserInfo.getInstance().setPhone(PHONE);
        ActivityController<ForgetPwdActivity> controller = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        ForgetPwdActivity activity = controller.get();
        click(activity, R.id.reset_pwd_btn_captcha_tv);
        waitUntil(() -> !activity.findViewById(R.id.reset_pwd_btn_captcha_tv).isEnabled());
        type(activity, R.id.reset_pwd_captcha_et, StubServer.lastCode(PHONE));
        type(activity, R.id.reset_pwd_first_et, "newpass99");
        type(activity, R.id.reset_pwd_second_et, "newpass99");
        click(activity, R.id.reset_pwd_btn_tv);
        waitUntil(activity::isFinishing);
        controller.pause().stop().destroy();
        // Logging in with newpass99 shows that the server now holds the new password.
        login(PHONE, "newpass99");
    }

    @Test
    public void areaPickerShowsServerListAndSendsChoice() {
        LoginActivity activity = open(LoginActivity.class);
        // The click is repeated on every round of the wait until a dialog is showing.
        waitUntil(() -> {
            click(activity, R.id.login_area_select_tv);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.getWindow().findViewById(R.id.dialog_select_area_list_lv);
        // More than one entry must be listed so that index 1 exists.
        assertTrue(list.getAdapter().getCount() > 1);
        // Picking the second row must close the dialog and put that entry's code, "+852" in the
        // stub list, on the login screen.
        shadowOf(list).performItemClick(1);
        assertFalse(dialog.isShowing());
        assertEquals("+852", ((TextView) activity.findViewById(R.id.login_area_select_tv)).getText().toString());
    }
}

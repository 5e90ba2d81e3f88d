package com.tencent.qcloud.tim.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tencent.qcloud.tim.demo.login.LoginActivity;
import com.tencent.qcloud.tim.demo.main.MainActivity;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubserver.StubServer;

/**
 * What the tests share: the server replacement on this machine with its seed data, waiting for
 * replies, and a login through the login screen.
 */
public class AppTestSupport {
    /** The device the seed accounts have used, so a password login is not sent to SMS login. */
    public static final String KNOWN_DEVICE = "demo-device";

    private static int port;

    /**
     * Starts the server replacement (once, on a free port of this machine, which the app's
     * "serverUrl" setting names) from its seed data, and a logged-out app.
     */
    public static void startServer() {
        if (port == 0) {
            port = StubServer.start(0).port();
        }
        StubServer.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_jingchat_common", Context.MODE_PRIVATE).edit()
                .putString("deviceId", KNOWN_DEVICE)
                .putString("serverUrl", "http://127.0.0.1:" + port)
                .commit();
        UserInfo.getInstance().cleanUserInfo();
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in through the login screen and returns the intent it opens the main screen with. */
    public static Intent login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.tencent.qcloud.tim.demo.R.id.login_phone_et)).setText(phone);
        ((EditText) login.findViewById(com.tencent.qcloud.tim.demo.R.id.login_pwd_et)).setText(password);
        ((CheckBox) login.findViewById(com.tencent.qcloud.tim.demo.R.id.login_protocol_cb)).setChecked(true);
        login.findViewById(com.tencent.qcloud.tim.demo.R.id.login_btn_tv).performClick();
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Logs in and starts the main screen as the login screen does. */
    public static MainActivity loginToMain(String phone, String password) {
        return Robolectric.buildActivity(MainActivity.class, login(phone, password)).setup().get();
    }

    /** The activity the given one started last, or fails. */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        return intent;
    }

    /** Posts a form to a page of the server replacement, as its user would; answers the URL it ends on. */
    public static String postForm(String url, String form) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(form, MediaType.get("application/x-www-form-urlencoded"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.request().url().toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

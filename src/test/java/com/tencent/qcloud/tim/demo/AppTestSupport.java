package com.tencent.qcloud.tim.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.login.LoginActivity;
import com.tencent.qcloud.tim.demo.main.MainActivity;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubserver.StubServer;

/**
 * What the tests share: the server replacement on this machine with its seed data, waiting for
 * replies, a login through the login screen, and driving a screen as its user does.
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

    /** Fills in the login screen with the agreement ticked and submits it; answers the screen. */
    public static LoginActivity submitLogin(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_phone_et, phone);
        type(login, R.id.login_pwd_et, password);
        ((CheckBox) login.findViewById(R.id.login_protocol_cb)).setChecked(true);
        click(login, R.id.login_btn_tv);
        return login;
    }

    /** Logs in through the login screen and returns the intent it opens the main screen with. */
    public static Intent login(String phone, String password) {
        LoginActivity login = submitLogin(phone, password);
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Logs in and starts the main screen as the login screen does. */
    public static MainActivity loginToMain(String phone, String password) {
        return open(MainActivity.class, login(phone, password));
    }

    /** Starts the screen from the intent sent to it (which must name it, if it names a class). */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        if (intent.getComponent() == null) {
            intent.setClass(RuntimeEnvironment.getApplication(), screen);
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks the view and answers the activity that the click started. */
    public static Intent tap(Activity activity, int id) {
        click(activity, id);
        return nextStarted(activity);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity the given one started last, or fails. */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        return intent;
    }

    /** Waits until the activity starts another one, after a reply; answers its intent. */
    public static Intent waitForStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Clicks the right (OK) or left (cancel) button of the confirm dialog just shown. */
    public static void answerDialog(boolean ok) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getWindow().findViewById(ok ? R.id.dialog_common_view_button_right : R.id.dialog_common_view_button_left).performClick();
    }

    /**
     * Ends a started 60 s countdown at once: runs the screen's countdown step until its button is
     * enabled again, which stops the screen's timer (else it would tick into later tests).
     */
    public static void endCountdown(Runnable step, View button) {
        for (int i = 0; i <= 60 && !button.isEnabled(); i++) {
            step.run();
        }
        assertTrue(button.isEnabled());
    }

    /** Makes a call to the messaging stand-in and waits for the value it answers, or fails. */
    public static <T> T valueOf(Consumer<V2TIMValueCallback<T>> call) {
        List<T> answer = new ArrayList<>();
        String[] error = new String[1];
        call.accept(new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T value) {
                answer.add(value);
            }

            @Override
            public void onError(int code, String desc) {
                error[0] = code + " " + desc;
            }
        });
        waitUntil(() -> !answer.isEmpty() || error[0] != null);
        assertNull(error[0]);
        return answer.get(0);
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

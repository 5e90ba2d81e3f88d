/*
 * Tests the settings screens under Robolectric against the stub server, logged in as user 100001
 * before each test. They cover the links on the settings rows, logout and unsubscribe through a
 * confirm dialog, the cache size and clearing it, deleting all conversations, the friend-add rule
 * both ways, and two switches kept across activity recreation. conversationIds and storedAllowType
 * read IM SDK state through valueOf, so the tests check stored values as well as screen text.
 */
package com.tencent.qcloud.tim.demo.profile.setting;

import static com.tencent.qcloud.tim.demo.AppTestSupport.answerDialog;
import static com.tencent.qcloud.tim.demo.AppTestSupport.login;
import static com.tencent.qcloud.tim.demo.AppTestSupport.nextStarted;
import static com.tencent.qcloud.tim.demo.AppTestSupport.open;
import static com.tencent.qcloud.tim.demo.AppTestSupport.tap;
import static com.tencent.qcloud.tim.demo.AppTestSupport.valueOf;
import static com.tencent.qcloud.tim.demo.AppTestSupport.waitForToast;
import static com.tencent.qcloud.tim.demo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.demo.AppTestSupport;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.login.LoginActivity;
import com.tencent.qcloud.tim.demo.main.MainActivity;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity;
import com.tencent.qcloud.tuikit.timcommon.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private static final String PHONE = "13800000001";
    private static final String USER_ID = "100001";

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        login(PHONE, "abc123456");
    }

    @Test
    public void settingRowsOpenChatPrivacyAndNotificationSettings() {
        MainActivity main = open(MainActivity.class);
        SettingActivity setting = open(SettingActivity.class, tap(main, R.id.profile_setting_iv));
        assertEquals(ChatSettingActivity.class.getName(), tap(setting, R.id.setting_chat_ll).getComponent().getClassName());
        assertEquals(SecuritySettingActivity.class.getName(), tap(setting, R.id.setting_private_ll).getComponent().getClassName());
        Intent notification = tap(setting, R.id.setting_notification_ll);
        // The notification row opens the system's notification settings for this app, naming the
        // package in the extra.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notification.getAction());
        assertEquals(setting.getPackageName(), notification.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void logoutAndUnsubscribeConfirmThenOpenLogin() {
        // Both rows run the same flow: decline first and check that nothing happened, then
        // confirm.
        for (int id : new int[] {R.id.setting_logout_tv, R.id.setting_unsubscribe_ll}) {
            SettingActivity setting = open(SettingActivity.class);
            setting.findViewById(id).performClick();
            answerDialog(false);
            // Running the main looper's pending work ensures that declining posted no late logout
            // before the user is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(USER_ID, V2TIMManager.getInstance().getLoginUser());
            assertNull(shadowOf(setting).getNextStartedActivity());

            setting.findViewById(id).performClick();
            answerDialog(true);
            waitUntil(setting::isFinishing);
            assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
            assertNull(V2TIMManager.getInstance().getLoginUser());
            // the last phone is kept for the next login
            assertEquals(PHONE, UserInfo.getInstance().getPhone());
            // Logs in again so the next row starts from the same state.
            login(PHONE, "abc123456");
        }
    }

    @Test
    public void chatSettingShowsCacheSizeAndClearsIt() throws Exception {
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        // The cache is emptied first so the size covers only the 2048-byte file in a subdirectory:
        // 2048 / 1024 = 2.00KB.
        FileUtil.deleteDirFile(cacheDir);
        File sub = new File(cacheDir, "img");
        sub.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(sub, "a.bin"))) {
            out.write(new byte[2048]);
        }
        ChatSettingActivity chat = open(ChatSettingActivity.class);
        TextView size = chat.findViewById(R.id.chat_cache_size_tv);
        assertEquals("2.00KB", size.getText().toString());

        chat.findViewById(R.id.chat_clear_cookie_ll).performClick();
        answerDialog(true);
        waitForToast("清除缓存成功");
        assertEquals("", size.getText().toString());
        // No entries remain, so the subdirectory was removed along with its file.
        assertEquals(0, cacheDir.listFiles().length);
    }

    @Test
    public void deleteAllConversationsThenEmptyListSucceedsAlone() {
        // Sending one text message to user 100002 creates the conversation c2c_100002; the
        // callback is null because the conversation list is checked directly.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("hi"),
                "100002", null, 0, false, null, null);
        assertTrue(conversationIds().contains("c2c_100002"));
        Application app = RuntimeEnvironment.getApplication();
        ChatSettingActivity chat = open(ChatSettingActivity.class);

        chat.findViewById(R.id.chat_delete_history_ll).performClick();
        answerDialog(true);
        // The broadcast is sent after the deletes, so waiting for it also waits for the success
        // toast.
        waitUntil(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        assertEquals("delete_chat_history", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals("清空聊天列表成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), conversationIds());

        // nothing left: success at once, nothing deleted, no broadcast
        shadowOf(app).clearBroadcastIntents();
        ShadowToast.reset();
        chat.findViewById(R.id.chat_delete_history_ll).performClick();
        answerDialog(true);
        // The toast was reset above, so a non-null text means this run has finished.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("清空聊天列表成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    private static List<String> conversationIds() {
        List<String> ids = new ArrayList<>();
        // valueOf turns the callback call into a return value and reads up to 100 conversations
        // starting at 0.
        V2TIMConversationResult result = valueOf(callback -> V2TIMManager.getConversationManager().getConversationList(0, 100, callback));
        for (V2TIMConversation conversation : result.getConversationList()) {
            ids.add(conversation.getConversationID());
        }
        return ids;
    }

    private static int storedAllowType() {
        // Reads the stored friend-add rule of the logged-in user from the IM SDK profile.
        List<V2TIMUserFullInfo> infos = valueOf(callback -> V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(USER_ID), callback));
        return infos.get(0).getAllowType();
    }

    @Test
    public void friendAddRuleEachTypeBothWays() {
        // row in the selection list, the allow type stored, the text shown
        String[][] rules = {{"0", "0", "允许任何人"}, {"1", "2", "拒绝任何人"}, {"2", "1", "需要验证"}};
        for (String[] rule : rules) {
            int row = Integer.parseInt(rule[0]);
            // Starting from the next rule makes each pick a real change. For example, row 2 starts
            // from rule 0, which stores 0 and shows the first text.
            int other = (row + 1) % 3;
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            info.setAllowType(Integer.parseInt(rules[other][1]));
            // The starting rule is written to the profile directly, without a callback, and the
            // wait below covers the delay.
            V2TIMManager.getInstance().setSelfInfo(info, null);

            // read: the screen shows the stored rule
            SecuritySettingActivity security = open(SecuritySettingActivity.class);
            TextView content = security.findViewById(R.id.security_setting_allow_type).findViewById(R.id.content);
            waitUntil(() -> rules[other][2].equals(content.getText().toString()));

            // write: choose the row in the selection screen
            Intent intent = tap(security, R.id.security_setting_allow_type);
            // The selection screen opens with the currently shown rule's row preselected.
            assertEquals(other, intent.getIntExtra("default_select_item_index", -1));
            SelectionActivity selection = open(SelectionActivity.class, intent);
            RecyclerView list = selection.findViewById(R.id.select_list);
            assertEquals(3, list.getAdapter().getItemCount());
            // getChildAt(row) works because all three rows are laid out, and a tap finishes the
            // selection at once.
            list.getChildAt(row).performClick();
            assertTrue(selection.isFinishing());
            assertEquals(rule[2], content.getText().toString());
            // The stored value is written asynchronously, so it is polled until it matches the
            // chosen rule.
            waitUntil(() -> storedAllowType() == Integer.parseInt(rule[1]));
        }
    }

    @Test
    public void switchesAreStoredAndRestoredAfterRestart() {
        ActivityController<SecuritySettingActivity> controller = Robolectric.buildActivity(SecuritySettingActivity.class).setup();
        SecuritySettingActivity security = controller.get();
        Switch read = security.findViewById(R.id.message_read_switch);
        Switch status = security.findViewById(R.id.user_status_switch);
        // Both switches start off for this user.
        assertFalse(read.isChecked());
        assertFalse(status.isChecked());

        read.performClick();
        assertEquals(security.getString(R.string.demo_message_read_switch_open_text),
                ((TextView) security.findViewById(R.id.message_read_status_subtitle)).getText().toString());
        status.performClick();
        assertEquals(security.getString(R.string.demo_user_status_switch_on_text),
                ((TextView) security.findViewById(R.id.user_status_subtitle)).getText().toString());
        // The activity is destroyed and reopened, so the checked states must come from storage.
        controller.pause().stop().destroy();

        SecuritySettingActivity again = open(SecuritySettingActivity.class);
        assertTrue(((Switch) again.findViewById(R.id.message_read_switch)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.user_status_switch)).isChecked());

        ((Switch) again.findViewById(R.id.user_status_switch)).performClick();
        assertEquals(again.getString(R.string.demo_user_status_switch_off_text),
                ((TextView) again.findViewById(R.id.user_status_subtitle)).getText().toString());
        // Turning the status switch off is stored too: a new screen shows it unchecked.
        assertFalse(open(SecuritySettingActivity.class).<Switch>findViewById(R.id.user_status_switch).isChecked());
    }
}

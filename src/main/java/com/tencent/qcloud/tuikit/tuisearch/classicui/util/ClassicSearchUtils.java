/*
 * Opens the one-to-one chat for a search result by starting TUIC2CChatActivity with the extras
 * that the activity passes on to its fragment.
 */
package com.tencent.qcloud.tuikit.tuisearch.classicui.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuisearch.bean.ChatInfo;

public class ClassicSearchUtils {

    /**
     * Opens the one-to-one chat chatInfo names.
     */
    public static void startChatActivity(ChatInfo chatInfo) {
        Context context = TUIConfig.getAppContext();
        Intent intent = new Intent(context, TUIC2CChatActivity.class);
        // chatType is passed as 1, and chatName reaching the fragment empty or missing makes it
        // show chatId.
        intent.putExtra("chatType", 1);
        intent.putExtra("chatId", chatInfo.getId());
        intent.putExtra("chatName", chatInfo.getChatName());
        // The new-task flag is needed because the start uses the application context rather than
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

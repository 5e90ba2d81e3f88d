package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;

import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * The one-to-one chat screen. Started with the extras chatType, chatId (the other party's user id)
 * and chatName (the title); the chat itself is TUIC2CChatFragment, which gets the same extras.
 */
public class TUIC2CChatActivity extends BaseLightActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        if (savedInstanceState == null) {
            TUIC2CChatFragment fragment = new TUIC2CChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.chat_fragment_container, fragment).commitNow();
        }
    }
}

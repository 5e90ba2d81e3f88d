/*
 * Looks up a user by the phone number typed in and, when the server returns one, opens a
 * one-to-one chat with them and closes this screen. onCreate binds the views and points both the
 * title bar's left group and the search text at onClick, which tells them apart by identity and
 * either finishes or calls searchUser. The request's listener then either starts the chat screen
 * with the found user's ids or shows the failure as a toast.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.GetUserInfo;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.GetOtherUserInfoRequest;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

/**
 * 按手机号查找用户，然后打开与他的聊天
 */
public class AddMoreActivity extends BaseLightActivity implements View.OnClickListener {

    private TitleBarLayout mTitleBarLayout;
    private EditText mPhoneEt;
    private TextView mSearchTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_more);
        mTitleBarLayout = findViewById(R.id.add_more_title_bar);
        mPhoneEt = findViewById(R.id.add_more_phone_et);
        mSearchTv = findViewById(R.id.add_more_search_btn_tv);
        // The activity is the listener for both clickable views, so a new clickable view needs its
        // own branch in onClick.
        mSearchTv.setOnClickListener(this);

        // The right icon is hidden because this page has no action for it.
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("查找用户", ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBarLayout.getLeftGroup()) {
            finish();
        } else if (v == mSearchTv) {
            searchUser();
        }
    }

    private void searchUser() {
        // trim strips spaces around the number; an empty field is still sent, and the server's
        // reply decides what happens.
        String phone = mPhoneEt.getText().toString().trim();
        new GetOtherUserInfoRequest(this, phone, "").schedule(false, new RequestListener<GetUserInfo>() {
            @Override
            public void onSuccess(GetUserInfo info) {
                // The chat screen reads its target from the extras: chatType 1, the found user's
                // only code as chatId and the nickname as chatName.
                Intent intent = new Intent(AddMoreActivity.this, TUIC2CChatActivity.class);
                intent.putExtra("chatType", 1);
                intent.putExtra("chatId", info.getOnlyCode());
                intent.putExtra("chatName", info.getNickName());
                startActivity(intent);
                // Finishing after the chat starts means going back from the chat skips this search
                // page.
                finish();
            }

            @Override
            public void onFailed(Throwable e) {
                // On failure the page stays open with the typed number, so the user can correct it
                // and search again.
                ToastUtil.toastShortMessage(e.getMessage());
            }
        });
    }
}

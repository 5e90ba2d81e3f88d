/*
 * Edits the logged-in user's profile. onCreate binds the views in initView before initData writes
 * the shared UserInfo's values into them, so the two calls can't swap. Saving sends the form as
 * typed, and only a successful save starts the second request; a failure in either step shows its
 * message as a long toast and keeps the page open.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.login.GetUserInfoRequest;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;

/**
 * 个人资料页面: shows the user's details and saves them with ModifyUserInfoRequest, then refreshes
 * the user.
 */
public class SelfDetailActivity extends BaseLightActivity implements View.OnClickListener {
    private TitleBarLayout mTitleBarLayout;
    private ShadeImageView mHeadIv;
    private EditText mNickNameEt;
    private RadioButton mManRb;
    private RadioButton mWomanRb;
    private EditText mBirthdayEt;
    private EditText mSloganEt;
    private TextView mSaveTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_detail);
        // Views must be bound first, since initData writes into them.
        initView();
        initData();
    }

    private void initView() {
        mTitleBarLayout = findViewById(R.id.self_detail_title_bar);
        mHeadIv = findViewById(R.id.self_detail_head_iv);
        mNickNameEt = findViewById(R.id.self_detail_nickname_et);
        mManRb = findViewById(R.id.self_detail_man_rb);
        mWomanRb = findViewById(R.id.self_detail_woman_rb);
        mBirthdayEt = findViewById(R.id.self_detail_birthday_et);
        mSloganEt = findViewById(R.id.self_detail_slogan_et);
        mSaveTv = findViewById(R.id.self_detail_save_btn_tv);
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("个人资料", ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);
        mSaveTv.setOnClickListener(this);
    }

    private void initData() {
        UserInfo info = UserInfo.getInstance();
        // The avatar is drawn with the corner radius from demo_profile_face_radius.
        GlideEngine.loadUserIcon(mHeadIv, info.getAvatar(), getResources().getDimensionPixelSize(R.dimen.demo_profile_face_radius));
        mNickNameEt.setText(info.getName());
        // The same rule as the profile tab: only 1 is a woman.
        if (info.getGender() == 1) {
            mWomanRb.setChecked(true);
        } else {
            mManRb.setChecked(true);
        }
        // The birthday is shown as the stored string; this page checks no date format.
        mBirthdayEt.setText(info.getBirthday());
        mSloganEt.setText(info.getSlogan());
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBarLayout.getLeftGroup()) {
            finish();
        } else if (v == mSaveTv) {
            onSave();
        }
    }

    private void onSave() {
        // Only the woman button maps to 1; anything else is saved as 0. Example: a stored gender
        // of 2 is shown as man by initData and sent back as 0 on save.
        int gender = mWomanRb.isChecked() ? 1 : 0;
        // The stored avatar is sent unchanged because this page has no way to pick a new one;
        // birthday, nickname and slogan go as typed, without trimming.
        new ModifyUserInfoRequest(this, UserInfo.getInstance().getAvatar(), mBirthdayEt.getText().toString(), gender,
                mNickNameEt.getText().toString(), mSloganEt.getText().toString()).schedule(true, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The refresh starts only after the change is accepted, so the later success toast
                // means both calls succeeded.
                updateUserInfo();
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtil.toastLongMessage(e.getMessage());
            }
        });
    }

    private void updateUserInfo() {
        // The fetched UserInfo is not read here; the toast and finish only wait for the fetch to
        // succeed.
        new GetUserInfoRequest(this).schedule(false, new RequestListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                ToastUtil.toastShortMessage("保存成功");
                finish();
            }

            @Override
            public void onFailed(Throwable e) {
                // If this refresh fails, the change has already been accepted; the page stays open
                // and saving again resends the same values.
                ToastUtil.toastLongMessage(e.getMessage());
            }
        });
    }
}

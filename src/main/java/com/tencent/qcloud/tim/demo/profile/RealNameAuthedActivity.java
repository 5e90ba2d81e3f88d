/*
 * Shows the current user's real name and ID card number on a read-only screen, filling them from
 * the shared UserInfo instance. onCreate binds the views first, because the title bar setup and
 * the data filling both use those fields.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

public class RealNameAuthedActivity extends BaseLightActivity implements View.OnClickListener{
    private static final String TAG = "RealNameAuthedActivity";

    private TitleBarLayout mTitleBarLayout;
    private TextView mNameTv;
    private TextView mCardIdTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authed);
        initView();
        initActionBar();
        initData();
    }

    private void initView() {
        mTitleBarLayout = findViewById(R.id.authed_title_bar);
        mNameTv = findViewById(R.id.authed_name_tv);
        mCardIdTv = findViewById(R.id.authed_card_id_tv);
    }

    private void initActionBar() {
        // Hides the right icon so only the back group and the centered title remain.
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("实名认证", ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares by reference with the title bar's left group and ignores any other view.
        if (v == mTitleBarLayout.getLeftGroup()) {
            finish();
        }
    }

    private void initData() {
        UserInfo info = UserInfo.getInstance();

        // Values are read once at creation, so later changes to UserInfo appear only after the
        // activity is recreated.
        mCardIdTv.setText(info.getIdCard());
        mNameTv.setText(info.getRealName());
    }
}

/*
 * Real-name verification form that the user cannot leave without submitting. The back key is
 * swallowed, and the title-bar back button only shows a toast. If the activity is destroyed
 * without a confirmed verification, other than to be recreated for a configuration change,
 * finishAffinity closes the rest of the task too. Submitting checks three fields, sends
 * UserAuthenticationRequest, and on success refreshes the user info, which finishes the
 * activity. A non-empty result from the request is also passed to gotoWeb.
 * isSuccess and the singleton's authentication value together decide in onDestroy whether the
 * task survives.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.login.GetUserInfoRequest;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;

/**
 * 这是实名认证页面
 */
public class RealNameAuthActivity extends BaseLightActivity implements View.OnClickListener {
    private static final String TAG = RealNameAuthActivity.class.getSimpleName();
    private TitleBarLayout mTitleBarLayout;
    private EditText mNameEt;
    private EditText mCardIdEt;
    private EditText mPhoneEt;
    private TextView mBtnTv;

    private static final int REQUEST_CODE_SET_PAY = 1;
    /**
     * The singleton is cached here and read again in onDestroy, so the authentication value at
     * destroy time is what counts.
     */
    private UserInfo instance;
    /**
     * This flag becomes true only when the post-verification user-info refresh succeeds.
     */
    private boolean isSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_auth);
        instance = UserInfo.getInstance();
        //初始化界面
        initView();
        initActionBar();
    }

    private void initView() {
        mTitleBarLayout = findViewById(R.id.auth_title_bar);
        mNameEt = findViewById(R.id.auth_name_et);
        mCardIdEt = findViewById(R.id.auth_card_id_et);
        mPhoneEt = findViewById(R.id.auth_phone_et);
        mBtnTv = findViewById(R.id.auth_btn_tv);
        mBtnTv.setOnClickListener(this);
    }

    private void initActionBar() {
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("注册钱包", ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBarLayout.getLeftGroup()) { // 退出按钮点击
            // The button never closes the screen; it shows a toast only while authentication is 0
            // and does nothing for other values.
            if (instance.getAuthentication() == 0) {
                ToastUtil.toastShortMessage("请实名认证!");
            }
        } else if (v == mBtnTv) {
            onAuth();
        }
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so super never gets to finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtil.toastShortMessage("请实名认证!");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onAuth() {
        String name = mNameEt.getText().toString();
        String cardId = mCardIdEt.getText().toString();
        String phone = mPhoneEt.getText().toString();
        // Fields are checked in order (name, card id, phone), and the first empty one stops
        // submission; whitespace-only input passes, because isEmpty checks only the length.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.toastLongMessage("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(cardId)) {
            ToastUtil.toastLongMessage("请输入身份证号码");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastLongMessage("请输入手机号码");
            return;
        }
        String businessModel = "";
        UserAuthenticationRequest request = new UserAuthenticationRequest(this, cardId, name, businessModel, phone);
        request.schedule(true, new RequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The refresh is started before gotoWeb, and both calls run inside the same
                // success callback.
                updateUserInfo();
                if (!TextUtils.isEmpty(result)) {
                    gotoWeb(result);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtil.toastLongMessage(e.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task survives only if the refresh succeeded and authentication is non-zero; a failed
        // refresh, for example, finishes, reaches this point with the flag still false, and
        // finishAffinity then closes this activity and those below it in the task. A configuration
        // change recreates the form and closes nothing.
        if (isChangingConfigurations() || (isSuccess && instance.getAuthentication() != 0)) {
            return;
        }
        finishAffinity();
    }

    private void updateUserInfo() {
        GetUserInfoRequest request = new GetUserInfoRequest(this);
        request.schedule(false, new RequestListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                isSuccess = true;
                finish();
            }

            @Override
            public void onFailed(Throwable e) {
                // Finishing on failure leaves isSuccess false, so onDestroy will call
                // finishAffinity.
                finish();
            }
        });
    }

}

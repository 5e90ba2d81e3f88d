/*
 * Password login screen: initActivity binds the views, routes every click through onClick, fills
 * the phone field from the saved UserInfo and starts loading area codes. doLogin checks the inputs
 * and hands a LoginTask to ThreadUtils.execute. On success the returned user id and signature go
 * to TUILogin, and only after that second login succeeds is MainActivity opened and this screen
 * finished. mSelectItem links the area dialog to doLogin, and mShowEye carries the masking state
 * between eye-icon clicks.
 */
package com.tencent.qcloud.tim.demo.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.DemoApplication;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.TIMAppService;
import com.tencent.qcloud.tim.demo.bean.AreaCodeEntity;
import com.tencent.qcloud.tim.demo.config.AppConfig;
import com.tencent.qcloud.tim.demo.main.MainActivity;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tim.demo.utils.SelectAreaUtil;
import com.tencent.qcloud.tim.demo.utils.TUIUtils;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestException;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.util.ThreadUtils;
import com.tencent.qcloud.tuikit.timcommon.web.WebActivity;

public class LoginActivity extends BaseLightActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";

    private TextView mRegistTv;
    private TextView mForgetPwdTv;
    private ImageView mEyeIv;
    private EditText mAccountEt;
    private EditText mPwdEt;
    private TextView mLoginTv;
    private CheckBox mProtocolCb;
    private TextView mServiceProtocolTv;
    private TextView mPrivateProtocolTv;
    private TextView mCaptchaLoginTv;
    private TextView mAlipayLoginTv;
    private TextView mSelectAreaTv;

    /**
     * False while the password is masked; setEyeVisible flips it after each change of masking.
     */
    private boolean mShowEye = false;
    /**
     * Stays null until the user picks an area in the dialog; doLogin then falls back to its
     * default prefix.
     */
    private AreaCodeEntity mSelectItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    private void initActivity() {
        setContentView(R.layout.login_activity);

        mAccountEt = findViewById(R.id.login_phone_et);
        mPwdEt = findViewById(R.id.login_pwd_et);
        mForgetPwdTv = findViewById(R.id.login_forget_pwd_tv);
        mRegistTv = findViewById(R.id.login_regist_tv);
        mEyeIv = findViewById(R.id.login_pwd_eye_iv);
        mLoginTv = findViewById(R.id.login_btn_tv);
        mProtocolCb = findViewById(R.id.login_protocol_cb);
        mServiceProtocolTv = findViewById(R.id.login_service_protocol_tv);
        mPrivateProtocolTv = findViewById(R.id.login_private_protocol_tv);
        mCaptchaLoginTv = findViewById(R.id.login_captcha_tv);
        mAlipayLoginTv = findViewById(R.id.login_alipay_tv);
        mSelectAreaTv = findViewById(R.id.login_area_select_tv);

        mForgetPwdTv.setOnClickListener(this);
        mRegistTv.setOnClickListener(this);
        mEyeIv.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
        mServiceProtocolTv.setOnClickListener(this);
        mPrivateProtocolTv.setOnClickListener(this);
        mCaptchaLoginTv.setOnClickListener(this);
        mAlipayLoginTv.setOnClickListener(this);
        mSelectAreaTv.setOnClickListener(this);

        // Pre-fills the account field with the phone kept in the UserInfo singleton; an empty or
        // null phone leaves the field blank.
        String phone = UserInfo.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            mAccountEt.setText(phone);
        }

        //初始化并且拉取地区列表
        SelectAreaUtil.getInstance(this).loadData();
    }

    @Override
    public void onClick(View v) {
        // Each view registered in initActivity maps to one branch by its id; ids without a case
        // are ignored.
        switch (v.getId()) {
            case R.id.login_forget_pwd_tv: {//忘记密码
                forgetPwd();
                break;
            }
            case R.id.login_regist_tv: {//注册
                register();
                break;
            }
            case R.id.login_pwd_eye_iv: {//显示或者隐藏密码
                setEyeVisible();
                break;
            }
            case R.id.login_btn_tv: {//登录
                doLogin();
                break;
            }
            case R.id.login_service_protocol_tv: {//服务协议
                gotoServiceProtocol();
                break;
            }
            case R.id.login_private_protocol_tv: {//私密协议
                gotoPrivateProtocol();
                break;
            }
            case R.id.login_captcha_tv: {//验证码登录
                gotoCaptchaLogin();
                break;
            }
            case R.id.login_alipay_tv: {//支付宝快捷登录
                gotoAlipayLogin();
                break;
            }
            case R.id.login_area_select_tv: {//手机号区号选择
                showSelectAreaDialog();
                break;
            }
        }
    }

    private void showSelectAreaDialog() {
        SelectAreaUtil.getInstance(this).showSelectDialog(this, new SelectAreaUtil.SelectAreaListener() {
            @Override
            public void onSelect(AreaCodeEntity selectedItem) {
                // A null selection is ignored, so the previous choice and its label stay.
                // Otherwise the label shows the code with a leading plus, e.g. an areaCode of 44
                // is shown as +44, and doLogin will send that code.
                if (selectedItem != null) {
                    mSelectAreaTv.setText("+" + selectedItem.areaCode);
                    mSelectItem = selectedItem;
                }
            }
        });
    }

    private void gotoAlipayLogin() {
    }

    private void forgetPwd() {
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    private void register() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    private void gotoCaptchaLogin() {
        startActivity(new Intent(this, LoginCaptchaActivity.class));
    }

    private void setEyeVisible() {
        // When the password is visible it is masked again and the closed eye is shown; otherwise
        // it is revealed. Moving the selection to the end after each swap leaves the cursor after
        // the last character.
        if (mShowEye) {
            mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwdEt.setSelection(mPwdEt.getText().length());
            mEyeIv.setImageResource(R.drawable.app_eye_close);
        } else {
            mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPwdEt.setSelection(mPwdEt.getText().length());
            mEyeIv.setImageResource(R.drawable.app_eye_open);
        }
        mShowEye = !mShowEye;
    }

    private void gotoPrivateProtocol() {
    }

    private void doLogin() {
        String phone = mAccountEt.getText().toString();
        String pwd = mPwdEt.getText().toString();
        // Checks run in the order phone, password, agreement checkbox; the first one that fails
        // shows its toast and stops, and nothing is sent until all three pass.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastLongMessage("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.toastLongMessage("请输入密码");
            return;
        }
        if (!mProtocolCb.isChecked()) {
            ToastUtil.toastLongMessage("请先同意隐私政策和服务协议");
            return;
        }

        // Default area prefix used when no area was chosen in the dialog; a chosen entry's
        // areaCode replaces it as a string.
        String areaCodeStr = "86";
        if (mSelectItem != null) {
            areaCodeStr = String.valueOf(mSelectItem.areaCode);
        }

        // The LoginTask gets an empty first string and TYPE_PWD, plus the phone, the raw password
        // and the area prefix; the listener below receives its outcome.
        ThreadUtils.execute(new LoginTask(LoginActivity.this, "", phone, pwd, LoginRequest.TYPE_PWD, areaCodeStr, new RequestListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                ToastUtil.toastLongMessage("登录成功");
                loginSuccess(userInfo);
            }

            @Override
            public void onFailed(Throwable e) {
                Log.e(TAG, "Login failed：" + e.getMessage());
                ToastUtil.toastLongMessage(e.getMessage());
                // Any failure shows the server message and calls cleanUserInfo on the singleton
                // before the possible redirect below.
                UserInfo.getInstance().cleanUserInfo();
                // 1013: fall back to captcha login
                if (e instanceof RequestException && ((RequestException) e).getCode() == 1013) {
                    gotoCaptchaLogin();
                }
            }
        }));
    }

    private void gotoServiceProtocol() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://www.baidu.com");
        startActivity(intent);
    }

    private void loginSuccess(UserInfo userInfo) {
        // TIMAppService is initialised first, then the IM SDK login uses the user id and signature
        // carried in the UserInfo that the server login returned.
        TIMAppService.getInstance().initBeforeLogin(0);
        TUILogin.login(DemoApplication.instance(), AppConfig.DEMO_SDK_APPID, userInfo.getUserId(),
                userInfo.getUserSig(), TUIUtils.getLoginConfig(), new TUICallback() {
                    @Override
                    public void onError(final int code, final String desc) {
                        // The toast is posted with runOnUiThread so it shows on the main thread
                        // whichever thread delivers this error.
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toastLongMessage(LoginActivity.this.getString(R.string.failed_login_tip) + ", errCode = " + code + ", errInfo = " + desc);
                            }
                        });

                        DemoLog.i(TAG, "imLogin errorCode = " + code + ", errorInfo = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        // Only a successful IM login sets the auto and debug login flags, opens
                        // MainActivity, registers push, and finishes this screen so Back does not
                        // return to it.
                        UserInfo.getInstance().setAutoLogin(true);
                        UserInfo.getInstance().setDebugLogin(true);

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);

                        TIMAppService.getInstance().registerPushManually();
                        finish();
                    }
                });
    }

}

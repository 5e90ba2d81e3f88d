/*
 * Shows the main settings menu and routes each row click. The chat and privacy rows open their own
 * activities, and the notification row opens the system notification settings for this app. The
 * logout and unsubscribe rows each ask for confirmation before calling LoginOutUtil.logout.
 * initView binds the views and must run before setupViews configures the title bar.
 */
package com.tencent.qcloud.tim.demo.profile.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.util.DialogUtil;
import com.tencent.qcloud.tuikit.timcommon.util.LoginOutUtil;

public class SettingActivity extends BaseLightActivity implements View.OnClickListener {

    private TitleBarLayout titleBarLayout;
    private View mChatLayout;
    private View mGroupMsgLayout;
    private View mPrivateLayout;
    private View mSafeLayout;
    private View mNotificationLayout;
    private View mUnsubscribeLayout;
    private TextView mLogoutTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        setupViews();
    }

    private void initView() {
        titleBarLayout = findViewById(R.id.setting_title_bar);
        mChatLayout = findViewById(R.id.setting_chat_ll);
        mGroupMsgLayout = findViewById(R.id.setting_group_msg_ll);
        mPrivateLayout = findViewById(R.id.setting_private_ll);
        mSafeLayout = findViewById(R.id.setting_safe_ll);
        mNotificationLayout = findViewById(R.id.setting_notification_ll);
        mUnsubscribeLayout = findViewById(R.id.setting_unsubscribe_ll);
        mLogoutTv = findViewById(R.id.setting_logout_tv);

        // All rows share this activity as their listener, and onClick tells them apart by
        // comparing view identity.
        mChatLayout.setOnClickListener(this);
        mGroupMsgLayout.setOnClickListener(this);
        mPrivateLayout.setOnClickListener(this);
        mSafeLayout.setOnClickListener(this);
        mNotificationLayout.setOnClickListener(this);
        mUnsubscribeLayout.setOnClickListener(this);
        mLogoutTv.setOnClickListener(this);
    }

    private void setupViews() {
        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        titleBarLayout.setTitle(getResources().getString(R.string.app_settings), ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // setupViews gives the title bar's left group this listener, so that area acts as back.
        if (v == titleBarLayout.getLeftGroup()) {
            finish();
        } else if (v == mChatLayout) {
            startActivity(new Intent(SettingActivity.this, ChatSettingActivity.class));
        } else if (v == mPrivateLayout) {
            gotoSecuritySetting();
        } else if (v == mNotificationLayout) {
            /**
             * 转到系统设置界面
             */
            gotoSystemSetting();
        } else if (v == mLogoutTv) {
            showLogoutDialog();
        } else if (v == mUnsubscribeLayout) {
            unsubscribeAccount();
        } 
    }

    private void gotoSecuritySetting() {
        startActivity(new Intent(SettingActivity.this, SecuritySettingActivity.class));
    }

    private void gotoSystemSetting() {
        Intent intent = new Intent();
        // On Android O and later, the package name is passed to the notification settings action
        // through the standard EXTRA_APP_PACKAGE extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, TUIConfig.getAppContext().getApplicationInfo().packageName);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop up to O the same action is used, but the package name and uid are
            // passed under the plain "app_package" and "app_uid" keys.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", TUIConfig.getAppContext().getApplicationInfo().packageName);
            intent.putExtra("app_uid", TUIConfig.getAppContext().getApplicationInfo().uid);
        } else {
            // Older versions open the general app details page instead, addressed by a package:
            // URI built from this app's package name.
            Uri packageURI = Uri.parse("package:" + TUIConfig.getAppContext().getApplicationInfo().packageName);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(packageURI);
        }
        // Starts whichever settings screen the version check above chose.
        startActivity(intent);
    }

    private void showLogoutDialog() {
        // Only the confirm button logs out; cancelling closes the dialog with no other effect.
        DialogUtil.showCommonDoubleDialog(SettingActivity.this, getString(R.string.logout_tip), "", getString(com.mengyuqianfang.jingbao.R.string.btn_cancel),
            getString(com.mengyuqianfang.jingbao.R.string.btn_ok), new DialogUtil.IDialogListener() {
                @Override
                public void onRightClick(String content) {
                    logout();
                }

                @Override
                public void onLeftClick() {}
            });
    }

    private void logout() {
        // The logout itself is delegated to LoginOutUtil, which receives this activity as its
        // context.
        LoginOutUtil.logout(SettingActivity.this);
    }
    

    private void unsubscribeAccount() {
        // Confirming this dialog calls the same logout as showLogoutDialog; only the prompt text
        // differs.
        DialogUtil.showCommonDoubleDialog(SettingActivity.this, getString(R.string.unsubscribe_account), "",
                getString(com.mengyuqianfang.jingbao.R.string.btn_cancel),
                getString(com.mengyuqianfang.jingbao.R.string.btn_ok), new DialogUtil.IDialogListener() {
                    @Override
                    public void onRightClick(String content) {
                        logout();
                    }

                    @Override
                    public void onLeftClick() {}
                });
    }
}

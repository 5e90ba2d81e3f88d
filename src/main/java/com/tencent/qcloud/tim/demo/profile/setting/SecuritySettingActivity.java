/*
 * Shows the privacy settings screen and keeps three settings in step: the user's add-friend rule
 * stored on the IM server, and two display switches (message read status and user online status).
 * The switches are stored in the "TUIKIT_DEMO_SETTINGS" shared preferences and pushed into the
 * chat, conversation and contact kit configs. onCreate finds the views and restores both switches
 * from preferences before their listeners are attached, then fetches the logged-in user's profile
 * to show the current rule. Picking a rule opens SelectionActivity, maps the chosen index to an
 * allow type through joinTypeIdList and writes it with setSelfInfo.
 */
package com.tencent.qcloud.tim.demo.profile.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService;
import com.tencent.qcloud.tuikit.tuicontact.config.TUIContactConfig;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.ContactEventListener;
import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;
import com.tencent.qcloud.tuikit.tuiconversation.config.TUIConversationConfig;
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.ConversationEventListener;

import java.util.ArrayList;
import java.util.List;

public class SecuritySettingActivity extends BaseLightActivity implements View.OnClickListener {
    private static final String TAG = SecuritySettingActivity.class.getSimpleName();

    private TitleBarLayout titleBarLayout;
    private LineControllerView mAllowTypeView;
    /**
     * Display labels for the add-friend rule. The list index is what SelectionActivity returns and
     * what mJoinTypeIndex holds.
     */
    private ArrayList<String> joinTypeTextList = new ArrayList<>();
    /**
     * Allow-type values sent to the server, indexed the same way as joinTypeTextList.
     */
    private ArrayList<Integer> joinTypeIdList = new ArrayList<>();
    /**
     * Index into both lists, passed to SelectionActivity as the preselected row; it starts at 2
     * (need confirm) until the reply to getData replaces it.
     */
    private int mJoinTypeIndex = 2;

    private Switch messageReadStatusSwitch;
    private TextView messageReadStatusSubtitle;
    private Switch userStatusSwitch;
    private TextView userStatusSubTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting);
        initView();
        setupViews();
        // getData is asynchronous, so until its success callback runs, mJoinTypeIndex keeps its
        // default of 2.
        getData();
    }

    private void initView() {
        titleBarLayout = findViewById(R.id.security_setting_title_bar);
        mAllowTypeView = findViewById(R.id.security_setting_allow_type);

        mAllowTypeView.setCanNav(true);
        mAllowTypeView.setOnClickListener(this);
    }

    private void setupViews() {
        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        titleBarLayout.setTitle("隐私设置", ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.setOnLeftClickListener(this);


        joinTypeTextList.add(getResources().getString(R.string.allow_type_allow_any));
        joinTypeTextList.add(getResources().getString(R.string.allow_type_deny_any));
        joinTypeTextList.add(getResources().getString(R.string.allow_type_need_confirm));

        // allow type ids, in the same order as joinTypeTextList: allow any, deny any, need confirm
        joinTypeIdList.add(0);
        // The values are not in numeric order: index 1 sends 2 and index 2 sends 1. setAllowType
        // applies the inverse mapping, so a stored type 2 becomes index 1 and is sent back as 2.
        joinTypeIdList.add(2);
        joinTypeIdList.add(1);


        messageReadStatusSwitch = this.findViewById(R.id.message_read_switch);
        messageReadStatusSubtitle = findViewById(R.id.message_read_status_subtitle);
        // Restores the saved state before the listener below is attached, so setChecked here fires
        // neither the toast nor a preference write.
        initMessageReadStatus();
        messageReadStatusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The toast appears only when the option is turned on; turning it off just
                    // updates the subtitle.
                    ToastUtil.toastShortMessage(getResources().getString(R.string.demo_buying_tips));
                    messageReadStatusSubtitle.setText(R.string.demo_message_read_switch_open_text);
                } else {
                    messageReadStatusSubtitle.setText(R.string.demo_message_read_switch_close_text);
                }
                // needUpdate is true here so the new choice is committed to preferences, unlike
                // the restore path in initMessageReadStatus.
                SecuritySettingActivity.this.setMessageReadStatus(isChecked, true);
            }
        });


        userStatusSwitch = this.findViewById(R.id.user_status_switch);
        userStatusSubTitle = this.findViewById(R.id.user_status_subtitle);
        // Uses the same preferences file as the read-status switch; the "user_status" key reads as
        // false when it has never been written.
        SharedPreferences sharedPreferences = this.getSharedPreferences("TUIKIT_DEMO_SETTINGS", MODE_PRIVATE);
        boolean showUserStatus = sharedPreferences.getBoolean("user_status", false);
        userStatusSwitch.setChecked(showUserStatus);
        // Both kit configs are set from the stored value on every start, so they match the switch
        // before any toggle.
        TUIConversationConfig.getInstance().setShowUserStatus(showUserStatus);
        TUIContactConfig.getInstance().setShowUserStatus(showUserStatus);

        // Attached after the setChecked call above, so restoring the stored state does not trigger
        // it.
        userStatusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    userStatusSubTitle.setText(getResources().getString(R.string.demo_user_status_switch_on_text));
                    ToastUtil.toastLongMessage(getResources().getString(R.string.demo_buying_tips));
                } else {
                    userStatusSubTitle.setText(getResources().getString(R.string.demo_user_status_switch_off_text));
                }
                TUIConversationConfig.getInstance().setShowUserStatus(isChecked);
                TUIContactConfig.getInstance().setShowUserStatus(isChecked);
                // commit writes synchronously before the refresh below, so the stored value is
                // already updated when the other screens redraw.
                sharedPreferences.edit().putBoolean("user_status", isChecked).commit();
                // The configs are changed before this call, so the refreshed fragments read the
                // new setting.
                refreshFragmentUI();
            }
        });
    }

    private void getData() {
        // Asks for the profile of the logged-in user only, and takes the first result as that
        // user's info.
        String userId = V2TIMManager.getInstance().getLoginUser();
        List<String> uidList = new ArrayList<>();
        uidList.add(userId);
        V2TIMManager.getInstance().getUsersInfo(uidList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                setAllowType(v2TIMUserFullInfos.get(0));
            }

            // On failure nothing changes: the row content is not set and mJoinTypeIndex keeps its
            // current value.
            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    private void setAllowType(V2TIMUserFullInfo v2TIMUserFullInfo) {
        int allowType = v2TIMUserFullInfo.getAllowType();
        // Maps the server allow type to both the label and the list index, inverting
        // joinTypeIdList: 0 gives index 0, 2 gives index 1 and 1 gives index 2.
        if (allowType == 0) {
            mAllowTypeView.setContent(getResources().getString(R.string.allow_type_allow_any));
            mJoinTypeIndex = 0;
        } else if (allowType == 2) {
            mAllowTypeView.setContent(getResources().getString(R.string.allow_type_deny_any));
            mJoinTypeIndex = 1;
        } else if (allowType == 1) {
            mAllowTypeView.setContent(getResources().getString(R.string.allow_type_need_confirm));
            mJoinTypeIndex = 2;
        } else {
            // Any other allow type blanks the row but leaves mJoinTypeIndex unchanged, so the
            // selector still preselects the previous index.
            mAllowTypeView.setContent("");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleBarLayout.getLeftGroup()) {
            finish();
        } else if (v == mAllowTypeView) {
            modifyAllowType();
        }
    }

    private void modifyAllowType() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.add_rule));
        bundle.putStringArrayList("list", joinTypeTextList);
        bundle.putInt("default_select_item_index", mJoinTypeIndex);
        SelectionActivity.startListSelection(SecuritySettingActivity.this, bundle, new SelectionActivity.OnResultReturnListener() {
            @Override
            public void onReturn(Object text) {
                // The returned object is the picked index into joinTypeTextList. It must be stored
                // before updateProfile runs, because updateProfile reads mJoinTypeIndex to choose
                // the value to send.
                mJoinTypeIndex = (int) text;
                // The label changes before the server replies, and the error path in updateProfile
                // only logs and shows a toast.
                mAllowTypeView.setContent(joinTypeTextList.get(mJoinTypeIndex));
                updateProfile();
            }
        });
    }

    private void updateProfile() {
        // Only the allow type is set on this fresh info object before it goes to setSelfInfo.
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        // For example, picking need confirm (index 2) sends allow type 1.
        v2TIMUserFullInfo.setAllowType(joinTypeIdList.get(mJoinTypeIndex));
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Both the raw code and the converted description are logged and shown to the
                // user.
                DemoLog.e(TAG, "modifySelfProfile err code = " + errorCode + ", desc = " + ErrorMessageConverter.convertIMError(errorCode, errorMessage));
                ToastUtil.toastShortMessage("Error code = " + errorCode + ", desc = " + ErrorMessageConverter.convertIMError(errorCode, errorMessage));
            }

            @Override
            public void onSuccess() {
                DemoLog.i(TAG, "modifySelfProfile success");
            }
        });

    }

    private void initMessageReadStatus() {
        final SharedPreferences sharedPreferences = this.getSharedPreferences("TUIKIT_DEMO_SETTINGS", MODE_PRIVATE);
        boolean isShowReadStatus = sharedPreferences.getBoolean("MessageReadStatus", false);
        // With needUpdate false, the stored value is only applied to the chat config at start and
        // is not written back.
        setMessageReadStatus(isShowReadStatus, false);
        messageReadStatusSwitch.setChecked(isShowReadStatus);
    }

    private void setMessageReadStatus(boolean isShowReadStatus, boolean needUpdate) {
        // The chat config always receives the value; only the preference write depends on
        // needUpdate.
        TUIChatConfigs.getConfigs().getGeneralConfig().setShowRead(isShowReadStatus);
        if (needUpdate) {
            final SharedPreferences sharedPreferences = this.getSharedPreferences("TUIKIT_DEMO_SETTINGS", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("MessageReadStatus", isShowReadStatus);
            editor.commit();
        }
    }

    private void refreshFragmentUI() {
        ConversationEventListener conversationEventListener = TUIConversationService.getInstance().getConversationEventListener();
        // A missing conversation listener is logged and skipped, and the contact listeners below
        // are still refreshed.
        if (conversationEventListener != null) {
            conversationEventListener.refreshUserStatusFragmentUI();
        } else {
            DemoLog.e(TAG, "refreshFragmentUI conversationEventListener is null");
        }
        List<ContactEventListener> contactEventListenerList = TUIContactService.getInstance().getContactEventListenerList();
        // Each registered contact listener is asked to redraw user status.
        for (ContactEventListener contactEventListener : contactEventListenerList) {
            contactEventListener.refreshUserStatusFragmentUI();
        }
    }
}

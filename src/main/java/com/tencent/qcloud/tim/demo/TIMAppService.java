package com.tencent.qcloud.tim.demo;

import android.content.Context;
import android.content.Intent;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.demo.main.MainActivity;
import com.tencent.qcloud.tuikit.timcommon.util.NotificationUtil;
import com.tencent.qcloud.tuikit.timcommon.util.ToolUtil;

/**
 * The app's messaging service: a notification for each new message while the app is in the
 * background.
 */
public class TIMAppService {
    private static final TIMAppService instance = new TIMAppService();
    private V2TIMAdvancedMsgListener msgListener;

    public static TIMAppService getInstance() {
        return instance;
    }

    /**
     * Drops the previous user's message listener, so notices follow the user who logs in next.
     */
    public void initBeforeLogin(int imsdkAppId) {
        if (msgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
            msgListener = null;
        }
    }

    public void registerPushManually() {
        msgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                Context context = DemoApplication.instance();
                if (ToolUtil.isForeground(context)) {
                    return;
                }
                String text = msg.getTextElem() != null ? msg.getTextElem().getText() : "[新消息]";
                NotificationUtil.getInstance().showNotify(text, new Intent(context, MainActivity.class));
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }
}

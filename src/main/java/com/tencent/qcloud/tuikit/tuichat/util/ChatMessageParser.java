package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomTransferMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

import org.json.JSONObject;

/**
 * Turns a message of the messaging SDK into the bean the chat shows: a custom message whose
 * businessID is BUSINESS_ID_TRANSFER into a CustomTransferMessageBean, any other into a
 * TextMessageBean (without text when it is no text message).
 */
public class ChatMessageParser {
    public static final String BUSINESS_ID_TRANSFER = "transfer";

    public static TUIMessageBean parseMessage(V2TIMMessage message) {
        TUIMessageBean bean = isTransfer(message) ? new CustomTransferMessageBean() : new TextMessageBean();
        bean.setV2TIMMessage(message);
        return bean;
    }

    private static boolean isTransfer(V2TIMMessage message) {
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM || message.getCustomElem().getData() == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(new String(message.getCustomElem().getData()));
            return BUSINESS_ID_TRANSFER.equals(json.optString("businessID"));
        } catch (Exception e) {
            TUIChatLog.e("ChatMessageParser", "custom message is no JSON: " + e);
            return false;
        }
    }
}

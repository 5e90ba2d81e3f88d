/*
 * Turns a received custom IM message into a transfer bean by parsing its custom data as JSON, and
 * builds the summary text from the parsed status and whether the current user sent the message.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomTransferMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class CustomTransferMessageBean extends TUIMessageBean {
    public CustomTransferMessage customMessage;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String json = new String(v2TIMMessage.getCustomElem().getData());
        // Empty data or malformed JSON leaves customMessage null; a parse failure is only logged.
        if (!TextUtils.isEmpty(json)) {
            try {
                customMessage = new Gson().fromJson(json, CustomTransferMessage.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomTransferMessageBean", "exception e = " + e);
            }
        }
    }

    @Override
    public String onGetDisplayString() {
        // With no parsed payload only the transfer prefix is shown.
        return "[转账]" + (customMessage == null ? "" : CustomTransferMessage.getDefaultInfo(customMessage.state, isSelf()));
    }
}

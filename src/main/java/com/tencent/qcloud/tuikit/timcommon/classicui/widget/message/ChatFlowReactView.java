package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The place under a message for the reactions to it; this app has no reactions, so it stays empty.
 */
public class ChatFlowReactView extends LinearLayout {

    public ChatFlowReactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

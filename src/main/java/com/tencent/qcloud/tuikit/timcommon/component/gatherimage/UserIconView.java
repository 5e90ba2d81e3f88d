/*
 * Loads an avatar address through GlideEngine with 4 dp corners; at density 3 that is 12 pixels (4
 * × 3 + 0.5, truncated). A failed load shows the default user icon.
 */
package com.tencent.qcloud.tuikit.timcommon.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

/**
 * A message sender's avatar.
 */
public class UserIconView extends ShadeImageView {

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconUrl(String url) {
        GlideEngine.loadUserIcon(this, url, ScreenUtil.dip2px(4));
    }
}

/*
 * Applies the same width cap as MaxWidthFrameLayout by passing the width spec through its limit
 * before LinearLayout measures; the height spec is left unchanged.
 */
package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout never wider than MaxWidthFrameLayout.MAX_WIDTH_RATIO of the screen.
 */
public class MaxWidthLinearLayout extends LinearLayout {

    public MaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MaxWidthFrameLayout.limit(this, widthMeasureSpec), heightMeasureSpec);
    }
}

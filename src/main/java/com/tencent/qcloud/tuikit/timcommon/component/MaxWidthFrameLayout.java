/*
 * Caps the width this FrameLayout is measured with at a share of the display width, while the
 * height spec passes through unchanged. The static limit is shared with MaxWidthLinearLayout, so
 * both clamp the same way.
 */
package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout never wider than MAX_WIDTH_RATIO of the screen, so a long message bubble leaves
 * room for the user icons.
 */
public class MaxWidthFrameLayout extends FrameLayout {
    public static final float MAX_WIDTH_RATIO = 0.7f;

    public MaxWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(this, widthMeasureSpec), heightMeasureSpec);
    }

    /**
     * The cap is applied when the parent gives no bound or a bound above the cap. On a 1080-pixel
     * display the cap is 756, so EXACTLY 900 becomes AT_MOST 756, while EXACTLY 500 is kept as it
     * is.
     */
    static int limit(View view, int widthMeasureSpec) {
        int max = (int) (view.getResources().getDisplayMetrics().widthPixels * MAX_WIDTH_RATIO);
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                || View.MeasureSpec.getSize(widthMeasureSpec) > max) {
            return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
        }
        return widthMeasureSpec;
    }
}

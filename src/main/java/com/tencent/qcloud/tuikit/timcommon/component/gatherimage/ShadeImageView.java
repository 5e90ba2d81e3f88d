package com.tencent.qcloud.tuikit.timcommon.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view that shows a user's avatar; GlideEngine rounds the picture it loads.
 */
public class ShadeImageView extends AppCompatImageView {

    public ShadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

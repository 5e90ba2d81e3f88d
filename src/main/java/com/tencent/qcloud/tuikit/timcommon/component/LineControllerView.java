package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.databinding.LineControllerViewBinding;

/**
 * A settings row: its name (the "name" attribute) on the left, the current value on the right,
 * and an arrow when the row opens another screen.
 */
public class LineControllerView extends LinearLayout {
    private final LineControllerViewBinding binding;

    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LineControllerViewBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineControllerView);
        binding.name.setText(ta.getString(R.styleable.LineControllerView_name));
        ta.recycle();
    }

    public void setContent(String content) {
        binding.content.setText(content);
    }

    public void setCanNav(boolean canNav) {
        binding.rightArrow.setVisibility(canNav ? View.VISIBLE : View.GONE);
    }
}

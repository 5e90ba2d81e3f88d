/*
 * Inflates the title bar layout into itself and keeps only the binding. Callers set title text at
 * one of three positions and attach the back-click listener to the left group. They can also get
 * the left group, right group and right icon to add or change views in them.
 */
package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.databinding.TitleBarLayoutBinding;

/**
 * A screen's title bar: a back group on the left, the title, and an icon group on the right.
 */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final TitleBarLayoutBinding binding;

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = TitleBarLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        binding.pageTitleLeftGroup.setOnClickListener(listener);
    }

    /**
     * LEFT and RIGHT write the side texts, and MIDDLE falls to the default branch to set the
     * centre title. A null position throws from the switch.
     */
    public void setTitle(String title, Position position) {
        switch (position) {
            case LEFT:
                binding.pageTitleLeftText.setText(title);
                break;
            case RIGHT:
                binding.pageTitleRightText.setText(title);
                break;
            default:
                binding.pageTitle.setText(title);
                break;
        }
    }

    public LinearLayout getLeftGroup() {
        return binding.pageTitleLeftGroup;
    }

    public LinearLayout getRightGroup() {
        return binding.pageTitleRightGroup;
    }

    public ImageView getRightIcon() {
        return binding.pageTitleRightIcon;
    }
}

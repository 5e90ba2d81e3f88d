/*
 * Gives RecyclerView grid items a left gap, except in the first column, and a gap below every
 * item; top and right offsets are always zero.
 */
package com.tencent.qcloud.tuikit.timcommon.component;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;
    private int mColumn;

    public CommonItemDecoration(int space, int column) {
        mSpace = space;
        mColumn = column;
        // Non-positive arguments fall back to 1 dp spacing and 4 columns, which also keeps the
        // modulo below from dividing by zero.
        if (mSpace <= 0) {
            mSpace = ScreenUtil.dip2px(1);
        }
        if (mColumn <= 0) {
            mColumn = 4;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();
        // With 4 columns, positions 0, 4 and 8 start a row and get no left gap, while position 5
        // gets mSpace.
        if (position % mColumn == 0) {
            outRect.left = 0;
        } else {
            outRect.left = mSpace;
        }
        outRect.top = 0;
        outRect.right = 0;
        outRect.bottom = mSpace;
    }
}

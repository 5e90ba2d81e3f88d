package com.tencent.qcloud.tuikit.tuisearch.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks its handler for the next page when a scroll stops at the bottom, unless the
 * handler says the list has ended.
 */
public class PageRecycleView extends RecyclerView {
    private OnLoadMoreHandler mHandler;

    public PageRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        mHandler = handler;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mHandler != null && !canScrollVertically(1)
                && !mHandler.isListEnd(getAdapter().getItemCount() - 1)) {
            mHandler.loadMore();
        }
    }

    public interface OnLoadMoreHandler {
        void loadMore();

        boolean isListEnd(int position);
    }
}

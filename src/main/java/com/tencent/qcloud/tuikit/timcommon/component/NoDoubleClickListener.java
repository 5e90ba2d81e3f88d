package com.tencent.qcloud.tuikit.timcommon.component;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private int minClickDelayTime = 2000;
    private long lastClickTime = 0;

    public NoDoubleClickListener(int delayTime) {
        minClickDelayTime = delayTime;
    }

    public abstract void onNoDoubleClick(View view);

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        // A click passes only if more than minClickDelayTime ms have passed; a click exactly
        // that long after the last one is dropped. Because lastClickTime starts at 0, the first
        // click always passes.
        if (currentTime - lastClickTime > minClickDelayTime) {
            lastClickTime = currentTime;
            onNoDoubleClick(view);
        }
    }
}

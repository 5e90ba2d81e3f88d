/*
 * Shows a screen whose only content is a title bar. onCreate inflates the layout, initView finds
 * the title bar, and initData fills it from the launching Intent. That order is required because
 * initData uses mTitleBarLayout, which stays null until initView runs. Tapping the bar's left
 * group closes the screen.
 */
package com.tencent.qcloud.tim.demo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

public class EmptyDataActivity extends BaseLightActivity implements View.OnClickListener {

    private TitleBarLayout mTitleBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_data);

        initView();
        initData();
    }

    private void initView() {
        mTitleBarLayout = findViewById(R.id.empty_data_title_bar);
    }

    private void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing or empty "title" extra becomes an empty string, so setTitle never gets null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        final String titleFinal = title;

        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle(titleFinal, ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The identity check against the left group means a click from any other view is ignored.
        if (v == mTitleBarLayout.getLeftGroup()) {
            finish();
        }
    }


}

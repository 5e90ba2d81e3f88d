/*
 * Shows the goods market as a grid. On creation it sets up the title bar, fetches the goods once
 * through GetGoodsListRequest, and builds a fresh GoodsListAdapter over the returned list. The
 * adapter handles item taps by opening GoodsDetailActivity. This activity only handles the back
 * action in the title bar.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.os.Bundle;
import android.view.View;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.NoScrollGridView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;

import java.util.List;

public class GoodsListActivity extends BaseLightActivity implements View.OnClickListener {

    private static final String TAG = GoodsListActivity.class.getSimpleName();

    private TitleBarLayout mTitleBarLayout;
    private NoScrollGridView mGv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        initData();
    }

    private void initActivity() {
        setContentView(R.layout.activity_goods_list);

        mTitleBarLayout = findViewById(R.id.goods_title_bar);
        mGv = findViewById(R.id.goods_list_gv);
    }

    private void initData() {
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("周边市集", ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);

        // The fetch runs only in onCreate, so the grid does not refresh when returning from a
        // detail page. A null result leaves the grid without an adapter, and a failure shows the
        // error message as a toast.
        new GetGoodsListRequest(this).schedule(false, new RequestListener<List<GoodsInfo>>() {
            @Override
            public void onSuccess(List<GoodsInfo> result) {
                if (result != null) {
                    mGv.setAdapter(new GoodsListAdapter(GoodsListActivity.this, result));
                }
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtil.toastLongMessage(e.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Registered as the title bar's left-click listener; only its left group closes the
        // screen.
        if (view == mTitleBarLayout.getLeftGroup()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

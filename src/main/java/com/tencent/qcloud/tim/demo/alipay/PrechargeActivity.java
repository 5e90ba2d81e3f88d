/*
 * Shows the top-up landing screen, with a back arrow, a button that opens RechargeActivity and a
 * link that opens the payment protocol in the in-app WebActivity. onCreate first inflates the
 * layout and looks up the views, then configures the title bar. The recharge button has its own
 * listener. The activity's onClick handles the back arrow and the protocol link by comparing the
 * clicked view by identity.
 */
package com.tencent.qcloud.tim.demo.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuikit.timcommon.component.NoDoubleClickListener;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.web.WebActivity;

public class PrechargeActivity extends BaseLightActivity implements View.OnClickListener {
    private static final String TAG = "PrechargeActivity";

    private TitleBarLayout mTitleBarLayout;
    private TextView mInchargeBtn;
    private TextView mPayProtocolTv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initActivity must run before initData because initData dereferences mTitleBarLayout,
        // which is only assigned in initActivity.
        initActivity();
        initData();
    }

    private void initActivity(){
        setContentView(R.layout.activity_precharge);
        mTitleBarLayout = findViewById(R.id.precharge_title_bar);
        mInchargeBtn = findViewById(R.id.precharge_btn_tv);
        mPayProtocolTv = findViewById(R.id.precharge_protocol_tv);

        // Opening the next screen goes through NoDoubleClickListener with 2000 instead of the
        // shared onClick.
        mInchargeBtn.setOnClickListener(new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View view) {
                doIncharge();
            }
        });

        mPayProtocolTv.setOnClickListener(this);

    }

    private void initData(){
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("充值", ITitleBarLayout.Position.MIDDLE);
        // Registering this activity lets onClick tell a back press apart by comparing the clicked
        // view with getLeftGroup().
        mTitleBarLayout.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBarLayout.getLeftGroup()){
            finish();
        } else if (v == mPayProtocolTv){
            gotoPayProtocol();
        }
    }

    private void gotoPayProtocol() {
        Intent webintent = new Intent(this, WebActivity.class);
        // WebActivity reads the page to load from the "url" extra.
        webintent.putExtra("url", "https://www.pay-app.example/payProtocol.html");
        startActivity(webintent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void doIncharge(){
        // This screen is not finished here, so pressing back on the recharge screen returns to it.
        Intent intent = new Intent(PrechargeActivity.this, RechargeActivity.class);
        startActivity(intent);
    }

}

/*
 * Shows the user's bank cards in a list fetched from the card-list endpoint. When the screen is
 * opened for recharge or withdrawal, it returns the tapped card to the caller. onCreate builds the
 * views and reads the "from" extra, which decides whether rows can be selected. onStart reloads
 * the list each time the screen becomes visible, so a card added in AddCardActivity appears on
 * return. The adapter holds the same mList instance that getData clears and refills, so a single
 * notifyDataSetChanged after a fetch is enough.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.NoScrollListView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class CardManageActivity extends BaseLightActivity implements View.OnClickListener {

    private static final String TAG = CardManageActivity.class.getSimpleName();


    private TitleBarLayout mTitleBarLayout;
    private TextView mAddTv;

    private CardListAdapter mAdapter;

    /**
     * Shared with mAdapter by reference. Change it in place rather than reassigning it, or the
     * adapter keeps showing the old list.
     */
    private List<CardInfo> mList;
    private NoScrollListView mListView;

    public static final int FROM_WALLET   = 0;
    public static final int FROM_RECHARGE = 1;
    public static final int FROM_WITHDRAW = 2;
    /**
     * One of the FROM_ constants, read from the "from" intent extra. It defaults to FROM_WALLET,
     * where tapping a row does nothing.
     */
    private             int from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        initData();
    }

    private void initActivity() {
        setContentView(R.layout.activity_card_manage);

        mTitleBarLayout = findViewById(R.id.card_title_bar);
        mListView = findViewById(R.id.card_list_lv);
        mAddTv = findViewById(R.id.card_add_btn_tv);
        mAddTv.setOnClickListener(this);
    }

    private void initData() {
        from = getIntent().getIntExtra("from", FROM_WALLET);

        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("银行卡", ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);

        mList = new ArrayList<>();
        mAdapter = new CardListAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        // Only recharge and withdraw callers get a row click listener. The tapped CardInfo goes
        // back under "card_info" with RESULT_OK, which only reaches a caller that started this
        // screen for a result.
        if (from == FROM_RECHARGE || from == FROM_WITHDRAW) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CardInfo info = mList.get(position);
                    Intent   intent = new Intent();
                    intent.putExtra("card_info", info);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreate refreshes the list after returning from the
        // add-card screen.
        getData();
    }

    private void getData() {
        new GetCardListRequest(this)
                .schedule(false, new RequestListener<List<CardInfo>>() {
                    @Override
                    public void onSuccess(List<CardInfo> result) {
                        // A null result leaves the current rows untouched. A non-null result
                        // replaces them entirely, so an empty list clears the screen.
                        if (result != null) {
                            mList.clear();
                            mList.addAll(result);
                            mAdapter.notifyDataSetChanged();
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
        // One listener serves both the title bar's back group and the add button; they are told
        // apart by view identity.
        if (view == mTitleBarLayout.getLeftGroup()) {
            finish();
        } else if (view == mAddTv) {
            gotoAddPage();
        }
    }

    private void gotoAddPage() {
        Intent intent = new Intent(this, AddCardActivity.class);
        startActivity(intent);
    }
}

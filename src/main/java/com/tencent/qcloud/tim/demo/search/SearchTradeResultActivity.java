/*
 * Shows a paged list of messages found in one conversation and opens a chat when a result is
 * tapped; the conversation ID arrives in the intent. onCreate builds the views and creates the
 * adapter before the listeners and presenter that use it, then runs the first search for page 0.
 * Each later page is requested by the list's load-more handler, which bumps the shared pageIndex
 * before calling searchMessages again. Results go to the adapter, and the list and the empty-state
 * text are toggled so that exactly one of them is visible.
 */
package com.tencent.qcloud.tim.demo.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageSearchParam;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuisearch.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean;
import com.tencent.qcloud.tuikit.tuisearch.classicui.util.ClassicSearchUtils;
import com.tencent.qcloud.tuikit.tuisearch.classicui.widget.PageRecycleView;
import com.tencent.qcloud.tuikit.tuisearch.presenter.SearchMoreMsgPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchTradeResultActivity extends BaseLightActivity implements View.OnClickListener {
    /**
     * Number of messages asked for in each search request, sent as the page size of every query.
     */
    private static final int CONVERSATION_MESSAGE_PAGE_SIZE = 20;
    private SearchMoreMsgPresenter presenter;
    private TitleBarLayout           mTitleBar;
    private PageRecycleView mConversationRc;
    private SearchMsgAdapter mConversationRcSearchAdapter;
    private TextView       mEmptyTv;

    private String mConversationId;
    private int    mElemType;
    /**
     * Zero-based page for the next search, shared by searchMessages and the end-of-list check; it
     * only ever increases, once per load-more call.
     */
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_trade_result_activity);
        init();
    }

    private void init() {
        initView();
        mConversationId = getIntent().getStringExtra("conversation_id");
        mElemType = getIntent().getIntExtra("elem_type", V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        // The adapter must exist before setListener and initPresenter run, since both dereference
        // it; the null check keeps a repeated init from replacing it.
        if (mConversationRcSearchAdapter == null) {
            mConversationRcSearchAdapter = new SearchMsgAdapter(this);
            mConversationRc.setAdapter(mConversationRcSearchAdapter);
        }
        setListener();
        initPresenter();
        initData();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.result_titlebar);
        mEmptyTv = findViewById(R.id.result_empty_data_tv);
        mConversationRc = findViewById(R.id.result_conversation_rc);
        mConversationRc.setLayoutManager(new LinearLayoutManager(this));
        mConversationRc.setNestedScrollingEnabled(false);
        mTitleBar.setTitle(getResources().getString(R.string.search_history), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightGroup().setVisibility(View.GONE);
    }

    private void initPresenter() {
        presenter = new SearchMoreMsgPresenter();
        // Binds the presenter to the same adapter that the list displays.
        presenter.setAdapter(mConversationRcSearchAdapter);
    }

    private void setListener() {
        mConversationRcSearchAdapter.setOnItemClickListener(new SearchMsgAdapter.onItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                List<SearchDataBean> dataSource = mConversationRcSearchAdapter.getDataSource();
                // Ignores a tap whose position is no longer inside the current data, so get()
                // never goes out of range.
                if(dataSource == null || pos < 0 || pos >= dataSource.size()) {
                    return;
                }
                SearchDataBean searchDataBean = dataSource.get(pos);
                ClassicSearchUtils.startChatActivity(presenter.generateChatInfo(searchDataBean));
            }
        });
        mConversationRcSearchAdapter.setOnConversationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat with a new ChatInfo that carries no details from the search
                // results.
                ClassicSearchUtils.startChatActivity(new ChatInfo());
            }
        });
        mConversationRc.setLoadMoreMessageHandler(new PageRecycleView.OnLoadMoreHandler() {
            @Override
            public void loadMore() {
                // The index is advanced before the search so the request asks for the next page;
                // it is never stepped back, even if that search fails.
                pageIndex++;
                searchMessages();
            }

            @Override
            public boolean isListEnd(int position) {
                // An empty result set counts as the end of the list, so no further loads are
                // triggered.
                if(mConversationRcSearchAdapter.getTotalCount() == 0) {
                    return true;
                }
                int total = mConversationRcSearchAdapter.getTotalCount();
                // Ceiling of total over the page size: a total of 25 gives 2 pages, so loading
                // stops once page 1, the last one, is loaded, and a total of 20 gives 1.
                int page = total % CONVERSATION_MESSAGE_PAGE_SIZE == 0
                           ? total / CONVERSATION_MESSAGE_PAGE_SIZE
                           : total / CONVERSATION_MESSAGE_PAGE_SIZE + 1;
                if (pageIndex + 1 >= page) {
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        searchMessages();
    }

    private void searchMessages() {
        // Builds a fresh query on every call from the conversation ID, the fixed page size and the
        // current pageIndex, limited to a single message type.
        V2TIMMessageSearchParam searchParam = new V2TIMMessageSearchParam();
        searchParam.setConversationID(mConversationId);
        searchParam.setPageSize(CONVERSATION_MESSAGE_PAGE_SIZE);
        searchParam.setPageIndex(pageIndex);
        List<Integer> messageTypes = new ArrayList<>();
        messageTypes.add(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        searchParam.setMessageTypeList(messageTypes);
        presenter.searchMessages(searchParam, new IUIKitCallback<List<SearchDataBean>>() {
            @Override
            public void onSuccess(List<SearchDataBean> data) {
                // A non-empty page goes to the adapter and shows the list; an empty page hides the
                // list and shows the empty text instead, leaving the adapter untouched.
                if(data.size() > 0) {
                    mConversationRcSearchAdapter.onDataSourceChanged(data);
                    mConversationRc.setVisibility(View.VISIBLE);
                    mEmptyTv.setVisibility(View.GONE);
                } else {
                    mConversationRc.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The error text is toasted only when it has content; in every error case the list
                // is hidden in favour of the empty text.
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.toastLongMessage(errMsg);
                }
                mConversationRc.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Finishes only when the clicked view is the title bar itself; back navigation otherwise
        // runs through the title bar's left-click listener.
        if(v == mTitleBar) {
            finish();
        }
    }
}

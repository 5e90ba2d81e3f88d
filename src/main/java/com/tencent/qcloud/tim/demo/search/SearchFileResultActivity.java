/*
 * Lists the file messages of one conversation, page by page, and opens a chat when a result is
 * tapped. init reads the conversation ID from the intent, creates SearchMsgAdapter, wires the
 * listeners, binds a SearchMoreMsgPresenter to the adapter, and then searches page 0. Each search
 * sends the conversation ID, a page size of 20 and the current pageIndex, restricted to file
 * messages. PageRecycleView's load-more handler advances pageIndex and searches again, while
 * isListEnd compares that index with a page count derived from the adapter's total. The list and
 * the empty-text view swap visibility according to each result.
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

public class SearchFileResultActivity extends BaseLightActivity implements View.OnClickListener {

    private TitleBarLayout mTitleBar;
    private PageRecycleView mConversationRc;
    private TextView mEmptyTv;

    private SearchMsgAdapter mConversationRcSearchAdapter;
    private SearchMoreMsgPresenter presenter;
    private String mConversationId;
    private int mElemType;
    /**
     * Zero-based page number; it only grows, each time load-more fires.
     */
    private int pageIndex = 0;
    /**
     * Used both as the query page size and as the divisor in isListEnd, so the two stay
     * consistent.
     */
    private static final int CONVERSATION_MESSAGE_PAGE_SIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_file_result_activity);
        init();
    }

    private void init() {
        initView();
        mConversationId = getIntent().getStringExtra("conversation_id");
        mElemType = getIntent().getIntExtra("elem_type", V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);

        // The adapter must exist before setListener and initPresenter, which both dereference it.
        if (mConversationRcSearchAdapter == null) {
            mConversationRcSearchAdapter = new SearchMsgAdapter(SearchFileResultActivity.this);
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
        presenter.setAdapter(mConversationRcSearchAdapter);
    }

    private void setListener() {
        mConversationRcSearchAdapter.setOnItemClickListener(new SearchMsgAdapter.onItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                List<SearchDataBean> dataList = mConversationRcSearchAdapter.getDataSource();
                // The bounds check skips clicks whose position no longer matches the current data
                // list.
                if (dataList != null && position >= 0 && position < dataList.size()) {
                    SearchDataBean conversationInfo = dataList.get(position);
                    ChatInfo chatInfo = presenter.generateChatInfo(conversationInfo);
                    ClassicSearchUtils.startChatActivity(chatInfo);
                }
            }
        });

        mConversationRcSearchAdapter.setOnConversationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatInfo chatInfo = new ChatInfo();
                ClassicSearchUtils.startChatActivity(chatInfo);
            }
        });

        mConversationRc.setLoadMoreMessageHandler(new PageRecycleView.OnLoadMoreHandler() {
            @Override
            public void loadMore() {
                // Incremented before the search, so the request asks for the next page.
                pageIndex++;
                searchMessages();
            }

            @Override
            public boolean isListEnd(int position) {
                // With no results at all, the list counts as ended and load-more never fires.
                if (mConversationRcSearchAdapter.getTotalCount() == 0) {
                    return true;
                }
                int count = mConversationRcSearchAdapter.getTotalCount();
                // Ceiling division: a total of 45 gives 45 / 20 = 2 plus 1 = 3 pages, so pageIndex
                // 1 loads more (2 < 3) and pageIndex 2 stops (3 >= 3); a total of 40 gives exactly
                // 2 pages.
                int pageCount = (count % CONVERSATION_MESSAGE_PAGE_SIZE) == 0 ?
                        count / CONVERSATION_MESSAGE_PAGE_SIZE : (count / CONVERSATION_MESSAGE_PAGE_SIZE) + 1;
                return pageIndex + 1 >= pageCount;
            }
        });
    }

    private void initData() {
        searchMessages();
    }

    private void searchMessages() {
        V2TIMMessageSearchParam param = new V2TIMMessageSearchParam();
        param.setConversationID(mConversationId);
        param.setPageSize(CONVERSATION_MESSAGE_PAGE_SIZE);
        param.setPageIndex(pageIndex);
        List<Integer> messageTypeList = new ArrayList<>();
        // Only file-type messages are requested.
        messageTypeList.add(V2TIMMessage.V2TIM_ELEM_TYPE_FILE);
        param.setMessageTypeList(messageTypeList);

        presenter.searchMessages(param, new IUIKitCallback<List<SearchDataBean>>() {
            @Override
            public void onSuccess(List<SearchDataBean> searchResultList) {
                // A non-empty page is handed to onDataSourceChanged; an empty page hides the list
                // and shows the empty text, whichever page was asked for.
                if (searchResultList.size() > 0) {
                    mConversationRcSearchAdapter.onDataSourceChanged(searchResultList);
                    mConversationRc.setVisibility(View.VISIBLE);
                    mEmptyTv.setVisibility(View.GONE);
                } else {
                    mConversationRc.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The toast appears only when there is a message, but the list is hidden on every
                // error.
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
        if (v == mTitleBar) {
            finish();
        }
    }
}

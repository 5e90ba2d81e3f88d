/*
 * Shows the image or video messages of one conversation, found by a paged message search. At
 * creation it reads the conversation id, element type and display name from the intent. It then
 * wires a single adapter to the list, hands that same adapter to the presenter and runs the first
 * search at page 0. Each load-more from the list increments the shared pageIndex and searches
 * again. Results flow through the presenter into the adapter and switch the screen between the
 * list and the empty text. Tapping a result opens the chat built by the presenter from that
 * result.
 */
package com.tencent.qcloud.tim.demo.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageSearchParam;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.CommonItemDecoration;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuisearch.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean;
import com.tencent.qcloud.tuikit.tuisearch.classicui.util.ClassicSearchUtils;
import com.tencent.qcloud.tuikit.tuisearch.classicui.widget.PageRecycleView;
import com.tencent.qcloud.tuikit.tuisearch.presenter.SearchMoreMsgPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchImgResultActivity extends BaseLightActivity implements View.OnClickListener {

    private PageRecycleView mConversationRc;

    private TextView mEmptyTv;

    private TitleBarLayout mTitleBar;

    private SearchImgMsgAdapter mConversationRcSearchAdapter; // 会话中的消息记录

    private SearchMoreMsgPresenter presenter;
    private String mConversationId;
    private int mElemType;
    private String mName;
    /**
     * Number of messages requested from the search in every call, whichever page is asked for.
     */
    private static final int CONVERSATION_MESSAGE_PAGE_SIZE = 40;
    /**
     * Zero-based page sent with each search; it starts at 0 for the first load and only grows, one
     * step per loadMore.
     */
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_img_result_activity);

        init();
    }

    private void init() {
        initView();
        mConversationId = getIntent().getStringExtra("conversation_id");
        // Any element type other than video is searched as image later, so a missing extra and an
        // unknown type behave the same as image.
        mElemType = getIntent().getIntExtra("elem_type", V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        mName = getIntent().getStringExtra("name");
        // The adapter must exist before setListener and initPresenter run, because both
        // dereference it straight away.
        if (mConversationRcSearchAdapter == null) {
            mConversationRcSearchAdapter = new SearchImgMsgAdapter(this);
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
        mConversationRc.addItemDecoration(new CommonItemDecoration(ScreenUtil.dip2px(1), 4));
        mTitleBar.setTitle(getResources().getString(R.string.search_history), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right side of the title bar is hidden, leaving only the back action on the left and
        // the centred title.
        mTitleBar.getRightGroup().setVisibility(View.GONE);
    }

    private void initPresenter() {
        presenter = new SearchMoreMsgPresenter();
        presenter.setAdapter(mConversationRcSearchAdapter);
    }

    private void setListener() {
        mConversationRcSearchAdapter.setOnItemClickListener(new SearchImgMsgAdapter.onItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                List<SearchDataBean> searchDataBeans = mConversationRcSearchAdapter.getDataSource();
                // The position is bounds-checked against the adapter's current data, so a click on
                // a stale position does nothing instead of throwing.
                if (searchDataBeans != null && pos >= 0 && pos < searchDataBeans.size()) {
                    SearchDataBean searchDataBean = searchDataBeans.get(pos);
                    ChatInfo chatInfo = presenter.generateChatInfo(searchDataBean);
                    // The intent's name replaces whatever name the generated ChatInfo carries, so
                    // the opened chat shows the name this screen was started with.
                    chatInfo.setChatName(mName);
                    ClassicSearchUtils.startChatActivity(chatInfo);
                }
            }
        });

        mConversationRcSearchAdapter.setOnConversationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassicSearchUtils.startChatActivity(new ChatInfo());
            }
        });

        mConversationRc.setLoadMoreMessageHandler(new PageRecycleView.OnLoadMoreHandler() {
            @Override
            public void loadMore() {
                // The index is raised before searching so the request asks for the next page;
                // after the first load at 0, the first loadMore requests page 1.
                pageIndex++;
                searchMessages();
            }

            @Override
            public boolean isListEnd(int position) {
                // An adapter reporting no results counts as the end, so no further loads are
                // triggered.
                if (mConversationRcSearchAdapter.getTotalCount() == 0) {
                    return true;
                }
                int pagecount;
                int totalCount = mConversationRcSearchAdapter.getTotalCount();
                if (totalCount % CONVERSATION_MESSAGE_PAGE_SIZE == 0) {
                    pagecount = totalCount / CONVERSATION_MESSAGE_PAGE_SIZE;
                } else {
                    pagecount = totalCount / CONVERSATION_MESSAGE_PAGE_SIZE + 1;
                }
                // Pages are derived from the adapter's total rounded up in pages: a total of 25
                // gives 1 page, so the list counts as ended once page 0, the last one, is loaded.
                return pageIndex + 1 >= pagecount;
            }
        });
    }

    private void initData() {
        searchMessages();
    }

    private void searchMessages() {
        V2TIMMessageSearchParam searchParam = new V2TIMMessageSearchParam();
        searchParam.setConversationID(mConversationId);
        searchParam.setPageSize(CONVERSATION_MESSAGE_PAGE_SIZE);
        searchParam.setPageIndex(pageIndex);
        // Exactly one element type goes into the filter, video or image, chosen from the intent
        // value.
        List<Integer> typeList = new ArrayList<>();
        if (mElemType == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            typeList.add(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO);
        } else {
            typeList.add(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        }
        searchParam.setMessageTypeList(typeList);
        presenter.searchMessages(searchParam, new IUIKitCallback<List<SearchDataBean>>() {
            @Override
            public void onSuccess(List<SearchDataBean> data) {
                // Only a non-empty result is handed to the adapter; an empty one hides the list
                // and shows the empty-state text instead.
                if (data.size() > 0) {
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
                // A toast appears only when the error carries text, but the list is swapped for
                // the empty text on every error.
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.toastLongMessage(errMsg);
                }
                mConversationRc.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
            }
        });
    }

    private void doChangeColor(String text) {
        // An empty string is passed to the adapter as null rather than as text.
        if (text.equals("")) {
            // 清空原先的文字高亮
            mConversationRcSearchAdapter.setText(null);
        } else {
            mConversationRcSearchAdapter.setText(text);
        }
    }

    @Override
    public void onClick(View view) {
        // Only a click whose view is the title bar itself closes the screen; any other view is
        // ignored.
        if (view == mTitleBar) {
            finish();
        }
    }
}

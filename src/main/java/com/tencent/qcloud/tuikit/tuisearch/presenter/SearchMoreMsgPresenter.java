package com.tencent.qcloud.tuikit.tuisearch.presenter;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageSearchParam;
import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.search.SearchMsgAdapter;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuisearch.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches one conversation's messages page by page for a result screen. A screen asks for the
 * pages in turn, so the results of every page searched so far are kept and answered together.
 */
public class SearchMoreMsgPresenter {
    private static final String TAG = SearchMoreMsgPresenter.class.getSimpleName();

    private SearchMsgAdapter adapter;
    private final List<SearchDataBean> dataSource = new ArrayList<>();

    public void setAdapter(SearchMsgAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Searches the page param names; the adapter gets the number found on all pages, the callback
     * the messages found on this and the earlier pages.
     */
    public void searchMessages(V2TIMMessageSearchParam param, final IUIKitCallback<List<SearchDataBean>> callback) {
        V2TIMManager.getMessageManager().searchLocalMessages(param, new V2TIMValueCallback<V2TIMMessageSearchResult>() {
            @Override
            public void onSuccess(V2TIMMessageSearchResult result) {
                for (V2TIMMessage message : result.getMessageList()) {
                    dataSource.add(new SearchDataBean(message));
                }
                if (adapter != null) {
                    adapter.setTotalCount(result.getTotalCount());
                }
                callback.onSuccess(new ArrayList<>(dataSource));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(TAG, code, desc);
            }
        });
    }

    /**
     * The chat with the other party of the found message, named as that party's messages are.
     */
    public ChatInfo generateChatInfo(SearchDataBean searchDataBean) {
        V2TIMMessage message = searchDataBean.getMessage();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(message.getUserID());
        chatInfo.setChatName(message.isSelf() || TextUtils.isEmpty(message.getNickName())
                ? message.getUserID() : message.getNickName());
        return chatInfo;
    }
}

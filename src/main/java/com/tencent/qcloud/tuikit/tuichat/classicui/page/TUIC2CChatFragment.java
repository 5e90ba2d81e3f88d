/*
 * Shows and sends one conversation. onViewCreated reads the arguments, wires the title bar, list,
 * input field and transfer button, and asks the SDK for the other user's profile; onResume then
 * reloads the newest page. Every SDK reply, whether a history page, a sent message or a transfer
 * result, is turned into beans by ChatMessageParser and put into the MessageAdapter, which keeps
 * them oldest first. Every load and send uses mChatId, which onViewCreated sets before onResume
 * runs.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.util.TIMCommonConstants;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomTransferMessage;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The conversation with one user (argument chatId), titled chatName: its messages from the
 * messaging SDK, newest at the bottom and older ones loaded when scrolled to the top, a text field
 * to send text, and, while the feature switch is on, the transfer, which sends a transfer message
 * once TransferActivity reports the money sent. The messages are loaded again on each resume, as a
 * message of the other party reaches the SDK's store, not this screen.
 */
public class TUIC2CChatFragment extends Fragment {
    /**
     * The page size of each history request: a scroll to the top fetches up to 20 messages older
     * than the first one shown.
     */
    private static final int MSG_PAGE_COUNT = 20;

    private String mChatId;
    private String mChatName;
    /**
     * Stays null until loadChatInfo's reply brings a non-empty list; gotoTransfer passes whatever
     * it holds at that moment.
     */
    private String mChatFaceUrl;

    private RecyclerView mMessageList;
    private EditText mInputEt;
    private View mTransferBtn;
    private MessageAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments act as an empty Bundle, so chatId then reads as null instead of
        // throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mChatId = args.getString("chatId");
        // An empty or missing chatName falls back to the user id; for example, no chatName and
        // chatId "u1" gives the title "u1".
        mChatName = TextUtils.isEmpty(args.getString("chatName")) ? mChatId : args.getString("chatName");

        TitleBarLayout titleBar = view.findViewById(R.id.chat_title_bar);
        titleBar.setTitle(mChatName, ITitleBarLayout.Position.MIDDLE);
        titleBar.getRightIcon().setVisibility(View.GONE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mAdapter = new MessageAdapter(this);
        mMessageList = view.findViewById(R.id.chat_message_list);
        mMessageList.setLayoutManager(new LinearLayoutManager(getContext()));
        mMessageList.setAdapter(mAdapter);
        mMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Fires once a scroll settles with the list unable to scroll further up, that is,
                // with the top shown; an empty list has no oldest message to page from, so it
                // loads nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)
                        && mAdapter.getItemCount() > 0) {
                    // Item 0 is the oldest message shown, so its SDK message is the anchor for the
                    // page before it.
                    loadMessages(mAdapter.getItem(0).getV2TIMMessage());
                }
            }
        });

        mInputEt = view.findViewById(R.id.chat_input_et);
        view.findViewById(R.id.chat_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        mTransferBtn = view.findViewById(R.id.chat_transfer_btn);
        mTransferBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTransfer();
            }
        });

        // Only the avatar URL is taken from this reply, and it is needed later only by
        // gotoTransfer.
        loadChatInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume, so a change to the switch made while another screen was on top
        // shows on return.
        mTransferBtn.setVisibility(TIMCommonConstants.IS_SHOW_TRANSFER ? View.VISIBLE : View.GONE);
        // A null anchor fetches the newest page and replaces all items, so messages stored while
        // the screen was paused appear, and any older pages loaded before are dropped.
        loadMessages(null);
    }

    private void loadChatInfo() {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(mChatId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                // An empty reply leaves mChatFaceUrl as it was, and an error does the same.
                if (!infos.isEmpty()) {
                    mChatFaceUrl = infos.get(0).getFaceUrl();
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Loads the newest messages when lastMsg is null, else the ones before lastMsg.
     */
    private void loadMessages(final V2TIMMessage lastMsg) {
        // The SDK is asked for up to MSG_PAGE_COUNT messages, counted from lastMsg when it is
        // given.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(mChatId, MSG_PAGE_COUNT, lastMsg, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<TUIMessageBean> beans = new ArrayList<>();
                // The reply is walked backwards, so a reply [m3, m2, m1] becomes beans m1, m2, m3,
                // the oldest-first order the adapter keeps.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    beans.add(ChatMessageParser.parseMessage(messages.get(i)));
                }
                // A null anchor means a first or refreshed page: it replaces the items and jumps
                // to the newest. Any other anchor prepends the page without scrolling.
                if (lastMsg == null) {
                    mAdapter.setItems(beans);
                    scrollToEnd();
                } else {
                    mAdapter.addOlderItems(beans);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // A failure only shows the SDK's description; the list stays as it was.
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    private void sendText() {
        String text = mInputEt.getText().toString();
        // Input that is empty or only whitespace is not sent and stays in the field; any other
        // input is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // The field is cleared when the send starts, before the SDK answers.
        mInputEt.setText("");
        sendMessage(V2TIMManager.getMessageManager().createTextMessage(text));
    }

    private void sendMessage(V2TIMMessage message) {
        // The message goes to mChatId as the receiver, with no group ID, priority 0, the
        // online-only flag false and no offline push info.
        V2TIMManager.getMessageManager().sendMessage(message, mChatId, null, 0, false, null, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                // A message is shown only once the SDK confirms it: the returned message is parsed
                // and appended at the newest end.
                mAdapter.addItem(ChatMessageParser.parseMessage(sent));
                scrollToEnd();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    private void scrollToEnd() {
        // The guard keeps an empty list from being asked to scroll to position -1.
        if (mAdapter.getItemCount() > 0) {
            mMessageList.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Opens the transfer to the other party; the money sent comes back as transferCode, amount and
     * desc, and goes to the other party as a pending transfer message.
     */
    private void gotoTransfer() {
        // The transfer screen gets the other party's id, avatar URL and title name under these
        // keys.
        Bundle bundle = new Bundle();
        bundle.putString("userId", mChatId);
        bundle.putString("userHead", mChatFaceUrl);
        bundle.putString("userName", mChatName);
        TUICore.startActivityForResult(getActivity(), "TransferActivity", bundle, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A cancelled transfer, or one that returns no data, sends nothing.
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                    return;
                }
                CustomTransferMessage transfer = new CustomTransferMessage();
                transfer.businessID = ChatMessageParser.BUSINESS_ID_TRANSFER;
                transfer.transferCode = result.getData().getStringExtra("transferCode");
                // A missing amount reads as 0.
                transfer.amount = result.getData().getDoubleExtra("amount", 0);
                transfer.desc = result.getData().getStringExtra("desc");
                transfer.state = CustomTransferMessage.STATUS_PENDING;
                // Gson writes the bean, businessID included, as JSON, and its bytes become the
                // custom data. The parser reads the data back with new String, and on Android both
                // calls use UTF-8, so the sent message is shown as a CustomTransferMessageBean.
                sendMessage(V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(transfer).getBytes()));
            }
        });
    }
}

/*
 * Holds the chat's beans in one list that the fragment changes in three ways: setItems replaces
 * it, addOlderItems prepends a page and addItem appends one message. Every row inflates the same
 * content layout; the view type only picks which holder class wraps it, and each holder is given
 * the fragment before it is bound.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomTransferMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CustomTransferMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CustomerMessageHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's messages, oldest first: transfer messages drawn by CustomTransferMessageHolder, the
 * others by CustomerMessageHolder. The holders get the chat's fragment.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageContentHolder> {
    /**
     * View type 1 is for transfer beans, and 0 is for every other bean, whether or not it has
     * text.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_TRANSFER = 1;

    private final Fragment fragment;
    private final List<TUIMessageBean> items = new ArrayList<>();

    public MessageAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setItems(List<TUIMessageBean> messages) {
        items.clear();
        items.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * Puts older messages before the ones shown.
     */
    public void addOlderItems(List<TUIMessageBean> messages) {
        // The page is inserted at index 0 in its given order, so it must already be oldest first;
        // for example, 3 rows shown plus a page of 2 puts the new ones at positions 0–1 and the
        // old ones at 2–4.
        items.addAll(0, messages);
        // Only the new range is reported, so the rows already shown are not all rebound.
        notifyItemRangeInserted(0, messages.size());
    }

    public void addItem(TUIMessageBean message) {
        items.add(message);
        notifyItemInserted(items.size() - 1);
    }

    public TUIMessageBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof CustomTransferMessageBean ? TYPE_TRANSFER : TYPE_TEXT;
    }

    @NonNull
    @Override
    public MessageContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_item_content, parent, false);
        MessageContentHolder holder = viewType == TYPE_TRANSFER ? new CustomTransferMessageHolder(view) : new CustomerMessageHolder(view);
        // The fragment is set after construction, so a holder's constructor cannot use it, but it
        // is in place by the time layoutViews runs.
        holder.fragment = fragment;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageContentHolder holder, int position) {
        holder.layoutViews(items.get(position), position);
    }
}

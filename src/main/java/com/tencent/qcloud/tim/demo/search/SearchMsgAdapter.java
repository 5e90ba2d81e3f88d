/*
 * Shows search results in a RecyclerView, one row per SearchDataBean in dataSource.
 * onDataSourceChanged swaps in a new list and redraws every row; onBindViewHolder sets the row's
 * click handler and passes the row's message to bindMessage. A subclass changes the row's look by
 * setting itemLayout in its constructor and overriding bindMessage, as the image adapter does.
 * totalCount is only stored and handed back to the caller.
 */
package com.tencent.qcloud.tim.demo.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuikit.timcommon.util.DateTimeUtil;
import com.tencent.qcloud.tuikit.timcommon.util.FileUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomTransferMessage;
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The found transfer and file messages of a conversation, a row each: sender, content and time.
 */
public class SearchMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    /**
     * onCreateViewHolder reads this on each call, so a subclass must set it before the first row
     * is created.
     */
    protected int itemLayout = R.layout.search_msg_item;
    /**
     * An empty list at start makes the count 0 until the first onDataSourceChanged.
     */
    private List<SearchDataBean> dataSource = new ArrayList<>();
    private int totalCount;
    private onItemClickListener onItemClickListener;
    private View.OnClickListener onConversationClickListener;

    public SearchMsgAdapter(Context context) {
        this.context = context;
    }

    public void onDataSourceChanged(List<SearchDataBean> dataSource) {
        // The caller's list is kept by reference, so later changes to it show only after another
        // notify.
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public List<SearchDataBean> getDataSource() {
        return dataSource;
    }

    /**
     * The number of messages found on all pages, of which the adapter may hold fewer.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * For a row of the conversation itself; the rows shown here are all messages.
     */
    public void setOnConversationClickListener(View.OnClickListener listener) {
        onConversationClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is abstract;
        // it stores no views, so bindMessage looks them up by id on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The listener is replaced on every bind and reads getAdapterPosition at click time, which
        // gives the row's current place after inserts or removals, or NO_POSITION (-1) once the
        // row is gone.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, holder.getAdapterPosition());
                }
            }
        });
        bindMessage(holder.itemView, dataSource.get(position).getMessage());
    }

    protected void bindMessage(View itemView, V2TIMMessage message) {
        TextView nameTv = itemView.findViewById(R.id.search_msg_name_tv);
        TextView contentTv = itemView.findViewById(R.id.search_msg_content_tv);
        TextView timeTv = itemView.findViewById(R.id.search_msg_time_tv);
        // TextUtils.isEmpty covers both null and "", so the sender id is shown whenever the
        // nickname is missing.
        nameTv.setText(TextUtils.isEmpty(message.getNickName()) ? message.getSender() : message.getNickName());
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
            contentTv.setText(context.getString(R.string.search_file_content, message.getFileElem().getFileName(),
                    FileUtil.formatFileSize(message.getFileElem().getFileSize())));
        } else {
            // Any message that is not a file is read as a transfer: the custom element's bytes are
            // decoded with the default charset and parsed by Gson into CustomTransferMessage.
            CustomTransferMessage transfer = new Gson().fromJson(new String(message.getCustomElem().getData()),
                    CustomTransferMessage.class);
            // A missing desc is shown as an empty string rather than "null".
            contentTv.setText(context.getString(R.string.search_transfer_content, transfer.amount,
                    transfer.desc == null ? "" : transfer.desc));
        }
        // The SDK timestamp is in seconds and the formatter takes milliseconds, so 1700000000
        // becomes 1700000000000 before formatting.
        timeTv.setText(DateTimeUtil.getStringFromDate("yyyy-MM-dd HH:mm", message.getTimestamp() * 1000));
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    public interface onItemClickListener {
        void onClick(View view, int pos);
    }
}

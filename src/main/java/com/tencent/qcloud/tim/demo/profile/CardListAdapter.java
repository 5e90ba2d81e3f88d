/*
 * Renders bound bank cards in a list and lets the user unbind one. Each row shows the bank name
 * and account number over a background that alternates by position, and its unbind label opens a
 * confirmation dialog. Confirming sends an unbind request by linkId; on success the card is
 * removed from the adapter's items and the list is refreshed.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.action.BaseListItemAdapter;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.util.DialogUtil;

import java.util.List;

public class CardListAdapter extends BaseListItemAdapter<CardInfo> {
    private int mItemSize;

    public CardListAdapter(Context context, List<CardInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final CardInfo info;
        final ViewHolder viewHolder;
        // Rows are recycled: a new view stores its holder as the tag and a reused view gets it
        // back, so findViewById runs only once per inflated row.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.card_list_item, null);
            viewHolder.rootView = view.findViewById(R.id.card_item_root_rl);
            viewHolder.nameView = view.findViewById(R.id.card_item_name_tv);
            viewHolder.noView = view.findViewById(R.id.card_item_no_tv);
            viewHolder.unbindView = view.findViewById(R.id.card_item_unbind_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = ((ViewHolder) view.getTag());
        }
        info = items.get(position);
        viewHolder.nameView.setText(info.bankName);
        viewHolder.noView.setText(info.bankAccountNo);
        // Even positions get the red shape and odd ones the green, e.g. rows 0, 1 and 2 are red,
        // green and red; after a removal, every later row switches colour.
        viewHolder.rootView.setBackgroundResource(position % 2 == 0 ? R.drawable.card_item_bg_red_shape : R.drawable.card_item_bg_green_shape);
        // The listener is replaced on every bind, so a recycled row always unbinds the card now at
        // its position, not the one it first showed.
        viewHolder.unbindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckDialog(info);
            }
        });
        return view;
    }

    private void showCheckDialog(final CardInfo info) {
        DialogUtil.showCommonDoubleDialog(context, "是否确认解绑该银行卡？", "", "取消", "确认", new DialogUtil.IDialogListener() {

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick(String content) {
                unbindCard(info);
            }
        });
    }

    private void unbindCard(final CardInfo info) {
        new UnbindCardRequest(context, info.linkId).schedule(true, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                ToastUtil.toastShortMessage("解绑成功");
                // Removal is by object, so the card captured when the row was bound is the one
                // removed even if positions changed while the request was running.
                items.remove(info);
                notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable throwable) {
                ToastUtil.toastShortMessage(throwable.getMessage());
            }
        });
    }

    class ViewHolder {
        public TextView nameView;

        public TextView noView;

        public View rootView;

        public TextView unbindView;
    }

}

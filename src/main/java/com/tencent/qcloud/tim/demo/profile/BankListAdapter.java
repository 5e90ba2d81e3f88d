/*
 * Fills a list with one row per BankInfo, showing its bankName and remark. getView reuses a
 * recycled row when the list passes one in and keeps that row's two text views in a ViewHolder
 * stored as the view's tag, so each row looks its views up only once.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuikit.timcommon.component.action.BaseListItemAdapter;

import java.util.List;

/**
 * 支持的银行列表：银行名称和限额说明
 */
public class BankListAdapter extends BaseListItemAdapter<BankInfo> {

    public BankListAdapter(Context context, List<BankInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.bank_list_item, null);
            viewHolder.nameView = view.findViewById(R.id.bank_item_name_tv);
            viewHolder.remarkView = view.findViewById(R.id.bank_item_remark_tv);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set in the branch above as its tag.
            viewHolder = (ViewHolder) view.getTag();
        }
        // position indexes items directly, so it must be below the list's size.
        BankInfo info = items.get(position);
        viewHolder.nameView.setText(info.bankName);
        viewHolder.remarkView.setText(info.remark);
        return view;
    }

    /**
     * Holds the two text views of one row so rebinding skips findViewById.
     */
    class ViewHolder {
        public TextView nameView;

        public TextView remarkView;
    }
}

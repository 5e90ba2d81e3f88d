/*
 * Renders each billing record as a row showing its title, a month-day hour:minute time, and a
 * signed, coloured amount. getView reuses recycled row views through a ViewHolder stored in the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.BillingItemInfo;
import com.tencent.qcloud.tuikit.timcommon.component.action.BaseListItemAdapter;
import com.tencent.qcloud.tuikit.timcommon.util.DateTimeUtil;

import java.util.List;

public class BillingListAdapter extends BaseListItemAdapter<BillingItemInfo> {

    public BillingListAdapter(Context context, List<BillingItemInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // child views are cached in a ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.billing_list_item, null);
            viewHolder.titleView = convertView.findViewById(R.id.item_title_tv);
            viewHolder.timeView = convertView.findViewById(R.id.item_time_tv);
            viewHolder.amountView = convertView.findViewById(R.id.item_amount_tv);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its ViewHolder in the tag, so the lookups are
            // skipped.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BillingItemInfo info = items.get(position);
        viewHolder.titleView.setText(info.title);
        // The timestamp is formatted without a year, so records from different years show the same
        // way.
        viewHolder.timeView.setText(DateTimeUtil.getStringFromDate("MM-dd HH:mm", info.timestamp));
        setAmountView(viewHolder, info);

        return convertView;
    }

    private void setAmountView(ViewHolder viewHolder, BillingItemInfo info) {
        // 1:表示消耗，否则表示收入
        if (info.type == 1) {
            viewHolder.amountView.setText("-" + info.amount);
            viewHolder.amountView.setTextColor(context.getResources().getColor(com.mengyuqianfang.jingbao.R.color.app_common_red_color));
        } else {
            viewHolder.amountView.setText("+" + info.amount);
            viewHolder.amountView.setTextColor(context.getResources().getColor(com.mengyuqianfang.jingbao.R.color.app_common_green_color));
        }
    }

    /**
     * Holds the three text views of one row so they can be reused without repeated lookups.
     */
    class ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView amountView;
    }
}

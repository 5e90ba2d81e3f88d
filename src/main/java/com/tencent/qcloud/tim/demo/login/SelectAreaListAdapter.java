/*
 * Supplies one list row per area-code entry, showing the country name and its code prefixed with
 * "+".
 */
package com.tencent.qcloud.tim.demo.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.AreaCodeEntity;
import com.tencent.qcloud.tuikit.timcommon.component.action.BaseListItemAdapter;

import java.util.List;

public class SelectAreaListAdapter extends BaseListItemAdapter<AreaCodeEntity> {

    public SelectAreaListAdapter(Context context, List<AreaCodeEntity> dataSources) {
        super(context, dataSources);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        // A new row is inflated and its two text views are cached in a ViewHolder stored as the
        // view's tag. Recycled rows reuse that holder instead of looking the views up again.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.select_area_code_item, null);
            holder.nameView = view.findViewById(R.id.select_area_item_name_tv);
            holder.codeView = view.findViewById(R.id.select_area_item_code_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // items and inflater are inherited from BaseListItemAdapter; position must lie within
        // items.
        AreaCodeEntity model = items.get(position);
        holder.nameView.setText(model.country);
        holder.codeView.setText("+" + model.areaCode);
        return view;
    }


    class ViewHolder {
        public TextView nameView;
        public TextView codeView;
    }
}

/*
 * Binds GoodsInfo items to grid cells showing image, title, description and price, and opens
 * GoodsDetailActivity with the tapped item. A recycled cell keeps its ViewHolder in its tag, so
 * findViewById runs only when a cell is first inflated.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuikit.timcommon.component.action.BaseListItemAdapter;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

import java.util.List;

public class GoodsListAdapter extends BaseListItemAdapter<GoodsInfo> {

    private int mItemSize;

    public GoodsListAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
        // Image size for a two-column grid: the screen width minus 50dp of spacing, halved. On a
        // 1080px screen at 3x density, (1080 - 150) / 2 = 465 pixels.
        mItemSize = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(50)) / 2;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        GoodsListAdapter.ViewHolder holder;
        View                        v;
        if (convertView == null) {
            holder = new GoodsListAdapter.ViewHolder();
            v = inflater.inflate(R.layout.goods_list_item, null);
            holder.imgView = v.findViewById(R.id.goods_item_img_iv);
            holder.titleView = v.findViewById(R.id.goods_item_title_iv);
            holder.descView = v.findViewById(R.id.goods_item_desc_iv);
            holder.priceView = v.findViewById(R.id.goods_item_price_iv);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (GoodsListAdapter.ViewHolder) v.getTag();
        }
        // items is the list passed to the constructor. The click listener is set again on every
        // bind, so a recycled cell opens its current item, not the one it was first built for.
        final GoodsInfo info = items.get(position);
        holder.titleView.setText(info.title);
        GlideEngine.loadImageWithSize(holder.imgView, info.image, mItemSize, R.drawable.ic_goods_default);
        holder.descView.setText(info.desc);
        // Uses the same formatting as the detail page, so a price reads the same in both places.
        String price = "￥" + info.price + ".0";
        holder.priceView.setText(price);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoWebPage(info);
            }
        });
        return v;
    }

    private void gotoWebPage(GoodsInfo info) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        // GoodsDetailActivity reads the item under the same "goods_info" key. GoodsListActivity
        // passes itself as the context, and an Activity can start another activity directly.
        intent.putExtra("goods_info", info);
        context.startActivity(intent);
    }

    class ViewHolder {
        public ImageView imgView;
        public TextView  titleView;
        public TextView  descView;
        public TextView  priceView;
    }
}

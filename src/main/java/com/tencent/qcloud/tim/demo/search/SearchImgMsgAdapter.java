package com.tencent.qcloud.tim.demo.search;

import android.content.Context;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

/**
 * The found image and video messages of a conversation, a picture each: the image, or the video's
 * snapshot.
 */
public class SearchImgMsgAdapter extends SearchMsgAdapter {

    public SearchImgMsgAdapter(Context context) {
        super(context);
        itemLayout = R.layout.search_img_item;
    }

    /**
     * The words searched for, to be highlighted; pictures carry no text, so nothing changes.
     */
    public void setText(String text) {
    }

    @Override
    protected void bindMessage(View itemView, V2TIMMessage message) {
        String path = message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO
                ? message.getVideoElem().getSnapshotPath() : message.getImageElem().getPath();
        GlideEngine.loadImageWithSize(itemView.findViewById(R.id.search_img_iv), path,
                ScreenUtil.dip2px(80), R.drawable.search_img_placeholder);
    }
}

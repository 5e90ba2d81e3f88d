/*
 * Static helpers that start Glide loads tied to an ImageView's context. One gives a
 * centre-cropped, rounded avatar that shows the default user icon while loading and on error. The
 * others are square-size loads, with or without a placeholder.
 */
package com.tencent.qcloud.tuikit.timcommon.component.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tencent.qcloud.tuikit.timcommon.R;

/**
 * Loads pictures with Glide.
 */
public class GlideEngine {

    /**
     * Math.max keeps the radius at least 1 pixel, so a 0 or negative radius still gives
     * RoundedCorners a valid value.
     */
    public static void loadUserIcon(ImageView imageView, Object uri, int radius) {
        Glide.with(imageView.getContext())
                .load(uri)
                .placeholder(R.drawable.default_user_icon)
                .error(R.drawable.default_user_icon)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)))
                .into(imageView);
    }

    /**
     * Decodes to a size × size target, e.g. 200 gives 200×200 pixels, and shows no placeholder.
     */
    public static void loadImageWithSize(ImageView imageView, Object uri, int size) {
        Glide.with(imageView.getContext()).load(uri).override(size, size).into(imageView);
    }

    public static void loadImageWithSize(ImageView imageView, Object uri, int size, int defaultResId) {
        Glide.with(imageView.getContext())
                .load(uri)
                .override(size, size)
                .placeholder(defaultResId)
                .error(defaultResId)
                .into(imageView);
    }
}

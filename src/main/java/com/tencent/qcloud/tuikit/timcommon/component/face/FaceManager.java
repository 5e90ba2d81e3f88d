package com.tencent.qcloud.tuikit.timcommon.component.face;

import android.widget.TextView;

/**
 * Shows message text that may hold emoji codes. This app ships no emoji pictures, so the text is
 * shown as it is.
 */
public class FaceManager {

    /**
     * Sets text on textView; answers whether it was drawn with emoji pictures (never, here).
     */
    public static boolean handlerEmojiText(TextView textView, String text, boolean typing) {
        textView.setText(text);
        return false;
    }
}

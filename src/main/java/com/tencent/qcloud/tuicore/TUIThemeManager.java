package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads the values the app's theme gives its attributes.
 */
public class TUIThemeManager {

    /**
     * The resource id the context's theme sets for attr, or 0 when it sets none.
     */
    public static int getAttrResId(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }
}

/*
 * Declares only the Position enum that TitleBarLayout.setTitle uses to choose which title text to
 * set.
 */
package com.tencent.qcloud.tuikit.timcommon.component.interfaces;

public interface ITitleBarLayout {

    enum Position {
        LEFT,
        MIDDLE,
        RIGHT
    }
}

package com.tencent.qcloud.tuicore;

/**
 * Options for the messaging login; the stand-in takes none.
 */
public class TUILoginConfig {
}

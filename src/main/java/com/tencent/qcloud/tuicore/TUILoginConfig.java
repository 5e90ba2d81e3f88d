package com.tencent.qcloud.tuicore;

/**
 * Options for the messaging login; only the log level is kept.
 */
public class TUILoginConfig {
    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }
}

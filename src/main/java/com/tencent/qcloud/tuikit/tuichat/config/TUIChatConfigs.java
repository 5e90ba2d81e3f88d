package com.tencent.qcloud.tuikit.tuichat.config;

/**
 * Options of the chat screens.
 */
public class TUIChatConfigs {
    private static final TUIChatConfigs configs = new TUIChatConfigs();

    private final GeneralConfig generalConfig = new GeneralConfig();

    public static TUIChatConfigs getConfigs() {
        return configs;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public static class GeneralConfig {
        private boolean showRead;

        /**
         * Whether sent messages show whether the other party has read them.
         */
        public void setShowRead(boolean showRead) {
            this.showRead = showRead;
        }
    }
}

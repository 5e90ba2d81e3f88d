package com.tencent.qcloud.tuikit.tuitranslation;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_translate_support = 0x7f08024c;
        public static final int minimalist_pop_menu_translation = 0x7f080289;
        public static final int pop_menu_copy = 0x7f0802ac;
        public static final int pop_menu_forward = 0x7f0802ae;
        public static final int pop_menu_hide = 0x7f0802af;
        public static final int pop_menu_translate = 0x7f0802b4;
        public static final int translation_loading = 0x7f0802f8;

        private drawable() {}
    }

    public static final class id {
        public static final int modify_translation_target_language = 0x7f090357;
        public static final int translate_iv = 0x7f09059a;
        public static final int translate_loading_iv = 0x7f09059b;
        public static final int translate_result_ll = 0x7f09059c;
        public static final int translate_supporter_tv = 0x7f09059d;
        public static final int translate_tv = 0x7f09059e;

        private id() {}
    }

    public static final class dimen {
        public static final int profile_item_height = 0x7f0702c3;

        private dimen() {}
    }

    public static final class layout {
        public static final int minimalist_profile_settings_translation = 0x7f0c0162;
        public static final int profile_settings_translation = 0x7f0c01a9;
        public static final int translation_contant_layout = 0x7f0c01cc;

        private layout() {}
    }

    public static final class string {
        public static final int at_all = 0x7f100163;
        public static final int copy_action = 0x7f10028e;
        public static final int copy_success_tip = 0x7f10028f;
        public static final int forward_action = 0x7f100311;
        public static final int hide_action = 0x7f10037b;
        public static final int translate_action = 0x7f10052c;
        public static final int translation_fail = 0x7f10052d;
        public static final int translation_language_not_support = 0x7f10052e;
        public static final int translation_support = 0x7f10052f;
        public static final int translation_target_language = 0x7f100530;

        private string() {}
    }
}

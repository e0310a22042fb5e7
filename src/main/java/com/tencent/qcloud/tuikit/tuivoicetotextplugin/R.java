package com.tencent.qcloud.tuikit.tuivoicetotextplugin;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int convert_content_layout = 2131558735;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int pop_menu_copy = 2131232511;
        public static final int pop_menu_forward = 2131232516;
        public static final int pop_menu_hide = 2131232517;
        public static final int pop_menu_voice_to_text = 2131232531;
        public static final int voice_to_text_loading = 2131232913;

        private drawable() {
        }
    }

    public static final class id {
        public static final int convert_loading_iv = 2131362295;
        public static final int convert_tv = 2131362296;

        private id() {
        }
    }

    public static final class string {
        public static final int convert_to_text = 2131887021;
        public static final int convert_to_text_failed_tips = 2131887022;
        public static final int convert_to_text_risk_content_failed_tip = 2131887023;
        public static final int copy_action = 2131887025;
        public static final int copy_success_tip = 2131887026;
        public static final int forward_action = 2131887260;
        public static final int hide_action = 2131887450;

        private string() {
        }
    }

    public static final class color {
        public static final int convert_to_text_risk_tip_color = 2131099997;

        private color() {
        }
    }
}

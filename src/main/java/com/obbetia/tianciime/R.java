package com.obbetia.tianciime;

/**
 *  自动生成资源静态类
 */
public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int bg_input = 2130837504;
        public static final int bg_keyboard = 2130837505;
        public static final int bg_keyboard_down = 2130837506;
        public static final int bg_keyboard_focus = 2130837507;
        public static final int bg_keyboard_nor = 2130837508;
        public static final int btn_keyboard_focus = 2130837509;
        public static final int focus = 2130837510;
        public static final int ic_launcher = 2130837511;
        public static final int icon_enter = 2130837512;
        public static final int pic_left = 2130837513;
        public static final int pic_line = 2130837514;
        public static final int pic_right = 2130837515;
        public static final int ui_sdk_btn_focuse = 2130837516;
    }

    public static final class string {
        public static final int action_done = 2131165200;
        public static final int action_go = 2131165201;
        public static final int action_next = 2131165203;
        public static final int action_none = 2131165205;
        public static final int action_normal = 2131165207;
        public static final int action_previous = 2131165204;
        public static final int action_search = 2131165202;
        public static final int action_send = 2131165206;
        public static final int action_settings = 2131165185;
        public static final int action_unspecified = 2131165208;
        public static final int app_name = 2131165184;
        public static final int cancel_str = 2131165213;
        public static final int delete_str = 2131165209;
        public static final int general_category = 2131165198;
        public static final int hello = 2131165214;
        public static final int hello_world = 2131165186;
        public static final int hint = 2131165215;
        public static final int ime_name = 2131165188;
        public static final int label_go_key = 2131165190;
        public static final int label_next_key = 2131165191;
        public static final int label_send_key = 2131165192;
        public static final int label_subtype_en_GB = 2131165194;
        public static final int label_subtype_generic = 2131165193;
        public static final int language_selection_title = 2131165196;
        public static final int mode_change_str = 2131165212;
        public static final int select_language = 2131165197;
        public static final int settings_name = 2131165195;
        public static final int title_activity_main = 2131165187;
        public static final int toast_cn_str = 2131165210;
        public static final int toast_en_str = 2131165211;
        public static final int word_separators = 2131165189;
        public static final int words_begin = 2131165199;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class id {
        public static final int action_settings = 2131361792;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
    }

    public static final class menu {
        public static final int main = 2131296256;
    }

    public static final class raw {
        public static final int tianciime = 2131034112;
    }

    public static final class xml {
        public static final int ime_preferences = 2130968576;
        public static final int method = 2130968577;
    }
}

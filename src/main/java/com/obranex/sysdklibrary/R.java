package com.obranex.sysdklibrary;

public final class R {
    private R() {}

    public static final class anim {
        public static final int umcsdk_anim_loading = 0x7f010000;

        private anim() {}
    }

    public static final class drawable {
        public static final int umcsdk_check_image = 0x7f04005d;
        public static final int umcsdk_load_dot_white = 0x7f04005e;
        public static final int umcsdk_login_btn_bg = 0x7f04005f;
        public static final int umcsdk_mobile_logo = 0x7f040060;
        public static final int umcsdk_return_bg = 0x7f040061;
        public static final int umcsdk_shanyan_authbackground = 0x7f040062;
        public static final int umcsdk_shanyan_btn_normal = 0x7f040063;
        public static final int umcsdk_shanyan_btn_press = 0x7f040064;
        public static final int umcsdk_shanyan_loading_bg = 0x7f040065;
        public static final int umcsdk_shanyan_progress_anim = 0x7f040066;
        public static final int umcsdk_shanyan_progress_bar_states = 0x7f040067;
        public static final int umcsdk_uncheck_image = 0x7f040068;

        private drawable() {}
    }

    public static final class id {
        public static final int shanyan_view_authority_finish = 0x7f050004;
        public static final int shanyan_view_baseweb_webview = 0x7f050005;
        public static final int shanyan_view_bt_one_key_login = 0x7f050006;
        public static final int shanyan_view_identify_tv = 0x7f050007;
        public static final int shanyan_view_loading = 0x7f050008;
        public static final int shanyan_view_loading_parent = 0x7f050009;
        public static final int shanyan_view_log_image = 0x7f05000a;
        public static final int shanyan_view_login_boby = 0x7f05000b;
        public static final int shanyan_view_login_layout = 0x7f05000c;
        public static final int shanyan_view_navigationbar_back = 0x7f05000d;
        public static final int shanyan_view_navigationbar_back_root = 0x7f05000e;
        public static final int shanyan_view_navigationbar_include = 0x7f05000f;
        public static final int shanyan_view_navigationbar_title = 0x7f050010;
        public static final int shanyan_view_onkeylogin_loading = 0x7f050011;
        public static final int shanyan_view_privace_cancel = 0x7f050012;
        public static final int shanyan_view_privacy_checkbox = 0x7f050013;
        public static final int shanyan_view_privacy_checkbox_rootlayout = 0x7f050014;
        public static final int shanyan_view_privacy_ensure = 0x7f050015;
        public static final int shanyan_view_privacy_include = 0x7f050016;
        public static final int shanyan_view_privacy_layout = 0x7f050017;
        public static final int shanyan_view_privacy_text = 0x7f050018;
        public static final int shanyan_view_shanyan_navigationbar_root = 0x7f050019;
        public static final int shanyan_view_shanyan_privacy_rootlayout = 0x7f05001a;
        public static final int shanyan_view_slogan = 0x7f05001b;
        public static final int shanyan_view_tv_per_code = 0x7f05001c;

        private id() {}
    }

    public static final class layout {
        public static final int layout_shanyan_dialog_privacy = 0x7f060000;
        public static final int layout_shanyan_dialog_privacy_land = 0x7f060001;
        public static final int layout_shanyan_loading_item = 0x7f060002;
        public static final int layout_shanyan_login = 0x7f060003;
        public static final int layout_shanyan_navigationbar_item = 0x7f060004;
        public static final int layout_shanyan_privacy = 0x7f060005;
        public static final int layout_shanyan_privacy_item = 0x7f060006;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 0x7f080005;

        private string() {}
    }

    public static final class style {
        public static final int BaseUnityTheme = 0x7f090000;
        public static final int UnityThemeSelector = 0x7f090001;
        public static final int UnityThemeSelector_Translucent = 0x7f090002;

        private style() {}
    }
}

package com.nordano.pickit;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int green_text=0x7f060002;
        public static final int red_text=0x7f060001;
        public static final int text_color=0x7f060000;
    }
    public static final class dimen {
        public static final int d_button_32=0x7f070007;
        public static final int d_button_64=0x7f070008;
        public static final int d_button_77=0x7f070009;
        public static final int dialog_bg_300=0x7f070002;
        public static final int dialog_bg_340=0x7f070003;
        public static final int dialog_bg_360=0x7f070004;
        public static final int dialog_bg_height=0x7f070001;
        public static final int dialog_bg_width=0x7f070000;
        public static final int dialog_settings_textsize=0x7f070005;
        public static final int help_img01_height=0x7f07000b;
        public static final int help_img01_width=0x7f07000a;
        public static final int textsize_36=0x7f070006;
        public static final int val_25_dp=0x7f070010;
        public static final int val_27_dp=0x7f07000e;
        public static final int val_34_dp=0x7f07000d;
        public static final int val_66_dp=0x7f07000c;
        public static final int val_95_dp=0x7f07000f;
    }
    public static final class drawable {
        public static final int boolba_logo_texture=0x7f020000;
        public static final int btn_close=0x7f020001;
        public static final int btn_music_off=0x7f020002;
        public static final int btn_music_on=0x7f020003;
        public static final int btn_sound_off=0x7f020004;
        public static final int btn_sound_on=0x7f020005;
        public static final int btn_vibrate_off=0x7f020006;
        public static final int btn_vibrate_on=0x7f020007;
        public static final int button_cancel=0x7f020008;
        public static final int button_menu=0x7f020009;
        public static final int button_no=0x7f02000a;
        public static final int button_yes=0x7f02000b;
        public static final int cancel=0x7f02000c;
        public static final int cancel_pressed=0x7f02000d;
        public static final int close=0x7f02000e;
        public static final int close_pressed=0x7f02000f;
        public static final int dialog_bg=0x7f020010;
        public static final int dialog_divider_horizontal_thick=0x7f020011;
        public static final int dialog_divider_horizontal_thin=0x7f020012;
        public static final int engine_toast=0x7f020013;
        public static final int gameplay=0x7f020014;
        public static final int gameplay_bg=0x7f020015;
        public static final int gameplay_bg_hres=0x7f020016;
        public static final int gameplay_bg_mres=0x7f020017;
        public static final int gameplay_hres=0x7f020018;
        public static final int gameplay_mres=0x7f020019;
        public static final int help_1=0x7f02001a;
        public static final int icon=0x7f02001b;
        public static final int loading=0x7f02001c;
        public static final int menu=0x7f02001d;
        public static final int menu_b=0x7f02001e;
        public static final int menu_hres=0x7f02001f;
        public static final int menu_mres=0x7f020020;
        public static final int menu_pressed=0x7f020021;
        public static final int no=0x7f020022;
        public static final int no_pressed=0x7f020023;
        public static final int splash=0x7f020024;
        public static final int splash_hres=0x7f020025;
        public static final int splash_mres=0x7f020026;
        public static final int yes=0x7f020027;
        public static final int yes_pressed=0x7f020028;
    }
    public static final class id {
        public static final int adView=0x7f090008;
        public static final int btn_cancel=0x7f090002;
        public static final int btn_menu=0x7f090004;
        public static final int btn_settings_cross=0x7f090006;
        public static final int btn_settings_music=0x7f09000d;
        public static final int btn_settings_sound=0x7f09000c;
        public static final int btn_settings_vibrate=0x7f09000e;
        public static final int btn_yes=0x7f090001;
        public static final int help_caption_1=0x7f090007;
        public static final int inmobiView=0x7f09000a;
        public static final int loading_image=0x7f09000f;
        public static final int textview_crash=0x7f090000;
        public static final int textview_done=0x7f090003;
        public static final int textview_fail=0x7f090005;
        public static final int textview_settings=0x7f09000b;
        public static final int txt_rateme=0x7f090009;
    }
    public static final class layout {
        public static final int dialog_crash=0x7f030000;
        public static final int dialog_done=0x7f030001;
        public static final int dialog_fail=0x7f030002;
        public static final int dialog_help=0x7f030003;
        public static final int dialog_rateme=0x7f030004;
        public static final int dialog_settings=0x7f030005;
        public static final int loading_toast=0x7f030006;
    }
    public static final class raw {
        public static final int button_click=0x7f040000;
        public static final int click=0x7f040001;
        public static final int completed=0x7f040002;
        public static final int fail=0x7f040003;
        public static final int failed=0x7f040004;
        public static final int music01=0x7f040005;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int app_name_full=0x7f050002;
        public static final int crash_prompt=0x7f05000b;
        public static final int crash_report_address=0x7f050001;
        public static final int done_prompt=0x7f05000d;
        public static final int exit_prompt=0x7f050010;
        public static final int fail_prompt=0x7f05000c;
        public static final int fullversion_prompt=0x7f05000f;
        public static final int help_level1_caption=0x7f05001a;
        public static final int license_prompt=0x7f050011;
        public static final int menu_help=0x7f050009;
        public static final int menu_settings=0x7f050007;
        public static final int menu_submit=0x7f050008;
        public static final int rateme_prompt=0x7f05000a;
        public static final int reset_prompt=0x7f05000e;
        public static final int text_cancel=0x7f050015;
        public static final int text_fullversion=0x7f050018;
        public static final int text_help=0x7f050005;
        public static final int text_menu=0x7f050012;
        public static final int text_music=0x7f050017;
        public static final int text_ok=0x7f050013;
        public static final int text_play=0x7f050003;
        public static final int text_reset=0x7f050019;
        public static final int text_settings=0x7f050006;
        public static final int text_sound=0x7f050016;
        public static final int text_upgrade=0x7f050004;
        public static final int text_yes=0x7f050014;
    }
    public static final class style {
        public static final int Dialog_PickIt=0x7f080004;
        public static final int Help_Caption=0x7f080002;
        public static final int Help_Text=0x7f080003;
        public static final int Theme_NoBackground=0x7f080001;
        public static final int Theme_SplashScreen=0x7f080000;
    }
}

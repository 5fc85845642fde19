package com.iab.omid.library.flipboard;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130968635;
        public static int font = 2130969224;
        public static int fontProviderAuthority = 2130969226;
        public static int fontProviderCerts = 2130969227;
        public static int fontProviderFetchStrategy = 2130969229;
        public static int fontProviderFetchTimeout = 2130969230;
        public static int fontProviderPackage = 2130969231;
        public static int fontProviderQuery = 2130969232;
        public static int fontStyle = 2130969234;
        public static int fontVariationSettings = 2130969235;
        public static int fontWeight = 2130969236;
        public static int ttcIndex = 2130970170;
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100675;
        public static int notification_icon_bg_color = 2131100676;
        public static int ripple_material_light = 2131100700;
        public static int secondary_text_default_material_light = 2131100708;
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165329;
        public static int compat_button_inset_vertical_material = 2131165330;
        public static int compat_button_padding_horizontal_material = 2131165331;
        public static int compat_button_padding_vertical_material = 2131165332;
        public static int compat_control_corner_material = 2131165333;
        public static int compat_notification_large_icon_max_height = 2131165334;
        public static int compat_notification_large_icon_max_width = 2131165335;
        public static int notification_action_icon_size = 2131166353;
        public static int notification_action_text_size = 2131166354;
        public static int notification_big_circle_margin = 2131166355;
        public static int notification_content_margin_start = 2131166356;
        public static int notification_large_icon_height = 2131166357;
        public static int notification_large_icon_width = 2131166358;
        public static int notification_main_column_padding_top = 2131166359;
        public static int notification_media_narrow_margin = 2131166360;
        public static int notification_right_icon_size = 2131166361;
        public static int notification_right_side_padding_top = 2131166362;
        public static int notification_small_icon_background_padding = 2131166363;
        public static int notification_small_icon_size_as_large = 2131166364;
        public static int notification_subtext_size = 2131166365;
        public static int notification_top_pad = 2131166366;
        public static int notification_top_pad_large_text = 2131166367;
    }

    public static final class drawable {
        public static int notification_action_background = 2131231385;
        public static int notification_bg = 2131231386;
        public static int notification_bg_low = 2131231387;
        public static int notification_bg_low_normal = 2131231388;
        public static int notification_bg_low_pressed = 2131231389;
        public static int notification_bg_normal = 2131231390;
        public static int notification_bg_normal_pressed = 2131231391;
        public static int notification_icon_background = 2131231392;
        public static int notification_template_icon_bg = 2131231394;
        public static int notification_template_icon_low_bg = 2131231395;
        public static int notification_tile_bg = 2131231396;
        public static int notify_panel_notification_icon_bg = 2131231398;
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131361820;
        public static int accessibility_custom_action_0 = 2131361821;
        public static int accessibility_custom_action_1 = 2131361822;
        public static int accessibility_custom_action_10 = 2131361823;
        public static int accessibility_custom_action_11 = 2131361824;
        public static int accessibility_custom_action_12 = 2131361825;
        public static int accessibility_custom_action_13 = 2131361826;
        public static int accessibility_custom_action_14 = 2131361827;
        public static int accessibility_custom_action_15 = 2131361828;
        public static int accessibility_custom_action_16 = 2131361829;
        public static int accessibility_custom_action_17 = 2131361830;
        public static int accessibility_custom_action_18 = 2131361831;
        public static int accessibility_custom_action_19 = 2131361832;
        public static int accessibility_custom_action_2 = 2131361833;
        public static int accessibility_custom_action_20 = 2131361834;
        public static int accessibility_custom_action_21 = 2131361835;
        public static int accessibility_custom_action_22 = 2131361836;
        public static int accessibility_custom_action_23 = 2131361837;
        public static int accessibility_custom_action_24 = 2131361838;
        public static int accessibility_custom_action_25 = 2131361839;
        public static int accessibility_custom_action_26 = 2131361840;
        public static int accessibility_custom_action_27 = 2131361841;
        public static int accessibility_custom_action_28 = 2131361842;
        public static int accessibility_custom_action_29 = 2131361843;
        public static int accessibility_custom_action_3 = 2131361844;
        public static int accessibility_custom_action_30 = 2131361845;
        public static int accessibility_custom_action_31 = 2131361846;
        public static int accessibility_custom_action_4 = 2131361847;
        public static int accessibility_custom_action_5 = 2131361848;
        public static int accessibility_custom_action_6 = 2131361849;
        public static int accessibility_custom_action_7 = 2131361850;
        public static int accessibility_custom_action_8 = 2131361851;
        public static int accessibility_custom_action_9 = 2131361852;
        public static int action_container = 2131361893;
        public static int action_divider = 2131361895;
        public static int action_image = 2131361896;
        public static int action_text = 2131361907;
        public static int actions = 2131361917;
        public static int async = 2131361957;
        public static int blocking = 2131362008;
        public static int chronometer = 2131362088;
        public static int dialog_button = 2131362223;
        public static int forever = 2131362487;
        public static int icon = 2131362549;
        public static int icon_group = 2131362556;
        public static int info = 2131362568;
        public static int italic = 2131362575;
        public static int line1 = 2131362658;
        public static int line3 = 2131362659;
        public static int normal = 2131362854;
        public static int notification_background = 2131362856;
        public static int notification_main_column = 2131362869;
        public static int notification_main_column_container = 2131362870;
        public static int right_icon = 2131363194;
        public static int right_side = 2131363195;
        public static int tag_accessibility_actions = 2131363451;
        public static int tag_accessibility_clickable_spans = 2131363452;
        public static int tag_accessibility_heading = 2131363453;
        public static int tag_accessibility_pane_title = 2131363454;
        public static int tag_screen_reader_focusable = 2131363459;
        public static int tag_transition_group = 2131363462;
        public static int tag_unhandled_key_event_manager = 2131363463;
        public static int tag_unhandled_key_listeners = 2131363464;
        public static int text = 2131363478;
        public static int text2 = 2131363479;
        public static int time = 2131363504;
        public static int title = 2131363505;
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427404;
    }

    public static final class layout {
        public static int custom_dialog = 2131558502;
        public static int notification_action = 2131558702;
        public static int notification_action_tombstone = 2131558703;
        public static int notification_template_custom_big = 2131558711;
        public static int notification_template_icon_group = 2131558712;
        public static int notification_template_part_chronometer = 2131558716;
        public static int notification_template_part_time = 2131558717;
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131952820;
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132017788;
        public static int TextAppearance_Compat_Notification_Info = 2132017789;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017791;
        public static int TextAppearance_Compat_Notification_Time = 2132017794;
        public static int TextAppearance_Compat_Notification_Title = 2132017796;
        public static int Widget_Compat_NotificationActionContainer = 2132018197;
        public static int Widget_Compat_NotificationActionText = 2132018198;
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968635, 2130969380};
        public static int[] FontFamily = {2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969224, 2130969234, 2130969235, 2130969236, 2130970170};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};
    }
}

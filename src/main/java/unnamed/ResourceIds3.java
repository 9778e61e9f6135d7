package unnamed;

// Resource ID constants: animation, dimension and drawable groups.
public final class ResourceIds3 {
    /** Animation resources */
    public static final class AnimRes {
        /**
         * Each ID has the Android layout 0xPPTTEEEE: package byte 0x7f, type byte, then a 16-bit
         * entry index. Every animation here shares type byte 0x04, so alpha_action (0x7f040000) is
         * entry 0 and up_translate (0x7f040014) is entry 20.
         */
        public static final int alpha_action = 0x7f040000;
        public static final int alpha_rotate = 0x7f040001;
        public static final int down_translate = 0x7f040002;
        public static final int floating_into = 0x7f040003;
        public static final int left_down_rotate = 0x7f040004;
        public static final int left_translate = 0x7f040005;
        public static final int push_left_in = 0x7f040006;
        public static final int push_left_out = 0x7f040007;
        public static final int push_right_in = 0x7f040008;
        public static final int push_right_out = 0x7f040009;
        public static final int push_top_in = 0x7f04000a;
        public static final int push_top_out = 0x7f04000b;
        /**
         * The entry indices in this group run 0x000c, 0x000d, 0x000e in the same order as the
         * names. That is why inserting a name in the middle would shift every later value.
         */
        public static final int right_in = 0x7f04000c;
        public static final int right_out = 0x7f04000d;
        public static final int rotate_fartonear = 0x7f04000e;
        public static final int scale = 0x7f04000f;
        public static final int scale_rotate = 0x7f040010;
        public static final int scale_translate_rotate = 0x7f040011;
        public static final int sync_voice_anim_word = 0x7f040012;
        public static final int translate_rotate = 0x7f040013;
        public static final int up_translate = 0x7f040014;
    }

    /** Dimension resources */
    public static final class DimenRes {
        /**
         * Dimension IDs all use type byte 0x0a. The entry numbers do not follow the name order,
         * for example LITTLE_FRAEME_W is 0x0028 but LITTLE_WIN_W is 0x0024. Look each value up as
         * it stands and never infer it from a neighbour's value.
         */
        public static final int LITTLE_FRAEME_W = 0x7f0a0028;
        public static final int LITTLE_FRAMEADD_MARGINLEFT = 0x7f0a002f;
        public static final int LITTLE_FRAMEADD_MARGINTOP = 0x7f0a002e;
        public static final int LITTLE_FRAMEBORDER_MARGINLEFT = 0x7f0a002d;
        public static final int LITTLE_FRAMEBORDER_MARGINTOP = 0x7f0a002c;
        public static final int LITTLE_FRAMECLOSE_MARGINLEFT = 0x7f0a0031;
        public static final int LITTLE_FRAMECLOSE_MARGINTOP = 0x7f0a0030;
        public static final int LITTLE_FRAME_H = 0x7f0a0029;
        public static final int LITTLE_FRAME_MARGINLEFT = 0x7f0a002b;
        public static final int LITTLE_FRAME_MARGINTOP = 0x7f0a002a;
        public static final int LITTLE_TEXT_MARGINLEFT = 0x7f0a0027;
        public static final int LITTLE_TEXT_MARGINTOP = 0x7f0a0026;
        public static final int LITTLE_WIN_H = 0x7f0a0025;
        public static final int LITTLE_WIN_W = 0x7f0a0024;
        /**
         * Mixed-case names such as this one are still plain identifiers. The value, not the name
         * style, is what the resource lookup uses.
         */
        public static final int MagnifierFreeDrawView_Height = 0x7f0a003b;
        public static final int SHELF_GRIDVIEW_ITEM_HEIGHT = 0x7f0a0057;
        public static final int SHELF_TOOLS_TEXT_SIZE = 0x7f0a0056;
        /**
         * The abs__ entries occupy low indices 0x0000 to 0x000f, and abs__config_prefDialogWidth
         * takes index 0. Index 0 is a valid resource entry, so a lookup that treats 0 as "no
         * resource" must compare the full ID, not just the low half.
         */
        public static final int abs__action_bar_default_height = 0x7f0a0001;
        public static final int abs__action_bar_icon_vertical_padding = 0x7f0a0002;
        public static final int abs__action_bar_subtitle_bottom_margin = 0x7f0a0006;
        public static final int abs__action_bar_subtitle_text_size = 0x7f0a0004;
        public static final int abs__action_bar_subtitle_top_margin = 0x7f0a0005;
        public static final int abs__action_bar_title_text_size = 0x7f0a0003;
        public static final int abs__action_button_min_width = 0x7f0a0007;
        public static final int abs__alert_dialog_title_height = 0x7f0a0008;
        /**
         * With index 0, this ID is 0x7f0a0000, the smallest in the dimension group. It is still
         * non-zero as a whole int.
         */
        public static final int abs__config_prefDialogWidth = 0x7f0a0000;
        public static final int abs__dialog_min_width_major = 0x7f0a0009;
        public static final int abs__dialog_min_width_minor = 0x7f0a000a;
        public static final int abs__dropdownitem_icon_width = 0x7f0a000d;
        public static final int abs__dropdownitem_text_padding_left = 0x7f0a000b;
        public static final int abs__dropdownitem_text_padding_right = 0x7f0a000c;
        public static final int abs__search_view_preferred_width = 0x7f0a000f;
        public static final int abs__search_view_text_min_width = 0x7f0a000e;
        public static final int action_button_min_width = 0x7f0a0010;
        /**
         * actionBarSize (0x0013) and actionBarWidth (0x0014) follow action_button_min_width
         * (0x0010), but entries 0x0011 and 0x0012 belong to frag_rounding_radius and
         * progress_action_padding further down. Adjacent names do not mean adjacent numbers.
         */
        public static final int actionBarSize = 0x7f0a0013;
        public static final int actionBarWidth = 0x7f0a0014;
        /**
         * The app_ size pairs store h before w by name but w before h by number: w is 0x0074 and h
         * is 0x0075. Swapping the two by mistake still compiles but returns the other dimension.
         */
        public static final int app_defaultsize_h = 0x7f0a0075;
        public static final int app_defaultsize_w = 0x7f0a0074;
        public static final int app_minimumsize_h = 0x7f0a0077;
        public static final int app_minimumsize_w = 0x7f0a0076;
        public static final int app_picker_height = 0x7f0a0039;
        public static final int bnt_padding = 0x7f0a0055;
        public static final int button_bar_height = 0x7f0a0033;
        public static final int button_bar_height_portrait = 0x7f0a0034;
        public static final int data_big_height = 0x7f0a006f;
        public static final int data_height = 0x7f0a006e;
        public static final int data_preview_size = 0x7f0a006a;
        public static final int default_button_width = 0x7f0a006c;
        /**
         * The indicator dimensions run from 0x0018 to 0x0021. Within the title indicator block,
         * footer_line_height (0x001b) sits numerically before footer_indicator_height (0x001c).
         */
        public static final int default_circle_indicator_radius = 0x7f0a0018;
        public static final int default_circle_indicator_stroke_width = 0x7f0a0019;
        public static final int default_title_indicator_clip_padding = 0x7f0a001a;
        public static final int default_title_indicator_footer_indicator_height = 0x7f0a001c;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0a001d;
        public static final int default_title_indicator_footer_line_height = 0x7f0a001b;
        public static final int default_title_indicator_footer_padding = 0x7f0a001e;
        public static final int default_title_indicator_text_size = 0x7f0a001f;
        public static final int default_title_indicator_title_padding = 0x7f0a0020;
        public static final int default_title_indicator_top_padding = 0x7f0a0021;
        public static final int delete_zone_padding = 0x7f0a0038;
        public static final int delete_zone_size = 0x7f0a0037;
        public static final int doc_review_height = 0x7f0a005c;
        public static final int doc_review_space = 0x7f0a005d;
        public static final int doc_review_width = 0x7f0a005b;
        public static final int doc_them_grid_item_height = 0x7f0a0065;
        public static final int doc_them_grid_item_width = 0x7f0a0064;
        public static final int doc_them_grid_tip_height = 0x7f0a0067;
        public static final int doc_them_grid_tip_width = 0x7f0a0066;
        public static final int doc_them_grid_width = 0x7f0a0063;
        public static final int doc_title_max_width = 0x7f0a0060;
        public static final int doc_title_width = 0x7f0a0073;
        public static final int doodle_margin_vertical = 0x7f0a004d;
        public static final int doodle_pad = 0x7f0a004c;
        public static final int frag_rounding_radius = 0x7f0a0011;
        public static final int gesture_thumbnail_inset = 0x7f0a0022;
        public static final int gesture_thumbnail_size = 0x7f0a0023;
        public static final int guide1_margin_bottom = 0x7f0a0054;
        public static final int guide2_margin_bottom = 0x7f0a0053;
        public static final int half_status_bar_height = 0x7f0a0036;
        public static final int handwrite_blank_width = 0x7f0a0046;
        public static final int handwrite_header_width = 0x7f0a004a;
        public static final int handwrite_line_stroke = 0x7f0a004b;
        public static final int handwrite_max_word_height = 0x7f0a0044;
        public static final int handwrite_padding_bottom = 0x7f0a0048;
        public static final int handwrite_padding_top = 0x7f0a0047;
        public static final int handwrite_spacing = 0x7f0a0049;
        public static final int handwrite_word_height = 0x7f0a0045;
        public static final int handwriting_editor_area_height = 0x7f0a0051;
        /**
         * Three editor heights follow: single 0x0050, full 0x0051 and half 0x0052. The plain name
         * maps to the middle number, not the first.
         */
        public static final int handwriting_editor_area_height_half = 0x7f0a0052;
        public static final int handwriting_editor_area_height_single = 0x7f0a0050;
        public static final int handwriting_editor_area_max_height = 0x7f0a004e;
        public static final int handwriting_editor_area_min_height = 0x7f0a004f;
        public static final int handwriting_min_space_height = 0x7f0a006b;
        public static final int page_nav_container_width = 0x7f0a0061;
        public static final int page_nav_width = 0x7f0a0062;
        public static final int page_review_height = 0x7f0a0016;
        public static final int page_review_space = 0x7f0a0017;
        public static final int page_review_width = 0x7f0a0015;

        /**
         * The largest dimension entry in this class is shadow_width at 0x0079, so the index space
         * used here spans 0x0000 to 0x0079.
         */
        public static final int photoframe_data_height = 0x7f0a0072;
        public static final int progress_action_padding = 0x7f0a0012;
        public static final int resource_panel_height = 0x7f0a003a;
        public static final int set_date_height = 0x7f0a0070;
        public static final int shadow_width = 0x7f0a0079;
        public static final int shape_preview_size = 0x7f0a0069;
        public static final int skitch_default_paint_width = 0x7f0a003c;
        /**
         * max_paint_width is 0x003e and min_paint_width is 0x003d. The numbers are in reverse of
         * the name order, so take care when pairing these bounds.
         */
        public static final int skitch_max_paint_width = 0x7f0a003e;
        public static final int skitch_min_paint_width = 0x7f0a003d;
        public static final int skitch_slider_background_height = 0x7f0a0043;
        public static final int skitch_slider_height = 0x7f0a003f;
        public static final int skitch_slider_left_pad = 0x7f0a0040;
        public static final int skitch_slider_right_pad = 0x7f0a0041;
        public static final int skitch_slider_top_pad = 0x7f0a0042;
        public static final int slidingmenu_offset = 0x7f0a0078;
        public static final int status_bar_height = 0x7f0a0035;
        public static final int symbol_data_height = 0x7f0a0071;
        public static final int text_bg_review_height = 0x7f0a0059;
        public static final int text_bg_review_space = 0x7f0a005a;
        public static final int text_bg_review_width = 0x7f0a0058;
        public static final int title_texture_width = 0x7f0a0032;
        public static final int toolbar_height = 0x7f0a006d;
        public static final int top_menu_item_padding = 0x7f0a0068;
        /**
         * Names are kept exactly as spelled, including vedio_ and doc_them_. Callers refer to
         * these identifiers, so correcting the spelling is a source-breaking change.
         */
        public static final int vedio_review_height = 0x7f0a005f;
        public static final int vedio_review_width = 0x7f0a005e;
    }

    /** Drawable resources */
    public static final class Drawable2 {
        /**
         * Drawable IDs use type byte 0x02. Unlike the dimension group, entries here are numbered
         * in the same order as the names, from about_icon at 0x7f020000 up to change_input_pressed
         * at 0x7f0200c9, which is 202 entries.
         */
        public static final int about_icon = 0x7f020000;
        public static final int abs__ab_bottom_solid_dark_holo = 0x7f020001;
        public static final int abs__ab_bottom_solid_inverse_holo = 0x7f020002;
        public static final int abs__ab_bottom_solid_light_holo = 0x7f020003;
        public static final int abs__ab_bottom_transparent_dark_holo = 0x7f020004;
        public static final int abs__ab_bottom_transparent_light_holo = 0x7f020005;
        public static final int abs__ab_share_pack_holo_dark = 0x7f020006;
        public static final int abs__ab_share_pack_holo_light = 0x7f020007;
        public static final int abs__ab_solid_dark_holo = 0x7f020008;
        public static final int abs__ab_solid_light_holo = 0x7f020009;
        public static final int abs__ab_solid_shadow_holo = 0x7f02000a;
        public static final int abs__ab_stacked_solid_dark_holo = 0x7f02000b;
        public static final int abs__ab_stacked_solid_light_holo = 0x7f02000c;
        public static final int abs__ab_stacked_transparent_dark_holo = 0x7f02000d;
        public static final int abs__ab_stacked_transparent_light_holo = 0x7f02000e;
        public static final int abs__ab_transparent_dark_holo = 0x7f02000f;
        public static final int abs__ab_transparent_light_holo = 0x7f020010;
        public static final int abs__activated_background_holo_dark = 0x7f020011;
        public static final int abs__activated_background_holo_light = 0x7f020012;
        public static final int abs__btn_cab_done_default_holo_dark = 0x7f020013;
        public static final int abs__btn_cab_done_default_holo_light = 0x7f020014;
        public static final int abs__btn_cab_done_focused_holo_dark = 0x7f020015;
        public static final int abs__btn_cab_done_focused_holo_light = 0x7f020016;
        /**
         * The plain _holo_dark and _holo_light names (0x17, 0x18) are sandwiched between the
         * focused (0x15, 0x16) and pressed (0x19, 0x1a) variants. Code that steps through IDs
         * arithmetically to reach a state variant would depend on this exact ordering.
         */
        public static final int abs__btn_cab_done_holo_dark = 0x7f020017;
        public static final int abs__btn_cab_done_holo_light = 0x7f020018;
        public static final int abs__btn_cab_done_pressed_holo_dark = 0x7f020019;
        public static final int abs__btn_cab_done_pressed_holo_light = 0x7f02001a;
        public static final int abs__cab_background_bottom_holo_dark = 0x7f02001b;
        public static final int abs__cab_background_bottom_holo_light = 0x7f02001c;
        public static final int abs__cab_background_top_holo_dark = 0x7f02001d;
        public static final int abs__cab_background_top_holo_light = 0x7f02001e;
        public static final int abs__dialog_full_holo_dark = 0x7f02001f;
        public static final int abs__dialog_full_holo_light = 0x7f020020;
        public static final int abs__ic_ab_back_holo_dark = 0x7f020021;
        public static final int abs__ic_ab_back_holo_light = 0x7f020022;
        public static final int abs__ic_cab_done_holo_dark = 0x7f020023;
        public static final int abs__ic_cab_done_holo_light = 0x7f020024;
        public static final int abs__ic_clear = 0x7f020025;
        public static final int abs__ic_clear_disabled = 0x7f020026;
        public static final int abs__ic_clear_holo_light = 0x7f020027;
        public static final int abs__ic_clear_normal = 0x7f020028;
        public static final int abs__ic_clear_search_api_disabled_holo_light = 0x7f020029;
        public static final int abs__ic_clear_search_api_holo_light = 0x7f02002a;
        public static final int abs__ic_go = 0x7f02002b;
        public static final int abs__ic_go_search_api_holo_light = 0x7f02002c;
        public static final int abs__ic_menu_moreoverflow_holo_dark = 0x7f02002d;
        public static final int abs__ic_menu_moreoverflow_holo_light = 0x7f02002e;
        public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 0x7f02002f;
        public static final int abs__ic_menu_moreoverflow_normal_holo_light = 0x7f020030;
        public static final int abs__ic_menu_share_holo_dark = 0x7f020031;
        public static final int abs__ic_menu_share_holo_light = 0x7f020032;
        public static final int abs__ic_search = 0x7f020033;
        public static final int abs__ic_search_api_holo_light = 0x7f020034;
        public static final int abs__ic_voice_search = 0x7f020035;
        public static final int abs__ic_voice_search_api_holo_light = 0x7f020036;
        public static final int abs__item_background_holo_dark = 0x7f020037;
        public static final int abs__item_background_holo_light = 0x7f020038;
        public static final int abs__list_activated_holo = 0x7f020039;
        public static final int abs__list_divider_holo_dark = 0x7f02003a;
        public static final int abs__list_divider_holo_light = 0x7f02003b;
        public static final int abs__list_focused_holo = 0x7f02003c;
        public static final int abs__list_longpressed_holo = 0x7f02003d;
        public static final int abs__list_pressed_holo_dark = 0x7f02003e;
        public static final int abs__list_pressed_holo_light = 0x7f02003f;
        public static final int abs__list_selector_background_transition_holo_dark = 0x7f020040;
        public static final int abs__list_selector_background_transition_holo_light = 0x7f020041;
        public static final int abs__list_selector_disabled_holo_dark = 0x7f020042;
        public static final int abs__list_selector_disabled_holo_light = 0x7f020043;
        public static final int abs__list_selector_holo_dark = 0x7f020044;
        public static final int abs__list_selector_holo_light = 0x7f020045;
        public static final int abs__menu_dropdown_panel_holo_dark = 0x7f020046;
        public static final int abs__menu_dropdown_panel_holo_light = 0x7f020047;
        public static final int abs__progress_bg_holo_dark = 0x7f020048;
        public static final int abs__progress_bg_holo_light = 0x7f020049;
        public static final int abs__progress_horizontal_holo_dark = 0x7f02004a;
        public static final int abs__progress_horizontal_holo_light = 0x7f02004b;
        public static final int abs__progress_medium_holo = 0x7f02004c;
        public static final int abs__progress_primary_holo_dark = 0x7f02004d;
        public static final int abs__progress_primary_holo_light = 0x7f02004e;
        public static final int abs__progress_secondary_holo_dark = 0x7f02004f;
        public static final int abs__progress_secondary_holo_light = 0x7f020050;
        public static final int abs__search_dropdown_dark = 0x7f020051;
        public static final int abs__search_dropdown_light = 0x7f020052;
        public static final int abs__spinner_48_inner_holo = 0x7f020053;
        public static final int abs__spinner_48_outer_holo = 0x7f020054;
        public static final int abs__spinner_ab_default_holo_dark = 0x7f020055;
        public static final int abs__spinner_ab_default_holo_light = 0x7f020056;
        public static final int abs__spinner_ab_disabled_holo_dark = 0x7f020057;
        public static final int abs__spinner_ab_disabled_holo_light = 0x7f020058;
        public static final int abs__spinner_ab_focused_holo_dark = 0x7f020059;
        public static final int abs__spinner_ab_focused_holo_light = 0x7f02005a;
        public static final int abs__spinner_ab_holo_dark = 0x7f02005b;
        public static final int abs__spinner_ab_holo_light = 0x7f02005c;
        public static final int abs__spinner_ab_pressed_holo_dark = 0x7f02005d;
        public static final int abs__spinner_ab_pressed_holo_light = 0x7f02005e;
        public static final int abs__tab_indicator_ab_holo = 0x7f02005f;
        public static final int abs__tab_selected_focused_holo = 0x7f020060;
        public static final int abs__tab_selected_holo = 0x7f020061;
        public static final int abs__tab_selected_pressed_holo = 0x7f020062;
        public static final int abs__tab_unselected_pressed_holo = 0x7f020063;
        public static final int abs__textfield_search_default_holo_dark = 0x7f020064;
        public static final int abs__textfield_search_default_holo_light = 0x7f020065;
        public static final int abs__textfield_search_right_default_holo_dark = 0x7f020066;
        public static final int abs__textfield_search_right_default_holo_light = 0x7f020067;
        public static final int abs__textfield_search_right_selected_holo_dark = 0x7f020068;
        public static final int abs__textfield_search_right_selected_holo_light = 0x7f020069;
        public static final int abs__textfield_search_selected_holo_dark = 0x7f02006a;
        public static final int abs__textfield_search_selected_holo_light = 0x7f02006b;
        public static final int abs__textfield_searchview_holo_dark = 0x7f02006c;
        public static final int abs__textfield_searchview_holo_light = 0x7f02006d;
        public static final int abs__textfield_searchview_right_holo_dark = 0x7f02006e;
        public static final int abs__textfield_searchview_right_holo_light = 0x7f02006f;
        public static final int actionbar_bottom_solid_light = 0x7f020070;
        public static final int actionbar_tab_bg = 0x7f020071;
        public static final int actionbar_top_solid_light = 0x7f020072;
        public static final int ad_action_bar_gradient_bak = 0x7f020073;
        public static final int ad_btn_check_holo_light = 0x7f020074;
        public static final int ad_btn_check_off_pressed_holo_light = 0x7f020075;
        public static final int ad_btn_check_on_pressed_holo_light = 0x7f020076;
        public static final int ad_btn_radio_holo_light = 0x7f020077;
        public static final int ad_btn_radio_off_pressed_holo_light = 0x7f020078;
        public static final int ad_btn_radio_on_pressed_holo_light = 0x7f020079;
        public static final int ad_logo = 0x7f02007a;
        public static final int ad_menu_dropdown_panel_holo_light = 0x7f02007b;
        public static final int ad_selectable_background = 0x7f02007c;
        public static final int ad_spinner_background_holo_light = 0x7f02007d;
        public static final int ad_spinner_focused_holo_light = 0x7f02007e;
        public static final int ad_spinner_pressed_holo_light = 0x7f02007f;
        public static final int ad_tab_selected_holo = 0x7f020080;
        public static final int ad_tab_selected_pressed_holo = 0x7f020081;
        public static final int ad_tab_unselected_holo = 0x7f020082;
        public static final int add_ons = 0x7f020083;
        /**
         * The adv_ numeric suffixes are ordered as text, not by number: adv_1024 (0x84) and
         * adv_1280 (0x85) come before adv_320 (0x86). Numbering follows the names, so the IDs do
         * not rise with the suffix.
         */
        public static final int adv_1024 = 0x7f020084;
        public static final int adv_1280 = 0x7f020085;
        public static final int adv_320 = 0x7f020086;
        public static final int adv_480 = 0x7f020087;
        public static final int adv_720 = 0x7f020088;
        public static final int adv_800 = 0x7f020089;
        public static final int adv_bg = 0x7f02008a;
        public static final int adv_frame_bg = 0x7f02008b;
        /**
         * adv_res_1 through adv_res_6 are consecutive, from 0x7f02008c to 0x7f020091. Indexing by
         * adv_res_1 + (n - 1) only holds while no name sorting between them is added.
         */
        public static final int adv_res_1 = 0x7f02008c;
        public static final int adv_res_2 = 0x7f02008d;
        public static final int adv_res_3 = 0x7f02008e;
        public static final int adv_res_4 = 0x7f02008f;
        public static final int adv_res_5 = 0x7f020090;
        public static final int adv_res_6 = 0x7f020091;
        public static final int alarm = 0x7f020092;
        public static final int alert_dialog_icon = 0x7f020093;
        public static final int animate_fly = 0x7f020094;
        public static final int animate_random = 0x7f020095;
        public static final int animate_rate = 0x7f020096;
        public static final int animate_shack = 0x7f020097;
        public static final int animate_zoom = 0x7f020098;
        public static final int animatecancel = 0x7f020099;
        public static final int animateplay = 0x7f02009a;
        public static final int animateset = 0x7f02009b;
        public static final int arrow_gray = 0x7f02009c;
        public static final int audio = 0x7f02009d;
        public static final int audio_bg = 0x7f02009e;
        public static final int auto_screen_icon = 0x7f02009f;
        public static final int back = 0x7f0200a0;
        public static final int back_icon = 0x7f0200a1;
        public static final int backup_icon = 0x7f0200a2;
        public static final int bg = 0x7f0200a3;
        public static final int bg_appwidget_error = 0x7f0200a4;
        public static final int bg_transport = 0x7f0200a5;
        public static final int big_bnt = 0x7f0200a6;
        public static final int big_bnt_hover = 0x7f0200a7;
        public static final int big_bnt_selector = 0x7f0200a8;
        public static final int blank = 0x7f0200a9;
        public static final int bluetooth = 0x7f0200aa;
        public static final int bnt_bg_hover = 0x7f0200ab;
        public static final int bnt_bg_selector = 0x7f0200ac;
        public static final int bnt_bg_simple_selector = 0x7f0200ad;
        public static final int book = 0x7f0200ae;
        public static final int box_cover = 0x7f0200af;
        public static final int box_icon = 0x7f0200b0;
        public static final int browser = 0x7f0200b1;
        public static final int brush_bg_down = 0x7f0200b2;
        public static final int brush_bg_hover = 0x7f0200b3;
        public static final int brush_bg_selector = 0x7f0200b4;
        public static final int brush_bg_up = 0x7f0200b5;
        public static final int brush_btn_bg = 0x7f0200b6;
        /**
         * The check-box drawables interleave plain and holo_light forms: off (0xb7),
         * off_holo_light (0xb8), off_pressed (0xb9). The on states repeat the same pattern at 0xba
         * to 0xbc.
         */
        public static final int btn_check_off = 0x7f0200b7;
        public static final int btn_check_off_holo_light = 0x7f0200b8;
        public static final int btn_check_off_pressed = 0x7f0200b9;
        public static final int btn_check_on = 0x7f0200ba;
        public static final int btn_check_on_holo_light = 0x7f0200bb;
        public static final int btn_check_on_pressed = 0x7f0200bc;
        public static final int btn_default_disabled_focused_holo_light = 0x7f0200bd;
        public static final int btn_default_disabled_holo_light = 0x7f0200be;
        public static final int btn_default_focused_holo_light = 0x7f0200bf;
        public static final int btn_default_holo_light = 0x7f0200c0;
        public static final int btn_default_normal_holo_light = 0x7f0200c1;
        public static final int btn_default_pressed_holo_light = 0x7f0200c2;
        public static final int btn_radio_off_holo_light = 0x7f0200c3;
        public static final int btn_radio_on_holo_light = 0x7f0200c4;
        public static final int cat_btn_bg = 0x7f0200c5;
        public static final int cat_btn_bg_styled = 0x7f0200c6;
        public static final int cat_splitor = 0x7f0200c7;
        /**
         * change_input (0xc8) and change_input_pressed (0xc9) are the final pair. Their pressed
         * variant is the next index, the same adjacency seen for the brush_ and bnt_ families.
         */
        public static final int change_input = 0x7f0200c8;
        public static final int change_input_pressed = 0x7f0200c9;
    }

}

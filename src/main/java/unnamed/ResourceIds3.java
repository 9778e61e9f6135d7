/*
 * Maps names to fixed int values, sorted into nested holder classes whose values within each group
 * share their upper 16 bits. No class declares a method, so callers only read fields by name. Most
 * fields are compile-time constants, but some are blank finals set by a static initializer at the
 * end of their class. Those are not inlined into callers and cannot be switch case labels. Several
 * names occur in two nested classes with equal values: Drawable2 and drawable, ViewIds and id,
 * string and StringIds. Those pairs must be kept equal by hand.
 */
package unnamed;

// Resource ID constants: animation, dimension and drawable groups.
public final class ResourceIds3 {
    /** Animation resources */
    public static final class AnimRes {
        /**
         * AnimRes holds 21 constants that rise by one per line in name order, from 0x7f040000
         * (decimal 2130968576) here to 0x7f040014 (2130968596) for up_translate. So the low 16
         * bits of each value equal its position in the list: alpha_action is 0, alpha_rotate is 1
         * and down_translate is 2.
         */
        public static final int alpha_action = 0x7f040000;
        public static final int alpha_rotate = 0x7f040001;
        public static final int down_translate = 0x7f040002;
        public static final int floating_into = 0x7f040003;
        public static final int left_down_rotate = 0x7f040004;
        public static final int left_translate = 0x7f040005;
        /**
         * The three push_* pairs take consecutive values, each _in one below its _out partner. For
         * example push_top_in is 0x7f04000a (decimal 2130968586) and push_top_out is 0x7f04000b
         * (2130968587).
         */
        public static final int push_left_in = 0x7f040006;
        public static final int push_left_out = 0x7f040007;
        public static final int push_right_in = 0x7f040008;
        public static final int push_right_out = 0x7f040009;
        public static final int push_top_in = 0x7f04000a;
        public static final int push_top_out = 0x7f04000b;
        /**
         * right_in and right_out follow the push_* pairs at 0x7f04000c and 0x7f04000d. The in/out
         * pair order is the same as for push_*.
         */
        public static final int right_in = 0x7f04000c;
        public static final int right_out = 0x7f04000d;
        public static final int rotate_fartonear = 0x7f04000e;
        public static final int scale = 0x7f04000f;
        public static final int scale_rotate = 0x7f040010;
        public static final int scale_translate_rotate = 0x7f040011;
        /**
         * 0x7f040012 is decimal 2130968594, eighteen above alpha_action.
         */
        public static final int sync_voice_anim_word = 0x7f040012;
        public static final int translate_rotate = 0x7f040013;
        /**
         * up_translate holds the highest AnimRes value, 0x7f040014. Any value above it is free
         * within this group.
         */
        public static final int up_translate = 0x7f040014;
    }

    /** Dimension resources */
    public static final class DimenRes {
        /**
         * DimenRes has 122 constants that use every value from 0x7f0a0000 (decimal 2131361792) to
         * 0x7f0a0079 (2131361913) exactly once. The lines are ordered by name, not by value, so
         * the next free number cannot be read from the last line. This first field is 0x7f0a0028
         * (2131361832), while the lowest value, 0x7f0a0000, belongs to abs__config_prefDialogWidth
         * further down.
         */
        public static final int LITTLE_FRAEME_W = 0x7f0a0028;
        public static final int LITTLE_FRAMEADD_MARGINLEFT = 0x7f0a002f;
        public static final int LITTLE_FRAMEADD_MARGINTOP = 0x7f0a002e;
        /**
         * The fourteen LITTLE_* fields fill 0x7f0a0024 to 0x7f0a0031 with no gap. They start at
         * LITTLE_WIN_W (0x24) and end at LITTLE_FRAMEADD_MARGINLEFT (0x2f) and
         * LITTLE_FRAMECLOSE_MARGINLEFT (0x31). In each MARGINTOP/MARGINLEFT pair the TOP value is
         * one below the LEFT value, e.g. 0x2c and 0x2d here.
         */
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
        /**
         * LITTLE_WIN_W is the lowest of the LITTLE_* run even though it is listed last.
         * LITTLE_WIN_H is one above it at 0x25, and LITTLE_TEXT_MARGINTOP follows at 0x26.
         */
        public static final int LITTLE_WIN_W = 0x7f0a0024;
        /**
         * 0x7f0a003b sits between resource_panel_height (0x3a) and skitch_default_paint_width
         * (0x3c).
         */
        public static final int MagnifierFreeDrawView_Height = 0x7f0a003b;
        /**
         * SHELF_GRIDVIEW_ITEM_HEIGHT (0x57) is listed before SHELF_TOOLS_TEXT_SIZE but is one
         * higher than it (0x56). So listing order does not tell which of the two is larger.
         */
        public static final int SHELF_GRIDVIEW_ITEM_HEIGHT = 0x7f0a0057;
        public static final int SHELF_TOOLS_TEXT_SIZE = 0x7f0a0056;
        /**
         * The sixteen abs__ dimensions take exactly the first sixteen values, 0x7f0a0000 to
         * 0x7f0a000f, but not in name order. abs__action_bar_default_height here is 1 and
         * abs__config_prefDialogWidth is 0.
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
         * abs__config_prefDialogWidth holds 0x7f0a0000 (decimal 2131361792), the lowest value in
         * DimenRes.
         */
        public static final int abs__config_prefDialogWidth = 0x7f0a0000;
        public static final int abs__dialog_min_width_major = 0x7f0a0009;
        public static final int abs__dialog_min_width_minor = 0x7f0a000a;
        public static final int abs__dropdownitem_icon_width = 0x7f0a000d;
        public static final int abs__dropdownitem_text_padding_left = 0x7f0a000b;
        public static final int abs__dropdownitem_text_padding_right = 0x7f0a000c;
        public static final int abs__search_view_preferred_width = 0x7f0a000f;
        public static final int abs__search_view_text_min_width = 0x7f0a000e;
        /**
         * action_button_min_width is 0x10, the first value after the abs__ block.
         * frag_rounding_radius (0x11), progress_action_padding (0x12), actionBarSize (0x13) and
         * actionBarWidth (0x14) follow it.
         */
        public static final int action_button_min_width = 0x7f0a0010;
        public static final int actionBarSize = 0x7f0a0013;
        public static final int actionBarWidth = 0x7f0a0014;
        /**
         * The four app_*size fields fill 0x74 to 0x77, each _w one below its _h partner:
         * defaultsize_w 0x74, defaultsize_h 0x75, minimumsize_w 0x76, minimumsize_h 0x77.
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
         * The ten default_* indicator fields take 0x7f0a0018 to 0x7f0a0021. Their values follow
         * their own order, not the listed one: default_title_indicator_footer_line_height (0x1b)
         * comes between clip_padding (0x1a) and footer_indicator_height (0x1c).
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
        /**
         * The eight handwrite_* dimensions fill 0x44 to 0x4b. handwrite_max_word_height is lowest
         * at 0x44 and handwrite_line_stroke highest at 0x4b. The word_height, blank_width,
         * padding_top, padding_bottom, spacing and header_width values lie in that order in
         * between.
         */
        public static final int handwrite_blank_width = 0x7f0a0046;
        public static final int handwrite_header_width = 0x7f0a004a;
        public static final int handwrite_line_stroke = 0x7f0a004b;
        public static final int handwrite_max_word_height = 0x7f0a0044;
        public static final int handwrite_padding_bottom = 0x7f0a0048;
        public static final int handwrite_padding_top = 0x7f0a0047;
        public static final int handwrite_spacing = 0x7f0a0049;
        public static final int handwrite_word_height = 0x7f0a0045;
        /**
         * The handwriting_editor_area_* values run max 0x4e, min 0x4f, single 0x50, plain height
         * 0x51 and half 0x52. The listing puts height, half and single before max and min.
         */
        public static final int handwriting_editor_area_height = 0x7f0a0051;
        public static final int handwriting_editor_area_height_half = 0x7f0a0052;
        public static final int handwriting_editor_area_height_single = 0x7f0a0050;
        public static final int handwriting_editor_area_max_height = 0x7f0a004e;
        public static final int handwriting_editor_area_min_height = 0x7f0a004f;
        public static final int handwriting_min_space_height = 0x7f0a006b;
        public static final int page_nav_container_width = 0x7f0a0061;
        public static final int page_nav_width = 0x7f0a0062;
        /**
         * In each review triple the values go width, height, space. Here page_review is 0x15,
         * 0x16, 0x17. text_bg_review uses 0x58–0x5a and doc_review 0x5b–0x5d; vedio_review has
         * only width 0x5e and height 0x5f.
         */
        public static final int page_review_height = 0x7f0a0016;
        public static final int page_review_space = 0x7f0a0017;
        public static final int page_review_width = 0x7f0a0015;

        /**
         * photoframe_data_height (0x72) sits between symbol_data_height (0x71) and doc_title_width
         * (0x73). data_height (0x6e), data_big_height (0x6f) and set_date_height (0x70) lie just
         * below.
         */
        public static final int photoframe_data_height = 0x7f0a0072;
        public static final int progress_action_padding = 0x7f0a0012;
        public static final int resource_panel_height = 0x7f0a003a;
        public static final int set_date_height = 0x7f0a0070;
        /**
         * shadow_width holds the highest DimenRes value, 0x7f0a0079 (decimal 2131361913), one
         * above slidingmenu_offset.
         */
        public static final int shadow_width = 0x7f0a0079;
        public static final int shape_preview_size = 0x7f0a0069;
        /**
         * The skitch_* values start with default (0x3c), then min (0x3d) and max (0x3e). The
         * slider group follows: height 0x3f, left_pad 0x40, right_pad 0x41, top_pad 0x42,
         * background_height 0x43.
         */
        public static final int skitch_default_paint_width = 0x7f0a003c;
        public static final int skitch_max_paint_width = 0x7f0a003e;
        public static final int skitch_min_paint_width = 0x7f0a003d;
        public static final int skitch_slider_background_height = 0x7f0a0043;
        public static final int skitch_slider_height = 0x7f0a003f;
        public static final int skitch_slider_left_pad = 0x7f0a0040;
        public static final int skitch_slider_right_pad = 0x7f0a0041;
        public static final int skitch_slider_top_pad = 0x7f0a0042;
        public static final int slidingmenu_offset = 0x7f0a0078;
        /**
         * status_bar_height (0x35) is one below half_status_bar_height (0x36). button_bar_height
         * and button_bar_height_portrait sit just below them at 0x33 and 0x34.
         */
        public static final int status_bar_height = 0x7f0a0035;
        public static final int symbol_data_height = 0x7f0a0071;
        public static final int text_bg_review_height = 0x7f0a0059;
        public static final int text_bg_review_space = 0x7f0a005a;
        public static final int text_bg_review_width = 0x7f0a0058;
        public static final int title_texture_width = 0x7f0a0032;
        public static final int toolbar_height = 0x7f0a006d;
        public static final int top_menu_item_padding = 0x7f0a0068;
        public static final int vedio_review_height = 0x7f0a005f;
        public static final int vedio_review_width = 0x7f0a005e;
    }

    /** Drawable resources */
    public static final class Drawable2 {
        /**
         * The first 202 Drawable2 fields, about_icon through change_input_pressed, rise by one per
         * line from 0x7f020000 (decimal 2130837504) to 0x7f0200c9 (2130837705).
         */
        public static final int about_icon = 0x7f020000;
        /**
         * The abs__ drawables take 0x01 through 0x6f without a gap: 111 values from
         * abs__ab_bottom_solid_dark_holo to abs__textfield_searchview_right_holo_light.
         */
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
        /**
         * actionbar_bottom_solid_light (0x70) is the first value after the abs__ block.
         */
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
         * The adv_ size names are listed as text, so 1024 and 1280 come before 320. Their values
         * follow that listing: adv_1024 is 0x84, adv_320 is 0x86 and adv_800 is 0x89.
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
         * adv_res_N equals 0x7f02008b + N for N from 1 to 6, where 0x7f02008b is adv_frame_bg. For
         * example adv_res_4 is 0x7f02008f.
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
         * The btn_check_* values run 0xb7 to 0xbc. off, off_holo_light and off_pressed come first,
         * then the same three for on.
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
        public static final int change_input = 0x7f0200c8;
        /**
         * change_input_pressed ends the hex run at 0x7f0200c9. The next value, 0x7f0200ca, is
         * change_input_selector in the lowercase drawable class, so numbering continues across the
         * two classes.
         */
        public static final int change_input_pressed = 0x7f0200c9;
        /**
         * The six fields from here to play have no initializer; the static block at the end of
         * Drawable2 gives each its value once. This one gets 2130837815, which is 0x7f020137: the
         * slot between drawable.full_screen (0x7f020136) and drawable.gallerydialogframe
         * (0x7f020139). The drawable class gives its field of the same name the same value.
         */
        public static final int gallery_item_bg_hover;
        /**
         * Set by the static block to 2130837816 (0x7f020138), one above gallery_item_bg_hover. The
         * pair fills the slots between 0x136 and 0x139.
         */
        public static final int gallery_item_bg_normal;
        /**
         * Set by the static block to 2130837893, which is 0x7f020185. That falls between
         * drawable.ic_spinner (0x184) and drawable.icon_mini_bg (0x186).
         */
        public static final int icon;
        /**
         * Set by the static block to 2130837898, which is 0x7f02018a. That falls between
         * drawable.image_mini_bg (0x189) and drawable.import_icon (0x18b).
         */
        public static final int imagethumb;
        /**
         * Set by the static block to 2130838095, which is 0x7f02024f. That falls between
         * drawable.password_box_cove (0x24e) and drawable.pen_left_focus (0x250).
         */
        public static final int pause;
        /**
         * Set by the static block to 2130838133, which is 0x7f020275. That falls between
         * drawable.photo_free_area_tip (0x274) and drawable.play_bottom (0x276).
         */
        public static final int play;
        /**
         * From here Drawable2 switches to decimal literals. 2130838138 is 0x7f02027a, one above
         * drawable.popup_inline_error (0x7f020279), where the drawable class stops.
         */
        public static final int popup_inline_error_above = 2130838138;
        public static final int pressed_application_background = 2130838139;
        public static final int product_handynote = 2130838140;
        public static final int progress = 2130838141;
        public static final int progress_fullscreen = 2130838142;
        public static final int progress_secondary = 2130838143;
        public static final int progress_secondary_fullscreen = 2130838144;
        public static final int progress_style = 2130838145;
        public static final int progress_vertical = 2130838146;
        public static final int properties_top = 2130838147;
        /**
         * The 32 pt_ drawables run 2130838148 (0x7f020284) through pt_weathertoday at 2130838179,
         * one per line. Each value is 2130838148 plus its position in the group.
         */
        public static final int pt_2014planner = 2130838148;
        public static final int pt_album1 = 2130838149;
        public static final int pt_babyalbum = 2130838150;
        public static final int pt_birthdayalbum = 2130838151;
        public static final int pt_budget = 2130838152;
        public static final int pt_calendar = 2130838153;
        public static final int pt_chart = 2130838154;
        public static final int pt_christmasbudget = 2130838155;
        public static final int pt_classic = 2130838156;
        public static final int pt_collegebudget = 2130838157;
        public static final int pt_cover = 2130838158;
        public static final int pt_currencyconverter = 2130838159;
        public static final int pt_diary = 2130838160;
        public static final int pt_diary2 = 2130838161;
        public static final int pt_familybudget = 2130838162;
        public static final int pt_handyalbum = 2130838163;
        public static final int pt_handynote = 2130838164;
        public static final int pt_health = 2130838165;
        public static final int pt_listset = 2130838166;
        public static final int pt_lovealbum = 2130838167;
        public static final int pt_memo_free = 2130838168;
        public static final int pt_newyear = 2130838169;
        public static final int pt_newyearalbum = 2130838170;
        public static final int pt_notesonlife = 2130838171;
        public static final int pt_partytime = 2130838172;
        public static final int pt_photoeditor = 2130838173;
        public static final int pt_pim = 2130838174;
        public static final int pt_symbol = 2130838175;
        public static final int pt_tagonvoice = 2130838176;
        public static final int pt_unitconverter = 2130838177;
        public static final int pt_vegetarian = 2130838178;
        public static final int pt_weathertoday = 2130838179;
        public static final int quitconfirm = 2130838180;
        public static final int radio_checked = 2130838181;
        public static final int radio_unchecked = 2130838182;
        public static final int rating_btn_background = 2130838183;
        public static final int rating_content_background = 2130838184;
        public static final int rating_dialog_background = 2130838185;
        public static final int record_icon = 2130838186;
        public static final int recording_tag_down = 2130838187;
        public static final int recording_tag_hover = 2130838188;
        public static final int recording_tag_up = 2130838189;
        public static final int rectangle = 2130838190;
        public static final int resize_locked = 2130838191;
        public static final int resize_more = 2130838192;
        public static final int resize_point = 2130838193;
        public static final int resource_bg_normal = 2130838194;
        public static final int resource_bg_pressed = 2130838195;
        public static final int resource_bg_selected = 2130838196;
        public static final int resource_bg_selector = 2130838197;
        public static final int resource_bg_unselecte = 2130838198;
        /**
         * resourcetype_1, _4 and _8 take 2130838199, 2130838200 and 2130838201. The number in a
         * name is not the offset between values.
         */
        public static final int resourcetype_1 = 2130838199;
        public static final int resourcetype_4 = 2130838200;
        public static final int resourcetype_8 = 2130838201;
        public static final int restore_icon = 2130838202;
        public static final int rightarrow = 2130838203;
        public static final int rotate_normal = 2130838204;
        public static final int rounded_rect = 2130838205;
        /**
         * Eight entries here are out of line order: safe_mode_background, the two
         * screen_background_*, search_bar_default_color, stat_notify_sync_noanim,
         * stat_sys_download_done and the two status_bar_*_default_background. They take 2130838466
         * to 2130838473 (0x7f0203c2 to 0x7f0203c9), above zoom_selector_bg (2130838465). This one
         * is 2130838471.
         */
        public static final int safe_mode_background = 2130838471;
        /**
         * scanvas_bg (2130838206) continues directly from rounded_rect (2130838205). It skips
         * safe_mode_background, which lies in the high block.
         */
        public static final int scanvas_bg = 2130838206;
        /**
         * screen_background_dark (2130838467) is one above screen_background_light (2130838466)
         * even though it is listed first.
         */
        public static final int screen_background_dark = 2130838467;
        public static final int screen_background_light = 2130838466;
        public static final int sdcard_icon = 2130838207;
        public static final int search_bar_default_color = 2130838470;
        public static final int search_icon = 2130838208;
        public static final int seekbar_bg = 2130838209;
        public static final int seekbar_icon = 2130838210;
        public static final int select_checked = 2130838211;
        public static final int select_normal = 2130838212;
        public static final int selected = 2130838213;
        public static final int selected_background = 2130838214;
        public static final int selected_big = 2130838215;
        public static final int selected_bottom = 2130838216;
        public static final int selected_red = 2130838217;
        public static final int selected_tip = 2130838218;
        public static final int selector_list_bg = 2130838219;
        public static final int set_normal = 2130838220;
        public static final int setting = 2130838221;
        public static final int setting_bg = 2130838222;
        public static final int setting_bnt_selector = 2130838223;
        public static final int setting_hover = 2130838224;
        public static final int setting_icon = 2130838225;
        public static final int setting_normal = 2130838226;
        public static final int setting_radio_btn = 2130838227;
        public static final int shadow = 2130838228;
        public static final int shap_line = 2130838229;
        public static final int shap_line_arrow = 2130838230;
        public static final int shap_line_lr_arrow = 2130838231;
        public static final int shap_trapezoidal = 2130838232;
        public static final int shape_bg = 2130838233;
        public static final int shape_correct_rect = 2130838234;
        public static final int shape_right_trig = 2130838235;
        public static final int share = 2130838236;
        public static final int share_bottom = 2130838237;
        public static final int share_more = 2130838238;
        public static final int share_wallpaper = 2130838239;
        public static final int shortcut_selector = 2130838240;
        public static final int shufa2 = 2130838241;
        public static final int shufa4_alpha = 2130838242;
        /**
         * silver_buttonN equals 2130838244 + N for N from 0 to 7. Plain silver_button is
         * 2130838243 and silver_button_selected follows at 2130838252.
         */
        public static final int silver_button = 2130838243;
        public static final int silver_button0 = 2130838244;
        public static final int silver_button1 = 2130838245;
        public static final int silver_button2 = 2130838246;
        public static final int silver_button3 = 2130838247;
        public static final int silver_button4 = 2130838248;
        public static final int silver_button5 = 2130838249;
        public static final int silver_button6 = 2130838250;
        public static final int silver_button7 = 2130838251;
        public static final int silver_button_selected = 2130838252;
        public static final int silver_simple_button = 2130838253;
        public static final int silver_transition_list = 2130838254;
        public static final int simple_context_menu_aror = 2130838255;
        public static final int simple_context_menu_bg = 2130838256;
        public static final int simple_context_menu_bg_hover = 2130838257;
        public static final int simple_context_menu_selector = 2130838258;
        public static final int simple_context_menu_splitor = 2130838259;
        public static final int simple_time_bg = 2130838260;
        public static final int slider_bg_1 = 2130838261;
        public static final int slider_bg_2 = 2130838262;
        public static final int slider_dgrogress = 2130838263;
        public static final int small_note_alarm = 2130838264;
        public static final int small_text_bg = 2130838265;
        public static final int smartpanel_normal = 2130838266;
        public static final int soundrecorder = 2130838267;
        public static final int spinner_bnt = 2130838268;
        public static final int spinner_default_holo_light = 2130838269;
        public static final int spinner_disabled_holo_light = 2130838270;
        public static final int splitline = 2130838271;
        /**
         * stat_notify_sync_anim0 (2130838272) and stat_sys_download_anim0 (2130838273) stay in the
         * main run. Their noanim and done partners lie in the high block at 2130838472 and
         * 2130838473.
         */
        public static final int stat_notify_sync_anim0 = 2130838272;
        public static final int stat_notify_sync_noanim = 2130838472;
        public static final int stat_sys_download_anim0 = 2130838273;
        public static final int stat_sys_download_done = 2130838473;
        /**
         * status_bar_closed_default_background (2130838468) and
         * status_bar_opened_default_background (2130838469) sit in the high block, just above the
         * two screen_background values.
         */
        public static final int status_bar_closed_default_background = 2130838468;
        public static final int status_bar_opened_default_background = 2130838469;
        public static final int sub_menu_bg = 2130838274;
        public static final int sub_toolbar_bg = 2130838275;
        public static final int switch_btn = 2130838276;
        public static final int switch_close = 2130838277;
        public static final int switch_open = 2130838278;
        public static final int switcher_frame = 2130838279;
        public static final int sync_voice_hover = 2130838280;
        public static final int sync_voice_normal = 2130838281;
        public static final int tab_bg = 2130838282;
        public static final int tab_bg_hover = 2130838283;
        public static final int tab_bg_selector = 2130838284;
        public static final int tab_cat_bg = 2130838285;
        public static final int tab_down = 2130838286;
        public static final int tab_up = 2130838287;
        public static final int table_button = 2130838288;
        public static final int table_column_select = 2130838289;
        public static final int table_left_bar = 2130838290;
        public static final int table_paste = 2130838291;
        public static final int table_row_select = 2130838292;
        public static final int table_template_bg = 2130838293;
        public static final int table_top_bar = 2130838294;
        public static final int takepicture = 2130838295;
        public static final int temp_default = 2130838296;
        public static final int temporary_max = 2130838297;
        public static final int temporary_min = 2130838298;
        public static final int text_bnt_bg = 2130838299;
        public static final int text_bnt_bg_default = 2130838300;
        public static final int text_bnt_bg_press = 2130838301;
        public static final int text_bold = 2130838302;
        public static final int text_bold_pressed = 2130838303;
        public static final int text_bold_pressed_selector = 2130838304;
        public static final int text_bold_selector = 2130838305;
        public static final int text_center = 2130838306;
        public static final int text_center_pressed = 2130838307;
        public static final int text_center_pressed_selector = 2130838308;
        public static final int text_center_selector = 2130838309;
        public static final int text_checkbox = 2130838310;
        public static final int text_checkbox_pressed = 2130838311;
        public static final int text_checkbox_selector = 2130838312;
        public static final int text_checkbox_selector_pressed = 2130838313;
        public static final int text_cursor_3 = 2130838314;
        public static final int text_cursor_3_next = 2130838315;
        public static final int text_cursor_3_prev = 2130838316;
        public static final int text_cursor_4 = 2130838317;
        public static final int text_cursor_4_next = 2130838318;
        public static final int text_cursor_4_prev = 2130838319;
        public static final int text_font_color = 2130838320;
        public static final int text_font_color_pressed = 2130838321;
        public static final int text_font_color_selector = 2130838322;
        public static final int text_frame = 2130838323;
        public static final int text_indent = 2130838324;
        public static final int text_input = 2130838325;
        public static final int text_input_pressed = 2130838326;
        public static final int text_input_selector = 2130838327;
        public static final int text_italic = 2130838328;
        public static final int text_italic_pressed = 2130838329;
        public static final int text_italic_pressed_selector = 2130838330;
        public static final int text_italic_selector = 2130838331;
        public static final int text_left = 2130838332;
        public static final int text_left_pressed = 2130838333;
        public static final int text_left_pressed_selector = 2130838334;
        public static final int text_left_selector = 2130838335;
        public static final int text_normal_style = 2130838336;
        public static final int text_note_style = 2130838337;
        /**
         * The text_note_style_N names are ordered as text (_1, _10 to _17, then _2 to _9), and the
         * values follow that order. So N is not an offset: _1 is 2130838338, _10 is 2130838339 and
         * _2 is 2130838347.
         */
        public static final int text_note_style_1 = 2130838338;
        public static final int text_note_style_10 = 2130838339;
        public static final int text_note_style_11 = 2130838340;
        public static final int text_note_style_12 = 2130838341;
        public static final int text_note_style_13 = 2130838342;
        public static final int text_note_style_14 = 2130838343;
        public static final int text_note_style_15 = 2130838344;
        public static final int text_note_style_16 = 2130838345;
        public static final int text_note_style_17 = 2130838346;
        public static final int text_note_style_2 = 2130838347;
        public static final int text_note_style_3 = 2130838348;
        public static final int text_note_style_4 = 2130838349;
        public static final int text_note_style_5 = 2130838350;
        public static final int text_note_style_6 = 2130838351;
        public static final int text_note_style_7 = 2130838352;
        public static final int text_note_style_8 = 2130838353;
        public static final int text_note_style_9 = 2130838354;
        public static final int text_note_style_b = 2130838355;
        /**
         * text_note_style_color_N equals 2130838355 + N for N from 1 to 8, where 2130838355 is
         * text_note_style_b. For example color_5 is 2130838360.
         */
        public static final int text_note_style_color_1 = 2130838356;
        public static final int text_note_style_color_2 = 2130838357;
        public static final int text_note_style_color_3 = 2130838358;
        public static final int text_note_style_color_4 = 2130838359;
        public static final int text_note_style_color_5 = 2130838360;
        public static final int text_note_style_color_6 = 2130838361;
        public static final int text_note_style_color_7 = 2130838362;
        public static final int text_note_style_color_8 = 2130838363;
        public static final int text_ol = 2130838364;
        public static final int text_ol_pressed = 2130838365;
        public static final int text_ol_pressed_selector = 2130838366;
        public static final int text_ol_selector = 2130838367;
        public static final int text_outdent = 2130838368;
        public static final int text_right = 2130838369;
        public static final int text_right_pressed = 2130838370;
        public static final int text_right_pressed_selector = 2130838371;
        public static final int text_right_selector = 2130838372;
        public static final int text_tabstop = 2130838373;
        public static final int text_tabstop_pressed = 2130838374;
        public static final int text_tabstop_selector = 2130838375;
        public static final int text_tabstop_selector_pressed = 2130838376;
        public static final int text_ul = 2130838377;
        public static final int text_ul_pressed = 2130838378;
        public static final int text_ul_pressed_selector = 2130838379;
        public static final int text_ul_selector = 2130838380;
        public static final int text_underline = 2130838381;
        public static final int text_underline_pressed = 2130838382;
        public static final int text_underline_pressed_selector = 2130838383;
        public static final int text_underline_selector = 2130838384;
        public static final int textbg = 2130838385;
        public static final int textbg_focus = 2130838386;
        public static final int tip = 2130838387;
        public static final int tip_default = 2130838388;
        public static final int tip_frame = 2130838389;
        public static final int tip_icon = 2130838390;
        public static final int tip_installed = 2130838391;
        public static final int tip_recommand = 2130838392;
        public static final int title_top_bg = 2130838393;
        public static final int toolbar_bg = 2130838394;
        public static final int toolbar_bottom_solid_inverse = 2130838395;
        public static final int toolbar_solid_light = 2130838396;
        public static final int trashcan = 2130838397;
        public static final int trashcan_hover = 2130838398;
        public static final int two_fingers = 2130838399;
        public static final int txt_black = 2130838400;
        public static final int txt_bnt_selector = 2130838401;
        public static final int typeset_icon = 2130838402;
        public static final int unknown_image = 2130838403;
        public static final int unline = 2130838404;
        public static final int unselected_icon = 2130838405;
        public static final int up = 2130838406;
        public static final int vedio = 2130838407;
        /**
         * The vedio numbered names also follow text order: vedio1 is 2130838408, vedio10 is
         * 2130838409, and vedio2 through vedio9 take 2130838410 to 2130838417.
         */
        public static final int vedio1 = 2130838408;
        public static final int vedio10 = 2130838409;
        public static final int vedio2 = 2130838410;
        public static final int vedio3 = 2130838411;
        public static final int vedio4 = 2130838412;
        public static final int vedio5 = 2130838413;
        public static final int vedio6 = 2130838414;
        public static final int vedio7 = 2130838415;
        public static final int vedio8 = 2130838416;
        public static final int vedio9 = 2130838417;
        public static final int vedio_play = 2130838418;
        public static final int vedio_play_press = 2130838419;
        public static final int vedio_play_selector = 2130838420;
        public static final int vertical_ = 2130838421;
        public static final int vertical_icon = 2130838422;
        public static final int vertical_screen_icon = 2130838423;
        public static final int vertical_select = 2130838424;
        public static final int video = 2130838425;
        public static final int video_down_pg = 2130838426;
        public static final int video_down_pg_full_screen = 2130838427;
        public static final int video_up_bg = 2130838428;
        public static final int video_up_pg_full_screen = 2130838429;
        public static final int video_zoomout = 2130838430;
        public static final int video_zoomout_hover = 2130838431;
        public static final int video_zoomout_selector = 2130838432;
        public static final int videocapture = 2130838433;
        public static final int wallpaper_icon = 2130838434;
        public static final int web = 2130838435;
        public static final int web_icon_amazon = 2130838436;
        public static final int web_icon_baidu = 2130838437;
        public static final int web_icon_bing = 2130838438;
        public static final int web_icon_cc = 2130838439;
        public static final int web_icon_ebay = 2130838440;
        public static final int web_icon_google = 2130838441;
        public static final int web_icon_iask = 2130838442;
        public static final int web_icon_ie = 2130838443;
        public static final int web_icon_paipai = 2130838444;
        public static final int web_icon_taobao = 2130838445;
        public static final int web_icon_wiki = 2130838446;
        public static final int webframe = 2130838447;
        public static final int widget_btn_bg = 2130838448;
        public static final int widget_btn_bg_dividing = 2130838449;
        public static final int widget_button_bg = 2130838450;
        public static final int widget_doc_bg = 2130838451;
        public static final int widget_doc_bg_bottom = 2130838452;
        public static final int widget_doc_bg_dividing = 2130838453;
        public static final int widget_doc_openlist = 2130838454;
        public static final int widget_new = 2130838455;
        public static final int widget_next = 2130838456;
        public static final int widget_openlist = 2130838457;
        public static final int widget_previous = 2130838458;
        public static final int widget_small_btn = 2130838459;
        public static final int wifi = 2130838460;
        public static final int word_frame = 2130838461;
        public static final int words_bg = 2130838462;
        public static final int write_type_selector = 2130838463;
        /**
         * zoom_btn_icon (2130838464) and zoom_selector_bg end the main decimal run.
         */
        public static final int zoom_btn_icon = 2130838464;
        /**
         * 2130838465 is 0x7f0203c1, the top of the main run. Only the eight out-of-order entries
         * in Drawable2 and drawable.input_method_fullscreen_background (0x7f0203ca) lie above it.
         */
        public static final int zoom_selector_bg = 2130838465;

        static {
            // Runs once when Drawable2 is initialized. Java requires each blank static final to be
            // assigned exactly once here, so removing a line is a compile error. Each value equals
            // the one the drawable class's static block assigns to the same name.
            gallery_item_bg_hover = 2130837815;
            gallery_item_bg_normal = 2130837816;
            icon = 2130837893;
            imagethumb = 2130837898;
            pause = 2130838095;
            play = 2130838133;
        }
    
    }

	/**
	 * Continues the drawable numbering. Values rise by one per line from 0x7f0200ca
	 * (change_input_selector, decimal 2130837706) to 0x7f020279 (popup_inline_error). Six blank
	 * finals fill the slots 0x137, 0x138, 0x185, 0x18a, 0x24f and 0x275 from the static block. One
	 * entry, input_method_fullscreen_background, lies outside the run at 0x7f0203ca. With
	 * Drawable2 the two classes cover every value from 0x7f020000 to 0x7f0203ca.
	 */
	public static final class drawable {
        /**
         * 0x7f0200ca is one above Drawable2.change_input_pressed (0x7f0200c9), the last hex entry
         * there.
         */
        public static final int change_input_selector=0x7f0200ca;

        public static final int checkbox_selected_icon=0x7f0200cb;

        public static final int checkbox_unselected_icon=0x7f0200cc;

        public static final int close=0x7f0200cd;

        /**
         * color_0N equals 0x7f0200cd + N for N from 1 to 8, where 0x7f0200cd is close. For example
         * color_04 is 0x7f0200d1.
         */
        public static final int color_01=0x7f0200ce;

        public static final int color_02=0x7f0200cf;

        public static final int color_03=0x7f0200d0;

        public static final int color_04=0x7f0200d1;

        public static final int color_05=0x7f0200d2;

        public static final int color_06=0x7f0200d3;

        public static final int color_07=0x7f0200d4;

        public static final int color_08=0x7f0200d5;

        public static final int color_bg_down=0x7f0200d6;

        public static final int color_black=0x7f0200d7;

        public static final int color_transport=0x7f0200d8;

        public static final int color_white=0x7f0200d9;

        public static final int contact_address=0x7f0200da;

        public static final int contact_background=0x7f0200db;

        public static final int contact_email=0x7f0200dc;

        public static final int contact_mobile=0x7f0200dd;

        public static final int contact_phone=0x7f0200de;

        public static final int contact_photo=0x7f0200df;

        /**
         * contact_template_default is 0xe0 and template1 to template4 follow at 0xe1 to 0xe4, so
         * templateN is 0x7f0200e0 + N.
         */
        public static final int contact_template_default=0x7f0200e0;

        public static final int contact_template_template1=0x7f0200e1;

        public static final int contact_template_template2=0x7f0200e2;

        public static final int contact_template_template3=0x7f0200e3;

        public static final int contact_template_template4=0x7f0200e4;

        public static final int contact_website=0x7f0200e5;

        public static final int content_all_bg=0x7f0200e6;

        public static final int content_all_bg_xml=0x7f0200e7;

        public static final int content_bg_2=0x7f0200e8;

        public static final int cover_install=0x7f0200e9;

        public static final int data_backup=0x7f0200ea;

        public static final int default_contact_photo=0x7f0200eb;

        public static final int default_doc_grid_cover=0x7f0200ec;

        public static final int default_doc_list_cover=0x7f0200ed;

        public static final int default_image=0x7f0200ee;

        public static final int default_page=0x7f0200ef;

        public static final int delete_zone_selector=0x7f0200f0;

        public static final int dialog_background=0x7f0200f1;

        public static final int dialog_background2=0x7f0200f2;

        public static final int dialog_bg=0x7f0200f3;

        public static final int divider=0x7f0200f4;

        public static final int dividline=0x7f0200f5;

        public static final int doc_widget_createpage=0x7f0200f6;

        public static final int doc_widget_docbg=0x7f0200f7;

        public static final int doc_widget_item_bg=0x7f0200f8;

        public static final int doc_widget_next=0x7f0200f9;

        public static final int doc_widget_play=0x7f0200fa;

        public static final int doc_widget_previous=0x7f0200fb;

        public static final int doc_widget_setting=0x7f0200fc;

        public static final int document_add_tip=0x7f0200fd;

        public static final int download=0x7f0200fe;

        public static final int download_hover=0x7f0200ff;

        public static final int download_normal=0x7f020100;

        public static final int drop_down=0x7f020101;

        public static final int drop_top=0x7f020102;

        public static final int dropbox=0x7f020103;

        public static final int edit=0x7f020104;

        public static final int email=0x7f020105;

        public static final int email_icon=0x7f020106;

        public static final int event_notifycation=0x7f020107;

        public static final int evernote_icon=0x7f020108;

        public static final int evernote_menu_search=0x7f020109;

        public static final int exchange_position=0x7f02010a;

        public static final int exit=0x7f02010b;

        public static final int exited=0x7f02010c;

        public static final int export_icon=0x7f02010d;

        public static final int facebook_backgroud=0x7f02010e;

        public static final int facebook_icon=0x7f02010f;

        public static final int facebook_icon_default=0x7f020110;

        public static final int facebook_icon_pressed=0x7f020111;

        public static final int facebook_icon_selected=0x7f020112;

        public static final int facebook_login=0x7f020113;

        public static final int facebook_login_button=0x7f020114;

        public static final int facebook_login_down=0x7f020115;

        public static final int facebook_logout=0x7f020116;

        public static final int facebook_logout_button=0x7f020117;

        public static final int facebook_logout_down=0x7f020118;

        public static final int filled_box=0x7f020119;

        /**
         * first_loading_help_page_N equals 0x7f020119 + N, where 0x7f020119 is filled_box, so
         * page_3 is 0x7f02011c.
         */
        public static final int first_loading_help_page_1=0x7f02011a;

        public static final int first_loading_help_page_2=0x7f02011b;

        public static final int first_loading_help_page_3=0x7f02011c;

        public static final int first_loading_help_page_4=0x7f02011d;

        public static final int five_stars=0x7f02011e;

        public static final int float_panal_bg=0x7f02011f;

        public static final int float_panal_close=0x7f020120;

        public static final int float_panal_close_hover=0x7f020121;

        public static final int float_panal_close_selector=0x7f020122;

        public static final int focused_application_background=0x7f020123;

        public static final int footer_light_grey_bg_selector=0x7f020124;

        public static final int formatbg=0x7f020125;

        public static final int frame_big=0x7f020126;

        public static final int free_draw_locater=0x7f020127;

        public static final int free_icon=0x7f020128;

        /**
         * The freedraw_* drawables run 0x129 to 0x135, from ballpen to writingbrush, one per line.
         */
        public static final int freedraw_ballpen=0x7f020129;

        public static final int freedraw_color_black=0x7f02012a;

        public static final int freedraw_color_darkblue=0x7f02012b;

        public static final int freedraw_color_lightblue=0x7f02012c;

        public static final int freedraw_color_red=0x7f02012d;

        public static final int freedraw_color_rosered=0x7f02012e;

        public static final int freedraw_color_yellow=0x7f02012f;

        public static final int freedraw_fluorescence=0x7f020130;

        public static final int freedraw_fountainpen=0x7f020131;

        public static final int freedraw_magnif_bg=0x7f020132;

        public static final int freedraw_pencillead=0x7f020133;

        public static final int freedraw_rubber=0x7f020134;

        public static final int freedraw_writingbrush=0x7f020135;

        public static final int full_screen=0x7f020136;

        /**
         * Blank final, set by the static block below to 2130837815 (0x7f020137). It fills the slot
         * between full_screen (0x136) above and gallerydialogframe (0x139) below.
         */
        public static final int gallery_item_bg_hover;

        /**
         * Blank final, set to 2130837816 (0x7f020138), the second slot before gallerydialogframe.
         */
        public static final int gallery_item_bg_normal;

        public static final int gallerydialogframe=0x7f020139;

        public static final int googledrive_icon=0x7f02013a;

        public static final int graf_panel_menu_color5=0x7f02013b;

        public static final int graf_panel_menu_line=0x7f02013c;

        public static final int graffiti_hover=0x7f02013d;

        public static final int graffiti_hover_hover=0x7f02013e;

        public static final int graffiti_normal=0x7f02013f;

        public static final int graffiti_selector=0x7f020140;

        public static final int graffiti_selector_hover=0x7f020141;

        public static final int grayline_v=0x7f020142;

        public static final int grid_hover=0x7f020143;

        public static final int grid_selector=0x7f020144;

        public static final int group_bg=0x7f020145;

        public static final int h_split_bg=0x7f020146;

        public static final int h_splitline=0x7f020147;

        public static final int handwrite_blank=0x7f020148;

        public static final int handwrite_delete=0x7f020149;

        public static final int handwrite_done=0x7f02014a;

        public static final int handwrite_done_pressed=0x7f02014b;

        public static final int handwrite_done_selector=0x7f02014c;

        public static final int handwrite_editor_bg=0x7f02014d;

        public static final int handwrite_guide_button_never_show_1=0x7f02014e;

        public static final int handwrite_guide_button_never_show_2=0x7f02014f;

        public static final int handwrite_guide_button_selector_never_show=0x7f020150;

        public static final int handwrite_guide_button_selector_start=0x7f020151;

        public static final int handwrite_guide_button_start_1=0x7f020152;

        public static final int handwrite_guide_button_start_2=0x7f020153;

        public static final int handwrite_paint=0x7f020154;

        public static final int handwrite_return=0x7f020155;

        public static final int handwrite_seting=0x7f020156;

        public static final int handwrite_slider_bg=0x7f020157;

        public static final int handwrite_slider_block=0x7f020158;

        public static final int handwrite_slider_blue=0x7f020159;

        public static final int handwrite_slider_brown=0x7f02015a;

        public static final int handwrite_switch=0x7f02015b;

        public static final int handwrite_top_line=0x7f02015c;

        public static final int handwrite_top_widget=0x7f02015d;

        public static final int handwriting_background_1=0x7f02015e;

        public static final int handwriting_background_2=0x7f02015f;

        public static final int handwriting_background_3=0x7f020160;

        public static final int handwriting_background_4=0x7f020161;

        public static final int handwriting_editor_slider=0x7f020162;

        public static final int handwriting_font_tip=0x7f020163;

        public static final int handwriting_input=0x7f020164;

        public static final int handwriting_input_pressed=0x7f020165;

        public static final int handwriting_input_selector=0x7f020166;

        /**
         * help is 0x167. The numbered help names follow text order: help1 is 0x168, help10 is
         * 0x169 and help2 through help9 take 0x16a to 0x171.
         */
        public static final int help=0x7f020167;

        public static final int help1=0x7f020168;

        public static final int help10=0x7f020169;

        public static final int help2=0x7f02016a;

        public static final int help3=0x7f02016b;

        public static final int help4=0x7f02016c;

        public static final int help5=0x7f02016d;

        public static final int help6=0x7f02016e;

        public static final int help7=0x7f02016f;

        public static final int help8=0x7f020170;

        public static final int help9=0x7f020171;

        public static final int help_logo1=0x7f020172;

        public static final int help_logo2=0x7f020173;

        public static final int hexagon=0x7f020174;

        public static final int home_checkbox=0x7f020175;

        public static final int home_loading=0x7f020176;

        public static final int horizontal_icon=0x7f020177;

        public static final int horizontal_screen_icon=0x7f020178;

        public static final int hover_bg=0x7f020179;

        public static final int ic_action_edit=0x7f02017a;

        public static final int ic_chooser=0x7f02017b;

        public static final int ic_drawer=0x7f02017c;

        public static final int ic_file=0x7f02017d;

        public static final int ic_folder=0x7f02017e;

        public static final int ic_launcher=0x7f02017f;

        public static final int ic_menu_cancel_holo_light=0x7f020180;

        public static final int ic_menu_compose_holo_light=0x7f020181;

        public static final int ic_menu_refresh_holo_light=0x7f020182;

        public static final int ic_menu_star_holo_light=0x7f020183;

        public static final int ic_spinner=0x7f020184;

        /**
         * Blank final, set below to 2130837893, which is 0x7f020185: the slot between ic_spinner
         * (0x184) and icon_mini_bg (0x186).
         */
        public static final int icon;

        public static final int icon_mini_bg=0x7f020186;

        public static final int image=0x7f020187;

        public static final int image_default=0x7f020188;

        public static final int image_mini_bg=0x7f020189;

        /**
         * Blank final, set below to 2130837898, which is 0x7f02018a: the slot between
         * image_mini_bg (0x189) and import_icon (0x18b).
         */
        public static final int imagethumb;

        public static final int import_icon=0x7f02018b;

        public static final int indicator_input_error=0x7f02018c;

        /**
         * 0x7f0203ca (decimal 2130838474) is the highest drawable value in either class, far above
         * its neighbours indicator_input_error (0x18c) and isoscelestriangle (0x18d). It sits one
         * above Drawable2's highest out-of-order entry, stat_sys_download_done (2130838473).
         */
        public static final int input_method_fullscreen_background=0x7f0203ca;

        public static final int isoscelestriangle=0x7f02018d;

        public static final int left_metal=0x7f02018e;

        public static final int leftarrow=0x7f02018f;

        public static final int linear_bg=0x7f020190;

        public static final int link_app_default=0x7f020191;

        public static final int link_bg=0x7f020192;

        public static final int link_file=0x7f020193;

        public static final int link_icon_1=0x7f020194;

        public static final int link_notepage_bg=0x7f020195;

        public static final int link_website=0x7f020196;

        public static final int list_bg_sel=0x7f020197;

        public static final int list_selector_background=0x7f020198;

        public static final int list_selector_background_disabled=0x7f020199;

        public static final int list_selector_background_focus=0x7f02019a;

        public static final int list_selector_background_gray=0x7f02019b;

        public static final int list_selector_background_pressed=0x7f02019c;

        public static final int live_wallpaper_icon=0x7f02019d;

        public static final int loadingpagethumb=0x7f02019e;

        public static final int lock_bg=0x7f02019f;

        public static final int lock_bg_xml=0x7f0201a0;

        public static final int login=0x7f0201a1;

        public static final int logo_back=0x7f0201a2;

        public static final int logout=0x7f0201a3;

        public static final int lr_arrow=0x7f0201a4;

        public static final int m_fullscreen=0x7f0201a5;

        public static final int m_fullscreen_hover=0x7f0201a6;

        public static final int m_fullscreen_selector=0x7f0201a7;

        public static final int m_pause=0x7f0201a8;

        public static final int m_pause_fullscreen=0x7f0201a9;

        public static final int m_pause_fullscreen_hover=0x7f0201aa;

        public static final int m_pause_fullscreen_selector=0x7f0201ab;

        public static final int m_pause_hover=0x7f0201ac;

        public static final int m_pause_selector=0x7f0201ad;

        public static final int m_play=0x7f0201ae;

        public static final int m_play_fullscreen=0x7f0201af;

        public static final int m_play_fullscreen_hover=0x7f0201b0;

        public static final int m_play_fullscreen_selector=0x7f0201b1;

        public static final int m_play_hover=0x7f0201b2;

        public static final int m_play_selector=0x7f0201b3;

        public static final int m_progress=0x7f0201b4;

        public static final int m_progress_secondary=0x7f0201b5;

        public static final int m_slider=0x7f0201b6;

        public static final int m_slider_full_screen=0x7f0201b7;

        public static final int magic_pen_icon=0x7f0201b8;

        public static final int magnifier=0x7f0201b9;

        public static final int magnifier_handle=0x7f0201ba;

        public static final int main_bottom_toolbar_bg=0x7f0201bb;

        public static final int main_toolbar_bg=0x7f0201bc;

        public static final int main_top_toolbar_bg=0x7f0201bd;

        public static final int mainbg=0x7f0201be;

        public static final int maintab_toolbar_bg=0x7f0201bf;

        public static final int mark_icon=0x7f0201c0;

        public static final int mask_film=0x7f0201c1;

        public static final int menu_about=0x7f0201c2;

        public static final int menu_align_bottom=0x7f0201c3;

        public static final int menu_align_left=0x7f0201c4;

        public static final int menu_align_right=0x7f0201c5;

        public static final int menu_align_top=0x7f0201c6;

        public static final int menu_all=0x7f0201c7;

        public static final int menu_audio=0x7f0201c8;

        public static final int menu_audio_highlight=0x7f0201c9;

        public static final int menu_back=0x7f0201ca;

        public static final int menu_back_shelf=0x7f0201cb;

        public static final int menu_background=0x7f0201cc;

        public static final int menu_camera=0x7f0201cd;

        public static final int menu_cancel=0x7f0201ce;

        public static final int menu_center_horizontal=0x7f0201cf;

        public static final int menu_center_vertical=0x7f0201d0;

        public static final int menu_close=0x7f0201d1;

        public static final int menu_cloud=0x7f0201d2;

        public static final int menu_confirm=0x7f0201d3;

        public static final int menu_copy=0x7f0201d4;

        public static final int menu_create=0x7f0201d5;

        public static final int menu_crop=0x7f0201d6;

        public static final int menu_delete=0x7f0201d7;

        public static final int menu_display_mode_grid=0x7f0201d8;

        public static final int menu_display_mode_list=0x7f0201d9;

        public static final int menu_drawer=0x7f0201da;

        public static final int menu_edit=0x7f0201db;

        public static final int menu_email=0x7f0201dc;

        public static final int menu_event=0x7f0201dd;

        public static final int menu_forward=0x7f0201de;

        public static final int menu_frame_icon=0x7f0201df;

        public static final int menu_fullscreen=0x7f0201e0;

        public static final int menu_fullscreen_to_normal=0x7f0201e1;

        public static final int menu_group=0x7f0201e2;

        public static final int menu_handwriting_text=0x7f0201e3;

        public static final int menu_help=0x7f0201e4;

        public static final int menu_hide=0x7f0201e5;

        public static final int menu_horizontal=0x7f0201e6;

        public static final int menu_hturn=0x7f0201e7;

        public static final int menu_image=0x7f0201e8;

        public static final int menu_item_bg_hover=0x7f0201e9;

        public static final int menu_item_bg_selected=0x7f0201ea;

        public static final int menu_item_bg_selected_selector=0x7f0201eb;

        public static final int menu_item_bg_selector=0x7f0201ec;

        public static final int menu_lock=0x7f0201ed;

        public static final int menu_mail=0x7f0201ee;

        public static final int menu_marked=0x7f0201ef;

        public static final int menu_more=0x7f0201f0;

        public static final int menu_move=0x7f0201f1;

        public static final int menu_new_email=0x7f0201f2;

        public static final int menu_new_folder=0x7f0201f3;

        public static final int menu_next=0x7f0201f4;

        public static final int menu_ourproducts=0x7f0201f5;

        public static final int menu_page=0x7f0201f6;

        public static final int menu_page_changer=0x7f0201f7;

        public static final int menu_page_copy=0x7f0201f8;

        public static final int menu_page_delete=0x7f0201f9;

        public static final int menu_page_list=0x7f0201fa;

        public static final int menu_page_new=0x7f0201fb;

        public static final int menu_page_quick_bar=0x7f0201fc;

        public static final int menu_pages=0x7f0201fd;

        public static final int menu_past=0x7f0201fe;

        public static final int menu_photo_filter=0x7f0201ff;

        public static final int menu_photoframe=0x7f020200;

        public static final int menu_previous=0x7f020201;

        public static final int menu_properties=0x7f020202;

        public static final int menu_rate=0x7f020203;

        public static final int menu_redo=0x7f020204;

        public static final int menu_refresh=0x7f020205;

        public static final int menu_regist_webapp=0x7f020206;

        public static final int menu_reset=0x7f020207;

        public static final int menu_resource=0x7f020208;

        public static final int menu_select=0x7f020209;

        public static final int menu_select_free_lasso=0x7f02020a;

        public static final int menu_select_normal=0x7f02020b;

        public static final int menu_select_rect=0x7f02020c;

        public static final int menu_setting=0x7f02020d;

        public static final int menu_shape=0x7f02020e;

        public static final int menu_share=0x7f02020f;

        public static final int menu_show=0x7f020210;

        public static final int menu_sketch=0x7f020211;

        public static final int menu_slidshow=0x7f020212;

        public static final int menu_sort_asc=0x7f020213;

        public static final int menu_sort_desc=0x7f020214;

        public static final int menu_split=0x7f020215;

        public static final int menu_ss_sketch=0x7f020216;

        public static final int menu_symbol=0x7f020217;

        public static final int menu_sync=0x7f020218;

        public static final int menu_text=0x7f020219;

        public static final int menu_tool=0x7f02021a;

        public static final int menu_turn=0x7f02021b;

        public static final int menu_undo=0x7f02021c;

        public static final int menu_unlock=0x7f02021d;

        public static final int menu_unmarked=0x7f02021e;

        public static final int menu_up_folder=0x7f02021f;

        public static final int menu_userguid=0x7f020220;

        public static final int menu_vertical=0x7f020221;

        public static final int menu_video=0x7f020222;

        public static final int menu_widget=0x7f020223;

        public static final int mms_icon=0x7f020224;

        public static final int move_hover=0x7f020225;

        public static final int move_normal=0x7f020226;

        public static final int music_note=0x7f020227;

        public static final int new_note_bg=0x7f020228;

        public static final int new_note_bg_pressed=0x7f020229;

        public static final int new_note_divider=0x7f02022a;

        public static final int note=0x7f02022b;

        public static final int note_alarm=0x7f02022c;

        public static final int note_banner_bg=0x7f02022d;

        public static final int note_book_icon=0x7f02022e;

        public static final int note_button=0x7f02022f;

        public static final int note_button_hover=0x7f020230;

        public static final int note_tab=0x7f020231;

        public static final int note_tab_hover=0x7f020232;

        public static final int notebook_icon=0x7f020233;

        public static final int notelet_contact_edit=0x7f020234;

        public static final int notelet_contact_replace=0x7f020235;

        public static final int num_spinner=0x7f020236;

        public static final int object_select=0x7f020237;

        public static final int ok_bnt=0x7f020238;

        public static final int ok_small=0x7f020239;

        public static final int oval=0x7f02023a;

        public static final int page_add=0x7f02023b;

        public static final int page_edit=0x7f02023c;

        public static final int page_line=0x7f02023d;

        public static final int page_next=0x7f02023e;

        public static final int page_prev=0x7f02023f;

        public static final int page_seekbar_bg=0x7f020240;

        public static final int panel_arrow=0x7f020241;

        public static final int panel_bg=0x7f020242;

        public static final int panel_big_bg=0x7f020243;

        public static final int panel_bnt_down=0x7f020244;

        public static final int panel_bnt_min_down=0x7f020245;

        public static final int panel_bnt_min_up=0x7f020246;

        public static final int panel_bnt_up=0x7f020247;

        public static final int panel_close=0x7f020248;

        public static final int panel_drag_bar=0x7f020249;

        public static final int panel_main=0x7f02024a;

        public static final int panel_next=0x7f02024b;

        public static final int panel_previous=0x7f02024c;

        public static final int panel_view_bg=0x7f02024d;

        public static final int password_box_cove=0x7f02024e;

        /**
         * Blank final, set below to 2130838095, which is 0x7f02024f: the slot between
         * password_box_cove (0x24e) and pen_left_focus (0x250).
         */
        public static final int pause;

        public static final int pen_left_focus=0x7f020250;

        public static final int pen_left_normal=0x7f020251;

        public static final int pen_left_press=0x7f020252;

        public static final int pen_panelsize2_focus=0x7f020253;

        public static final int pen_panelsize2_normal=0x7f020254;

        public static final int pen_panelsize2_press=0x7f020255;

        public static final int pen_panelsize2_selector=0x7f020256;

        public static final int pen_panelsize_focus=0x7f020257;

        public static final int pen_panelsize_normal=0x7f020258;

        public static final int pen_panelsize_press=0x7f020259;

        public static final int pen_panelsize_selector=0x7f02025a;

        public static final int pen_resize=0x7f02025b;

        public static final int pen_return_focus=0x7f02025c;

        public static final int pen_return_normal=0x7f02025d;

        public static final int pen_return_press=0x7f02025e;

        public static final int pen_right_focus=0x7f02025f;

        public static final int pen_right_normal=0x7f020260;

        public static final int pen_right_press=0x7f020261;

        public static final int pen_select_focus=0x7f020262;

        public static final int pen_select_normal=0x7f020263;

        public static final int pen_select_press=0x7f020264;

        public static final int pen_width_icon=0x7f020265;

        public static final int pen_zoom_focus=0x7f020266;

        public static final int pen_zoom_normal=0x7f020267;

        public static final int pen_zoom_press=0x7f020268;

        public static final int pentagon=0x7f020269;

        public static final int pentagram=0x7f02026a;

        /**
         * photo_frame_tip_N equals 0x7f02026a + N for N from 1 to 9, where 0x7f02026a is
         * pentagram, so tip_9 is 0x7f020273.
         */
        public static final int photo_frame_tip_1=0x7f02026b;

        public static final int photo_frame_tip_2=0x7f02026c;

        public static final int photo_frame_tip_3=0x7f02026d;

        public static final int photo_frame_tip_4=0x7f02026e;

        public static final int photo_frame_tip_5=0x7f02026f;

        public static final int photo_frame_tip_6=0x7f020270;

        public static final int photo_frame_tip_7=0x7f020271;

        public static final int photo_frame_tip_8=0x7f020272;

        public static final int photo_frame_tip_9=0x7f020273;

        public static final int photo_free_area_tip=0x7f020274;

        /**
         * Blank final, set below to 2130838133, which is 0x7f020275: the slot between
         * photo_free_area_tip (0x274) and play_bottom (0x276).
         */
        public static final int play;

        public static final int play_bottom=0x7f020276;

        public static final int play_red=0x7f020277;

        public static final int play_top=0x7f020278;

        /**
         * 0x7f020279 is the last value of this run. The next, 2130838138 (0x7f02027a), is
         * Drawable2.popup_inline_error_above.
         */
        public static final int popup_inline_error=0x7f020279;
    
		static {
			// Assigns the six blank finals of this class once, at class initialization. The values
			// equal those in Drawable2's static block, and each fills a one-value gap in the hex
			// run above.
			gallery_item_bg_hover = 2130837815;
			gallery_item_bg_normal = 2130837816;
			icon = 2130837893;
			imagethumb = 2130837898;
			pause = 2130838095;
			play = 2130838133;
		}
	}

	/**
	 * All values here and in id lie between 2131165184 (0x7f070000, id.wrap_content) and
	 * 2131166234 (0x7f07041a, menu_display_state). Fields are neither in value order nor fully in
	 * name order, and later lines switch between spaces and tabs. Fourteen fields are blank finals
	 * set by the static block at the end. The id class repeats those fourteen names with equal
	 * values as compile-time constants.
	 */
	public static final class ViewIds {
        /**
         * 2131165786 is 0x7f07025a. TextView01 is one below at 2131165785 and music_last one above
         * at 2131165787.
         */
        public static final int AbsoluteLayout01 = 2131165786;
        public static final int BookAuthorTextView = 2131165553;
        public static final int BookBottomNameTextView = 2131165542;
        public static final int BookCheckedFlagImgView = 2131165556;
        /**
         * The book views share one dense run from BookCoverImageView (2131165535) to
         * BookTypeImgView (2131165563). CoverBookNameTextView and CoverAuthorTextView follow at
         * 536 and 537. The three ListViewBook*Icon fields take 548 to 550, and
         * BookNameAndAuthorLayout through BookTypeIconImgView take 551 to 557.
         */
        public static final int BookCoverImageView = 2131165535;
        public static final int BookNameAndAuthorLayout = 2131165551;
        public static final int BookNameTextView = 2131165552;
        public static final int BookTypeIconImgView = 2131165557;
        public static final int BookTypeImgView = 2131165563;
        public static final int Book_LastModify = 2131165554;
        public static final int Book_pageSum = 2131165555;
        public static final int Compatibility_dividing_line = 2131165966;
        public static final int Compatibility_switch = 2131165965;
        public static final int CoverAuthorTextView = 2131165537;
        public static final int CoverBookNameTextView = 2131165536;
        public static final int DragObjectView = 2131165207;
        /**
         * Blank final, set by the static block to 2131165671, which is 0x7f0701e7. The
         * gallery-related ids set there lie between 2131165651 (text_tip) and 2131165678
         * (pageNum), mixed with constants such as Gallery_Set.
         */
        public static final int Gallery_Exit;
        /**
         * Blank final, set to 2131165668, three below Gallery_Exit.
         */
        public static final int Gallery_Play;
        /**
         * Unlike its neighbours this is a compile-time constant. 2131165670 (0x7f0701e6) sits
         * between edit (669) and Gallery_Exit (671), both of which are set in the static block.
         */
        public static final int Gallery_Set = 2131165670;
        /**
         * Blank final, set to 2131165672, one above Gallery_Exit.
         */
        public static final int Gallery_Text;
        /**
         * Blank final, set to 2131165677. That is one above RelativeLayout_imagethumb (2131165676)
         * and one below pageNum.
         */
        public static final int GridViewImage;
        public static final int IKnown = 2131165643;
        public static final int ListViewBookCoverIcon = 2131165548;
        public static final int ListViewBookFirstPageIcon = 2131165549;
        public static final int ListViewBookRecentPageIcon = 2131165550;
        public static final int LogoutBnt = 2131165443;
        public static final int NextBtn = 2131165661;
        public static final int PreviousBtn = 2131165660;
        public static final int ProgressBar = 2131165768;
        public static final int RefreshBtn = 2131165663;
        public static final int RelativeLayout = 2131165767;
        public static final int RelativeLayout01 = 2131165587;
        public static final int RelativeLayout_imagethumb = 2131165676;
        public static final int TextView01 = 2131165785;
        public static final int UrlText = 2131165662;
        public static final int WebViewProgress = 2131165841;
        public static final int WidgetFullScreenView = 2131165808;
        /**
         * a_play (2131165420) opens a small dense run: audioPlayLayout 421, time 422, audioSeekBar
         * 423 and time_current 424.
         */
        public static final int a_play = 2131165420;
        public static final int about_company = 2131165294;
        public static final int about_logo = 2131165291;
        public static final int about_rate = 2131166193;
        public static final int about_share = 2131166194;
        public static final int about_us_container = 2131165290;
        public static final int about_version = 2131165293;
        /**
         * Most abs__ view ids fall in 2131165306 to 2131165340. abs__home, abs__up,
         * abs__action_menu_divider, abs__action_menu_presenter and the two abs__progress_* ids lie
         * in the low run 2131165194 to 2131165199.
         */
        public static final int abs__action_bar = 2131165324;
        public static final int abs__action_bar_container = 2131165323;
        public static final int abs__action_bar_subtitle = 2131165307;
        public static final int abs__action_bar_title = 2131165306;
        public static final int abs__action_context_bar = 2131165325;
        public static final int abs__action_menu_divider = 2131165196;
        public static final int abs__action_menu_presenter = 2131165197;
        public static final int abs__action_mode_bar = 2131165328;
        public static final int abs__action_mode_bar_stub = 2131165327;
        public static final int abs__action_mode_close_button = 2131165310;
        public static final int abs__activity_chooser_view_content = 2131165311;
        public static final int abs__checkbox = 2131165320;
        public static final int abs__content = 2131165319;
        public static final int abs__default_activity_button = 2131165314;
        public static final int abs__expand_activities_button = 2131165312;
        /**
         * 2131165194 is one of the lowest view ids. The low run begins at 2131165184 and holds
         * short names such as normal (185), listMode (186), showHome (189) and homeAsUp (190).
         */
        public static final int abs__home = 2131165194;
        public static final int abs__icon = 2131165316;
        public static final int abs__image = 2131165313;
        public static final int abs__imageButton = 2131165308;
        public static final int abs__list_item = 2131165315;
        public static final int abs__progress_circular = 2131165198;
        public static final int abs__progress_horizontal = 2131165199;
        public static final int abs__radio = 2131165322;
        public static final int abs__search_badge = 2131165331;
        public static final int abs__search_bar = 2131165330;
        public static final int abs__search_button = 2131165332;
        public static final int abs__search_close_btn = 2131165337;
        public static final int abs__search_edit_frame = 2131165333;
        public static final int abs__search_go_btn = 2131165339;
        public static final int abs__search_mag_icon = 2131165334;
        public static final int abs__search_plate = 2131165335;
        public static final int abs__search_src_text = 2131165336;
    
        public static final int abs__search_voice_btn=2131165340;
        public static final int abs__shortcut=2131165321;
        public static final int abs__split_action_bar=2131165326;
        public static final int abs__submit_area=2131165338;
        public static final int abs__textButton=2131165309;
        public static final int abs__title=2131165317;
        public static final int abs__titleDivider=2131165318;
        public static final int abs__up=2131165195;
        public static final int action_back=2131166149;
        public static final int action_cancel=2131165656;
        public static final int action_edit=2131165657;
        public static final int adView=2131165343;
        public static final int addButton=2131165689;
        public static final int adlocalLayout=2131165341;
        public static final int adlocalView=2131165342;
        public static final int adv_resource_item_create=2131165349;
        public static final int adv_resource_item_download=2131165348;
        public static final int adv_resource_item_img=2131165346;
        public static final int adv_resource_item_title=2131165347;
        public static final int adv_template_item=2131165345;
        public static final int alarmSet=2131165461;
        public static final int align=2131166051;
        /**
         * all (2131165574) and covers (2131165575) are adjacent in value and line although covers
         * breaks the name order.
         */
        public static final int all=2131165574;
        public static final int covers=2131165575;
        public static final int all_resource_2d_grid=2131165852;
        public static final int all_resource_FrameLayout=2131165851;
        public static final int all_resource_HScrollView=2131165850;
        public static final int appInfoText=2131165531;
        public static final int app_package_listview=2131165355;
        public static final int back=2131165358;
        public static final int app_select_gird=2131165362;
        public static final int appwidget_next=2131165413;
        public static final int appwidget_previous=2131165412;
        public static final int audioPlayLayout=2131165421;
        public static final int audioSeekBar=2131165423;
        public static final int audio_author=2131165419;
        public static final int author=2131165416;
        public static final int audio_icon=2131165415;
        public static final int audio_title=2131165418;
        public static final int autoSyncContent=2131165882;
        public static final int autoSyncText=2131165894;
        public static final int autoSync_switch=2131165893;
        public static final int autoUploadText=2131165891;
        public static final int autoUpload_switch=2131165890;
        public static final int auto_rotation=2131165926;
        public static final int backup=2131165502;
        public static final int backup_title=2131165949;
        public static final int banSyncBtn=2131165879;
        public static final int banSyncText=2131165881;
        public static final int banSync_switch=2131165880;
        public static final int bg_setting=2131165459;
        public static final int bg_setting2=2131165463;
        public static final int bg_setting_container=2131165460;
        public static final int bg_setting_container_2=2131165464;
        public static final int bg_setting_linear=2131165457;
        public static final int bg_setting_linear_4_simple=2131165462;
        public static final int bg_title=2131165458;
        public static final int bluetooth=2131165999;
        public static final int bnt=2131165425;
        public static final int bnt_img=2131165426;
        public static final int bnt_txt=2131165427;
        public static final int bottom=2131165212;
        public static final int bottom_memu_hidden=2131165274;
        public static final int bottom_memu_hidden_down=2131165275;
        public static final int bottom_toolbar=2131165499;
        public static final int bottom_toolbar_left=2131165522;
        public static final int bottom_toolbar_right=2131165524;
        public static final int boxImg=2131165538;
        public static final int bottom_menu=2131165779;
        public static final int brushList=2131165864;
        public static final int brush_toolbar=2131165711;
        public static final int brush_toolbar_all=2131165705;
        public static final int brush_toolbar_left=2131165713;
        public static final int brush_toolbar_right=2131165714;
        public static final int brush_toolbar_setting=2131165706;
        public static final int btn=2131166094;
        public static final int btnGetItemList=2131165854;
        public static final int btnGetPurchasedItemList=2131165856;
        public static final int btnPurchaseItem=2131165859;
        public static final int button=2131165688;
        public static final int button_note_down=2131165610;
        /**
         * Blank final, set to 2131165653. In value order the three dialog buttons go button_cancle
         * 653, button_trial 654, button_ok 655, which differs from the listed order.
         */
        public static final int button_cancle;
        /**
         * Blank final, set to 2131165655, the highest of the three button ids.
         */
        public static final int button_ok;
        /**
         * Blank final, set to 2131165654, between button_cancle and button_ok.
         */
        public static final int button_trial;
        public static final int button_select=2131166176;
        public static final int button_webview_back=2131166177;
        public static final int button_webview_control=2131166175;
        public static final int button_webview_full=2131166180;
        public static final int button_webview_next=2131166178;
        public static final int button_webview_refresh=2131166179;
        public static final int buyKey=2131165983;
        public static final int camera=2131166036;
        public static final int camera2=2131166039;
        public static final int cancel=2131165288;
        public static final int crop=2131166040;
        public static final int cancel2=2131165601;
        public static final int cancelBnt=2131165687;
        public static final int cancel_report=2131165365;
        public static final int canvas_container=2131166019;
        public static final int canvas_default_background=2131166020;
        public static final int canvas_view=2131166021;
        public static final int caution=2131165683;
        public static final int center_frame=2131165430;
        /**
         * chckN equals 2131166013 + N for N from 1 to 3, where 2131166013 is toolbar1. clearBnt
         * and okBnt follow at 2131166017 and 2131166018.
         */
        public static final int chck1=2131166014;
        public static final int chck2=2131166015;
        public static final int chck3=2131166016;
        public static final int checkBox=2131165541;
        public static final int choose_wifi_sync=2131165900;
        public static final int choose_wifi_sync_=2131165901;
        public static final int choose_wifi_sync_bnt=2131165899;
        public static final int clearBnt=2131166017;
        public static final int close=2131165361;
        public static final int cloud=2131165525;
        public static final int colorList=2131165865;
        public static final int commondcolor_black=2131165482;
        /**
         * commondcolor_buttonN equals 2131165469 + N for N from 1 to 8, where 2131165469 is
         * commondcolor_button_view. So button8 is 2131165477 and commondcolor_view follows at 478.
         */
        public static final int commondcolor_button1=2131165470;
        public static final int commondcolor_button2=2131165471;
        public static final int commondcolor_button3=2131165472;
        public static final int commondcolor_button4=2131165473;
        public static final int commondcolor_button5=2131165474;
        public static final int commondcolor_button6=2131165475;
        public static final int commondcolor_button7=2131165476;
        public static final int commondcolor_button8=2131165477;
        public static final int commondcolor_button_view=2131165469;
        public static final int commondcolor_button_view2=2131165481;
        public static final int commondcolor_cancel=2131165504;
        public static final int commondcolor_ok=2131165506;
        public static final int commondcolor_view=2131165478;
        public static final int commondcolor_white=2131165480;
        public static final int compatibility_category=2131165964;
        public static final int compatibility_content=2131165967;
        public static final int compatibility_fingerEraser=2131165972;
        public static final int compatibility_pressurecheck=2131165975;
        public static final int compatibility_spellcheck=2131165968;
        public static final int container=2131165500;
        public static final int content1=2131165444;
        public static final int content2=2131165751;
        public static final int content3=2131165995;
        public static final int contentGroup=2131165985;
        public static final int content_container=2131165441;
        public static final int content_view=2131165597;
        public static final int context_menu=2131166023;
        public static final int cordova_web_view=2131165488;
        public static final int delete_zone=2131165492;
        public static final int demo=2131165272;
        public static final int dialogRelative=2131165679;
        public static final int dialogTitle=2131165680;
        public static final int dialog_cancel=2131165512;
        public static final int dialog_ok=2131165513;
        public static final int dialog_view=2131165510;
        public static final int dialog_view_toolbar=2131165511;
        public static final int disableHome=2131165193;
        public static final int confirm=2131165289;
        public static final int doc_widget_next_4_4=2131165380;
        public static final int configure=2131165778;
        public static final int doc_widget_name_4_6=2131165386;
        public static final int doc_widget_pagecurrent_4_4=2131165379;
        public static final int doc_widget_previous_4_4=2131165378;
        public static final int doc_widget_container=2131165388;
        public static final int doc_id_page_layout=2131165372;
        public static final int doc_widget_topbar=2131165366;
        public static final int doc_widget_createpage_4_4=2131165381;
        public static final int doc_widget_menu_4_4=2131165377;
        public static final int doc_widget_next_4_6=2131165400;
        public static final int doc_widget_pagecurrent_4_6=2131165396;
        public static final int doc_widget_previous_4_6=2131165395;
        public static final int doc_widget_menu_4_6=2131165394;
        /**
         * The numbered page ids follow a fixed offset: doc_widget_pageK_4_4 is 2131165372 + K and
         * doc_widget_pageK_4_6 is 2131165389 + K. The bases are doc_id_page_layout and
         * doc_widget_warn_4_6.
         */
        public static final int doc_widget_page1_4_4=2131165373;
        public static final int doc_widget_page1_4_6=2131165390;
        public static final int doc_widget_page2_4_4=2131165374;
        public static final int doc_widget_page2_4_6=2131165391;
        public static final int doc_widget_page3_4_4=2131165375;
        public static final int doc_widget_page3_4_6=2131165392;
        public static final int doc_widget_page4_4_4=2131165376;
        public static final int doc_widget_page4_4_6=2131165393;
        public static final int doc_widget_name_4_4=2131165368;
        /**
         * doc_widget_paly_4_4 (2131165384) is the top of the _4_4 set, which starts at
         * doc_widget_shelf_4_4 (367). The _4_6 set begins right after at doc_widget_shelf_4_6
         * (385) and ends with paly_4_6 (401). Within the two sets the next button comes at a
         * different place: 380 in _4_4, 400 in _4_6.
         */
        public static final int doc_widget_paly_4_4=2131165384;
        public static final int doc_widget_paly_4_6=2131165401;
        public static final int doc_widget_photograph_4_4=2131165382;
        public static final int doc_widget_photograph_4_6=2131165398;
        public static final int doc_widget_shelf_4_4=2131165367;
        public static final int doc_widget_shelf_4_6=2131165385;
        public static final int doc_widget_record_4_4=2131165383;
        public static final int doc_widget_createpage_4_6=2131165397;
        public static final int doc_widget_record_4_6=2131165399;
        public static final int doc_widget_changedoc_4_4=2131165369;
        public static final int doc_widget_warn_4_4=2131165370;
        public static final int doc_widget_warntv_4_4=2131165371;
        public static final int doc_widget_changedoc_4_6=2131165387;
        public static final int doc_widget_warn_4_6=2131165389;
        public static final int document_date=2131165569;
        public static final int document_name=2131165567;
        public static final int document_copy_id=2131165572;
        public static final int document_properties_2=2131165564;
        public static final int document_id=2131165571;
        public static final int document_id_tv=2131165570;
        public static final int document_properties_text=2131165565;
        public static final int document_select_scroll=2131165836;
        public static final int document_select_container=2131165837;
        public static final int document_select_grid=2131165577;
        public static final int document_title=2131165584;
        public static final int document_setting_imageview=2131165592;
        public static final int document_properties=2131165561;
        public static final int document_properties_main_layout=2131165560;
        public static final int document_widget_imageview=2131165591;
        public static final int dontTipBnt=2131166065;
        public static final int drawer_layout=2131165558;
        public static final int down=2131165201;
        public static final int done=2131165491;
        public static final int drop_top=2131165783;
        public static final int drop_down=2131165782;
        public static final int download=2131165437;
        public static final int dropbox=2131165442;
        public static final int indicator=2131165534;
        public static final int dstribution=2131166052;
        public static final int effect=2131166047;
        public static final int group=2131166050;
        public static final int e1=2131165839;
        public static final int e2=2131165840;
        public static final int edit1=2131165685;
        public static final int edit_category=2131165951;
        public static final int edit_content=2131165954;
        public static final int email=2131165998;
        public static final int edit_dividing_line=2131165953;
        public static final int edit_query=2131165329;
        public static final int edit_switch=2131165952;
        public static final int err_tip=2131165984;
        public static final int error_view=2131165599;
        public static final int error_text=2131165600;
        public static final int esdk__switch_service=2131166197;
        public static final int esdk__webview=2131165606;
        public static final int evernote=2131165997;
        public static final int evernote_fmt=2131165994;
        public static final int evernote_check_all=2131165619;
        public static final int evernote_confirm_import=2131165618;
        public static final int evernote_menu_refresh=2131165616;
        public static final int evernote_menu_serach=2131165615;
        public static final int evernote_menu_serach_text=2131165614;
        public static final int evernote_menu_top_container=2131165613;
        public static final int exit=2131165621;
        public static final int exit_icon=2131165622;
        public static final int exit_name=2131165623;
        public static final int extract_bottom_container=2131166097;
        public static final int extract_delete_bnt=2131166099;
        public static final int extract_delete_txt=2131166100;
        public static final int extract_list=2131166096;
        public static final int extract_refresh_bnt=2131166098;
        public static final int facebook_close=2131165627;
        public static final int facebook_main_login=2131165628;
        public static final int facebook_post_to_wall_btn=2131165638;
        public static final int feedback=2131165295;
        public static final int figure_color_setting=2131165716;
        public static final int figure_color_setting_container=2131165717;
        public static final int filter_list=2131166034;
        public static final int fingerEraserCheck=2131166115;
        public static final int fingerEraser_switch=2131165974;
        public static final int fingerEraser_title=2131165973;
        public static final int folder_list_divider=2131166005;
        public static final int follow_us_facebook=2131166203;
        public static final int font_color_bnt=2131165648;
        public static final int font_size_bnt=2131165650;
        public static final int fontsize_switcher=2131165281;
        public static final int formatGroup=2131165990;
        public static final int frame=2131165465;
        public static final int full_hscrollview=2131165210;
        public static final int full_screen_bnt=2131165805;
        public static final int full_vscrollview=2131165209;
        public static final int fullscreen=2131165216;
        public static final int fullscreen_to_normal=2131165665;
        public static final int fullscreen_webview=2131165664;
        public static final int font_size_color_bnt=2131165649;
        public static final int fullscreen_webview_rootcontainer=2131165658;
        public static final int gl_divider=2131165700;
        public static final int galDialog_cancel=2131165681;
        public static final int googleDrive=2131166001;
        public static final int gallery_gridview=2131165682;
        public static final int gesture_name=2131165489;
        public static final int handwrite_TypeFace=2131165868;
        public static final int help_to_translate=2131165305;
        public static final int homeAsUp=2131165190;
        public static final int horizontal=2131165203;
        public static final int hturn=2131166041;
        public static final int image_product=2131165843;
        public static final int handwriting_editor_slider=2131165802;
        public static final int help=2131165532;
        public static final int handwrite_brush_set_bnt=2131165715;
        public static final int handwrite_blank=2131165739;
        public static final int handwrite_delete=2131165741;
        public static final int handwrite_return=2131165740;
        public static final int handwrite_figure_paint_slider=2131165734;
        public static final int handwrite_figure_rubber=2131165744;
        public static final int iamge_cache=2131165750;
        public static final int import_title=2131165948;
        public static final int importdoc=2131165501;
        public static final int imagegridview=2131165691;
        public static final int info=2131165435;
        public static final int itemImg=2131165588;
        public static final int itemText=2131165589;
        public static final int item_icon=2131166131;
        public static final int item_text=2131166132;
        /**
         * Blank final, set to 2131165666, the lowest value among the fourteen the static block
         * assigns.
         */
        public static final int glideview;
        public static final int label=2131165505;
        public static final int image_cache_layout=2131165749;
        public static final int helpBnt=2131165527;
        public static final int help_online=2131166135;
        public static final int help_online1=2131165720;
        public static final int help_online2=2131165712;
        public static final int help_category=2131165911;
        public static final int left=2131165213;
        public static final int help_content=2131165914;
        public static final int help_dividing_line=2131165913;
        public static final int listMode=2131165186;
        public static final int item=2131165434;
        public static final int date=2131165436;
        public static final int help_email=2131166202;
        public static final int home_main_log=2131165528;
        public static final int help_switch=2131165912;
        public static final int inputUrlText=2131165763;
        public static final int inputUrlCancel=2131165765;
        public static final int inputUrlGo=2131165764;
        public static final int inputUrlOk=2131165766;
        public static final int inputUrlView=2131165762;
        public static final int inner_process=2131165755;
        public static final int key_category=2131165978;
        public static final int key_switch=2131165979;
        public static final int key_content=2131165981;
        public static final int key_dividing_line=2131165980;
        public static final int layout_horizontal=2131165869;
        public static final int left_container=2131166148;
        public static final int left_frame=2131165769;
        public static final int left_drawer_sync_now=2131166007;
        public static final int left_drawer=2131165559;
        public static final int linearLayout1=2131165405;
        public static final int listView=2131165445;
        public static final int ll1=2131165402;
        public static final int loadProgressBar=2131165529;
        public static final int loadingTip=2131165530;
        public static final int local_document_date=2131165753;
        public static final int local_document_name=2131165752;
        public static final int lockBnt=2131165546;
        public static final int lockImgView=2131165540;
        public static final int lr_switch_bnt=2131165804;
        public static final int lsvItemList=2131165855;
        public static final int lsvPurchasedItemList=2131165857;
        public static final int main_share_radiogroup=2131165632;
        public static final int magnifier_freedraw_view=2131166109;
        public static final int locaterBnt=2131166114;
        public static final int margin=2131165215;
        public static final int mask_divider=2131165703;
        public static final int background=2131165466;
        public static final int confirmpassword=2131165761;
        public static final int confirmpassword_linear=2131165759;
        public static final int confirmpassword_title=2131165760;
        public static final int contact_listView_item_photo=2131165483;
        public static final int contact_listview_item_name=2131165484;
        public static final int contact_listview_item_number=2131165485;
        public static final int contact_setting_listview=2131165486;
        public static final int create=2131165404;
        public static final int ctrlbar_ll=2131166164;
        public static final int curr_page=2131165987;
        public static final int data=2131165827;
        public static final int datas_category=2131165944;
        public static final int datas_content=2131165947;
        public static final int datas_dividing_line=2131165946;
        public static final int datas_switch=2131165945;
        public static final int date_setting_linear=2131165454;
        public static final int date_tip=2131165568;
        public static final int date_title=2131165455;
        public static final int display_category=2131165921;
        public static final int display_content=2131165924;
        public static final int display_dividing_line=2131165923;
        public static final int display_switch=2131165922;
        public static final int doc_title=2131166091;
        public static final int doc_title_container=2131166090;
        public static final int download_notification_icon=2131165602;
        public static final int download_notification_progress_bar=2131165605;
        public static final int download_notification_progress_text=2131165603;
        public static final int download_notification_title=2131165604;
        public static final int draw_title=2131165956;
        public static final int drawer_container=2131166003;
        public static final int drawer_menu_list=2131166004;
        /**
         * Blank final, set to 2131165669. It is one below Gallery_Set, which is a constant.
         */
        public static final int edit;
        public static final int float_panelContent_inner=2131165645;
        public static final int float_panelView=2131165644;
        public static final int float_pop_process=2131165646;
        public static final int folder_icon=2131165641;
        public static final int folder_layout=2131165640;
        public static final int folder_name=2131165642;
        public static final int font_title=2131165955;
        public static final int free_draw_magni_tools=2131165815;
        public static final int fullScreenActionbar=2131165807;
        public static final int full_container=2131165806;
        public static final int gestures_overlay=2131165490;
        public static final int grid_products=2131165845;
        public static final int grid_resources=2131165846;
        public static final int grid_symbols=2131166053;
        public static final int griditem_image=2131165674;
        public static final int griditem_title=2131165675;
        public static final int handwrite_figure_color=2131165745;
        public static final int handwrite_figure_ok=2131165746;
        public static final int handwrite_figure_paint=2131165743;
        public static final int handwrite_figure_toolbar=2131165742;
        public static final int handwrite_paint=2131165722;
        public static final int handwrite_paint_slider=2131165733;
        public static final int handwrite_seting=2131165737;
        public static final int handwrite_switch=2131165723;
        public static final int handwrite_txt_toolbar=2131165735;
        public static final int horizontal_screen=2131165927;
        public static final int image=2131165992;
        public static final int imageView1=2131165770;
        public static final int image_bg=2131165448;
        public static final int image_bg_=2131165447;
        public static final int image_icon=2131165446;
        public static final int image_product_isfree=2131165847;
        public static final int imgView=2131165562;
        public static final int info_container=2131165292;
        public static final int item_linear=2131165344;
        public static final int layout_panel=2131165870;
        public static final int linearlayout=2131166130;
        public static final int linearlayout1=2131166168;
        public static final int linearlayout2=2131166170;
        public static final int link_select_mark=2131165833;
        public static final int link_select_recent=2131165834;
        public static final int list=2131165576;
        public static final int list_notebooks=2131165612;
        public static final int list_notes=2131165620;
        public static final int list_view=2131165590;
        public static final int login=2131165630;
        public static final int login_evernote=2131166199;
        public static final int login_evernote_userName=2131166198;
        public static final int magic_pen_image=2131165877;
        public static final int magic_pen_switch=2131165878;
        public static final int main_share_to_allfriends=2131165634;
        public static final int main_share_to_everyone=2131165633;
        public static final int main_share_to_friends_of_friends=2131165636;
        public static final int main_share_to_networkfriends=2131165635;
        public static final int main_share_to_self=2131165637;
        public static final int main_view=2131165438;
        public static final int mark_icon=2131165824;
    
		public static final int mediacontroller_progress = 2131166165;
		
		/**
		 * Among the menu_* ids, menu_bak, menu_bak_group, menu_bak_none and menu_bak_gradient take
		 * 2131166215 to 218. menu_nav, menu_nav_group, menu_nav_tabs, menu_nav_drop_down and
		 * menu_nav_label take 2131166210 to 214.
		 */
		public static final int menu_arrow = 2131166024;
		
		public static final int menu_bak = 2131166215;
		
		public static final int menu_bak_gradient = 2131166218;
		
		public static final int menu_bak_group = 2131166216;
		
		public static final int menu_bak_none = 2131166217;
		
		public static final int menu_both = 2131166206;
		
		public static final int menu_cancel = 2131166196;
		
		public static final int menu_confirm = 2131166195;
		
		public static final int menu_copy = 2131166221;
		
		public static final int menu_delete = 2131166201;
		
		/**
		 * 2131166234 (0x7f07041a) is the highest value in ViewIds and id together.
		 */
		public static final int menu_display_state = 2131166234;
		
		public static final int menu_help = 2131165283;
		
		public static final int menu_icon = 2131166008;
		
		public static final int menu_import = 2131166228;
		
		public static final int menu_import_dropbox = 2131166231;
		
		public static final int menu_import_evernote = 2131166230;
		
		public static final int menu_import_sdcard = 2131166229;
		
		public static final int menu_item = 2131166025;
		
		public static final int menu_item_container = 2131165814;
		
		public static final int menu_item_content = 2131166026;
		
		public static final int menu_item_img = 2131165780;
		
		public static final int menu_item_txt = 2131165781;
		
		public static final int menu_left = 2131166118;
		
		public static final int menu_left_img = 2131166119;
		
		public static final int menu_list = 2131166092;
		
		public static final int menu_logo = 2131166208;
		
		public static final int menu_mark = 2131166224;
		
		public static final int menu_more = 2131166223;
		
		public static final int menu_move = 2131166222;
		
		public static final int menu_name = 2131166009;
		
		public static final int menu_nav = 2131166210;
		
		public static final int menu_nav_drop_down = 2131166213;
		
		public static final int menu_nav_group = 2131166211;
		
		public static final int menu_nav_label = 2131166214;
		
		public static final int menu_nav_tabs = 2131166212;
		
		public static final int menu_new = 2131166227;
		
		public static final int menu_new_folder = 2131166232;
		
		public static final int menu_past = 2131166226;
		
		public static final int menu_play = 2131166220;
		
		public static final int menu_properties = 2131166200;
		
		public static final int menu_record_item = 2131165276;
		
		public static final int menu_refresh = 2131166205;
		
		public static final int menu_right = 2131166120;
		
		public static final int menu_right_img = 2131166121;
		
		public static final int menu_scroll = 2131166046;
		
		public static final int menu_search = 2131166204;
		
		public static final int menu_share = 2131166219;
		
		public static final int menu_shortcut = 2131165284;
		
		public static final int menu_sort_method = 2131166233;
		
		public static final int menu_text = 2131166207;
		
		public static final int menu_unmark = 2131166225;
		
		public static final int menu_up = 2131166209;
		
		public static final int mindmap_tools_plate = 2131165784;
		
		public static final int modelContentImg = 2131165580;
		
		public static final int modelContentOk = 2131165582;
		
		public static final int modelTitleImg = 2131165579;
		
		public static final int modelTitleText = 2131165581;
		
		public static final int more = 2131165586;
		
		/**
		 * The music_* ids form one run in a different order from the listing: last 787, stop 788,
		 * start 789, pause 790, next 791. AbsoluteLayout01 (786) is just below, and id.volume_up
		 * (792) just above.
		 */
		public static final int music_last = 2131165787;
		
		public static final int music_next = 2131165791;
		
		public static final int music_pause = 2131165790;
		
		public static final int music_start = 2131165789;
		
		public static final int music_stop = 2131165788;
		
		public static final int nTitle = 2131166181;
		
		public static final int name = 2131165509;
		
		public static final int newpassword = 2131165758;
		
		public static final int newpassword_linear = 2131165756;
		
		public static final int newpassword_title = 2131165757;
		
		public static final int none = 2131165204;
		
		public static final int normal = 2131165185;
		
		public static final int normal_divider = 2131165696;
		
		public static final int note = 2131165986;
		
		public static final int notebook_title = 2131165611;
		
		public static final int notelist_topmenu = 2131165617;
		
		public static final int notes_switch = 2131165934;
		
		public static final int notes_title = 2131165933;
		
		public static final int notifyText = 2131165904;
		
		public static final int notify_switch = 2131165903;
		
		public static final int num = 2131165539;
		
		public static final int ok = 2131166107;
		
		public static final int okBnt = 2131166018;
		
		public static final int oldpassword = 2131165433;
		
		public static final int oldpassword_linear = 2131165431;
		
		public static final int oldpassword_title = 2131165432;
		
		public static final int open = 2131165403;
		
		public static final int original_intention = 2131165300;
		
		public static final int original_intention_container = 2131165299;
		
		public static final int ourproducts_listview = 2131165812;
		
		/**
		 * Blank final, set to 2131165678, the top of the gallery-related values from text_tip
		 * (651) to here.
		 */
		public static final int pageNum;
		
		public static final int page_bottom = 2131165494;
		
		public static final int page_frame = 2131165797;
		
		public static final int page_nav = 2131165828;
		
		public static final int page_nav_container = 2131165819;
		
		public static final int page_next = 2131165821;
		
		public static final int page_no = 2131165822;
		
		public static final int page_nos = 2131165989;
		
		public static final int page_previous = 2131165820;
		
		public static final int page_select_back = 2131165835;
		
		public static final int page_select_docment_image = 2131165829;
		
		public static final int page_select_docment_name = 2131165830;
		
		public static final int page_select_grid = 2131165838;
		
		public static final int page_select_item_image = 2131165831;
		
		public static final int page_select_item_text = 2131165832;
		
		public static final int page_title = 2131165801;
		
		public static final int pager = 2131165533;
		
		public static final int panelContent = 2131165495;
		
		public static final int panelContent_inner = 2131165496;
		
		public static final int panelHandle = 2131165498;
		
		public static final int panelView = 2131165493;
		
		public static final int panel_close = 2131165647;
		
		public static final int panel_handler = 2131165279;
		
		public static final int pdf = 2131165991;
		
		public static final int pen_left = 2131165816;
		
		public static final int pen_return = 2131165818;
		
		public static final int pen_right = 2131165817;
		
		public static final int pen_select_view = 2131165271;
		
		public static final int phTitle = 2131166182;
		
		public static final int phone = 2131166183;
		
		public static final int pick_live_wallpaper_title = 2131165963;
		
		public static final int picture = 2131165853;
		
		public static final int play = 2131166156;
		
		public static final int pop_process = 2131165497;
		
		/**
		 * The prefs_* ids run 2131166185 to 2131166191 in the order document, duration, animation,
		 * rotate, scroll, doubletap, screen_awake. The listing is by name instead.
		 */
		public static final int prefs_animation = 2131166187;
		
		public static final int prefs_document = 2131166185;
		
		public static final int prefs_doubletap = 2131166190;
		
		public static final int prefs_duration = 2131166186;
		
		public static final int prefs_rotate = 2131166188;
		
		public static final int prefs_screen_awake = 2131166191;
		
		public static final int prefs_scroll = 2131166189;
		
		public static final int pressureCheck = 2131166116;
		
		public static final int pressurecheck_switch = 2131165977;
		
		public static final int pressurecheck_title = 2131165976;
		
		public static final int preview_size = 2131165873;
		
		public static final int propertiesBnt = 2131165545;
		
		public static final int quitconfirm_switch = 2131165957;
		
		/**
		 * radioN equals 2131165216 + N for every N from 1 to 54, where 2131165216 is fullscreen.
		 * For example radio37 is 2131165253. The names are listed as text (radio1, radio10 to
		 * radio19, radio2…), so line order and value order differ.
		 */
		public static final int radio1 = 2131165217;
		
		public static final int radio10 = 2131165226;
		
		public static final int radio11 = 2131165227;
		
		public static final int radio12 = 2131165228;
		
		public static final int radio13 = 2131165229;
		
		public static final int radio14 = 2131165230;
		
		public static final int radio15 = 2131165231;
		
		public static final int radio16 = 2131165232;
		
		public static final int radio17 = 2131165233;
		
		public static final int radio18 = 2131165234;
		
		public static final int radio19 = 2131165235;
		
		public static final int radio2 = 2131165218;
		
		public static final int radio20 = 2131165236;
		
		public static final int radio21 = 2131165237;
		
		public static final int radio22 = 2131165238;
		
		public static final int radio23 = 2131165239;
		
		public static final int radio24 = 2131165240;
		
		public static final int radio25 = 2131165241;
		
		public static final int radio26 = 2131165242;
		
		public static final int radio27 = 2131165243;
		
		public static final int radio28 = 2131165244;
		
		public static final int radio29 = 2131165245;
		
		public static final int radio3 = 2131165219;
		
		public static final int radio30 = 2131165246;
		
		public static final int radio31 = 2131165247;
		
		public static final int radio32 = 2131165248;
		
		public static final int radio33 = 2131165249;
		
		public static final int radio34 = 2131165250;
		
		public static final int radio35 = 2131165251;
		
		public static final int radio36 = 2131165252;
		
		public static final int radio37 = 2131165253;
		
		public static final int radio38 = 2131165254;
		
		public static final int radio39 = 2131165255;
		
		public static final int radio4 = 2131165220;
		
		public static final int radio40 = 2131165256;
		
		public static final int radio41 = 2131165257;
		
		public static final int radio42 = 2131165258;
		
		public static final int radio43 = 2131165259;
		
		public static final int radio44 = 2131165260;
		
		public static final int radio45 = 2131165261;
		
		public static final int radio46 = 2131165262;
		
		public static final int radio47 = 2131165263;
		
		public static final int radio48 = 2131165264;
		
		public static final int radio49 = 2131165265;
		
		public static final int radio5 = 2131165221;
		
		public static final int radio50 = 2131165266;
		
		public static final int radio51 = 2131165267;
		
		public static final int radio52 = 2131165268;
		
		public static final int radio53 = 2131165269;
		
		public static final int radio54 = 2131165270;
		
		public static final int radio6 = 2131165222;
		
		public static final int radio7 = 2131165223;
		
		public static final int radio8 = 2131165224;
		
		public static final int radio9 = 2131165225;
		
		public static final int radio_big = 2131165876;
		
		public static final int radio_display = 2131165925;
		
		public static final int radio_general = 2131165875;
		
		public static final int radio_horizontal = 2131165871;
		
		public static final int radio_nav = 2131165607;
		
		public static final int radio_small = 2131165874;
		
		public static final int radio_vertical = 2131165872;
		
		public static final int rating_cancel = 2131165286;
		
		public static final int rating_confirm = 2131165287;
		
		public static final int realtabcontent = 2131165748;
		
		public static final int record_icon = 2131165825;
		
		public static final int recover_category = 2131165929;
		
		public static final int recover_content = 2131165932;
		
		public static final int recover_cover = 2131165936;
		
		public static final int recover_dividing_line = 2131165931;
		
		public static final int recover_guide = 2131165935;
		
		public static final int recover_notetemplate = 2131165938;
		
		public static final int recover_switch = 2131165930;
		
		public static final int recover_symbol = 2131165937;
		
		public static final int refresh_bnt = 2131165730;
		
		public static final int refresh_bnt2 = 2131166037;
		
		public static final int reloadButton = 2131165690;
		
		public static final int replace = 2131165754;
		
		public static final int report_text = 2131165363;
		
		public static final int reset = 2131166106;
		
		public static final int resource_container = 2131166129;
		
		public static final int resource_package_listview = 2131165849;
		
		public static final int resource_toolbar = 2131166038;
		
		public static final int restore = 2131165503;
		
		public static final int restore_title = 2131165950;
		
		public static final int right = 2131165214;
		
		public static final int right_container = 2131165823;
		
		public static final int rnf = 2131165993;
		
		public static final int root_bottom = 2131165813;
		
		public static final int root_hscrollview = 2131165800;
		
		public static final int root_pop_process = 2131165803;
		
		public static final int root_view = 2131165208;
		
		public static final int root_vscrollview = 2131165799;
		
		public static final int roundedSet = 2131165468;
		
		public static final int scrollView1 = 2131165596;
		
		public static final int sdcard = 2131166000;
		
		public static final int selectBnt = 2131166113;
		
		public static final int selected_view = 2131165285;
		
		public static final int selector_address = 2131166192;
		
		public static final int selete_page = 2131165988;
		
		public static final int send_feedback = 2131165296;
		
		public static final int send_feedback_btn = 2131165297;
		
		public static final int send_report = 2131165364;
		
		public static final int setPass = 2131165517;
		
		public static final int set_bnt = 2131166141;
		
		public static final int set_live_wallpaper_title = 2131165962;
		
		public static final int set_wallpaper = 2131165777;
		
		public static final int setting = 2131165526;
		
		public static final int settingBnt = 2131165456;
		
		public static final int setting_main = 2131165910;
		
		public static final int setting_typeface_btn = 2131165867;
		
		public static final int share_main_close = 2131165810;
		
		public static final int share_main_top = 2131165809;
		
		public static final int share_select_grid = 2131165811;
		
		public static final int sharelist = 2131166133;
		
		public static final int showCustom = 2131165192;
		
		public static final int showHome = 2131165189;
		
		public static final int showTitle = 2131165191;
		
		public static final int show_info_chk = 2131166043;
		
		public static final int signature_list_subtitle = 2131166011;
		
		public static final int signature_list_title = 2131166010;
		
		public static final int simple_shelf_BookListView = 2131165521;
		
		public static final int simple_shelf_dataview_layout = 2131165519;
		
		public static final int simple_shelf_gridview = 2131165520;
		
		public static final int simple_shelf_main_layout = 2131165514;
		
		public static final int singlePlayBnt = 2131165544;
		
		public static final int singleShareBnt = 2131165543;
		
		public static final int slidingmenumain = 2131166027;
		
		public static final int smallwidget_new = 2131165414;
		
		public static final int smooth = 2131165732;
		
		public static final int sortBnt = 2131165523;
		
		public static final int spellCheck = 2131166140;
		
		public static final int spellcheck_switch = 2131165971;
		
		public static final int spellcheck_switch_line = 2131165970;
		
		public static final int spellcheck_title = 2131165969;
		
		public static final int spliting_line = 2131165301;
		
		public static final int spliting_line_1 = 2131165298;
		
		public static final int statusText = 2131165907;
		
		public static final int status_show_switch = 2131165906;
		
		public static final int sub_font_color_setting = 2131165709;
		
		public static final int sub_font_color_setting_container = 2131165710;
		
		public static final int sub_font_size_setting = 2131165707;
		
		public static final int sub_font_size_setting_container = 2131165708;
		
		public static final int sub_menu_item = 2131166028;
		
		public static final int sub_panel = 2131165449;
		
		public static final int sub_panel_background = 2131166033;
		
		public static final int sub_panel_freedraw = 2131166101;
		
		public static final int sub_panel_freedraw_setting = 2131166102;
		
		public static final int sub_panel_freedraw_setting_main = 2131166108;
		
		public static final int sub_panel_freedraw_setting_main_params = 2131165863;
		
		public static final int sub_panel_freedraw_setting_toolbar = 2131166103;
		
		public static final int sub_panel_freedraw_setting_toolbar_left = 2131166104;
		
		public static final int sub_panel_freedraw_setting_toolbar_right = 2131166105;
		
		public static final int sub_panel_freedraw_toolbar = 2131166110;
		
		public static final int sub_panel_freedraw_toolbar_left = 2131166111;
		
		public static final int sub_panel_freedraw_toolbar_right = 2131166112;
		
		public static final int sub_panel_handwriting = 2131165692;
		
		public static final int sub_panel_handwriting_editor = 2131165693;
		
		public static final int sub_panel_handwriting_toolbar = 2131166117;
		
		public static final int sub_panel_image = 2131166029;
		
		public static final int sub_panel_page_List = 2131165826;
		
		public static final int sub_panel_page_changer = 2131166032;
		
		public static final int sub_panel_photoframe = 2131166044;
		
		public static final int sub_panel_setting_bnts = 2131166184;
		
		public static final int sub_panel_setting_toolbar = 2131165450;
		
		public static final int sub_panel_shape = 2131166045;
		
		public static final int sub_panel_symbol = 2131166048;
		
		public static final int sub_panel_toolbar = 2131165626;
		
		public static final int sub_panel_toolbar_left = 2131165357;
		
		public static final int sub_panel_toolbar_right = 2131165360;
		
		public static final int sub_setting = 2131165453;
		
		public static final int sub_toolbar = 2131166031;
		
		public static final int sub_toolbar_left = 2131165451;
		
		public static final int sub_toolbar_right = 2131165452;
		
		public static final int surface_view = 2131166160;
		
		public static final int surface_view_ll = 2131166159;
		
		public static final int switch_linear = 2131165862;
		
		public static final int syncBtn = 2131165895;
		
		public static final int syncStatue = 2131165908;
		
		public static final int syncStatusBnt = 2131165905;
		
		public static final int syncStatusView = 2131165909;
		
		public static final int syncTextView = 2131165896;
		
		public static final int syncUploadBtn = 2131165897;
		
		public static final int syncUploadTextView = 2131165898;
		
		public static final int sync_account = 2131165885;
		
		public static final int sync_account_bnt = 2131165883;
		
		public static final int sync_account_logout = 2131165884;
		
		public static final int sync_auto_bnt = 2131165892;
		
		public static final int sync_auto_upload_bnt = 2131165889;
		
		public static final int sync_bar = 2131166006;
		
		public static final int sync_content = 2131165942;
		
		public static final int sync_dividing_line = 2131165941;
		
		public static final int sync_dropbox_setting = 2131165943;
		
		public static final int sync_notify_bnt = 2131165902;
		
		public static final int sync_setting = 2131165939;
		
		public static final int sync_switch = 2131165940;
		
		public static final int sync_switch_on = 2131165888;
		
		public static final int sync_switch_on__ = 2131165887;
		
		public static final int sync_switch_on_bnt = 2131165886;
		
		public static final int system_properties = 2131165917;
		
		public static final int system_switch = 2131165918;
		
		public static final int tabMode = 2131165187;
		
		public static final int tab_ = 2131165429;
		
		public static final int tab_all = 2131166030;
		
		public static final int tab_container = 2131166054;
		
		public static final int tab_item = 2131166055;
		
		public static final int tab_item_txt = 2131166056;
		
		public static final int tabhost = 2131165747;
		
		public static final int tabs = 2131165440;
		
		public static final int tabs_container = 2131165439;
		
		public static final int tabs_container_1 = 2131165515;
		
		public static final int tabs_container_2 = 2131165516;
		
		public static final int tabs_container_scroll = 2131165573;
		
		public static final int takeVideo = 2131166049;
		
		public static final int temp_freedraw = 2131166057;
		
		public static final int template_adv_download = 2131165354;
		
		public static final int template_adv_gallery = 2131165351;
		
		public static final int template_adv_listview = 2131165353;
		
		public static final int template_adv_text = 2131165352;
		
		public static final int text1 = 2131165639;
		
		public static final int textView1 = 2131165771;
		
		public static final int textView2 = 2131165772;
		
		public static final int textView3 = 2131165773;
		
		public static final int textView4 = 2131165774;
		
		public static final int textView5 = 2131165775;
		
		public static final int textView6 = 2131165776;
		
		public static final int text_bg_color = 2131165280;
		
		public static final int text_bold = 2131166122;
		
		public static final int text_center = 2131165728;
		
		public static final int text_change_input = 2131165736;
		
		public static final int text_checkbox = 2131165726;
		
		/**
		 * Blank final, set to 2131165652, one above text_tip.
		 */
		public static final int text_detail;
		
		public static final int text_font_center = 2131165278;
		
		public static final int text_font_color = 2131166125;
		
		public static final int text_font_color_size = 2131165738;
		
		public static final int text_font_size = 2131166136;
		
		public static final int text_fontstyle_lv = 2131165842;
		
		public static final int text_indent = 2131166138;
		
		public static final int text_italic = 2131166124;
		
		public static final int text_left = 2131165727;
		
		public static final int text_note_time = 2131165609;
		
		public static final int text_note_title = 2131165608;
		
		public static final int text_ol = 2131165724;
		
		public static final int text_outdent = 2131166139;
		
		public static final int text_product_name = 2131165844;
		
		public static final int text_product_name_description = 2131165848;
		
		public static final int text_right = 2131165729;
		
		public static final int text_symbol = 2131165731;
		
		public static final int text_tabstop = 2131165721;
		
		/**
		 * Blank final, set to 2131165651, the lowest of the gallery-related values.
		 */
		public static final int text_tip;
		
		public static final int text_tools_plate = 2131166058;
		
		public static final int text_ul = 2131165725;
		
		public static final int text_underline = 2131166123;
		
		public static final int themeImage = 2131166143;
		
		public static final int themes = 2131165585;
		
		/**
		 * Blank final, set to 2131165673, between Gallery_Text (672) and griditem_image (674).
		 */
		public static final int thumb_gallery;
		
		public static final int time = 2131165422;
		
		public static final int time_current = 2131165424;
		
		public static final int timeout_tip = 2131165982;
		
		/**
		 * tipN equals 2131166084 + N for N from 1 to 3, where 2131166084 is tip_shelf_unsel.
		 * tip_shelf follows at 2131166088.
		 */
		public static final int tip1 = 2131166085;
		
		public static final int tip2 = 2131166086;
		
		public static final int tip3 = 2131166087;
		
		public static final int tipImg = 2131165583;
		
		public static final int tip_checkbox = 2131166080;
		
		public static final int tip_edit_freedraw = 2131166062;
		
		public static final int tip_edit_handwriting = 2131166061;
		
		public static final int tip_edit_resource = 2131166063;
		
		public static final int tip_edit_text = 2131166060;
		
		public static final int tip_freedraw_brush = 2131166066;
		
		public static final int tip_freedraw_cut = 2131166068;
		
		public static final int tip_freedraw_eraser = 2131166067;
		
		public static final int tip_freedraw_scroll = 2131166069;
		
		public static final int tip_handwriting_back = 2131166070;
		
		public static final int tip_handwriting_font_set = 2131166075;
		
		public static final int tip_handwriting_font_set2 = 2131166076;
		
		public static final int tip_handwriting_magic_pen = 2131166073;
		
		public static final int tip_handwriting_orientation = 2131166074;
		
		public static final int tip_handwriting_size = 2131166072;
		
		public static final int tip_handwriting_switch = 2131166071;
		
		public static final int tip_icon = 2131166078;
		
		public static final int tip_mult_select1 = 2131166081;
		
		public static final int tip_pagelist1 = 2131166082;
		
		public static final int tip_shelf = 2131166088;
		
		public static final int tip_shelf_play = 2131166083;
		
		public static final int tip_shelf_unsel = 2131166084;
		
		public static final int tip_text = 2131166064;
		
		public static final int tip_toolbar = 2131166059;
		
		public static final int tip_toolbar_left = 2131166077;
		
		public static final int tip_toolbar_right = 2131166079;
		
		public static final int tips = 2131166022;
		
		public static final int tips_switch = 2131165916;
		
		public static final int tips_title = 2131165915;
		
		public static final int title = 2131165359;
		
		public static final int title1 = 2131165598;
		
		public static final int title2 = 2131165684;
		
		public static final int title3 = 2131165996;
		
		public static final int title_container = 2131166089;
		
		public static final int title_ll = 2131166155;
		
		public static final int title_tip = 2131165566;
		
		public static final int toolContainer = 2131165659;
		
		public static final int toolbar = 2131165686;
		
		public static final int toolbar1 = 2131166013;
		
		/**
		 * Blank final, set to 2131165667, between glideview (666) and Gallery_Play (668).
		 */
		public static final int toolbar_top;
		
		public static final int toolbars = 2131166012;
		
		public static final int tools_plate = 2131165487;
		
		public static final int top = 2131165211;
		
		public static final int top_bar = 2131165356;
		
		public static final int top_container = 2131165578;
		
		public static final int top_ll = 2131166161;
		
		public static final int top_memu_hidden = 2131165273;
		
		public static final int top_menu = 2131165798;
		
		public static final int top_menu_dictionary_panel = 2131166093;
		
		public static final int top_menu_extract_panel = 2131166095;
		
		public static final int top_menu_insert_panel = 2131166128;
		
		public static final int top_menu_text_panel = 2131166134;
		
		public static final int top_menu_them_gridview = 2131166145;
		
		public static final int top_menu_them_panel = 2131166144;
	
		static {
			// Assigns the fourteen blank finals once each, at class initialization. Every value
			// equals the compile-time constant of the same name in the id class below. A changed
			// value here leaves the two classes disagreeing unless id is changed too.
			Gallery_Exit = 2131165671;
			Gallery_Play = 2131165668;
			Gallery_Text = 2131165672;
			GridViewImage = 2131165677;
			button_cancle = 2131165653;
			button_ok = 2131165655;
			button_trial = 2131165654;
			glideview = 2131165666;
			edit = 2131165669;
			pageNum = 2131165678;
			text_detail = 2131165652;
			text_tip = 2131165651;
			thumb_gallery = 2131165673;
			toolbar_top = 2131165667;
		}
	}

	/**
	 * Holds compile-time copies of the fourteen names ViewIds sets in its static block. It also
	 * holds the names from top_menu_theme_image onward, which continue the alphabetical tail where
	 * ViewIds stops at top_menu_them_panel. Its values come from the same range as ViewIds,
	 * including the lowest, wrap_content.
	 */
	public static final class id {
      /**
       * Same value as the blank final ViewIds.Gallery_Exit, but as a compile-time constant it can
       * be used as a case label and is inlined into callers.
       */
      public static final int Gallery_Exit = 2131165671;
      public static final int Gallery_Play = 2131165668;
      public static final int Gallery_Text = 2131165672;
      public static final int GridViewImage = 2131165677;
      public static final int button_cancle = 2131165653;
      public static final int button_ok = 2131165655;
      public static final int button_trial = 2131165654;
      public static final int edit = 2131165669;
      public static final int glideview = 2131165666;
      public static final int pageNum = 2131165678;
      public static final int text_detail = 2131165652;
      public static final int text_tip = 2131165651;
      public static final int thumb_gallery = 2131165673;
      public static final int toolbar_top = 2131165667;
      /**
       * 2131166142 is two below ViewIds.top_menu_them_panel (2131166144) although the name comes
       * after it.
       */
      public static final int top_menu_theme_image = 2131166142;
      public static final int top_toolbar = 2131165593;
      public static final int top_toolbar_left = 2131165594;
      public static final int top_toolbar_right = 2131165595;
      public static final int top_view = 2131165350;
      public static final int toptoolbar = 2131165507;
      public static final int translate_intent = 2131165304;
      public static final int translate_intention = 2131165302;
      public static final int translate_user = 2131165303;
      public static final int triangle = 2131165205;
      public static final int ttll = 2131165417;
      public static final int turn = 2131166042;
      public static final int turnoffscreen_switch = 2131165920;
      public static final int turnscreenoff_content = 2131165919;
      public static final int txt = 2131165631;
      public static final int txtColor = 2131165467;
      public static final int txt_other_setting = 2131165718;
      public static final int txt_other_setting_container = 2131165719;
      public static final int txt_toolbar = 2131166035;
      public static final int txvItemDescription = 2131165861;
      public static final int txvItemName = 2131165858;
      public static final int txvItemPrice = 2131165860;
      public static final int typeFaceListBtn = 2131166137;
      public static final int typefacelistView = 2131166146;
      public static final int unPass = 2131165518;
      public static final int unSelectBnt = 2131165547;
      public static final int underline = 2131165206;
      public static final int universalcolor = 2131165479;
      public static final int universalcolor_view = 2131165508;
      public static final int up = 2131165200;
      public static final int up_icon = 2131165624;
      public static final int up_name = 2131165625;
      public static final int upgrade_container = 2131166147;
      public static final int useLogo = 2131165188;
      public static final int user_pic = 2131165629;
      public static final int v_play = 2131166166;
      public static final int vedio_bg = 2131166152;
      public static final int vedio_bg_ = 2131166151;
      public static final int vedio_icon = 2131166150;
      public static final int vedio_img = 2131166154;
      public static final int vertical = 2131165202;
      public static final int vertical_screen = 2131165928;
      public static final int video_icon = 2131166153;
      public static final int video_rl = 2131166157;
      public static final int video_title = 2131166162;
      public static final int videoview = 2131166158;
      /**
       * The volume_* ids run up 792, down 793, normal 794, mute 795, vibrate 796. They follow
       * directly after ViewIds.music_next (791).
       */
      public static final int volume_down = 2131165793;
      public static final int volume_mute = 2131165795;
      public static final int volume_normal = 2131165794;
      public static final int volume_up = 2131165792;
      public static final int volume_vibrate = 2131165796;
      public static final int wallpaper_category = 2131165958;
      public static final int wallpaper_content = 2131165961;
      public static final int wallpaper_dividing_line = 2131165960;
      public static final int wallpaper_switch = 2131165959;
      public static final int web_icon = 2131166167;
      public static final int website_select_cancel = 2131166172;
      public static final int website_select_confirm = 2131166173;
      public static final int website_select_title = 2131166169;
      public static final int website_select_url = 2131166171;
      public static final int webview = 2131165428;
      public static final int webview_toolbar = 2131166174;
      /**
       * The widget doc ids run 2131165406 to 2131165411. Only the first pair puts _name first
       * (firstdoc_name 406, firstdoc 407); seconddoc and thirddoc come before their _name.
       */
      public static final int widget_firstdoc = 2131165407;
      public static final int widget_firstdoc_name = 2131165406;
      public static final int widget_seconddoc = 2131165408;
      public static final int widget_seconddoc_name = 2131165409;
      public static final int widget_thirddoc = 2131165410;
      public static final int widget_thirddoc_name = 2131165411;
      public static final int widthList = 2131165866;
      public static final int wifi = 2131166002;
      /**
       * 2131165184 is 0x7f070000, the lowest view id in either class.
       */
      public static final int wrap_content = 2131165184;
      /**
       * write_view_normal_container, normal1, ViewIds.normal_divider and normal2 take 2131165694
       * to 697. gl_container, gl1 and ViewIds.gl_divider take 698 to 700, and write_view_mask,
       * mask1, ViewIds.mask_divider and mask2 take 701 to 704. write_view_gl2, write_view_gl and
       * write_view_normal lie outside this run at 2131165282, 2131166127 and 2131166126.
       */
      public static final int write_view_gl = 2131166127;
      public static final int write_view_gl1 = 2131165699;
      public static final int write_view_gl2 = 2131165282;
      public static final int write_view_gl_container = 2131165698;
      public static final int write_view_mask = 2131165701;
      public static final int write_view_mask1 = 2131165702;
      public static final int write_view_mask2 = 2131165704;
      public static final int write_view_normal = 2131166126;
      public static final int write_view_normal1 = 2131165695;
      public static final int write_view_normal2 = 2131165697;
      public static final int write_view_normal_container = 2131165694;
      public static final int zoomControls = 2131165277;
      public static final int zoom_in = 2131166163;
   
	}

	/**
	 * Layout values are decimal literals that cover every number from 2130903040 (about,
	 * 0x7f030000) to 2130903312 (0x7f030110): 273 values, one per line. Each line is one above the
	 * one before, except top_menu_freedraw_panel.
	 */
	public static final class layout {
      public static final int about = 2130903040;
      public static final int about_spen = 2130903041;
      public static final int about_us = 2130903042;
      public static final int abs__action_bar_home = 2130903043;
      public static final int abs__action_bar_tab = 2130903044;
      public static final int abs__action_bar_tab_bar_view = 2130903045;
      public static final int abs__action_bar_title_item = 2130903046;
      public static final int abs__action_menu_item_layout = 2130903047;
      public static final int abs__action_menu_layout = 2130903048;
      public static final int abs__action_mode_bar = 2130903049;
      public static final int abs__action_mode_close_item = 2130903050;
      public static final int abs__activity_chooser_view = 2130903051;
      public static final int abs__activity_chooser_view_list_item = 2130903052;
      public static final int abs__dialog_title_holo = 2130903053;
      public static final int abs__list_menu_item_checkbox = 2130903054;
      public static final int abs__list_menu_item_icon = 2130903055;
      public static final int abs__list_menu_item_layout = 2130903056;
      public static final int abs__list_menu_item_radio = 2130903057;
      public static final int abs__popup_menu_item_layout = 2130903058;
      public static final int abs__screen_action_bar = 2130903059;
      public static final int abs__screen_action_bar_overlay = 2130903060;
      public static final int abs__screen_simple = 2130903061;
      public static final int abs__screen_simple_overlay_action_mode = 2130903062;
      public static final int abs__search_dropdown_item_icons_2line = 2130903063;
      public static final int abs__search_view = 2130903064;
      public static final int abs__simple_dropdown_hint = 2130903065;
      public static final int ad_local_view = 2130903066;
      public static final int ad_view = 2130903067;
      public static final int adv_gallery_item = 2130903068;
      public static final int adv_resource_item = 2130903069;
      public static final int adv_resource_pg_layout = 2130903070;
      public static final int app_package_layout = 2130903071;
      public static final int app_select_layout = 2130903072;
      public static final int appbody_bug_report_view = 2130903073;
      public static final int appwidget_error = 2130903074;
      /**
       * The two appwidgetlayout_doc sizes are adjacent, 2130903075 for _4_4 and 2130903076 for
       * _4_6.
       */
      public static final int appwidgetlayout_doc_4_4 = 2130903075;
      public static final int appwidgetlayout_doc_4_6 = 2130903076;
      public static final int appwidgetlayouthigh = 2130903077;
      public static final int appwidgetlayoutmiddle = 2130903078;
      public static final int appwidgetlayoutsmall = 2130903079;
      public static final int audio_preview = 2130903080;
      public static final int audio_view = 2130903081;
      public static final int big_bnt_view = 2130903082;
      public static final int browser_webapp = 2130903083;
      public static final int browser_webview = 2130903084;
      public static final int brush_radio_button = 2130903085;
      public static final int brush_width_radio_button = 2130903086;
      public static final int cat_radio_button = 2130903087;
      public static final int cat_radio_button2 = 2130903088;
      public static final int center_frame = 2130903089;
      public static final int check_password = 2130903090;
      public static final int cloud_item = 2130903091;
      public static final int cloud_main = 2130903092;
      public static final int comb_widget_preview = 2130903093;
      public static final int combwidget_setting_calendar_panel = 2130903094;
      public static final int combwidget_setting_sms_panel = 2130903095;
      public static final int combwidget_setting_time_panel = 2130903096;
      public static final int commoncolor_view = 2130903097;
      public static final int commoncolor_view2 = 2130903098;
      public static final int contact_listview_item = 2130903099;
      public static final int contact_setting_listview = 2130903100;
      public static final int control_panel = 2130903101;
      public static final int cordova_layout = 2130903102;
      public static final int cover_preview = 2130903103;
      public static final int create_gesture = 2130903104;
      public static final int custom_delete_zone = 2130903105;
      public static final int custom_panel_view = 2130903106;
      public static final int data_setting = 2130903107;
      public static final int dialog_commoncolor = 2130903108;
      public static final int dialog_commoncolor_all = 2130903109;
      public static final int dialog_rename = 2130903110;
      public static final int dialog_word_set = 2130903111;
      public static final int doc_shelf_fragment = 2130903112;
      public static final int document_boxed = 2130903113;
      public static final int document_grid_item = 2130903114;
      public static final int document_list_item = 2130903115;
      public static final int document_list_main = 2130903116;
      public static final int document_list_main_ad = 2130903117;
      public static final int document_properties_main = 2130903118;
      public static final int document_select_layout = 2130903119;
      public static final int document_theme_item = 2130903120;
      public static final int document_theme_main = 2130903121;
      public static final int document_widget_item = 2130903122;
      public static final int document_widget_set = 2130903123;
      public static final int document_widget_show = 2130903124;
      public static final int download_finish_main = 2130903125;
      public static final int download_note_item = 2130903126;
      public static final int download_notification = 2130903127;
      public static final int esdk__webview = 2130903128;
      public static final int evernote_custom_view = 2130903129;
      public static final int evernote_item_note = 2130903130;
      public static final int evernote_item_notebook = 2130903131;
      public static final int evernote_main = 2130903132;
      public static final int evernote_notebooklist = 2130903133;
      public static final int evernote_notelist = 2130903134;
      public static final int explorer = 2130903135;
      public static final int facebook_main = 2130903136;
      public static final int facebook_spinner_dropdown = 2130903137;
      public static final int file = 2130903138;
      public static final int filechooser_fileview = 2130903139;
      public static final int filter_preview = 2130903140;
      /**
       * first_loading_help_page_N equals 2130903141 + N for N from 0 to 3.
       */
      public static final int first_loading_help_page_0 = 2130903141;
      public static final int first_loading_help_page_1 = 2130903142;
      public static final int first_loading_help_page_2 = 2130903143;
      public static final int first_loading_help_page_3 = 2130903144;
      public static final int float_panel_view = 2130903145;
      public static final int font_color_set_button = 2130903146;
      public static final int font_size_color_set_button = 2130903147;
      public static final int font_size_set_button = 2130903148;
      public static final int free_dialog_layout = 2130903149;
      public static final int full_screen_actionbar = 2130903150;
      public static final int full_screen_bnt = 2130903151;
      public static final int fullscreen_webview_layout = 2130903152;
      public static final int gallery = 2130903153;
      public static final int gallery_griditem = 2130903154;
      public static final int gallery_page_item_preview = 2130903155;
      public static final int gallerydialog = 2130903156;
      public static final int general_signature_registration = 2130903157;
      public static final int general_signature_verification = 2130903158;
      public static final int gestures_item = 2130903159;
      public static final int gestures_list = 2130903160;
      public static final int gridview = 2130903161;
      public static final int handwriting_divider = 2130903162;
      public static final int handwriting_editor_slider = 2130903163;
      public static final int handwriting_text_panel = 2130903164;
      public static final int handynote_download_main = 2130903165;
      public static final int help = 2130903166;
      public static final int help_main_circles = 2130903167;
      /**
       * help_page_N equals 2130903168 + N for N from 0 to 9, so help_page_9 is 2130903177.
       */
      public static final int help_page_0 = 2130903168;
      public static final int help_page_1 = 2130903169;
      public static final int help_page_2 = 2130903170;
      public static final int help_page_3 = 2130903171;
      public static final int help_page_4 = 2130903172;
      public static final int help_page_5 = 2130903173;
      public static final int help_page_6 = 2130903174;
      public static final int help_page_7 = 2130903175;
      public static final int help_page_8 = 2130903176;
      public static final int help_page_9 = 2130903177;
      public static final int image_cache_layout = 2130903178;
      public static final int image_preview = 2130903179;
      public static final int import_document_main = 2130903180;
      public static final int indeterminate_progress_action = 2130903181;
      public static final int inner_process_dialog = 2130903182;
      public static final int input_password = 2130903183;
      public static final int input_url_view = 2130903184;
      public static final int layout_loading = 2130903185;
      public static final int left_frame = 2130903186;
      public static final int live_wallpaper_main_activity = 2130903187;
      public static final int lr_switch_bnt = 2130903188;
      public static final int main = 2130903189;
      public static final int market = 2130903190;
      public static final int menu_item = 2130903191;
      public static final int mindmap_control_panel = 2130903192;
      public static final int music_item = 2130903193;
      public static final int music_main = 2130903194;
      public static final int new_note_divider = 2130903195;
      public static final int note = 2130903196;
      public static final int notepage_share_main = 2130903197;
      public static final int our_products_layout = 2130903198;
      public static final int page_bottom = 2130903199;
      public static final int page_item_preview = 2130903200;
      public static final int page_item_preview2 = 2130903201;
      public static final int page_list_main = 2130903202;
      public static final int page_nav_gallery = 2130903203;
      public static final int page_nav_gallery_preview = 2130903204;
      public static final int page_nav_panel = 2130903205;
      public static final int page_select_document_item = 2130903206;
      public static final int page_select_item = 2130903207;
      public static final int page_select_layout = 2130903208;
      public static final int page_theme_preview = 2130903209;
      public static final int pen_select_option = 2130903210;
      public static final int photo_frame_preview = 2130903211;
      public static final int pop_process_dialog = 2130903212;
      public static final int pop_process_dialog2 = 2130903213;
      public static final int popupwindow_fontstyle = 2130903214;
      public static final int products_list_item = 2130903215;
      public static final int products_list_main = 2130903216;
      public static final int products_listview_item = 2130903217;
      public static final int radio_button = 2130903218;
      public static final int resource_package_layout = 2130903219;
      public static final int resourcegridview = 2130903220;
      public static final int review_image_main = 2130903221;
      public static final int samsung_iap_main = 2130903222;
      public static final int samsung_iap_row = 2130903223;
      public static final int set_switch = 2130903224;
      public static final int setting_draw = 2130903225;
      public static final int setting_font = 2130903226;
      public static final int setting_sync = 2130903227;
      public static final int setting_total = 2130903228;
      public static final int share_main = 2130903229;
      public static final int shelf_left_menu_drawer = 2130903230;
      public static final int shelf_left_menu_listitem = 2130903231;
      public static final int sherlock_spinner_dropdown_item = 2130903232;
      public static final int sherlock_spinner_item = 2130903233;
      public static final int signature_list_item = 2130903234;
      public static final int signature_registration = 2130903235;
      public static final int signature_verification = 2130903236;
      public static final int simple_context_menu = 2130903237;
      public static final int simple_context_menu_item = 2130903238;
      public static final int simple_list_item = 2130903239;
      public static final int slidingmenumain = 2130903240;
      public static final int sub_menu_item_txt = 2130903241;
      public static final int sub_menu_other_text_panel = 2130903242;
      public static final int sub_menu_other_text_simple_panel = 2130903243;
      public static final int sub_menu_page_changer_panel = 2130903244;
      public static final int sub_menu_page_list_panel = 2130903245;
      public static final int sub_menu_resource_background_panel = 2130903246;
      public static final int sub_menu_resource_image_panel = 2130903247;
      public static final int sub_menu_resource_photoframe_panel = 2130903248;
      public static final int sub_menu_resource_shape_panel = 2130903249;
      public static final int sub_menu_resource_symbol_panel = 2130903250;
      public static final int sub_menu_resource_video_panel = 2130903251;
      public static final int sub_menu_resource_widget_panel = 2130903252;
      public static final int sub_menu_select_rect_panel = 2130903253;
      public static final int switcher_view = 2130903254;
      public static final int symbol_preview = 2130903255;
      public static final int symbolresources_list = 2130903256;
      public static final int tab_container = 2130903257;
      public static final int tab_item = 2130903258;
      public static final int temp_freedraw = 2130903259;
      public static final int text_bg_preview = 2130903260;
      public static final int text_control_panel = 2130903261;
      public static final int text_simple_bg_preview = 2130903262;
      public static final int textview_hint = 2130903263;
      public static final int tip_edit = 2130903264;
      public static final int tip_frame = 2130903265;
      public static final int tip_freedraw = 2130903266;
      public static final int tip_handwriting = 2130903267;
      public static final int tip_handwriting_online = 2130903268;
      public static final int tip_handwriting_online_font = 2130903269;
      public static final int tip_include_toolbar = 2130903270;
      public static final int tip_menu_nav = 2130903271;
      public static final int tip_menu_selector = 2130903272;
      public static final int tip_mult_select = 2130903273;
      public static final int tip_object_image = 2130903274;
      public static final int tip_object_notelet = 2130903275;
      public static final int tip_pagelist = 2130903276;
      public static final int tip_private_notes = 2130903277;
      public static final int tip_samsung_sketch = 2130903278;
      public static final int tip_share = 2130903279;
      public static final int tip_shelf = 2130903280;
      public static final int tip_text = 2130903281;
      public static final int title_custom_view = 2130903282;
      public static final int top_menu = 2130903283;
      public static final int top_menu_dictionary_panel = 2130903284;
      public static final int top_menu_extract_panel = 2130903285;
      /**
       * 2130903312 is the highest layout value, although the line sits inside the run. Its
       * neighbours top_menu_freedraw_panel_large and _small take 2130903286 and 2130903287. A new
       * value taken from the last line, 2130903311, would therefore not be the next free one.
       */
      public static final int top_menu_freedraw_panel = 2130903312;
      public static final int top_menu_freedraw_panel_large = 2130903286;
      public static final int top_menu_freedraw_panel_small = 2130903287;
      public static final int top_menu_handwriting_text_panel = 2130903288;
      public static final int top_menu_insert_panel = 2130903289;
      public static final int top_menu_item = 2130903290;
      public static final int top_menu_share_item = 2130903291;
      public static final int top_menu_share_panel = 2130903292;
      public static final int top_menu_split = 2130903293;
      public static final int top_menu_text_panel = 2130903294;
      public static final int top_menu_them_item = 2130903295;
      public static final int top_menu_them_panel = 2130903296;
      public static final int typefacelistview = 2130903297;
      public static final int upgrade = 2130903298;
      public static final int vedio_guid_item = 2130903299;
      public static final int vedio_guid_main = 2130903300;
      public static final int vedio_preview = 2130903301;
      public static final int vedio_view = 2130903302;
      public static final int video_main = 2130903303;
      public static final int video_skin = 2130903304;
      public static final int web_view = 2130903305;
      public static final int webapp_view = 2130903306;
      public static final int website_enter_layout = 2130903307;
      public static final int website_select_layout = 2130903308;
      public static final int webview_button_layout = 2130903309;
      public static final int widget_contact_info = 2130903310;
      public static final int widget_contact_setting_panel = 2130903311;
   
	}

	/**
	 * Decimal string values from the same sequence as StringIds: a value v equals 0x7f0c0000 + (v
	 * − 2131492864). For example AllowSyncExplain, 2131494011, is 0x7f0c047b, one below
	 * StringIds.linkExplain. Random and Rotate are blank finals here and in StringIds, with equal
	 * values.
	 */
	public static final class string {
      public static final int AllowSyncExplain = 2131494011;
      public static final int AutoSyncExplain = 2131494013;
      public static final int AutoUploadExplain = 2131494030;
      public static final int Ban_synchronization = 2131493992;
      /**
       * The ButtonText* values run 2131493368 (Search) to 2131493375 (Commit), with
       * PopTextSelectDelBook at 373 inside. MenuTextLastRead to MenuTextBookAuthor follow at 376
       * to 379. StringIds.shelf_title (367) sits just below and shelf_input_box_title (380) just
       * above.
       */
      public static final int ButtonTextCancel = 2131493374;
      public static final int ButtonTextCommit = 2131493375;
      public static final int ButtonTextDelete = 2131493369;
      public static final int ButtonTextGrid = 2131493371;
      public static final int ButtonTextListView = 2131493370;
      public static final int ButtonTextSearch = 2131493368;
      public static final int ButtonTextSort = 2131493372;
      public static final int Commons_JavaScriptDialog = 2131493136;
      public static final int DATE_FORMAT_ISO8601 = 2131493135;
      /**
       * The Download_* values run Search_Downloaded_Content 130, Clear_Record 131, Cancel 132,
       * Connect_Url_Fail 133 and GetFileName_Fail 134, all above 2131493000. DATE_FORMAT_ISO8601
       * (135), Commons_JavaScriptDialog (136) and StringIds.simple_menu_obj_replace (137) continue
       * the run.
       */
      public static final int Download_Cancel = 2131493132;
      public static final int Download_Clear_Record = 2131493131;
      public static final int Download_Connect_Url_Fail = 2131493133;
      public static final int Download_GetFileName_Fail = 2131493134;
      public static final int Download_Search_Downloaded_Content = 2131493130;
      public static final int Manual_download = 2131494014;
      public static final int Manual_download_Explain = 2131494015;
      public static final int Manual_sync_Explain = 2131494031;
      public static final int Manual_upload_Explain = 2131494016;
      public static final int Map_MsgGoogleMapNotSupport = 2131493049;
      public static final int MenuTextBookAuthor = 2131493379;
      public static final int MenuTextBookName = 2131493378;
      public static final int MenuTextDate = 2131493377;
      public static final int MenuTextLastRead = 2131493376;
      public static final int PopTextSelectDelBook = 2131493373;
      /**
       * Blank final, set to 2131492970 (0x7f0c006a) in the static block. StringIds declares the
       * same name with the same value.
       */
      public static final int Random;
      /**
       * Blank final, set to 2131492967 (0x7f0c0067). With StringIds.shack (0x66), fly (0x68), zoom
       * (0x69) and Random (0x6a) it forms one dense run.
       */
      public static final int Rotate;
      /**
       * 2131492973 is 0x7f0c006d, one above StringIds.empty_string (0x6c). The _UI_* pairs then
       * run with label first and description one above it: AbstractCommand 0x6e/0x6f,
       * CommandWrapper 0x70/0x71, CompoundCommand 0x72/0x73.
       */
      public static final int _EXC_Method_not_implemented = 2131492973;
      public static final int _UI_AbstractCommand_description = 2131492975;
      public static final int _UI_AbstractCommand_label = 2131492974;
      public static final int _UI_CommandWrapper_description = 2131492977;
      public static final int _UI_CommandWrapper_label = 2131492976;
      public static final int _UI_CompoundCommand_description = 2131492979;
      public static final int _UI_CompoundCommand_label = 2131492978;
   
		static {
			// Sets this class's two blank finals once at class initialization. The values equal
			// those in StringIds' static block.
			Random = 2131492970;
			Rotate = 2131492967;
		}
	}

	/**
	 * String values, first as hex literals up to menu_del_page_title and from menu_dictionary on
	 * as decimal. Both come from one sequence, since 0x7f0c0000 is 2131492864. Nineteen fields are
	 * blank finals set by the static block at the end; all fall between 0x7f0c0020 and 0x7f0c006a.
	 * Random and Rotate are declared twice in this class: once as blank finals at the top and
	 * again further down.
	 */
	public static final class StringIds {
		/**
		 * Continues the label/description pairs of the string class: IdentityCommand is 0x74/0x75
		 * and UnexecutableCommand 0x76/0x77, after CompoundCommand's 0x72/0x73 there.
		 */
		public static final int _UI_IdentityCommand_description = 0x7f0c0075;
		public static final int _UI_IdentityCommand_label = 0x7f0c0074;
		public static final int _UI_UnexecutableCommand_description = 0x7f0c0077;
		public static final int _UI_UnexecutableCommand_label = 0x7f0c0076;
		public static final int about = 0x7f0c04a9;
		public static final int about_desc = 0x7f0c00c3;
		public static final int about_ok = 0x7f0c00c4;
		public static final int about_spen_str = 0x7f0c04bc;
		public static final int about_title = 0x7f0c00c2;
		public static final int about_us_outline = 0x7f0c04b0;
		public static final int about_us_share_to_friends_text_1 = 0x7f0c04b1;
		public static final int about_us_share_to_friends_text_2 = 0x7f0c04b2;
		/**
		 * The abs__ strings take the first fifteen values, 0x7f0c0000 to 0x7f0c000e, with
		 * share_action_provider at 0x06 and the two shareactionprovider entries at 0x08 and 0x09.
		 * application_name is 0x0f and activity_name 0x10.
		 */
		public static final int abs__action_bar_home_description = 0x7f0c0000;
		public static final int abs__action_bar_up_description = 0x7f0c0001;
		public static final int abs__action_menu_overflow_description = 0x7f0c0002;
		public static final int abs__action_mode_done = 0x7f0c0003;
		public static final int abs__activity_chooser_view_dialog_title_default = 0x7f0c0005;
		public static final int abs__activity_chooser_view_see_all = 0x7f0c0004;
		public static final int abs__activitychooserview_choose_application = 0x7f0c0007;
		public static final int abs__searchview_description_clear = 0x7f0c000c;
		public static final int abs__searchview_description_query = 0x7f0c000b;
		public static final int abs__searchview_description_search = 0x7f0c000a;
		public static final int abs__searchview_description_submit = 0x7f0c000d;
		public static final int abs__searchview_description_voice = 0x7f0c000e;
		public static final int abs__share_action_provider_share_with = 0x7f0c0006;
		public static final int abs__shareactionprovider_share_with = 0x7f0c0008;
		public static final int abs__shareactionprovider_share_with_application = 0x7f0c0009;
		public static final int actiomMode_confirm = 0x7f0c03ec;
		public static final int actionMode_title_copy_doc = 0x7f0c03da;
		public static final int actionMode_title_delete_doc = 0x7f0c03d8;
		public static final int actionMode_title_lock_doc = 0x7f0c03d9;
		public static final int actionMode_title_move_doc = 0x7f0c03db;
		public static final int actionMode_title_selected_num = 0x7f0c03ef;
		public static final int action_label_bak = 0x7f0c001c;
		public static final int action_label_bak_gradient = 0x7f0c001e;
		public static final int action_label_bak_image = 0x7f0c001f;
		public static final int action_label_bak_none = 0x7f0c001d;
		public static final int action_label_both = 0x7f0c0013;
		public static final int action_label_logo = 0x7f0c0016;
		public static final int action_label_nav = 0x7f0c001b;
		public static final int action_label_nav_drop_down = 0x7f0c0019;
		public static final int action_label_nav_label = 0x7f0c001a;
		public static final int action_label_nav_tabs = 0x7f0c0018;
		public static final int action_label_refresh = 0x7f0c0011;
		public static final int action_label_search = 0x7f0c0012;
		public static final int action_label_text = 0x7f0c0014;
		public static final int action_label_up = 0x7f0c0017;
		public static final int activite_downloader_not_exist_tip = 0x7f0c00d0;
		public static final int activite_trialNum_tip = 0x7f0c00cd;
		public static final int activite_unregester = 0x7f0c00ce;
		public static final int activite_updater_not_exist_tip = 0x7f0c00cf;
		public static final int activity_name = 0x7f0c0010;
		public static final int activity_not_found = 0x7f0c002f;
		public static final int addToDictionary = 0x7f0c0099;
		public static final int add_ons = 0x7f0c04a6;
		public static final int alarm_ck = 0x7f0c0285;
		public static final int all = 0x7f0c0190;
		public static final int all_notes = 0x7f0c04a5;
		public static final int anm_set_title = 0x7f0c0433;
		/**
		 * app_name is 0x7f0c0015 (decimal 2131492885), between action_label_search (0x12),
		 * action_label_both (0x13), action_label_text (0x14) and action_label_logo (0x16).
		 */
		public static final int app_name = 0x7f0c0015;
		public static final int app_package = 0x7f0c04ab;
		public static final int app_price = 0x7f0c0432;
		public static final int application_error = 0x7f0c031f;
		public static final int application_name = 0x7f0c000f;
		public static final int audio_preview_author = 0x7f0c01a7;
		public static final int audio_preview_mime = 0x7f0c01a9;
		public static final int audio_preview_size = 0x7f0c01a8;
		public static final int audio_preview_title = 0x7f0c01a6;
		public static final int backupdoc2sdcard = 0x7f0c0310;
		public static final int blank_document_title = 0x7f0c0205;
		public static final int bnt_back = 0x7f0c0023;
		/**
		 * Blank final, set to 2131492897, which is 0x7f0c0021. bnt_ok and bnt_cancel therefore
		 * take the two slots just below bnt_quit (0x22). bnt_back, bnt_yes, bnt_no, bnt_save and
		 * bnt_continue follow at 0x23 to 0x27.
		 */
		public static final int bnt_cancel;
		public static final int bnt_clear = 0x7f0c004b;
		public static final int bnt_continue = 0x7f0c0027;
		public static final int bnt_edit = 0x7f0c004a;
		public static final int bnt_kill = 0x7f0c0054;
		public static final int bnt_no = 0x7f0c0025;
		/**
		 * Blank final, set to 2131492896 (0x7f0c0020), the lowest value the static block assigns.
		 */
		public static final int bnt_ok;
		public static final int bnt_quit = 0x7f0c0022;
		public static final int bnt_save = 0x7f0c0026;
		public static final int bnt_yes = 0x7f0c0024;
		public static final int bookshelf_delete_unselected_tip = 0x7f0c01d5;
		public static final int bookshelf_deleteing_tip = 0x7f0c01d7;
		public static final int bookshelf_doing_tip = 0x7f0c01d8;
		public static final int bookshelf_recent_no_book_read = 0x7f0c01d4;
		public static final int bookshelf_unselected_tip = 0x7f0c01d6;
		public static final int button_add = 0x7f0c0079;
		public static final int button_discard = 0x7f0c007b;
		public static final int button_done = 0x7f0c007c;
		public static final int button_reload = 0x7f0c007a;
		public static final int buy_button = 0x7f0c0323;
		public static final int buy_key = 0x7f0c0056;
		public static final int buy_suit_key = 0x7f0c0055;
		public static final int calendar_bg_set_title = 0x7f0c0281;
		public static final int calendar_date_set_title = 0x7f0c0282;
		public static final int calendar_set = 0x7f0c0280;
		public static final int cancel_ = 0x7f0c00ad;
		public static final int cancel_action = 0x7f0c0082;
		public static final int candidates_style = 0x7f0c009b;
		public static final int change_pager_cancel = 0x7f0c024b;
		public static final int change_pager_clear = 0x7f0c024d;
		public static final int change_pager_keep = 0x7f0c024c;
		public static final int change_pager_msg = 0x7f0c024e;
		public static final int change_pager_title = 0x7f0c024a;
		public static final int clear_password_bnt = 0x7f0c02cc;
		public static final int cloud_downloading = 0x7f0c021b;
		public static final int cloud_title = 0x7f0c021a;
		public static final int color_picker = 0x7f0c00a2;
		public static final int comb_widget_cate_calendar = 0x7f0c011d;
		public static final int comb_widget_cate_time = 0x7f0c011e;
		public static final int comb_widget_name_calendar1 = 0x7f0c0117;
		public static final int comb_widget_name_calendar2 = 0x7f0c0118;
		public static final int comb_widget_name_calendar3 = 0x7f0c0119;
		public static final int comb_widget_name_calendar4 = 0x7f0c0126;
		public static final int comb_widget_name_calendar5 = 0x7f0c0127;
		public static final int comb_widget_name_contact = 0x7f0c0129;
		public static final int comb_widget_name_contact2 = 0x7f0c012a;
		public static final int comb_widget_name_link_app = 0x7f0c0138;
		public static final int comb_widget_name_link_file = 0x7f0c0139;
		public static final int comb_widget_name_link_notebook = 0x7f0c0136;
		public static final int comb_widget_name_link_notepage = 0x7f0c0137;
		public static final int comb_widget_name_link_simpleapp = 0x7f0c013d;
		public static final int comb_widget_name_link_simplefile = 0x7f0c013e;
		public static final int comb_widget_name_link_simplenotebook = 0x7f0c013b;
		public static final int comb_widget_name_link_simplenotepage = 0x7f0c013c;
		public static final int comb_widget_name_link_simplewebsite = 0x7f0c013f;
		public static final int comb_widget_name_link_website = 0x7f0c013a;
		public static final int comb_widget_name_time1 = 0x7f0c011a;
		public static final int comb_widget_name_time2 = 0x7f0c011b;
		public static final int comb_widget_name_time3 = 0x7f0c011c;
		public static final int comb_widget_name_time4 = 0x7f0c0131;
		public static final int company_website = 0x7f0c04b3;
		public static final int compatibilityCategory = 0x7f0c0387;
		public static final int compatibility_fingerEraser = 0x7f0c0389;
		public static final int compatibility_pressurecheck = 0x7f0c038a;
		public static final int compatibility_spellcheck = 0x7f0c0388;
		public static final int confirmpassword = 0x7f0c0231;
		public static final int context_menu_back = 0x7f0c00a8;
		public static final int context_menu_disable = 0x7f0c00a9;
		public static final int context_menu_more = 0x7f0c00a7;
		public static final int context_menu_tip = 0x7f0c00a6;
		public static final int copy = 0x7f0c0094;
		public static final int copyAll = 0x7f0c0095;
		public static final int copyUrl = 0x7f0c0097;
		public static final int copy_finished = 0x7f0c00a0;
		public static final int copy_name = 0x7f0c022b;
		public static final int copy_unknow = 0x7f0c009d;
		public static final int copying = 0x7f0c0225;
		public static final int cover_default_cat_title = 0x7f0c023a;
		public static final int cover_page_cat_title = 0x7f0c023b;
		public static final int createCombWidget_error = 0x7f0c0115;
		public static final int createCombWidget_errorData = 0x7f0c0116;
		public static final int createCombWidget_unData = 0x7f0c0114;
		public static final int createdocument_xmlparser_error = 0x7f0c01f0;
		public static final int creating = 0x7f0c0224;
		public static final int cut = 0x7f0c0092;
		public static final int cutAll = 0x7f0c0093;
		public static final int datasCategory = 0x7f0c0341;
		/**
		 * The delete_confirm_* values go title 0x104, txt 0x105, result 0x106, ok 0x107, cancel
		 * 0x108. graffiti_del_confirm_text follows at 0x109.
		 */
		public static final int delete_confirm_cancel = 0x7f0c0108;
		public static final int delete_confirm_ok = 0x7f0c0107;
		public static final int delete_confirm_result = 0x7f0c0106;
		public static final int delete_confirm_title = 0x7f0c0104;
		public static final int delete_confirm_txt = 0x7f0c0105;
		public static final int delete_num_warm = 0x7f0c0237;
		public static final int delete_tip = 0x7f0c00a5;
		public static final int delete_warm = 0x7f0c0227;
		public static final int displayCategory = 0x7f0c033a;
		public static final int doc_error_noexist = 0x7f0c0189;
		public static final int doc_theme_cate_Academic = 0x7f0c025d;
		public static final int doc_theme_cate_Basic = 0x7f0c0259;
		public static final int doc_theme_cate_Business = 0x7f0c025c;
		public static final int doc_theme_cate_Daily = 0x7f0c04b5;
		public static final int doc_theme_cate_Diary = 0x7f0c025b;
		public static final int doc_theme_cate_Event = 0x7f0c0379;
		public static final int doc_theme_cate_Family = 0x7f0c0376;
		public static final int doc_theme_cate_Fashion = 0x7f0c0378;
		public static final int doc_theme_cate_Love = 0x7f0c0377;
		public static final int doc_theme_cate_Nature = 0x7f0c037a;
		public static final int doc_theme_cate_Others = 0x7f0c025f;
		public static final int doc_theme_cate_Personal = 0x7f0c025e;
		public static final int doc_theme_cate_Photo = 0x7f0c0260;
		public static final int doc_theme_cate_Recommand = 0x7f0c03eb;
		public static final int doc_theme_cate_Sketch = 0x7f0c0261;
		public static final int doc_theme_cate_Time = 0x7f0c025a;
		public static final int doc_theme_cate_Todolist = 0x7f0c0262;
		public static final int doc_theme_cate_installed = 0x7f0c0380;
		public static final int document_add_tip = 0x7f0c023d;
		public static final int document_conflicted_folder_tip = 0x7f0c046a;
		public static final int document_create = 0x7f0c0234;
		public static final int document_create_tip = 0x7f0c00ae;
		public static final int document_date_tip = 0x7f0c023c;
		public static final int document_id_copy = 0x7f0c0474;
		public static final int document_id_copy_success = 0x7f0c0475;
		public static final int document_id_tip = 0x7f0c0473;
		public static final int document_password_folder_tip = 0x7f0c02ca;
		public static final int document_properties = 0x7f0c022c;
		public static final int document_selecte = 0x7f0c0458;
		public static final int document_title_tip = 0x7f0c0235;
		public static final int dont_tip = 0x7f0c0240;
		public static final int download_finish_title = 0x7f0c02bb;
		public static final int download_need_sdcard_support = 0x7f0c00d1;
		public static final int downloader_alreadyDownloading = 0x7f0c0258;
		public static final int downloader_contentError = 0x7f0c0256;
		public static final int downloader_contentSuccess = 0x7f0c0255;
		public static final int downloader_downloadingStarted = 0x7f0c0257;
		public static final int downloader_tickerError = 0x7f0c0254;
		public static final int downloader_tickerSuccess = 0x7f0c0253;
		public static final int draw_view = 0x7f0c01ef;
		public static final int dropbox_login_tip = 0x7f0c0247;
		public static final int dropbox_logout_tip = 0x7f0c0246;
		public static final int editCategory = 0x7f0c0346;
		public static final int editTextMenuTitle = 0x7f0c009a;
		public static final int effect_ck = 0x7f0c0375;
		public static final int email4Feedback_content = 0x7f0c04ae;
		public static final int email4Feedback_title = 0x7f0c04ad;
		public static final int email4Question_content = 0x7f0c028c;
		public static final int email4Question_title = 0x7f0c028b;
		public static final int email_client_error = 0x7f0c028d;
		public static final int empty_string = 0x7f0c006c;
		public static final int err_create_img_fail = 0x7f0c044c;
		public static final int err_create_note_fail = 0x7f0c044d;
		public static final int err_create_pdf_fail = 0x7f0c044b;
		public static final int err_import_note_fail = 0x7f0c044e;
		public static final int err_invalid_resource = 0x7f0c044a;
		public static final int err_noLogin = 0x7f0c0445;
		public static final int err_unknow = 0x7f0c0446;
		public static final int err_unknow_doc = 0x7f0c0447;
		public static final int err_unknow_page = 0x7f0c0448;
		public static final int err_unknow_resource = 0x7f0c0449;
		public static final int error_formaterror = 0x7f0c01e0;
		public static final int error_missing_name = 0x7f0c007f;
		public static final int esdk__err_api_setup = 0x7f0c0157;
		public static final int esdk__err_authentication = 0x7f0c0156;
		public static final int esdk__err_protocol_version = 0x7f0c0155;
		public static final int esdk__evernote = 0x7f0c0152;
		public static final int esdk__evernote_login_failed = 0x7f0c0153;
		public static final int esdk__evernote_login_successful = 0x7f0c0154;
		public static final int esdk__loading = 0x7f0c0158;
		public static final int evernote_import_to_exist = 0x7f0c0455;
		public static final int evernote_import_to_new = 0x7f0c0456;
		public static final int evernote_import_verify = 0x7f0c0454;
		public static final int evernote_import_verify_title = 0x7f0c0453;
		public static final int evernote_log_toast = 0x7f0c0451;
		public static final int evernote_search_no_result = 0x7f0c0457;
		public static final int evernote_signin = 0x7f0c044f;
		public static final int evernote_signout = 0x7f0c0450;
		public static final int export_fail_to = 0x7f0c0444;
		public static final int export_succ_to = 0x7f0c0443;
		public static final int exporting = 0x7f0c030f;
		public static final int extract_delete_ok = 0x7f0c01af;
		public static final int extract_flush_ok = 0x7f0c01b0;
		public static final int extract_note = 0x7f0c0195;
		public static final int extract_title = 0x7f0c01aa;
		/**
		 * The fb_privacy_* values run EVERYONE 0x332, ALL_FRIENDS 0x333, NETWORKS_FRIENDS 0x334,
		 * FRIENDS_OF_FRIENDS 0x335, CUSTOM 0x336, unlike the listed order.
		 */
		public static final int fb_privacy_ALL_FRIENDS = 0x7f0c0333;
		public static final int fb_privacy_CUSTOM = 0x7f0c0336;
		public static final int fb_privacy_EVERYONE = 0x7f0c0332;
		public static final int fb_privacy_FRIENDS_OF_FRIENDS = 0x7f0c0335;
		public static final int fb_privacy_NETWORKS_FRIENDS = 0x7f0c0334;
		public static final int file_not_found = 0x7f0c004d;
		public static final int fingerEraser_check = 0x7f0c0385;
		public static final int finish_application_warm = 0x7f0c0229;
		public static final int finish_note_warm = 0x7f0c022a;
		public static final int finish_warm = 0x7f0c0228;
		public static final int finished = 0x7f0c02f5;
		public static final int float_tip = 0x7f0c0192;
		/**
		 * Blank final, set to 2131492968 (0x7f0c0068), between Rotate and zoom.
		 */
		public static final int fly;
		/**
		 * Blank final, set to 2131492952 (0x7f0c0058). The function_* strings fill 0x58 to 0x65
		 * with the s_* and timeout entries: err_desc_tip 0x58, err_unknow 0x59, err_timeout 0x5a,
		 * err_timesout 0x5b, timeout_tip 0x5c, timesout_tip 0x5d, trial_tip 0x64, upgrade_tip
		 * 0x65.
		 */
		public static final int function_err_desc_tip;
		public static final int function_err_timeout;
		public static final int function_err_timesout;
		public static final int function_err_unknow = 0x7f0c0059;
		public static final int function_timeout_tip;
		public static final int function_timesout_tip;
		public static final int function_trial_tip;
		public static final int function_upgrade_tip = 0x7f0c0065;
		public static final int gadget_error_text = 0x7f0c00bf;
		public static final int gestures_activity = 0x7f0c0085;
		public static final int gestures_delete = 0x7f0c0087;
		public static final int gestures_delete_success = 0x7f0c0088;
		public static final int gestures_empty = 0x7f0c0084;
		public static final int gestures_error_loading = 0x7f0c008b;
		public static final int gestures_loading = 0x7f0c0083;
		public static final int gestures_rename = 0x7f0c0086;
		public static final int gestures_rename_label = 0x7f0c008a;
		public static final int gestures_rename_title = 0x7f0c0089;
		public static final int get_item_list = 0x7f0c02bf;
		public static final int get_purchased_item_list = 0x7f0c02c0;
		public static final int graffiti_del_confirm_text = 0x7f0c0109;
		/**
		 * The group_* strings follow their own order: align_left 0x3df, right 0x3e0, top 0x3e1,
		 * bottom 0x3e2, center_horizonta 0x3e3, center_vertical 0x3e4, group_horizontal 0x3e5,
		 * group_vertical 0x3e6.
		 */
		public static final int group_align_bottom = 0x7f0c03e2;
		public static final int group_align_center_horizonta = 0x7f0c03e3;
		public static final int group_align_center_vertical = 0x7f0c03e4;
		public static final int group_align_left = 0x7f0c03df;
		public static final int group_align_right = 0x7f0c03e0;
		public static final int group_align_top = 0x7f0c03e1;
		public static final int group_horizontal = 0x7f0c03e5;
		public static final int group_vertical = 0x7f0c03e6;
		public static final int guesture_manager_name = 0x7f0c0078;
		public static final int handwriting_draw_arear_hint1 = 0x7f0c0283;
		public static final int handwriting_draw_arear_hint2 = 0x7f0c0284;
		public static final int handwriting_smooth_ck = 0x7f0c0252;
		public static final int handwriting_text_hint = 0x7f0c0121;
		public static final int handwriting_text_hint2 = 0x7f0c0122;
		public static final int hello = 0x7f0c006b;
		public static final int help = 0x7f0c04a7;
		public static final int helpCategory = 0x7f0c0338;
		public static final int help_all_checkbox_tip1 = 0x7f0c02b8;
		public static final int help_all_checkbox_tip2 = 0x7f0c02b9;
		public static final int help_all_checkbox_title1 = 0x7f0c0286;
		public static final int help_all_checkbox_title2 = 0x7f0c0287;
		public static final int help_desk_title = 0x7f0c0288;
		public static final int help_email4Question = 0x7f0c028a;
		public static final int help_i_known = 0x7f0c0238;
		public static final int help_rate = 0x7f0c0305;
		public static final int help_video_title = 0x7f0c0289;
		public static final int hid_private_tip = 0x7f0c02f8;
		public static final int home_item_chech_tip = 0x7f0c01f2;
		public static final int home_loading = 0x7f0c01f5;
		public static final int home_radio_grid = 0x7f0c01f3;
		public static final int home_radio_list = 0x7f0c01f4;
		public static final int home_wait = 0x7f0c01f6;
		public static final int hscrollObj = 0x7f0c008d;
		public static final int iap_more = 0x7f0c02c5;
		public static final int iap_resource_fetching = 0x7f0c0301;
		public static final int img_filtering = 0x7f0c030a;
		public static final int import_cancel = 0x7f0c0222;
		public static final int import_document_info = 0x7f0c021d;
		public static final int import_local_document_info = 0x7f0c021e;
		public static final int import_new_document = 0x7f0c0221;
		public static final int import_note = 0x7f0c0497;
		public static final int import_parseXML_error = 0x7f0c021f;
		public static final int import_replace_document = 0x7f0c0220;
		public static final int import_title = 0x7f0c021c;
		public static final int importdoc4sdcard = 0x7f0c0312;
		public static final int importing = 0x7f0c0223;
		public static final int info_from = 0x7f0c00bb;
		public static final int init_loading_tip = 0x7f0c0249;
		public static final int inputMethod = 0x7f0c0098;
		public static final int input_document_title_tip = 0x7f0c0239;
		public static final int input_error = 0x7f0c00ab;
		public static final int input_password = 0x7f0c022e;
		public static final int insert_web_panel_delelte_history = 0x7f0c01e7;
		public static final int insert_web_panel_hint = 0x7f0c01e9;
		public static final int insert_web_panel_no_browser_module = 0x7f0c01e8;
		public static final int item_description = 0x7f0c02c3;
		public static final int item_name = 0x7f0c02c4;
		public static final int item_price = 0x7f0c02c2;
		public static final int label_create_gesture = 0x7f0c007d;
		public static final int large_widget_name = 0x7f0c030c;
		public static final int larger_widget_name = 0x7f0c030e;
		public static final int layoutParams = 0x7f0c008e;
		public static final int layout_size = 0x7f0c0159;
		/**
		 * The license_* and activite_* strings share 0x7f0c00c0 to 0x7f0c00d0 with about_title
		 * (0xc2), about_desc (0xc3) and about_ok (0xc4). license_sys_bnt_trial is lowest at 0xc0
		 * and activite_downloader_not_exist_tip highest at 0xd0.
		 */
		public static final int license_activite_title = 0x7f0c00ca;
		public static final int license_activite_trialNum_tip = 0x7f0c00cb;
		public static final int license_appUnRegester = 0x7f0c00c9;
		public static final int license_bnt_activite = 0x7f0c00cc;
		public static final int license_error = 0x7f0c0322;
		public static final int license_frakeDevice = 0x7f0c00c7;
		public static final int license_sys_bnt_trial = 0x7f0c00c0;
		public static final int license_trialover = 0x7f0c00c6;
		public static final int license_unactivited = 0x7f0c00c5;
		public static final int license_unknow = 0x7f0c00c8;
		public static final int linkExplain = 0x7f0c047c;
		public static final int link_error_lose_app = 0x7f0c0146;
		public static final int link_error_lose_file = 0x7f0c0147;
		public static final int link_error_lose_notebook = 0x7f0c0144;
		public static final int link_error_lose_notepage = 0x7f0c0145;
		public static final int link_error_lose_website = 0x7f0c0148;
		public static final int link_file_select_cancel = 0x7f0c0142;
		public static final int link_file_select_confirm = 0x7f0c0143;
		public static final int link_file_select_title = 0x7f0c0140;
		public static final int link_file_select_url = 0x7f0c0141;
		public static final int link_undefined = 0x7f0c0135;
		public static final int live_wallpaper_description = 0x7f0c0357;
		public static final int live_wallpaper_how_to_enable = 0x7f0c035d;
		/**
		 * live_wallpaper_how_to_enable_stepN equals 0x7f0c035d + N for N from 1 to 5, where
		 * 0x7f0c035d is live_wallpaper_how_to_enable, so step5 is 0x7f0c0362.
		 */
		public static final int live_wallpaper_how_to_enable_step1 = 0x7f0c035e;
		public static final int live_wallpaper_how_to_enable_step2 = 0x7f0c035f;
		public static final int live_wallpaper_how_to_enable_step3 = 0x7f0c0360;
		public static final int live_wallpaper_how_to_enable_step4 = 0x7f0c0361;
		public static final int live_wallpaper_how_to_enable_step5 = 0x7f0c0362;
		public static final int live_wallpaper_select_folder_activity = 0x7f0c0359;
		public static final int live_wallpaper_settings = 0x7f0c035c;
		public static final int live_wallpaper_settings_activity = 0x7f0c0358;
		public static final int live_wallpaper_warning_scroll = 0x7f0c035a;
		public static final int livewallpaper_preferences_key = 0x7f0c015a;
		public static final int load_data = 0x7f0c01ee;
		public static final int loadingNote = 0x7f0c0103;
		public static final int loading_data = 0x7f0c0052;
		public static final int loading_photo = 0x7f0c0051;
		public static final int loading_tip = 0x7f0c0207;
		public static final int local_version = 0x7f0c0028;
		public static final int magic_off = 0x7f0c0353;
		public static final int magic_on = 0x7f0c0352;
		public static final int mail_pre = 0x7f0c01dd;
		public static final int mail_title = 0x7f0c01dc;
		public static final int manual_download = 0x7f0c0467;
		public static final int manual_upload = 0x7f0c0469;
		public static final int menu_Camera = 0x7f0c0397;
		public static final int menu_audio = 0x7f0c0396;
		public static final int menu_back = 0x7f0c038b;
		public static final int menu_background = 0x7f0c03ab;
		public static final int menu_cloud = 0x7f0c03c4;
		public static final int menu_conflicted_notes = 0x7f0c046b;
		public static final int menu_copy_doc = 0x7f0c03bb;
		public static final int menu_copy_page = 0x7f0c03d2;
		public static final int menu_copy_page_title = 0x7f0c03cc;
		public static final int menu_del_doc = 0x7f0c03b8;
		public static final int menu_del_page = 0x7f0c03d1;
		public static final int menu_del_page_title = 0x7f0c03cb;
	
        /**
         * Decimal from here on. 2131493779 is 0x7f0c0393, below the hex menu_del_page_title
         * (0x3cb) above, so line order does not follow value order.
         */
        public static final int menu_dictionary = 2131493779;
        public static final int menu_display_mode_grid = 2131493864;
        public static final int menu_display_mode_list = 2131493863;
        public static final int menu_edit_doc = 2131493818;
        public static final int menu_extract = 2131493777;
        public static final int menu_graf = 2131493776;
        public static final int menu_handwriting_text = 2131493775;
        public static final int menu_help = 2131493829;
        public static final int menu_image = 2131493798;
        public static final int menu_lock_doc = 2131493820;
        public static final int menu_mark_page = 2131493846;
        public static final int menu_mark_page_title = 2131493839;
        public static final int menu_marked = 2131493787;
        public static final int menu_more = 2131493817;
        public static final int menu_move_doc = 2131493823;
        public static final int menu_new_doc = 2131493815;
        public static final int menu_new_folder = 2131493822;
        public static final int menu_our_products = 2131493873;
        /**
         * menu_overview is 2131493772 (0x7f0c038c), one above the hex menu_back (0x38b).
         * menu_select, menu_text, menu_handwriting_text, menu_graf, menu_extract, menu_them,
         * menu_dictionary, menu_undo and menu_redo follow at 773 to 781.
         */
        public static final int menu_overview = 2131493772;
        public static final int menu_page = 2131493784;
        public static final int menu_page_changer = 2131493792;
        public static final int menu_page_copy = 2131493806;
        public static final int menu_page_delete = 2131493791;
        public static final int menu_page_event = 2131493808;
        public static final int menu_page_list = 2131493786;
        public static final int menu_page_new = 2131493790;
        public static final int menu_page_past = 2131493807;
        public static final int menu_past = 2131493785;
        public static final int menu_past_page = 2131493843;
        public static final int menu_paste_page = 2131494071;
        public static final int menu_photo = 2131493797;
        public static final int menu_photoframe = 2131493810;
        public static final int menu_play_doc = 2131493824;
        public static final int menu_play_page = 2131493845;
        public static final int menu_play_page_title = 2131493838;
        public static final int menu_properties = 2131493826;
        public static final int menu_question = 2131493830;
        public static final int menu_quick_bar = 2131493804;
        public static final int menu_rate = 2131493831;
        public static final int menu_redo = 2131493781;
        public static final int menu_regist_webapp = 2131493809;
        public static final int menu_rename_doc = 2131493827;
        public static final int menu_resource = 2131493811;
        public static final int menu_resource_audio = 2131493813;
        public static final int menu_resource_video = 2131493812;
        public static final int menu_select = 2131493773;
        public static final int menu_select_arrow = 2131493794;
        public static final int menu_select_lasso = 2131493795;
        public static final int menu_select_normal = 2131493796;
        public static final int menu_select_rect = 2131493793;
        public static final int menu_setting = 2131493834;
        public static final int menu_shape = 2131493799;
        public static final int menu_share = 2131493789;
        public static final int menu_share_doc = 2131493825;
        public static final int menu_share_page = 2131493844;
        public static final int menu_share_page_title = 2131493837;
        public static final int menu_shortcut = 2131493866;
        public static final int menu_sketch = 2131493801;
        public static final int menu_slidshow = 2131493805;
        public static final int menu_symbol = 2131493800;
        public static final int menu_text = 2131493774;
        public static final int menu_them = 2131493778;
        public static final int menu_undo = 2131493780;
        public static final int menu_unlock_doc = 2131493821;
        public static final int menu_unmark_page = 2131493847;
        public static final int menu_unmark_page_title = 2131493840;
        public static final int menu_unmarked = 2131493788;
        public static final int menu_user_guid = 2131493833;
        public static final int menu_video_help = 2131493832;
        public static final int menu_widget = 2131493802;
        public static final int mindmap_play_noNode = 2131493028;
        /**
         * The mode_tab_* values run common 326, business 327, personal 328, other 329. packing
         * follows at 330.
         */
        public static final int mode_tab_business = 2131493327;
        public static final int mode_tab_common = 2131493326;
        public static final int mode_tab_other = 2131493329;
        public static final int mode_tab_personal = 2131493328;
        public static final int more = 2131492940;
        public static final int move_in_private_folder_tip = 2131493626;
        public static final int move_out_private_folder_tip = 2131493627;
        public static final int move_to = 2131493854;
        public static final int negative_button = 2131493310;
        public static final int net3G = 2131492936;
        public static final int net3GTip = 2131492937;
        public static final int netstate = 2131492934;
        /**
         * The 22 networkError_* strings fill 2131492912 to 2131492933 (0x7f0c0030 to 0x7f0c0045),
         * starting with networkError_title at 912. netstate, setnetwork, net3G and net3GTip follow
         * at 934 to 937.
         */
        public static final int networkError_authenticationFailed = 2131492921;
        public static final int networkError_connectionRefused = 2131492925;
        public static final int networkError_couldntConnectMessage = 2131492919;
        public static final int networkError_couldntConnectToNetworkMessage = 2131492918;
        public static final int networkError_couldntCreateDirectoryMessage = 2131492916;
        public static final int networkError_couldntCreateFileMessage = 2131492917;
        public static final int networkError_couldntResolveHostMessage = 2131492920;
        public static final int networkError_hostCantBeReached = 2131492924;
        public static final int networkError_invalidURL = 2131492923;
        public static final int networkError_operationTimedOutMessage = 2131492914;
        public static final int networkError_somethingWrongMessage = 2131492915;
        public static final int networkError_sslBadCertificateFileMessage = 2131492931;
        public static final int networkError_sslBadKey = 2131492928;
        public static final int networkError_sslCertificateExpired = 2131492932;
        public static final int networkError_sslCertificateNotYetValid = 2131492933;
        public static final int networkError_sslConnectErrorMessage = 2131492927;
        public static final int networkError_sslError = 2131492926;
        public static final int networkError_sslPeerUnverified = 2131492929;
        public static final int networkError_sslProtocolError = 2131492930;
        public static final int networkError_title = 2131492912;
        public static final int networkError_unknownErrorMessage = 2131492913;
        public static final int networkError_unsupportedProtocol = 2131492922;
        public static final int network_unconnected = 2131493057;
        /**
         * The newdoc_* strings go tips 313, hint 314, message 315, DefaultTitle 316, ok 317,
         * cancel 318, title_input_tip 319. select_mode_ok and select_mode_cancel continue at 320
         * and 321.
         */
        public static final int newdoc_DefaultTitle = 2131493316;
        public static final int newdoc_cancel = 2131493318;
        public static final int newdoc_hint = 2131493314;
        public static final int newdoc_message = 2131493315;
        public static final int newdoc_ok = 2131493317;
        public static final int newdoc_tips = 2131493313;
        public static final int newdoc_title_input_tip = 2131493319;
        public static final int newpassword = 2131493424;
        public static final int no_space = 2131492947;
        public static final int no_thanks = 2131492951;
        public static final int not_avail_sdcard_warm = 2131493448;
        public static final int not_camera_features = 2131493643;
        public static final int note_flush = 2131493267;
        public static final int note_refrsh = 2131493268;
        public static final int note_shortcut = 2131493865;
        public static final int note_soundrecorder = 2131493272;
        public static final int note_takepicture = 2131493270;
        public static final int note_videocapture = 2131493271;
        public static final int notelet_cate_Pim = 2131493200;
        public static final int notelet_cate_calendar = 2131493166;
        public static final int notelet_cate_inbox = 2131493194;
        public static final int notelet_cate_link = 2131493170;
        public static final int notelet_cate_other = 2131493168;
        public static final int notelet_cate_pim = 2131493193;
        public static final int notelet_cate_time = 2131493167;
        public static final int notelet_contact_edit = 2131493164;
        public static final int notelet_contact_replace = 2131493163;
        public static final int notelet_select_app = 2131493679;
        public static final int notelet_select_document = 2131493677;
        public static final int notelet_select_file = 2131493680;
        public static final int notelet_select_page = 2131493678;
        public static final int ok_ = 2131493036;
        public static final int old_version = 2131494006;
        public static final int oldpassword = 2131493423;
        public static final int option_dialog_newpagetypes_title = 2131493054;
        public static final int our_company_name = 2131494052;
        public static final int packing = 2131493330;
        public static final int page = 2131493421;
        public static final int page_cancel = 2131493294;
        public static final int page_copy_no_data = 2131493456;
        public static final int page_copy_tip = 2131493455;
        public static final int page_create_page_msg = 2131493439;
        public static final int page_create_page_title = 2131493438;
        public static final int page_delete_curr_page_deleted = 2131493384;
        public static final int page_delete_enter = 2131493291;
        public static final int page_delete_failed = 2131493292;
        public static final int page_delete_warm = 2131493337;
        public static final int page_deleting = 2131493338;
        public static final int page_error_noexist = 2131493258;
        public static final int page_list_title = 2131493814;
        /**
         * 2131493041 (0x7f0c00b1) is the base of the week_* strings below: week_N equals it plus
         * N.
         */
        public static final int page_no_0 = 2131493041;
        public static final int page_ok = 2131493293;
        public static final int page_temp_selectTip = 2131493053;
        public static final int page_theme_cate_Academic = 2131493478;
        public static final int page_theme_cate_Basic = 2131494068;
        public static final int page_theme_cate_Business = 2131493477;
        public static final int page_theme_cate_Diary = 2131493476;
        public static final int page_theme_cate_Event = 2131493758;
        public static final int page_theme_cate_Family = 2131493755;
        public static final int page_theme_cate_Fashion = 2131493757;
        public static final int page_theme_cate_Love = 2131493756;
        public static final int page_theme_cate_Nature = 2131493759;
        public static final int page_theme_cate_Notebook = 2131493481;
        public static final int page_theme_cate_Notizbuch = 2131494070;
        public static final int page_theme_cate_Others = 2131493480;
        public static final int page_theme_cate_Personal = 2131493479;
        public static final int page_theme_cate_PhotoNote = 2131493482;
        public static final int page_theme_cate_Sketchbook = 2131493483;
        public static final int page_theme_cate_Time = 2131493475;
        public static final int page_theme_cate_installed = 2131493761;
        public static final int page_theme_cate_installed_photo = 2131493762;
        public static final int page_theme_cate_listNote = 2131493484;
        public static final int page_time_input_tip = 2131493040;
        public static final int page_title_input_tip = 2131493039;
        public static final int page_untitle = 2131493025;
        public static final int param_docId_miss = 2131493255;
        public static final int param_pageId_miss = 2131493256;
        public static final int pass_caution = 2131493622;
        public static final int pass_check_failure = 2131493615;
        public static final int pass_text = 2131493618;
        public static final int pass_text_1 = 2131493616;
        public static final int pass_text_2 = 2131493617;
        public static final int pass_text_not_equal_error = 2131493620;
        public static final int pass_text_null_error = 2131493619;
        public static final int password_error = 2131493426;
        public static final int password_null_error = 2131493427;
        public static final int password_reg = 2131493576;
        public static final int password_verifi = 2131493577;
        public static final int past_error = 2131493023;
        public static final int past_unData = 2131493022;
        public static final int paste = 2131493014;
        public static final int pasteing = 2131493457;
        public static final int pdf_error = 2131493343;
        public static final int pdfing = 2131493342;
        public static final int photo_show_info = 2131493681;
        public static final int pick_color_title = 2131493138;
        /**
         * Blank final, set to 2131492943 (0x7f0c004f). With playimage_lastimage at 0x50 it sits
         * between waitMessage (0x4e) and the hex loading_photo (0x51).
         */
        public static final int playimage_firstimage;
        public static final int playimage_lastimage;
        public static final int please_input = 2131493052;
        /**
         * Each preferences_* setting takes four consecutive values in the order key, title,
         * summary, default. For example animation is 220 to 223 and scroll 232 to 235. doc has an
         * extra pageids_key, so it spans 211 to 215. about is 252 and 253 with only key and title.
         */
        public static final int preferences_about_key = 2131493252;
        public static final int preferences_about_title = 2131493253;
        public static final int preferences_animation_default = 2131493223;
        public static final int preferences_animation_key = 2131493220;
        public static final int preferences_animation_summary = 2131493222;
        public static final int preferences_animation_title = 2131493221;
        public static final int preferences_doc_default = 2131493215;
        public static final int preferences_doc_key = 2131493211;
        public static final int preferences_doc_pageids_key = 2131493212;
        public static final int preferences_doc_summary = 2131493214;
        public static final int preferences_doc_title = 2131493213;
        public static final int preferences_doubletap_default = 2131493243;
        public static final int preferences_doubletap_key = 2131493240;
        public static final int preferences_doubletap_summary = 2131493242;
        public static final int preferences_doubletap_title = 2131493241;
        public static final int preferences_duration_default = 2131493219;
        public static final int preferences_duration_key = 2131493216;
        public static final int preferences_duration_summary = 2131493218;
        public static final int preferences_duration_title = 2131493217;
        public static final int preferences_enlarge_default = 2131493247;
        public static final int preferences_enlarge_key = 2131493244;
        public static final int preferences_enlarge_summary = 2131493246;
        public static final int preferences_enlarge_title = 2131493245;
        public static final int preferences_random_default = 2131493227;
        public static final int preferences_random_key = 2131493224;
        public static final int preferences_random_summary = 2131493226;
        public static final int preferences_random_title = 2131493225;
        public static final int preferences_recurse_default = 2131493239;
        public static final int preferences_recurse_key = 2131493236;
        public static final int preferences_recurse_summary = 2131493238;
        public static final int preferences_recurse_title = 2131493237;
        public static final int preferences_rotate_default = 2131493231;
        public static final int preferences_rotate_key = 2131493228;
        public static final int preferences_rotate_summary = 2131493230;
        public static final int preferences_rotate_title = 2131493229;
        public static final int preferences_screen_awake_default = 2131493251;
        public static final int preferences_screen_awake_key = 2131493248;
        public static final int preferences_screen_awake_summary = 2131493250;
        public static final int preferences_screen_awake_title = 2131493249;
        public static final int preferences_scroll_default = 2131493235;
        public static final int preferences_scroll_key = 2131493232;
        public static final int preferences_scroll_summary = 2131493234;
        public static final int preferences_scroll_title = 2131493233;
        public static final int pressure_check = 2131493766;
        public static final int private_notes_lock_tip = 2131493635;
        public static final int private_notes_tip = 2131493634;
        public static final int private_notes_unlock_tip = 2131493636;
        public static final int processing = 2131493034;
        public static final int prompt_gesture_name = 2131492990;
        /**
         * The pt_ title strings follow an order that differs from the drawable pt_ names.
         * pt_handyNote is lowest at 2131493874 and pt_WeatherToday highest at 2131493907.
         */
        public static final int pt_2014Planner = 2131493899;
        public static final int pt_Album1 = 2131493880;
        public static final int pt_BabyAlbum = 2131493890;
        public static final int pt_BirthdayAlbum = 2131493891;
        public static final int pt_Budget = 2131493897;
        public static final int pt_Calendar = 2131493904;
        public static final int pt_Chart = 2131493895;
        public static final int pt_ChristmasBudget = 2131493902;
        public static final int pt_Classic = 2131493879;
        public static final int pt_CollegeBudget = 2131493903;
        public static final int pt_CurrencyConverter = 2131493906;
        public static final int pt_Diary = 2131493881;
        public static final int pt_Diary2 = 2131493900;
        public static final int pt_FamilyBudget = 2131493898;
        public static final int pt_HandyAlbum = 2131493876;
        public static final int pt_Health = 2131493883;
        public static final int pt_ListSet = 2131493896;
        public static final int pt_LoveAlbum = 2131493892;
        public static final int pt_NewYear = 2131493884;
        public static final int pt_NewYearAlbum = 2131493882;
        public static final int pt_NotesOnLife = 2131493875;
        public static final int pt_PartyTime = 2131493894;
        public static final int pt_Symbol = 2131493893;
        public static final int pt_TagOnVoice = 2131493877;
        public static final int pt_UnitConverter = 2131493905;
        public static final int pt_Vegetarian = 2131493901;
        public static final int pt_WeatherToday = 2131493907;
        public static final int pt_cover = 2131493885;
        /**
         * A title and its description are not a fixed distance apart. pt_Classic (879) to
         * pt_description_Classic (908) is 29, pt_BabyAlbum to its description is 27, and
         * pt_Vegetarian (901) to its description (926) is 25. Look each value up by name rather
         * than computing it from the title.
         */
        public static final int pt_description_2014Planner = 2131493933;
        public static final int pt_description_Album1 = 2131493909;
        public static final int pt_description_BabyAlbum = 2131493917;
        public static final int pt_description_BirthdayAlbum = 2131493918;
        public static final int pt_description_Budget = 2131493924;
        public static final int pt_description_Calendar = 2131493929;
        public static final int pt_description_Chart = 2131493922;
        public static final int pt_description_ChristmasBudget = 2131493927;
        public static final int pt_description_Classic = 2131493908;
        public static final int pt_description_CollegeBudget = 2131493928;
        public static final int pt_description_CurrencyConverter = 2131493931;
        public static final int pt_description_Diary = 2131493910;
        public static final int pt_description_Diary2 = 2131493934;
        public static final int pt_description_FamilyBudget = 2131493925;
        public static final int pt_description_Health = 2131493912;
        public static final int pt_description_ListSet = 2131493923;
        public static final int pt_description_LoveAlbum = 2131493919;
        public static final int pt_description_NewYear = 2131493913;
        public static final int pt_description_NewYearAlbum = 2131493911;
        public static final int pt_description_PartyTime = 2131493921;
        public static final int pt_description_Symbol = 2131493920;
        public static final int pt_description_UnitConverter = 2131493930;
        public static final int pt_description_Vegetarian = 2131493926;
        public static final int pt_description_WeatherToday = 2131493932;
        public static final int pt_description_cover = 2131493914;
        public static final int pt_description_photoEditor = 2131493915;
        public static final int pt_description_pim = 2131493916;
        public static final int pt_handyNote = 2131493874;
        public static final int pt_memo_free = 2131493878;
        public static final int pt_photoEditor = 2131493886;
        public static final int pt_pim = 2131493887;
        public static final int purchase = 2131493569;
        public static final int quit_button = 2131493669;
        public static final int rate_tip = 2131493546;
        public static final int rate_tip_cancel = 2131493548;
        public static final int rate_tip_ok = 2131493547;
        public static final int rating_confirm_cancel = 2131493640;
        public static final int rating_confirm_ok = 2131493639;
        public static final int rating_text = 2131493641;
        public static final int rating_text_content = 2131493675;
        public static final int rating_text_title = 2131493674;
        public static final int rec_media_error_btn = 2131493306;
        public static final int rec_media_error_device = 2131493308;
        public static final int rec_media_error_played = 2131493307;
        public static final int rec_media_error_title = 2131493305;
        public static final int rec_media_error_unknown = 2131493309;
        public static final int rec_null_msg = 2131493311;
        public static final int rec_title = 2131493312;
        public static final int recent = 2131493265;
        public static final int record_check_sdk = 2131493300;
        public static final int record_delete_ok = 2131493301;
        public static final int record_error_btn = 2131493304;
        public static final int record_error_msg = 2131493303;
        public static final int record_error_title = 2131493302;
        public static final int recording_stop_info = 2131493357;
        public static final int recording_timeout = 2131493356;
        public static final int recoverCategory = 2131493691;
        public static final int recover_cover = 2131493693;
        public static final int recover_notetemplate = 2131493695;
        public static final int recover_symbol = 2131493694;
        public static final int registe_signature_tip1 = 2131493628;
        public static final int registe_signature_tip2 = 2131493629;
        public static final int registe_signature_tip3 = 2131493630;
        public static final int rename_action = 2131492993;
        public static final int replace_fail = 2131493414;
        public static final int resize_noObject = 2131493027;
        public static final int resource_adv_dowlnload = 2131493872;
        public static final int resource_adv_pa01_text = 2131494074;
        public static final int resource_adv_pa03_text = 2131494075;
        public static final int resource_adv_text = 2131494073;
        public static final int resource_package = 2131494058;
        public static final int resource_panel_audio = 2131493285;
        public static final int resource_panel_icon = 2131493279;
        public static final int resource_panel_img = 2131493278;
        public static final int resource_panel_shape = 2131493281;
        public static final int resource_panel_svg = 2131493282;
        public static final int resource_panel_vedio = 2131493284;
        public static final int resource_panel_web = 2131493280;
        public static final int resource_panel_widget = 2131493283;
        public static final int resource_parseXML_error = 2131493564;
        public static final int resource_parsing = 2131493565;
        public static final int resource_parsing_tip = 2131493566;
        public static final int resourcename_unknow = 2131492910;
        public static final int restore_doc_bnt_noreplace = 2131493673;
        public static final int restore_doc_bnt_replace = 2131493672;
        public static final int restore_doc_msg = 2131493671;
        public static final int restore_doc_title = 2131493670;
        public static final int restoredoc4sdcard = 2131493649;
        public static final int restoreuserguid4sdcard = 2131493651;
        public static final int retry_button = 2131493668;
        public static final int rounded_ck = 2131493676;
        /**
         * Blank finals, set to 2131492962 down to 2131492959. In value order they run s_seconds
         * 0x5f, s_minute 0x60, s_hour 0x61, s_day 0x62, the reverse of the listing.
         */
        public static final int s_day;
        public static final int s_hour;
        public static final int s_minute;
        public static final int s_seconds;
        public static final int samsung_sketch_eraser_tip = 2131493632;
        public static final int samsung_sketch_pen_tip = 2131493631;
        public static final int save_confirm_cancel = 2131493262;
        public static final int save_confirm_ok = 2131493261;
        public static final int save_confirm_title = 2131493259;
        public static final int save_confirm_txt = 2131493260;
        public static final int save_error_txt = 2131493263;
        public static final int save_success = 2131492992;
        public static final int scrollTip = 2131493020;
        public static final int selectAll = 2131493007;
        public static final int selectText = 2131493008;
        public static final int select_all = 2131493970;
        public static final int select_file = 2131493201;
        public static final int select_mail_client = 2131493345;
        public static final int select_mode_alert_filename_too_long = 2131493325;
        public static final int select_mode_alert_filename_toolong = 2131493559;
        public static final int select_mode_alert_no_model = 2131493322;
        public static final int select_mode_alert_put_filename = 2131493324;
        public static final int select_mode_alert_selete_theme = 2131493430;
        public static final int select_mode_alert_unreglar_name = 2131493323;
        public static final int select_mode_cancel = 2131493321;
        public static final int select_mode_ok = 2131493320;
        public static final int select_object = 2131493197;
        public static final int send_feedback = 2131494063;
        public static final int server_url = 2131493254;
        public static final int server_version = 2131492905;
        public static final int set_password_bnt = 2131493579;
        public static final int set_wallpaper = 2131493723;
        public static final int setnetwork = 2131492935;
        public static final int setting = 2131494056;
        public static final int settingTitle = 2131493687;
        public static final int setting_Choose_syncFreqDialogTitle = 2131493979;
    
        /**
         * These repeat the two blank finals declared at the top of StringIds.
         */
        public static final int Random;
        public static final int Rotate;
        public static final int setting_Choose_sync_frequency = 2131493978;
        public static final int setting_choose_wifi_sync = 2131493977;
        public static final int setting_data_title = 2131493653;
        public static final int setting_default_font = 2131493708;
        public static final int setting_default_handwriting = 2131493709;
        public static final int setting_layout_panel = 2131493711;
        public static final int setting_magic_pen = 2131493713;
        public static final int setting_panel_size = 2131493712;
        public static final int setting_quitwithoutconfirm = 2131494051;
        public static final int setting_show_title = 2131493654;
        public static final int setting_start_up_sync = 2131493980;
        public static final int setting_strokr_size = 2131493710;
        /**
         * setting_syncFreq_item4 (981) is one below item1 (982), with item2 and item3 at 983 and
         * 984. So the item number is not an offset from a base. setting_Choose_sync_frequency
         * (978) and the dialog title (979) sit just below.
         */
        public static final int setting_syncFreq_item1 = 2131493982;
        public static final int setting_syncFreq_item2 = 2131493983;
        public static final int setting_syncFreq_item3 = 2131493984;
        public static final int setting_syncFreq_item4 = 2131493981;
        public static final int setting_sync_auto = 2131493945;
        public static final int setting_sync_downloadExplain = 2131494021;
        public static final int setting_sync_downloading = 2131494020;
        public static final int setting_sync_link = 2131493943;
        public static final int setting_sync_login = 2131493990;
        public static final int setting_sync_logout = 2131493944;
        public static final int setting_sync_manual_download_tip_dialogmsg = 2131493988;
        public static final int setting_sync_manual_download_tip_dialogtitle = 2131493986;
        public static final int setting_sync_manual_upload_tip_dialogmsg = 2131493987;
        public static final int setting_sync_manual_upload_tip_dialogtitle = 2131493985;
        public static final int setting_sync_notifi = 2131494042;
        public static final int setting_sync_notifi_Explain = 2131494043;
        public static final int setting_sync_status_Explain = 2131494044;
        public static final int setting_sync_switch_on = 2131493946;
        public static final int setting_sync_title = 2131493942;
        public static final int setting_sync_uploading = 2131493989;
        public static final int setting_sys = 2131493652;
        public static final int setting_system_property = 2131493936;
        public static final int setting_turnscreenoff = 2131493935;
        public static final int setting_zoom_big = 2131493718;
        public static final int setting_zoom_general = 2131493717;
        public static final int setting_zoom_small = 2131493716;
        /**
         * shack is 2131492966 (0x7f0c0066), the start of the run Rotate 0x67, fly 0x68, zoom 0x69,
         * Random 0x6a that the static blocks fill in.
         */
        public static final int shack = 2131492966;
        public static final int shape_fill = 2131493118;
        public static final int shape_rotate = 2131493120;
        public static final int share_all_pages_via_note = 2131493350;
        public static final int share_all_pages_via_pdf = 2131493348;
        public static final int share_by_email = 2131493733;
        public static final int share_by_facebook = 2131493731;
        public static final int share_by_facebook_confirm = 2131493741;
        public static final int share_by_facebook_fetching = 2131493744;
        public static final int share_by_facebook_loginfailed = 2131493745;
        public static final int share_by_facebook_logout = 2131493742;
        public static final int share_by_facebook_privacy = 2131493735;
        public static final int share_by_facebook_privacy_allfriends = 2131493737;
        public static final int share_by_facebook_privacy_everyone = 2131493736;
        public static final int share_by_facebook_privacy_friends_of_friends = 2131493739;
        public static final int share_by_facebook_privacy_network_friends = 2131493738;
        public static final int share_by_facebook_privacy_self = 2131493740;
        public static final int share_by_facebook_uploading = 2131493746;
        public static final int share_by_facebook_wait = 2131493743;
        public static final int share_by_mms = 2131493732;
        public static final int share_by_more = 2131493747;
        public static final int share_by_wallpaper = 2131493734;
        public static final int share_content_curr_page = 2131493390;
        public static final int share_content_note = 2131493389;
        public static final int share_content_sel_page = 2131493391;
        public static final int share_current_page = 2131493748;
        public static final int share_current_page_via_note = 2131493349;
        public static final int share_current_page_via_picture = 2131493347;
        public static final int share_format_evernote = 2131493951;
        public static final int share_format_image = 2131493392;
        public static final int share_format_memo = 2131493952;
        public static final int share_format_memo_short = 2131493953;
        public static final int share_format_pdf = 2131493393;
        public static final int share_format_rnf = 2131493394;
        public static final int share_format_rnf_short = 2131493395;
        public static final int share_method = 2131493331;
        public static final int share_page_no_input_tip = 2131493400;
        public static final int share_setup_1 = 2131493386;
        public static final int share_setup_2 = 2131493387;
        public static final int share_setup_3 = 2131493388;
        public static final int share_title = 2131493385;
        public static final int share_to_bluetooth = 2131493398;
        public static final int share_to_dropbox = 2131493396;
        public static final int share_to_email = 2131493397;
        public static final int share_to_evernote = 2131493950;
        public static final int share_to_other = 2131493937;
        public static final int share_to_sdcard = 2131493655;
        public static final int share_to_uploading = 2131493401;
        public static final int share_to_wifi = 2131493399;
        public static final int shelf_filter_name = 2131493852;
        public static final int shelf_filter_time = 2131493853;
        public static final int shelf_input_box_title = 2131493380;
        public static final int shelf_title = 2131493367;
        public static final int show_private_tip = 2131493625;
        public static final int show_tip = 2131493441;
        public static final int signature_caution = 2131493623;
        public static final int signature_reg = 2131493574;
        public static final int signature_registration_draw = 2131493600;
        public static final int signature_registration_registration_failure = 2131493599;
        public static final int signature_registration_registration_sub_title = 2131493595;
        public static final int signature_registration_registration_success_1 = 2131493596;
        public static final int signature_registration_registration_success_2 = 2131493597;
        public static final int signature_registration_registration_success_3 = 2131493598;
        public static final int signature_registration_registration_title = 2131493594;
        public static final int signature_retry_sub_title = 2131493614;
        public static final int signature_retry_title = 2131493613;
        public static final int signature_start_check_failure = 2131493584;
        public static final int signature_start_check_sub_title = 2131493582;
        public static final int signature_start_check_success = 2131493583;
        public static final int signature_start_check_title = 2131493581;
        public static final int signature_start_delete_failure = 2131493592;
        public static final int signature_start_delete_sub_title = 2131493591;
        public static final int signature_start_delete_success = 2131493593;
        public static final int signature_start_delete_title = 2131493590;
        public static final int signature_start_registration_sub_title = 2131493586;
        public static final int signature_start_registration_title = 2131493585;
        public static final int signature_start_verification_failure = 2131493589;
        public static final int signature_start_verification_sub_title = 2131493588;
        public static final int signature_start_verification_title = 2131493587;
        public static final int signature_verifi = 2131493575;
        public static final int signature_verification_draw = 2131493612;
        public static final int signature_verification_level_cancel = 2131493611;
        public static final int signature_verification_level_confirm = 2131493610;
        public static final int signature_verification_level_high = 2131493609;
        public static final int signature_verification_level_low = 2131493607;
        public static final int signature_verification_level_medium = 2131493608;
        public static final int signature_verification_level_sub_title = 2131493606;
        public static final int signature_verification_level_title = 2131493605;
        public static final int signature_verification_verification_failure = 2131493604;
        public static final int signature_verification_verification_sub_title = 2131493602;
        public static final int signature_verification_verification_success = 2131493603;
        public static final int signature_verification_verification_title = 2131493601;
        public static final int simple_menu_align_align = 2131493102;
        public static final int simple_menu_align_bottom = 2131493098;
        public static final int simple_menu_align_distribution = 2131493103;
        public static final int simple_menu_align_horizontal = 2131493100;
        public static final int simple_menu_align_left = 2131493095;
        public static final int simple_menu_align_object = 2131493101;
        public static final int simple_menu_align_right = 2131493096;
        public static final int simple_menu_align_top = 2131493097;
        public static final int simple_menu_align_vertical = 2131493099;
        public static final int simple_menu_calendar_setting = 2131493165;
        public static final int simple_menu_combination = 2131493104;
        public static final int simple_menu_combinationwidget_setting = 2131493139;
        public static final int simple_menu_contact_setting = 2131493160;
        public static final int simple_menu_freedraw_copy = 2131493109;
        public static final int simple_menu_freedraw_cut = 2131493110;
        public static final int simple_menu_freedraw_delete = 2131493111;
        public static final int simple_menu_freedraw_style = 2131493112;
        public static final int simple_menu_link_goto = 2131493172;
        public static final int simple_menu_link_setting = 2131493171;
        public static final int simple_menu_memo_edit = 2131493195;
        public static final int simple_menu_obj_audio_play = 2131493080;
        public static final int simple_menu_obj_audio_play_info = 2131493081;
        public static final int simple_menu_obj_copy = 2131493074;
        public static final int simple_menu_obj_cut = 2131493075;
        public static final int simple_menu_obj_delete = 2131493076;
        public static final int simple_menu_obj_extract = 2131493078;
        public static final int simple_menu_obj_layer = 2131493077;
        public static final int simple_menu_obj_lock = 2131493113;
        public static final int simple_menu_obj_open = 2131493082;
        public static final int simple_menu_obj_past = 2131493079;
        public static final int simple_menu_obj_replace = 2131493137;
        public static final int simple_menu_obj_samsungsketch_edit = 2131493155;
        public static final int simple_menu_obj_unlock = 2131493114;
        public static final int simple_menu_obj_viewer = 2131493083;
        public static final int simple_menu_photo_frame_invisible = 2131493157;
        public static final int simple_menu_photo_frame_visible = 2131493156;
        public static final int simple_menu_txt_bg = 2131493094;
        public static final int simple_menu_txt_copy = 2131493084;
        public static final int simple_menu_txt_cut = 2131493085;
        public static final int simple_menu_txt_delete = 2131493086;
        public static final int simple_menu_txt_dict = 2131493089;
        public static final int simple_menu_txt_keyboard = 2131493093;
        public static final int simple_menu_txt_link_click = 2131493088;
        public static final int simple_menu_txt_past = 2131493087;
        public static final int simple_menu_txt_select_all = 2131493092;
        public static final int simple_menu_txt_selectmode = 2131493091;
        public static final int simple_menu_txt_tts = 2131493090;
        public static final int simple_menu_uncombination = 2131493105;
        public static final int simple_menu_web_back = 2131493107;
        public static final int simple_menu_web_next = 2131493108;
        public static final int simple_menu_web_url = 2131493106;
        public static final int small_widget_name = 2131493645;
        public static final int spell_check = 2131493764;
        public static final int stopSelectingText = 2131493009;
        public static final int stroke_color = 2131493119;
        public static final int style_set = 2131493382;
        public static final int symbol_cate_Animal = 2131493500;
        public static final int symbol_cate_Business = 2131493498;
        public static final int symbol_cate_Calendar = 2131493488;
        public static final int symbol_cate_Decoration = 2131493487;
        public static final int symbol_cate_Emotion = 2131493485;
        public static final int symbol_cate_FoodAndGrocery = 2131493496;
        public static final int symbol_cate_FoodandGrocery = 2131494072;
        public static final int symbol_cate_Life = 2131493490;
        public static final int symbol_cate_Number = 2131493489;
        public static final int symbol_cate_Office = 2131493492;
        public static final int symbol_cate_Other = 2131493501;
        public static final int symbol_cate_People = 2131493499;
        public static final int symbol_cate_School = 2131493495;
        public static final int symbol_cate_Sign = 2131493491;
        public static final int symbol_cate_Sketch = 2131493502;
        public static final int symbol_cate_Social = 2131493494;
        public static final int symbol_cate_Sport = 2131493493;
        public static final int symbol_cate_Travel = 2131493497;
        public static final int symbol_cate_Weather = 2131493486;
        public static final int symbol_cate_installed = 2131493763;
        public static final int syncOnlyWifiExplain = 2131494017;
        public static final int sync_Overwriteserver = 2131494037;
        public static final int sync_TimeoutExplain = 2131494038;
        public static final int sync_allow_sync_msg_no = 2131494036;
        public static final int sync_allow_sync_msg_yes = 2131494035;
        public static final int sync_allow_sync_title = 2131494034;
        public static final int sync_autoUpload = 2131494028;
        public static final int sync_by_dropbox = 2131493949;
        public static final int sync_by_evernote = 2131493947;
        public static final int sync_by_googledrive = 2131493948;
        public static final int sync_doing_download = 2131494041;
        public static final int sync_doing_upload = 2131494040;
        public static final int sync_download = 2131493996;
        public static final int sync_download_folder = 2131493997;
        public static final int sync_fail = 2131494002;
        public static final int sync_generate_hnf = 2131494000;
        public static final int sync_logout_msg = 2131494033;
        public static final int sync_logout_title = 2131494032;
        public static final int sync_refresh = 2131494029;
        public static final int sync_set_view_sync_status = 2131494022;
        public static final int sync_set_view_sync_status_downloading = 2131494027;
        public static final int sync_set_view_sync_status_metaing = 2131494025;
        public static final int sync_set_view_sync_status_no_run = 2131494024;
        public static final int sync_set_view_sync_status_run = 2131494023;
        public static final int sync_set_view_sync_status_uploading = 2131494026;
        public static final int sync_shutdown = 2131494010;
        public static final int sync_start = 2131494009;
        public static final int sync_stop = 2131494008;
        public static final int sync_succ = 2131494001;
        public static final int sync_upload = 2131493998;
        public static final int sync_upload_folder = 2131493999;
        public static final int synced_Notifi = 2131494018;
        public static final int synced_Notifi_Explain = 2131494019;
        public static final int syncing_4_server = 2131494007;
        public static final int tag_recording = 2131493354;
        public static final int tag_stopplaying = 2131493355;
        public static final int temp_from = 2131493297;
        public static final int temp_time = 2131493299;
        public static final int temp_title = 2131493298;
        public static final int text_default_font = 2131493275;
        public static final int text_font_default = 2131493050;
        public static final int text_font_position = 2131493274;
        public static final int text_fontsize = 2131493277;
        public static final int text_fontstyle = 2131493276;
        public static final int text_hint = 2131493151;
        public static final int text_hint2 = 2131493152;
        public static final int text_paragraph_no = 2131493273;
        /**
         * Blank final, set to 2131492958 (0x7f0c005e), between function_timesout_tip (0x5d) and
         * s_seconds (0x5f).
         */
        public static final int timeout_tip_detail;
        public static final int tip_checkbox_title = 2131493519;
        public static final int tip_download_PhotoEditor_apk = 2131493869;
        public static final int tip_download_Pim_apk = 2131493870;
        public static final int tip_download_memo_apk = 2131493940;
        public static final int tip_doyouknow = 2131493518;
        public static final int tip_edit_freedraw_txt = 2131493527;
        public static final int tip_edit_handwriting_txt = 2131493526;
        public static final int tip_edit_resource_txt = 2131493528;
        public static final int tip_edit_text_txt = 2131493525;
        public static final int tip_file_notOpen = 2131493196;
        public static final int tip_freedraw_brush_txt = 2131493529;
        public static final int tip_freedraw_cut = 2131493442;
        public static final int tip_freedraw_cut_txt = 2131493531;
        public static final int tip_freedraw_eraser_txt = 2131493530;
        public static final int tip_freedraw_magni_edit_area = 2131493443;
        public static final int tip_freedraw_magni_location_area = 2131493444;
        public static final int tip_freedraw_scroll_txt = 2131493533;
        public static final int tip_freedraw_zoom_txt = 2131493532;
        public static final int tip_handwriting_back_txt = 2131493534;
        public static final int tip_handwriting_font_reset_txt = 2131493541;
        public static final int tip_handwriting_font_txt = 2131493540;
        public static final int tip_handwriting_magic_pen_txt = 2131493538;
        public static final int tip_handwriting_orientation_txt = 2131493537;
        public static final int tip_handwriting_size_txt = 2131493536;
        public static final int tip_handwriting_switch_txt = 2131493535;
        public static final int tip_menu_nav_pagelist = 2131493660;
        public static final int tip_menu_nav_quickbar = 2131493659;
        public static final int tip_menu_selector_normal = 2131493661;
        public static final int tip_menu_selector_rect = 2131493662;
        public static final int tip_mult_select_lock_txt = 2131493542;
        public static final int tip_object_image_filter = 2131493656;
        public static final int tip_object_notelet = 2131493657;
        public static final int tip_pagelist_1_txt = 2131493543;
        public static final int tip_pagelist_2_txt = 2131493544;
        public static final int tip_pagelist_3_txt = 2131493545;
        public static final int tip_share = 2131493658;
        public static final int tip_shelf_delete_txt = 2131493562;
        public static final int tip_shelf_other_txt = 2131493524;
        public static final int tip_shelf_play_txt = 2131493522;
        public static final int tip_shelf_properties_txt = 2131493521;
        public static final int tip_shelf_txt = 2131493520;
        public static final int tip_shelf_unsel_txt = 2131493523;
        public static final int tip_text_switch_txt = 2131493539;
        public static final int title_backup = 2131493698;
        public static final int title_default_font = 2131493703;
        public static final int title_export = 2131493701;
        public static final int title_free_draw = 2131493704;
        public static final int title_import = 2131493700;
        public static final int title_notes_show = 2131493696;
        public static final int title_pick_liveWallpaper = 2131493707;
        public static final int title_product_addons = 2131493889;
        public static final int title_product_app = 2131493888;
        public static final int title_recover = 2131493692;
        public static final int title_restore = 2131493699;
        public static final int title_set_liveWallpaper = 2131493706;
        public static final int title_symbolResources = 2131493954;
        public static final int title_sync = 2131493941;
        public static final int title_tips_show = 2131493689;
        public static final int trial_bnt = 2131492963;
        public static final int typeFace_Sans = 2131494045;
        public static final int typeFace_default = 2131494049;
        public static final int typeFace_monospace = 2131494047;
        public static final int typeFace_none = 2131494048;
        public static final int typeFace_serif = 2131494046;
        public static final int typeface_item_none = 2131494050;
        public static final int unknown_error = 2131493346;
        public static final int unlicensed_dialog_body = 2131493665;
        public static final int unlicensed_dialog_title = 2131493664;
        public static final int unselect_object = 2131493198;
        /**
         * vedio_guid_N equals 2131493549 + N only for N from 1 to 9, with vedio_guid_title as the
         * base. vedio_guid_10 lies outside the run at 2131493638.
         */
        public static final int vedio_guid_1 = 2131493550;
        public static final int vedio_guid_10 = 2131493638;
        public static final int vedio_guid_2 = 2131493551;
        public static final int vedio_guid_3 = 2131493552;
        public static final int vedio_guid_4 = 2131493553;
        public static final int vedio_guid_5 = 2131493554;
        public static final int vedio_guid_6 = 2131493555;
        public static final int vedio_guid_7 = 2131493556;
        public static final int vedio_guid_8 = 2131493557;
        public static final int vedio_guid_9 = 2131493558;
        public static final int vedio_guid_title = 2131493549;
        public static final int version = 2131494060;
        public static final int version_desc = 2131492906;
        public static final int version_has_upgrade = 2131492907;
        public static final int version_upgrade_no = 2131492909;
        public static final int version_upgrade_ok = 2131492908;
        public static final int video_error_device = 2131493122;
        public static final int video_error_played = 2131493121;
        public static final int vscrollObj = 2131493004;
        public static final int waitMessage = 2131492942;
        public static final int wallpaperCategory = 2131493705;
        public static final int web_view_label = 2131493361;
        public static final int webview_refresh = 2131493199;
        public static final int webview_url_cancel = 2131493117;
        public static final int webview_url_input = 2131493115;
        public static final int webview_url_ok = 2131493116;
        /**
         * week_N equals 2131493041 + N for N from 1 to 7, where 2131493041 is page_no_0. For
         * example week_7 is 2131493048.
         */
        public static final int week_1 = 2131493042;
        public static final int week_2 = 2131493043;
        public static final int week_3 = 2131493044;
        public static final int week_4 = 2131493045;
        public static final int week_5 = 2131493046;
        public static final int week_6 = 2131493047;
        public static final int week_7 = 2131493048;
        public static final int widget_selector = 2131493503;
        public static final int wifi_disable_tip = 2131493445;
        public static final int ziping = 2131493339;
        /**
         * Blank final, set to 2131492969 (0x7f0c0069), between fly and Random.
         */
        public static final int zoom;

        static {
            // Assigns each of StringIds' nineteen blank finals exactly once when the class
            // initializes. All values lie between 2131492896 and 2131492970 (0x7f0c0020 to
            // 0x7f0c006a). Random and Rotate get the same numbers as in the string class's static
            // block.
            Random = 2131492970;
            Rotate = 2131492967;
            bnt_cancel = 2131492897;
            bnt_ok = 2131492896;
            fly = 2131492968;
            function_err_desc_tip = 2131492952;
            function_err_timeout = 2131492954;
            function_err_timesout = 2131492955;
            function_timeout_tip = 2131492956;
            function_timesout_tip = 2131492957;
            function_trial_tip = 2131492964;
            playimage_firstimage = 2131492943;
            playimage_lastimage = 2131492944;
            s_day = 2131492962;
            s_hour = 2131492961;
            s_minute = 2131492960;
            s_seconds = 2131492959;
            timeout_tip_detail = 2131492958;
            zoom = 2131492969;
        }
    
	}
}

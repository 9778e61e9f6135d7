package unnamed;

/**
 * Holder for fixed integer identifiers only; it has no state and no behavior. Each field is a
 * static final int with a constant initializer, so it is a compile-time constant. Java copies such
 * values into every class that reads them. If a number here changes, every class that uses it must
 * be recompiled, or it keeps the old value.
 */
public final class ResourceIds {
	/**
	 * Drawable identifiers grouped under one nested type. The values are distinct, so any of them
	 * can serve as a key or as a switch case label. Callers should compare them only for equality
	 * and never do arithmetic on them.
	 */
	public static final class DrawableIds {
		/**
		 * First and lowest value in this group. 2130837504 is 0x7F020000 in hex, so the low 16
		 * bits are zero. Each later entry in the run counts up by one from here. For example, the
		 * entry on the next line is 0x7F020001.
		 */
		public static final int about_icon = 2130837504;
		/**
		 * Entries are listed in alphabetical order by name, and their values rise by one per line.
		 * Because of this, position in the list and value agree for almost all of the group. The
		 * exception is the entry marked further down.
		 */
		public static final int abs__ab_bottom_solid_dark_holo = 2130837505;
		public static final int abs__ab_bottom_solid_inverse_holo = 2130837506;
		public static final int abs__ab_bottom_solid_light_holo = 2130837507;
		public static final int abs__ab_bottom_transparent_dark_holo = 2130837508;
		public static final int abs__ab_bottom_transparent_light_holo = 2130837509;
		public static final int abs__ab_share_pack_holo_dark = 2130837510;
		public static final int abs__ab_share_pack_holo_light = 2130837511;
		public static final int abs__ab_solid_dark_holo = 2130837512;
		public static final int abs__ab_solid_light_holo = 2130837513;
		public static final int abs__ab_solid_shadow_holo = 2130837514;
		public static final int abs__ab_stacked_solid_dark_holo = 2130837515;
		public static final int abs__ab_stacked_solid_light_holo = 2130837516;
		public static final int abs__ab_stacked_transparent_dark_holo = 2130837517;
		public static final int abs__ab_stacked_transparent_light_holo = 2130837518;
		public static final int abs__ab_transparent_dark_holo = 2130837519;
		public static final int abs__ab_transparent_light_holo = 2130837520;
		public static final int abs__activated_background_holo_dark = 2130837521;
		public static final int abs__activated_background_holo_light = 2130837522;
		public static final int abs__btn_cab_done_default_holo_dark = 2130837523;
		public static final int abs__btn_cab_done_default_holo_light = 2130837524;
		public static final int abs__btn_cab_done_focused_holo_dark = 2130837525;
		public static final int abs__btn_cab_done_focused_holo_light = 2130837526;
		public static final int abs__btn_cab_done_holo_dark = 2130837527;
		public static final int abs__btn_cab_done_holo_light = 2130837528;
		public static final int abs__btn_cab_done_pressed_holo_dark = 2130837529;
		public static final int abs__btn_cab_done_pressed_holo_light = 2130837530;
		public static final int abs__cab_background_bottom_holo_dark = 2130837531;
		public static final int abs__cab_background_bottom_holo_light = 2130837532;
		public static final int abs__cab_background_top_holo_dark = 2130837533;
		public static final int abs__cab_background_top_holo_light = 2130837534;
		public static final int abs__dialog_full_holo_dark = 2130837535;
		public static final int abs__dialog_full_holo_light = 2130837536;
		public static final int abs__ic_ab_back_holo_dark = 2130837537;
		public static final int abs__ic_ab_back_holo_light = 2130837538;
		public static final int abs__ic_cab_done_holo_dark = 2130837539;
		public static final int abs__ic_cab_done_holo_light = 2130837540;
		public static final int abs__ic_clear = 2130837541;
		public static final int abs__ic_clear_disabled = 2130837542;
		public static final int abs__ic_clear_holo_light = 2130837543;
		public static final int abs__ic_clear_normal = 2130837544;
		public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837545;
		public static final int abs__ic_clear_search_api_holo_light = 2130837546;
		public static final int abs__ic_go = 2130837547;
		public static final int abs__ic_go_search_api_holo_light = 2130837548;
		public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837549;
		public static final int abs__ic_menu_moreoverflow_holo_light = 2130837550;
		public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837551;
		public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837552;
		public static final int abs__ic_menu_share_holo_dark = 2130837553;
		public static final int abs__ic_menu_share_holo_light = 2130837554;
		public static final int abs__ic_search = 2130837555;
		public static final int abs__ic_search_api_holo_light = 2130837556;
		public static final int abs__ic_voice_search = 2130837557;
		public static final int abs__ic_voice_search_api_holo_light = 2130837558;
		public static final int abs__item_background_holo_dark = 2130837559;
		public static final int abs__item_background_holo_light = 2130837560;
		public static final int abs__list_activated_holo = 2130837561;
		public static final int abs__list_divider_holo_dark = 2130837562;
		public static final int abs__list_divider_holo_light = 2130837563;
		public static final int abs__list_focused_holo = 2130837564;
		public static final int abs__list_longpressed_holo = 2130837565;
		public static final int abs__list_pressed_holo_dark = 2130837566;
		public static final int abs__list_pressed_holo_light = 2130837567;
		public static final int abs__list_selector_background_transition_holo_dark = 2130837568;
		public static final int abs__list_selector_background_transition_holo_light = 2130837569;
		public static final int abs__list_selector_disabled_holo_dark = 2130837570;
		public static final int abs__list_selector_disabled_holo_light = 2130837571;
		public static final int abs__list_selector_holo_dark = 2130837572;
		public static final int abs__list_selector_holo_light = 2130837573;
		public static final int abs__menu_dropdown_panel_holo_dark = 2130837574;
		public static final int abs__menu_dropdown_panel_holo_light = 2130837575;
		public static final int abs__progress_bg_holo_dark = 2130837576;
		public static final int abs__progress_bg_holo_light = 2130837577;
		public static final int abs__progress_horizontal_holo_dark = 2130837578;
		public static final int abs__progress_horizontal_holo_light = 2130837579;
		public static final int abs__progress_medium_holo = 2130837580;
		public static final int abs__progress_primary_holo_dark = 2130837581;
		public static final int abs__progress_primary_holo_light = 2130837582;
		public static final int abs__progress_secondary_holo_dark = 2130837583;
		public static final int abs__progress_secondary_holo_light = 2130837584;
		public static final int abs__search_dropdown_dark = 2130837585;
		public static final int abs__search_dropdown_light = 2130837586;
		public static final int abs__spinner_48_inner_holo = 2130837587;
		public static final int abs__spinner_48_outer_holo = 2130837588;
		public static final int abs__spinner_ab_default_holo_dark = 2130837589;
		public static final int abs__spinner_ab_default_holo_light = 2130837590;
		public static final int abs__spinner_ab_disabled_holo_dark = 2130837591;
		public static final int abs__spinner_ab_disabled_holo_light = 2130837592;
		public static final int abs__spinner_ab_focused_holo_dark = 2130837593;
		public static final int abs__spinner_ab_focused_holo_light = 2130837594;
		public static final int abs__spinner_ab_holo_dark = 2130837595;
		public static final int abs__spinner_ab_holo_light = 2130837596;
		public static final int abs__spinner_ab_pressed_holo_dark = 2130837597;
		public static final int abs__spinner_ab_pressed_holo_light = 2130837598;
		public static final int abs__tab_indicator_ab_holo = 2130837599;
		public static final int abs__tab_selected_focused_holo = 2130837600;
		public static final int abs__tab_selected_holo = 2130837601;
		public static final int abs__tab_selected_pressed_holo = 2130837602;
		public static final int abs__tab_unselected_pressed_holo = 2130837603;
		public static final int abs__textfield_search_default_holo_dark = 2130837604;
		public static final int abs__textfield_search_default_holo_light = 2130837605;
		public static final int abs__textfield_search_right_default_holo_dark = 2130837606;
		public static final int abs__textfield_search_right_default_holo_light = 2130837607;
		public static final int abs__textfield_search_right_selected_holo_dark = 2130837608;
		public static final int abs__textfield_search_right_selected_holo_light = 2130837609;
		public static final int abs__textfield_search_selected_holo_dark = 2130837610;
		public static final int abs__textfield_search_selected_holo_light = 2130837611;
		public static final int abs__textfield_searchview_holo_dark = 2130837612;
		public static final int abs__textfield_searchview_holo_light = 2130837613;
		public static final int abs__textfield_searchview_right_holo_dark = 2130837614;
		public static final int abs__textfield_searchview_right_holo_light = 2130837615;
		/**
		 * The run continues without a gap across the change of name prefix. 2130837616 minus
		 * 2130837504 is 112, so this entry is 0x7F020070 and sits exactly 112 places after the
		 * first.
		 */
		public static final int actionbar_bottom_solid_light = 2130837616;
		public static final int actionbar_tab_bg = 2130837617;
		public static final int actionbar_top_solid_light = 2130837618;
		public static final int ad_action_bar_gradient_bak = 2130837619;
		public static final int ad_btn_check_holo_light = 2130837620;
		public static final int ad_btn_check_off_pressed_holo_light = 2130837621;
		public static final int ad_btn_check_on_pressed_holo_light = 2130837622;
		public static final int ad_btn_radio_holo_light = 2130837623;
		public static final int ad_btn_radio_off_pressed_holo_light = 2130837624;
		public static final int ad_btn_radio_on_pressed_holo_light = 2130837625;
		public static final int ad_logo = 2130837626;
		public static final int ad_menu_dropdown_panel_holo_light = 2130837627;
		public static final int ad_selectable_background = 2130837628;
		public static final int ad_spinner_background_holo_light = 2130837629;
		public static final int ad_spinner_focused_holo_light = 2130837630;
		public static final int ad_spinner_pressed_holo_light = 2130837631;
		public static final int ad_tab_selected_holo = 2130837632;
		public static final int ad_tab_selected_pressed_holo = 2130837633;
		public static final int ad_tab_unselected_holo = 2130837634;
		public static final int add_ons = 2130837635;
		/**
		 * Numbers inside these names are part of the name only. The value here is 2130837636,
		 * which is 132 past the first entry. It has no relation to the 1024 in the name.
		 */
		public static final int adv_1024 = 2130837636;
		public static final int adv_1280 = 2130837637;
		public static final int adv_320 = 2130837638;
		public static final int adv_480 = 2130837639;
		public static final int adv_720 = 2130837640;
		public static final int adv_800 = 2130837641;
		public static final int adv_bg = 2130837642;
		public static final int adv_frame_bg = 2130837643;
		public static final int adv_res_1 = 2130837644;
		public static final int adv_res_2 = 2130837645;
		public static final int adv_res_3 = 2130837646;
		public static final int adv_res_4 = 2130837647;
		public static final int adv_res_5 = 2130837648;
		public static final int adv_res_6 = 2130837649;
		public static final int alarm = 2130837650;
		public static final int alert_dialog_icon = 2130837651;
		public static final int animate_fly = 2130837652;
		public static final int animate_random = 2130837653;
		public static final int animate_rate = 2130837654;
		public static final int animate_shack = 2130837655;
		public static final int animate_zoom = 2130837656;
		public static final int animatecancel = 2130837657;
		public static final int animateplay = 2130837658;
		public static final int animateset = 2130837659;
		public static final int arrow_gray = 2130837660;
		public static final int audio = 2130837661;
		public static final int audio_bg = 2130837662;
		public static final int auto_screen_icon = 2130837663;
		public static final int back = 2130837664;
		public static final int back_icon = 2130837665;
		public static final int backup_icon = 2130837666;
		public static final int bg = 2130837667;
		public static final int bg_appwidget_error = 2130837668;
		public static final int bg_transport = 2130837669;
		public static final int big_bnt = 2130837670;
		public static final int big_bnt_hover = 2130837671;
		public static final int big_bnt_selector = 2130837672;
		public static final int blank = 2130837673;
		public static final int bluetooth = 2130837674;
		public static final int bnt_bg_hover = 2130837675;
		public static final int bnt_bg_selector = 2130837676;
		public static final int bnt_bg_simple_selector = 2130837677;
		public static final int book = 2130837678;
		public static final int box_cover = 2130837679;
		public static final int box_icon = 2130837680;
		public static final int browser = 2130837681;
		public static final int brush_bg_down = 2130837682;
		public static final int brush_bg_hover = 2130837683;
		public static final int brush_bg_selector = 2130837684;
		public static final int brush_bg_up = 2130837685;
		public static final int brush_btn_bg = 2130837686;
		public static final int btn_check_off = 2130837687;
		public static final int btn_check_off_holo_light = 2130837688;
		public static final int btn_check_off_pressed = 2130837689;
		public static final int btn_check_on = 2130837690;
		public static final int btn_check_on_holo_light = 2130837691;
		public static final int btn_check_on_pressed = 2130837692;
		public static final int btn_default_disabled_focused_holo_light = 2130837693;
		public static final int btn_default_disabled_holo_light = 2130837694;
		public static final int btn_default_focused_holo_light = 2130837695;
		public static final int btn_default_holo_light = 2130837696;
		public static final int btn_default_normal_holo_light = 2130837697;
		public static final int btn_default_pressed_holo_light = 2130837698;
		public static final int btn_radio_off_holo_light = 2130837699;
		public static final int btn_radio_on_holo_light = 2130837700;
		public static final int cat_btn_bg = 2130837701;
		public static final int cat_btn_bg_styled = 2130837702;
		public static final int cat_splitor = 2130837703;
		public static final int change_input = 2130837704;
		public static final int change_input_pressed = 2130837705;
		public static final int change_input_selector = 2130837706;
		public static final int checkbox_selected_icon = 2130837707;
		public static final int checkbox_unselected_icon = 2130837708;
		public static final int close = 2130837709;
		/**
		 * Names like this one refer to a drawable entry, not to a color value. The int is an
		 * identifier: 2130837710, which is 206 past the first entry. It is not an ARGB color and
		 * must not be passed where a color is expected.
		 */
		public static final int color_01 = 2130837710;
		public static final int color_02 = 2130837711;
		public static final int color_03 = 2130837712;
		public static final int color_04 = 2130837713;
		public static final int color_05 = 2130837714;
		public static final int color_06 = 2130837715;
		public static final int color_07 = 2130837716;
		public static final int color_08 = 2130837717;
		public static final int color_bg_down = 2130837718;
		public static final int color_black = 2130837719;
		public static final int color_transport = 2130837720;
		public static final int color_white = 2130837721;
		public static final int contact_address = 2130837722;
		public static final int contact_background = 2130837723;
		public static final int contact_email = 2130837724;
		public static final int contact_mobile = 2130837725;
		public static final int contact_phone = 2130837726;
		public static final int contact_photo = 2130837727;
		public static final int contact_template_default = 2130837728;
		public static final int contact_template_template1 = 2130837729;
		public static final int contact_template_template2 = 2130837730;
		public static final int contact_template_template3 = 2130837731;
		public static final int contact_template_template4 = 2130837732;
		public static final int contact_website = 2130837733;
		public static final int content_all_bg = 2130837734;
		public static final int content_all_bg_xml = 2130837735;
		public static final int content_bg_2 = 2130837736;
		public static final int cover_install = 2130837737;
		public static final int data_backup = 2130837738;
		public static final int default_contact_photo = 2130837739;
		public static final int default_doc_grid_cover = 2130837740;
		public static final int default_doc_list_cover = 2130837741;
		public static final int default_image = 2130837742;
		public static final int default_page = 2130837743;
		public static final int delete_zone_selector = 2130837744;
		public static final int dialog_background = 2130837745;
		public static final int dialog_background2 = 2130837746;
		public static final int dialog_bg = 2130837747;
		public static final int divider = 2130837748;
		public static final int dividline = 2130837749;
		public static final int doc_widget_createpage = 2130837750;
		public static final int doc_widget_docbg = 2130837751;
		public static final int doc_widget_item_bg = 2130837752;
		public static final int doc_widget_next = 2130837753;
		public static final int doc_widget_play = 2130837754;
		public static final int doc_widget_previous = 2130837755;
		public static final int doc_widget_setting = 2130837756;
		public static final int document_add_tip = 2130837757;
		public static final int download = 2130837758;
		public static final int download_hover = 2130837759;
		public static final int download_normal = 2130837760;
		public static final int drop_down = 2130837761;
		public static final int drop_top = 2130837762;
		public static final int dropbox = 2130837763;
		public static final int edit = 2130837764;
		public static final int email = 2130837765;
		public static final int email_icon = 2130837766;
		public static final int event_notifycation = 2130837767;
		public static final int evernote_icon = 2130837768;
		public static final int evernote_menu_search = 2130837769;
		public static final int exchange_position = 2130837770;
		public static final int exit = 2130837771;
		public static final int exited = 2130837772;
		public static final int export_icon = 2130837773;
		public static final int facebook_backgroud = 2130837774;
		public static final int facebook_icon = 2130837775;
		public static final int facebook_icon_default = 2130837776;
		public static final int facebook_icon_pressed = 2130837777;
		public static final int facebook_icon_selected = 2130837778;
		public static final int facebook_login = 2130837779;
		public static final int facebook_login_button = 2130837780;
		public static final int facebook_login_down = 2130837781;
		public static final int facebook_logout = 2130837782;
		public static final int facebook_logout_button = 2130837783;
		public static final int facebook_logout_down = 2130837784;
		public static final int filled_box = 2130837785;
		public static final int first_loading_help_page_1 = 2130837786;
		public static final int first_loading_help_page_2 = 2130837787;
		public static final int first_loading_help_page_3 = 2130837788;
		public static final int first_loading_help_page_4 = 2130837789;
		public static final int five_stars = 2130837790;
		public static final int float_panal_bg = 2130837791;
		public static final int float_panal_close = 2130837792;
		public static final int float_panal_close_hover = 2130837793;
		public static final int float_panal_close_selector = 2130837794;
		public static final int focused_application_background = 2130837795;
		public static final int footer_light_grey_bg_selector = 2130837796;
		public static final int formatbg = 2130837797;
		public static final int frame_big = 2130837798;
		public static final int free_draw_locater = 2130837799;
		public static final int free_icon = 2130837800;
		public static final int freedraw_ballpen = 2130837801;
		public static final int freedraw_color_black = 2130837802;
		public static final int freedraw_color_darkblue = 2130837803;
		public static final int freedraw_color_lightblue = 2130837804;
		public static final int freedraw_color_red = 2130837805;
		public static final int freedraw_color_rosered = 2130837806;
		public static final int freedraw_color_yellow = 2130837807;
		public static final int freedraw_fluorescence = 2130837808;
		public static final int freedraw_fountainpen = 2130837809;
		public static final int freedraw_magnif_bg = 2130837810;
		public static final int freedraw_pencillead = 2130837811;
		public static final int freedraw_rubber = 2130837812;
		public static final int freedraw_writingbrush = 2130837813;
		public static final int full_screen = 2130837814;
		public static final int gallery_item_bg_hover = 2130837815;
		public static final int gallery_item_bg_normal = 2130837816;
		public static final int gallerydialogframe = 2130837817;
		public static final int googledrive_icon = 2130837818;
		public static final int graf_panel_menu_color5 = 2130837819;
		public static final int graf_panel_menu_line = 2130837820;
		public static final int graffiti_hover = 2130837821;
		public static final int graffiti_hover_hover = 2130837822;
		public static final int graffiti_normal = 2130837823;
		public static final int graffiti_selector = 2130837824;
		public static final int graffiti_selector_hover = 2130837825;
		public static final int grayline_v = 2130837826;
		public static final int grid_hover = 2130837827;
		public static final int grid_selector = 2130837828;
		public static final int group_bg = 2130837829;
		public static final int h_split_bg = 2130837830;
		public static final int h_splitline = 2130837831;
		public static final int handwrite_blank = 2130837832;
		public static final int handwrite_delete = 2130837833;
		public static final int handwrite_done = 2130837834;
		public static final int handwrite_done_pressed = 2130837835;
		public static final int handwrite_done_selector = 2130837836;
		public static final int handwrite_editor_bg = 2130837837;
		public static final int handwrite_guide_button_never_show_1 = 2130837838;
		public static final int handwrite_guide_button_never_show_2 = 2130837839;
		public static final int handwrite_guide_button_selector_never_show = 2130837840;
		public static final int handwrite_guide_button_selector_start = 2130837841;
		public static final int handwrite_guide_button_start_1 = 2130837842;
		public static final int handwrite_guide_button_start_2 = 2130837843;
		public static final int handwrite_paint = 2130837844;
		public static final int handwrite_return = 2130837845;
		public static final int handwrite_seting = 2130837846;
		public static final int handwrite_slider_bg = 2130837847;
		public static final int handwrite_slider_block = 2130837848;
		public static final int handwrite_slider_blue = 2130837849;
		public static final int handwrite_slider_brown = 2130837850;
		public static final int handwrite_switch = 2130837851;
		public static final int handwrite_top_line = 2130837852;
		public static final int handwrite_top_widget = 2130837853;
		public static final int handwriting_background_1 = 2130837854;
		public static final int handwriting_background_2 = 2130837855;
		public static final int handwriting_background_3 = 2130837856;
		public static final int handwriting_background_4 = 2130837857;
		public static final int handwriting_editor_slider = 2130837858;
		public static final int handwriting_font_tip = 2130837859;
		public static final int handwriting_input = 2130837860;
		public static final int handwriting_input_pressed = 2130837861;
		public static final int handwriting_input_selector = 2130837862;
		/**
		 * The numbered names sort as text, not as numbers. So help10 comes right after help1 and
		 * takes the next value, 2130837865. help2 follows with 2130837866. Do not assume helpN
		 * maps to the Nth value in order.
		 */
		public static final int help = 2130837863;
		public static final int help1 = 2130837864;
		public static final int help10 = 2130837865;
		public static final int help2 = 2130837866;
		public static final int help3 = 2130837867;
		public static final int help4 = 2130837868;
		public static final int help5 = 2130837869;
		public static final int help6 = 2130837870;
		public static final int help7 = 2130837871;
		public static final int help8 = 2130837872;
		public static final int help9 = 2130837873;
		public static final int help_logo1 = 2130837874;
		public static final int help_logo2 = 2130837875;
		public static final int hexagon = 2130837876;
		public static final int home_checkbox = 2130837877;
		public static final int home_loading = 2130837878;
		public static final int horizontal_icon = 2130837879;
		public static final int horizontal_screen_icon = 2130837880;
		public static final int hover_bg = 2130837881;
		public static final int ic_action_edit = 2130837882;
		public static final int ic_chooser = 2130837883;
		public static final int ic_drawer = 2130837884;
		public static final int ic_file = 2130837885;
		public static final int ic_folder = 2130837886;
		public static final int ic_launcher = 2130837887;
		public static final int ic_menu_cancel_holo_light = 2130837888;
		public static final int ic_menu_compose_holo_light = 2130837889;
		public static final int ic_menu_refresh_holo_light = 2130837890;
		public static final int ic_menu_star_holo_light = 2130837891;
		public static final int ic_spinner = 2130837892;
		public static final int icon = 2130837893;
		public static final int icon_mini_bg = 2130837894;
		public static final int image = 2130837895;
		public static final int image_default = 2130837896;
		public static final int image_mini_bg = 2130837897;
		public static final int imagethumb = 2130837898;
		public static final int import_icon = 2130837899;
		/**
		 * Last entry of the unbroken ascending run before the exception on the next line.
		 * 2130837900 is 396 past the first entry (0x7F02018C).
		 */
		public static final int indicator_input_error = 2130837900;
		/**
		 * This value is out of step with its neighbours. 2130838474 is 970 past the first entry
		 * (0x7F0203CA), while the lines around it hold 2130837900 and 2130837901. The values
		 * therefore do not follow declaration order. Code must not work out one identifier from
		 * another by adding or subtracting offsets. Code must also not treat the group as a
		 * contiguous range bounded by the first and last lines.
		 */
		public static final int input_method_fullscreen_background = 2130838474;
		/**
		 * The ascending run picks up again directly after 2130837900. So this entry and the one
		 * two lines above differ by exactly one, with the out-of-order value sitting between them.
		 */
		public static final int isoscelestriangle = 2130837901;
		public static final int left_metal = 2130837902;
		public static final int leftarrow = 2130837903;
		public static final int linear_bg = 2130837904;
		public static final int link_app_default = 2130837905;
		public static final int link_bg = 2130837906;
		public static final int link_file = 2130837907;
		public static final int link_icon_1 = 2130837908;
		public static final int link_notepage_bg = 2130837909;
		public static final int link_website = 2130837910;
		public static final int list_bg_sel = 2130837911;
		public static final int list_selector_background = 2130837912;
		public static final int list_selector_background_disabled = 2130837913;
		public static final int list_selector_background_focus = 2130837914;
		public static final int list_selector_background_gray = 2130837915;
		public static final int list_selector_background_pressed = 2130837916;
		/**
		 * Last line of the group. 2130837917 is 413 past the first entry (0x7F02019D). Together
		 * with the entry out of order above, this group holds 415 distinct values. So the span
		 * from the first to the last line is not the complete set of identifiers in use.
		 */
		public static final int live_wallpaper_icon = 2130837917;
	}

}

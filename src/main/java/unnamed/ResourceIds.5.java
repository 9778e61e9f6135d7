package unnamed;

/**
 * Generated resource identifiers.
 */
public final class ResourceIds {
	public static final class Id {
		/**
		 * Unlike most fields here, this one is a blank final assigned in the static block below.
		 * That makes it a runtime constant rather than a compile-time constant. It cannot be used
		 * as a switch case label. Other classes read it from this class at run time instead of
		 * copying the value into their own code.
		 */
		public static final int exit;
		public static final int exit_icon;
		public static final int folder_icon;
		public static final int folder_layout;
		public static final int folder_name;
		/**
		 * Fields with an initializer are compile-time constants, and callers may copy them into
		 * their own code. If one of these values changes, every class that reads it must be
		 * recompiled.
		 */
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
		public static final int text_detail = 2131165652;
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
		public static final int text_tip = 2131165651;
		public static final int text_tools_plate = 2131166058;
		public static final int text_ul = 2131165725;
		public static final int text_underline = 2131166123;
		public static final int themeImage = 2131166143;
		public static final int themes = 2131165585;
		public static final int thumb_gallery = 2131165673;
		public static final int time = 2131165422;
		public static final int time_current = 2131165424;
		public static final int timeout_tip = 2131165982;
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
		public static final int toolbar_top = 2131165667;
		public static final int toolbars = 2131166012;
		public static final int tools_plate = 2131165487;
		public static final int top = 2131165211;
		public static final int top_bar = 2131165356;
		public static final int top_container = 2131165578;
		public static final int top_ll = 2131166161;
		public static final int top_memu_hidden = 2131165273;
		/**
		 * The same name also appears in LayoutIds with a different value. Callers must use the
		 * right nested class, because passing a value from one table where the other is expected
		 * still compiles.
		 */
		public static final int top_menu = 2131165798;
		public static final int top_menu_dictionary_panel = 2131166093;
		public static final int top_menu_extract_panel = 2131166095;
		public static final int top_menu_insert_panel = 2131166128;
		public static final int top_menu_text_panel = 2131166134;
		public static final int top_menu_them_gridview = 2131166145;
		public static final int top_menu_them_panel = 2131166144;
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
		/**
		 * This is a blank final like the group at the top. Its value comes from the static block,
		 * so the same switch and inlining limits apply.
		 */
		public static final int up;
		public static final int up_icon;
		/**
		 * Only up and up_icon are assigned in the static block; up_name keeps its own initializer.
		 * The three fields therefore behave differently as constants, even though the names look
		 * related.
		 */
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
		public static final int widget_firstdoc = 2131165407;
		public static final int widget_firstdoc_name = 2131165406;
		public static final int widget_seconddoc = 2131165408;
		public static final int widget_seconddoc_name = 2131165409;
		public static final int widget_thirddoc = 2131165410;
		public static final int widget_thirddoc_name = 2131165411;
		public static final int widthList = 2131165866;
		public static final int wifi = 2131166002;
		public static final int wrap_content = 2131165184;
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
		
		static{
			exit = 2131165621;
			exit_icon = 2131165622;
			folder_icon = 2131165641;
			folder_layout = 2131165640;
			folder_name = 2131165642;
			// This value sits well apart from the other up-prefixed entries. Identifiers are not
			// numbered alphabetically, so the numeric order of fields says nothing about their
			// names.
			up = 2131165200;
			up_icon = 2131165624;
		}
	}
	
	/**
	 * Layout identifiers, kept in a namespace separate from Id. Several names repeat between the
	 * two tables with different values, for example top_menu, top_menu_text_panel, tip_shelf and
	 * tip_text.
	 */
	public static final class LayoutIds {
		/**
		 * Values in this table mostly rise by one per field in name order, starting from this
		 * entry. Two gaps are filled by the static block, and one entry is placed out of sequence.
		 */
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
		/**
		 * This is a blank final assigned in the static block, so it is not a compile-time
		 * constant. Its value, 2130903135, fills the gap between evernote_notelist (2130903134)
		 * and facebook_main (2130903136).
		 */
		public static final int explorer;
		public static final int facebook_main = 2130903136;
		public static final int facebook_spinner_dropdown = 2130903137;
		/**
		 * This is also assigned in the static block, with 2130903138. That value sits between
		 * facebook_spinner_dropdown (2130903137) and filechooser_fileview (2130903139).
		 */
		public static final int file;
		public static final int filechooser_fileview = 2130903139;
		public static final int filter_preview = 2130903140;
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
		 * This value is the highest in the table and breaks the name-order sequence. The sequence
		 * continues with top_menu_freedraw_panel_large at 2130903286, which follows
		 * top_menu_extract_panel at 2130903285. Do not infer a neighbour's value from its position
		 * in this list.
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
		static{
			// The assigned values must stay distinct from every other entry in this table. Reusing
			// one would make two layout names refer to the same resource without any compile
			// error.
			explorer = 2130903135;
			file = 2130903138;
		}
	}
}

package unnamed;

// Resource id constants. The nested ViewIds group lists the view ids used by the
// program's layouts.
public final class ResourceIds3 {
	/**
	 * Each constant here is a compile-time constant, so Java copies its value into every class
	 * that reads it. If a value changes, every user must be recompiled, or it will keep the old
	 * number.
	 */
	public static final class ViewIds {
		/**
		 * Code that looks a view up by one of these ids gets the view that carries that number in
		 * the loaded layout. If two names shared a number, the lookup could not tell them apart.
		 */
		public static final int mediacontroller_progress = 2131166165;
		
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
		
		/**
		 * menu_past is used as spelled. Renaming it would break every reference to the current
		 * name.
		 */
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
		 * The music controls are not in value order by name. last is 2131165787, stop 2131165788,
		 * start 2131165789, pause 2131165790 and next 2131165791.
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
		
		/**
		 * The three password entries for each field follow one pattern: a container, then the
		 * title, then the field itself. newpassword_linear, newpassword_title and newpassword run
		 * 2131165756, 2131165757 and 2131165758. The oldpassword entries run 2131165431,
		 * 2131165432 and 2131165433 in the same order.
		 */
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
		
		/**
		 * page_select_docment_image and page_select_docment_name are used as spelled. Renaming
		 * them would break every reference.
		 */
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
		 * The radio entries sort as text, so radio10 through radio19 come before radio2. Their
		 * values still rise by one from radio1 to radio54, so radioN equals radio1 plus N minus 1.
		 * For example, radio10 is 2131165217 + 9 = 2131165226.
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
		
		/**
		 * The orientation and size radio ids sit next to each other in value: horizontal is
		 * 2131165871, vertical 2131165872, small 2131165874, general 2131165875 and big
		 * 2131165876. Only the names say which group each one belongs to.
		 */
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
		
		/**
		 * selete_page is used as spelled. Renaming it would break every reference to the current
		 * name.
		 */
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
		
		/**
		 * simple_shelf_BookListView keeps its mixed case. Java names are case sensitive, so any
		 * other casing would be a different name.
		 */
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
		
		/**
		 * The freedraw setting entries share one prefix, but their values are not one run.
		 * sub_panel_freedraw_setting_main_params is 2131165863, far below
		 * sub_panel_freedraw_setting_main at 2131166108. Nothing may assume that ids with a shared
		 * prefix are numerically close.
		 */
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
		
		/**
		 * sub_panel_page_List keeps its capital L. Java names are case sensitive, so
		 * sub_panel_page_list would be a different name.
		 */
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
		
		/**
		 * syncStatue is a separate name from syncStatusBnt and syncStatusView, each with its own
		 * value. Callers must use the exact spelling.
		 */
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
		
		/**
		 * sync_switch_on__ is a separate id from sync_switch_on, which is one value higher. Both
		 * names must stay as they are, because anything that refers to either one does so by this
		 * exact name.
		 */
		public static final int sync_switch_on__ = 2131165887;
		
		public static final int sync_switch_on_bnt = 2131165886;
		
		public static final int system_properties = 2131165917;
		
		public static final int system_switch = 2131165918;
		
		public static final int tabMode = 2131165187;
		
		/**
		 * tab_ is a name of its own, distinct from tab_all, tab_item and the tabs entries.
		 */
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
		
		/**
		 * textView1 through textView6 hold consecutive values, 2131165771 to 2131165776.
		 */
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
		
		public static final int text_tip;
		
		public static final int text_tools_plate = 2131166058;
		
		public static final int text_ul = 2131165725;
		
		public static final int text_underline = 2131166123;
		
		public static final int themeImage = 2131166143;
		
		public static final int themes = 2131165585;
		
		public static final int thumb_gallery;
		
		public static final int time = 2131165422;
		
		public static final int time_current = 2131165424;
		
		public static final int timeout_tip = 2131165982;
		
		/**
		 * tip1, tip2 and tip3 hold consecutive values, 2131166085 to 2131166087.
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
		
		/**
		 * title, title1, title2 and title3 are four separate ids with unrelated values. The number
		 * at the end of each name does not give an order.
		 */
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
		
		public static final int toolbar_top;
		
		public static final int toolbars = 2131166012;
		
		public static final int tools_plate = 2131165487;
		
		public static final int top = 2131165211;
		
		public static final int top_bar = 2131165356;
		
		public static final int top_container = 2131165578;
		
		public static final int top_ll = 2131166161;
		
		/**
		 * top_memu_hidden is used as spelled. Renaming it would break every reference to the
		 * current name.
		 */
		public static final int top_memu_hidden = 2131165273;
		
		public static final int top_menu = 2131165798;
		
		public static final int top_menu_dictionary_panel = 2131166093;
		
		public static final int top_menu_extract_panel = 2131166095;
		
		public static final int top_menu_insert_panel = 2131166128;
		
		public static final int top_menu_text_panel = 2131166134;
		
		public static final int top_menu_them_gridview = 2131166145;
		
		public static final int top_menu_them_panel = 2131166144;
	}
}

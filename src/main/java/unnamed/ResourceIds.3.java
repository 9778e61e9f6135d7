package unnamed;

/**
 * Generated resource ids.
 */
public final class ResourceIds {

	/** Drawable resource ids. */
	public static final class DrawableIds {
		/**
		 * Left without an initializer on purpose: its value comes from the static block below,
		 * which must assign it exactly once or the class will not compile.
		 */
		public static final int ic_file;
		/**
		 * Assigned in the static block, not here; see the note on ic_file.
		 */
		public static final int ic_folder;
		/**
		 * Assigned in the static block, not here; see the note on ic_file.
		 */
		public static final int list_selector_background;
		/**
		 * Assigned in the static block, not here; see the note on ic_file.
		 */
		public static final int list_selector_background_gray;
		/**
		 * Every field from here down is a compile-time constant, so javac copies the number into
		 * each class that reads it. After renumbering, every class that uses these fields must be
		 * recompiled, or it keeps the old number.
		 */
		public static final int text_ul_pressed_selector = 2130838379;
		public static final int text_ul_selector = 2130838380;
		public static final int text_underline = 2130838381;
		public static final int text_underline_pressed = 2130838382;
		public static final int text_underline_pressed_selector = 2130838383;
		public static final int text_underline_selector = 2130838384;
		/**
		 * Values in this run go up by exactly one per field in declaration order, for example
		 * textbg is 2130838385 and textbg_focus is 2130838386. A new entry put in the middle would
		 * shift every number after it.
		 */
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
		public static final int zoom_btn_icon = 2130838464;
		public static final int zoom_selector_bg = 2130838465;

		static {
			// These four are blank finals assigned here rather than at their declarations, so they
			// are not compile-time constants. Callers read them at run time instead of having the
			// value copied into their own class files, and they cannot serve as case labels in a
			// switch statement.
			ic_file = 2130837885;
			ic_folder = 2130837886;
			list_selector_background = 2130837912;
			list_selector_background_gray = 2130837915;
		}
	}

	/** View resource ids. */
	public static final class Id {
		/**
		 * Unlike DrawableIds, these numbers are not in declaration order: the fields are sorted by
		 * name, while the values jump around. For example Compatibility_switch is 2131165965 but
		 * the next field, CoverAuthorTextView, is 2131165537. Nothing may assume that sorting by
		 * name also sorts by value.
		 */
		public static final int AbsoluteLayout01 = 2131165786;
		public static final int BookAuthorTextView = 2131165553;
		public static final int BookBottomNameTextView = 2131165542;
		public static final int BookCheckedFlagImgView = 2131165556;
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
		public static final int Gallery_Exit = 2131165671;
		public static final int Gallery_Play = 2131165668;
		public static final int Gallery_Set = 2131165670;
		public static final int Gallery_Text = 2131165672;
		public static final int GridViewImage = 2131165677;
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
		public static final int a_play = 2131165420;
		public static final int about_company = 2131165294;
		public static final int about_logo = 2131165291;
		public static final int about_rate = 2131166193;
		public static final int about_share = 2131166194;
		public static final int about_us_container = 2131165290;
		public static final int about_version = 2131165293;
		/**
		 * The abs__ group keeps its shared prefix so these names do not collide with the plain
		 * names further down, such as title and home-style entries. The same ids must not be
		 * reused by other fields.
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
		public static final int abs__search_voice_btn = 2131165340;
		public static final int abs__shortcut = 2131165321;
		public static final int abs__split_action_bar = 2131165326;
		public static final int abs__submit_area = 2131165338;
		public static final int abs__textButton = 2131165309;
		public static final int abs__title = 2131165317;
		public static final int abs__titleDivider = 2131165318;
		public static final int abs__up = 2131165195;
		/**
		 * The values here are compile-time constants, copied into the classes that use them, like
		 * most of DrawableIds. Changing a number without rebuilding those callers leaves them
		 * pointing at the old value.
		 */
		public static final int action_back = 2131166149;
		public static final int action_cancel = 2131165656;
		public static final int action_edit = 2131165657;
		public static final int adView = 2131165343;
		public static final int addButton = 2131165689;
		public static final int adlocalLayout = 2131165341;
		public static final int adlocalView = 2131165342;
		public static final int adv_resource_item_create = 2131165349;
		public static final int adv_resource_item_download = 2131165348;
		public static final int adv_resource_item_img = 2131165346;
		public static final int adv_resource_item_title = 2131165347;
		public static final int adv_template_item = 2131165345;
		public static final int alarmSet = 2131165461;
		public static final int align = 2131166051;
		public static final int all = 2131165574;
		public static final int all_resource_2d_grid = 2131165852;
		public static final int all_resource_FrameLayout = 2131165851;
		public static final int all_resource_HScrollView = 2131165850;
		public static final int appInfoText = 2131165531;
		public static final int app_package_listview = 2131165355;
		public static final int app_select_gird = 2131165362;
		public static final int appwidget_next = 2131165413;
		public static final int appwidget_previous = 2131165412;
		public static final int audioPlayLayout = 2131165421;
		public static final int audioSeekBar = 2131165423;
		public static final int audio_author = 2131165419;
		public static final int audio_icon = 2131165415;
		public static final int audio_title = 2131165418;
		public static final int author = 2131165416;
		public static final int autoSyncContent = 2131165882;
		public static final int autoSyncText = 2131165894;
		public static final int autoSync_switch = 2131165893;
		public static final int autoUploadText = 2131165891;
		public static final int autoUpload_switch = 2131165890;
		public static final int auto_rotation = 2131165926;
		public static final int back = 2131165358;
		public static final int background = 2131165466;
		public static final int backup = 2131165502;
		public static final int backup_title = 2131165949;
		public static final int banSyncBtn = 2131165879;
		public static final int banSyncText = 2131165881;
		public static final int banSync_switch = 2131165880;
		public static final int bg_setting = 2131165459;
		public static final int bg_setting2 = 2131165463;
		public static final int bg_setting_container = 2131165460;
		public static final int bg_setting_container_2 = 2131165464;
		public static final int bg_setting_linear = 2131165457;
		public static final int bg_setting_linear_4_simple = 2131165462;
		public static final int bg_title = 2131165458;
		public static final int bluetooth = 2131165999;
		public static final int bnt = 2131165425;
		public static final int bnt_img = 2131165426;
		public static final int bnt_txt = 2131165427;
		public static final int bottom = 2131165212;
		public static final int bottom_memu_hidden = 2131165274;
		public static final int bottom_memu_hidden_down = 2131165275;
		public static final int bottom_menu = 2131165779;
		public static final int bottom_toolbar = 2131165499;
		public static final int bottom_toolbar_left = 2131165522;
		public static final int bottom_toolbar_right = 2131165524;
		public static final int boxImg = 2131165538;
		public static final int brushList = 2131165864;
		public static final int brush_toolbar = 2131165711;
		public static final int brush_toolbar_all = 2131165705;
		public static final int brush_toolbar_left = 2131165713;
		public static final int brush_toolbar_right = 2131165714;
		public static final int brush_toolbar_setting = 2131165706;
		public static final int btn = 2131166094;
		public static final int btnGetItemList = 2131165854;
		public static final int btnGetPurchasedItemList = 2131165856;
		public static final int btnPurchaseItem = 2131165859;
		public static final int button = 2131165688;
		public static final int button_cancle = 2131165653;
		public static final int button_note_down = 2131165610;
		public static final int button_ok = 2131165655;
		public static final int button_select = 2131166176;
		public static final int button_trial = 2131165654;
		public static final int button_webview_back = 2131166177;
		public static final int button_webview_control = 2131166175;
		public static final int button_webview_full = 2131166180;
		public static final int button_webview_next = 2131166178;
		public static final int button_webview_refresh = 2131166179;
		public static final int buyKey = 2131165983;
		public static final int camera = 2131166036;
		public static final int camera2 = 2131166039;
		public static final int cancel = 2131165288;
		public static final int cancel2 = 2131165601;
		public static final int cancelBnt = 2131165687;
		public static final int cancel_report = 2131165365;
		public static final int canvas_container = 2131166019;
		public static final int canvas_default_background = 2131166020;
		public static final int canvas_view = 2131166021;
		public static final int caution = 2131165683;
		public static final int center_frame = 2131165430;
		public static final int chck1 = 2131166014;
		public static final int chck2 = 2131166015;
		public static final int chck3 = 2131166016;
		public static final int checkBox = 2131165541;
		public static final int choose_wifi_sync = 2131165900;
		public static final int choose_wifi_sync_ = 2131165901;
		public static final int choose_wifi_sync_bnt = 2131165899;
		public static final int clearBnt = 2131166017;
		public static final int close = 2131165361;
		public static final int cloud = 2131165525;
		public static final int colorList = 2131165865;
		public static final int commondcolor_black = 2131165482;
		public static final int commondcolor_button1 = 2131165470;
		public static final int commondcolor_button2 = 2131165471;
		public static final int commondcolor_button3 = 2131165472;
		public static final int commondcolor_button4 = 2131165473;
		public static final int commondcolor_button5 = 2131165474;
		public static final int commondcolor_button6 = 2131165475;
		public static final int commondcolor_button7 = 2131165476;
		public static final int commondcolor_button8 = 2131165477;
		public static final int commondcolor_button_view = 2131165469;
		public static final int commondcolor_button_view2 = 2131165481;
		public static final int commondcolor_cancel = 2131165504;
		public static final int commondcolor_ok = 2131165506;
		public static final int commondcolor_view = 2131165478;
		public static final int commondcolor_white = 2131165480;
		public static final int compatibility_category = 2131165964;
		public static final int compatibility_content = 2131165967;
		public static final int compatibility_fingerEraser = 2131165972;
		public static final int compatibility_pressurecheck = 2131165975;
		public static final int compatibility_spellcheck = 2131165968;
		public static final int configure = 2131165778;
		public static final int confirm = 2131165289;
		public static final int confirmpassword = 2131165761;
		public static final int confirmpassword_linear = 2131165759;
		public static final int confirmpassword_title = 2131165760;
		public static final int contact_listView_item_photo = 2131165483;
		public static final int contact_listview_item_name = 2131165484;
		public static final int contact_listview_item_number = 2131165485;
		public static final int contact_setting_listview = 2131165486;
		public static final int container = 2131165500;
		public static final int content1 = 2131165444;
		public static final int content2 = 2131165751;
		public static final int content3 = 2131165995;
		public static final int contentGroup = 2131165985;
		public static final int content_container = 2131165441;
		public static final int content_view = 2131165597;
		public static final int context_menu = 2131166023;
		public static final int cordova_web_view = 2131165488;
		public static final int covers = 2131165575;
		public static final int create = 2131165404;
		public static final int crop = 2131166040;
		public static final int ctrlbar_ll = 2131166164;
		public static final int curr_page = 2131165987;
		public static final int data = 2131165827;
		public static final int datas_category = 2131165944;
		public static final int datas_content = 2131165947;
		public static final int datas_dividing_line = 2131165946;
		public static final int datas_switch = 2131165945;
		public static final int date = 2131165436;
		public static final int date_setting_linear = 2131165454;
		public static final int date_tip = 2131165568;
		public static final int date_title = 2131165455;
		public static final int delete_zone = 2131165492;
		public static final int demo = 2131165272;
		public static final int dialogRelative = 2131165679;
		public static final int dialogTitle = 2131165680;
		public static final int dialog_cancel = 2131165512;
		public static final int dialog_ok = 2131165513;
		public static final int dialog_view = 2131165510;
		public static final int dialog_view_toolbar = 2131165511;
		public static final int disableHome = 2131165193;
		public static final int display_category = 2131165921;
		public static final int display_content = 2131165924;
		public static final int display_dividing_line = 2131165923;
		public static final int display_switch = 2131165922;
		public static final int doc_id_page_layout = 2131165372;
		public static final int doc_title = 2131166091;
		public static final int doc_title_container = 2131166090;
		/**
		 * The 4_4 and 4_6 fields come in pairs with separate numbers, for example
		 * doc_widget_name_4_4 is 2131165368 and doc_widget_name_4_6 is 2131165386. Code that
		 * handles both layouts has to check for each value on its own.
		 */
		public static final int doc_widget_changedoc_4_4 = 2131165369;
		public static final int doc_widget_changedoc_4_6 = 2131165387;
		public static final int doc_widget_container = 2131165388;
		public static final int doc_widget_createpage_4_4 = 2131165381;
		public static final int doc_widget_createpage_4_6 = 2131165397;
		public static final int doc_widget_menu_4_4 = 2131165377;
		public static final int doc_widget_menu_4_6 = 2131165394;
		public static final int doc_widget_name_4_4 = 2131165368;
		public static final int doc_widget_name_4_6 = 2131165386;
		public static final int doc_widget_next_4_4 = 2131165380;
		public static final int doc_widget_next_4_6 = 2131165400;
		public static final int doc_widget_page1_4_4 = 2131165373;
		public static final int doc_widget_page1_4_6 = 2131165390;
		public static final int doc_widget_page2_4_4 = 2131165374;
		public static final int doc_widget_page2_4_6 = 2131165391;
		public static final int doc_widget_page3_4_4 = 2131165375;
		public static final int doc_widget_page3_4_6 = 2131165392;
		public static final int doc_widget_page4_4_4 = 2131165376;
		public static final int doc_widget_page4_4_6 = 2131165393;
		public static final int doc_widget_pagecurrent_4_4 = 2131165379;
		public static final int doc_widget_pagecurrent_4_6 = 2131165396;
		public static final int doc_widget_paly_4_4 = 2131165384;
		public static final int doc_widget_paly_4_6 = 2131165401;
		public static final int doc_widget_photograph_4_4 = 2131165382;
		public static final int doc_widget_photograph_4_6 = 2131165398;
		public static final int doc_widget_previous_4_4 = 2131165378;
		public static final int doc_widget_previous_4_6 = 2131165395;
		public static final int doc_widget_record_4_4 = 2131165383;
		public static final int doc_widget_record_4_6 = 2131165399;
		public static final int doc_widget_shelf_4_4 = 2131165367;
		public static final int doc_widget_shelf_4_6 = 2131165385;
		public static final int doc_widget_topbar = 2131165366;
		public static final int doc_widget_warn_4_4 = 2131165370;
		public static final int doc_widget_warn_4_6 = 2131165389;
		public static final int doc_widget_warntv_4_4 = 2131165371;
		public static final int document_copy_id = 2131165572;
		public static final int document_date = 2131165569;
		public static final int document_id = 2131165571;
		public static final int document_id_tv = 2131165570;
		public static final int document_name = 2131165567;
		public static final int document_properties = 2131165561;
		public static final int document_properties_2 = 2131165564;
		public static final int document_properties_main_layout = 2131165560;
		public static final int document_properties_text = 2131165565;
		public static final int document_select_container = 2131165837;
		public static final int document_select_grid = 2131165577;
		public static final int document_select_scroll = 2131165836;
		public static final int document_setting_imageview = 2131165592;
		public static final int document_title = 2131165584;
		public static final int document_widget_imageview = 2131165591;
		public static final int done = 2131165491;
		public static final int dontTipBnt = 2131166065;
		public static final int down = 2131165201;
		public static final int download = 2131165437;
		public static final int download_notification_icon = 2131165602;
		public static final int download_notification_progress_bar = 2131165605;
		public static final int download_notification_progress_text = 2131165603;
		public static final int download_notification_title = 2131165604;
		public static final int draw_title = 2131165956;
		public static final int drawer_container = 2131166003;
		public static final int drawer_layout = 2131165558;
		public static final int drawer_menu_list = 2131166004;
		public static final int drop_down = 2131165782;
		public static final int drop_top = 2131165783;
		public static final int dropbox = 2131165442;
		public static final int dstribution = 2131166052;
		public static final int e1 = 2131165839;
		public static final int e2 = 2131165840;
		public static final int edit = 2131165669;
		public static final int edit1 = 2131165685;
		public static final int edit_category = 2131165951;
		public static final int edit_content = 2131165954;
		public static final int edit_dividing_line = 2131165953;
		public static final int edit_query = 2131165329;
		public static final int edit_switch = 2131165952;
		public static final int effect = 2131166047;
		public static final int email = 2131165998;
		public static final int err_tip = 2131165984;
		public static final int error_text = 2131165600;
		public static final int error_view = 2131165599;
		public static final int esdk__switch_service = 2131166197;
		public static final int esdk__webview = 2131165606;
		public static final int evernote = 2131165997;
		public static final int evernote_check_all = 2131165619;
		public static final int evernote_confirm_import = 2131165618;
		public static final int evernote_fmt = 2131165994;
		public static final int evernote_menu_refresh = 2131165616;
		public static final int evernote_menu_serach = 2131165615;
		public static final int evernote_menu_serach_text = 2131165614;
		public static final int evernote_menu_top_container = 2131165613;
		public static final int exit;
		public static final int exit_icon;
		public static final int exit_name = 2131165623;
		public static final int extract_bottom_container = 2131166097;
		public static final int extract_delete_bnt = 2131166099;
		public static final int extract_delete_txt = 2131166100;
		public static final int extract_list = 2131166096;
		public static final int extract_refresh_bnt = 2131166098;
		public static final int facebook_close = 2131165627;
		public static final int facebook_main_login = 2131165628;
		public static final int facebook_post_to_wall_btn = 2131165638;
		public static final int feedback = 2131165295;
		public static final int figure_color_setting = 2131165716;
		public static final int figure_color_setting_container = 2131165717;
		public static final int filter_list = 2131166034;
		public static final int fingerEraserCheck = 2131166115;
		public static final int fingerEraser_switch = 2131165974;
		public static final int fingerEraser_title = 2131165973;
		public static final int float_panelContent_inner = 2131165645;
		public static final int float_panelView = 2131165644;
		public static final int float_pop_process = 2131165646;
		public static final int folder_icon;
		public static final int folder_layout;
		public static final int folder_list_divider = 2131166005;
		public static final int folder_name;
		public static final int follow_us_facebook = 2131166203;
		public static final int font_color_bnt = 2131165648;
		public static final int font_size_bnt = 2131165650;
	}
}

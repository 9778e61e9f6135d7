package unnamed;

/**
 * Resource identifiers; this nested class holds the string resource ids.
 */
public final class ResourceIds3
{

	/**
	 * All ids in this class share the same high bits, 0x7f0c, and differ only in the low 16 bits.
	 * A new id must keep that prefix and must not reuse a low half already taken here.
	 */
	public static final class StringIds {
		/**
		 * Entries are sorted by name, not by value, so neighbouring lines do not hold neighbouring
		 * ids. For example, the label here is 0x7f0c0074 and its description is 0x7f0c0075, one
		 * higher, although the description comes first.
		 */
		public static final int _UI_IdentityCommand_description = 0x7f0c0075;
		public static final int _UI_IdentityCommand_label = 0x7f0c0074;
		public static final int _UI_UnexecutableCommand_description = 0x7f0c0077;
		public static final int _UI_UnexecutableCommand_label = 0x7f0c0076;
		/**
		 * Each constant initialised with a literal is a compile-time constant. javac copies the
		 * number into every class that reads it, so a changed value only reaches callers that are
		 * recompiled.
		 */
		public static final int about = 0x7f0c04a9;
		public static final int about_desc = 0x7f0c00c3;
		public static final int about_ok = 0x7f0c00c4;
		public static final int about_spen_str = 0x7f0c04bc;
		public static final int about_title = 0x7f0c00c2;
		public static final int about_us_outline = 0x7f0c04b0;
		public static final int about_us_share_to_friends_text_1 = 0x7f0c04b1;
		public static final int about_us_share_to_friends_text_2 = 0x7f0c04b2;
		/**
		 * The abs__ entries hold the lowest ids in the list, starting at 0x7f0c0000, so the
		 * numbering does not follow the alphabetical order of the names.
		 */
		public static final int abs__action_bar_home_description = 0x7f0c0000;
		public static final int abs__action_bar_up_description = 0x7f0c0001;
		public static final int abs__action_menu_overflow_description = 0x7f0c0002;
		public static final int abs__action_mode_done = 0x7f0c0003;
		/**
		 * This pair is swapped: the dialog title is 0x7f0c0005 and see_all, listed after it, is
		 * 0x7f0c0004.
		 */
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
		/**
		 * The name is kept as spelled here ("actiom"). Code that refers to it must use this exact
		 * spelling.
		 */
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
		 * Unlike most entries, this one has no initializer in its declaration. It is therefore not
		 * a compile-time constant and is not inlined into callers.
		 */
		public static final int bnt_cancel;
		public static final int bnt_clear = 0x7f0c004b;
		public static final int bnt_continue = 0x7f0c0027;
		public static final int bnt_edit = 0x7f0c004a;
		public static final int bnt_kill = 0x7f0c0054;
		public static final int bnt_no = 0x7f0c0025;
		/**
		 * Like bnt_cancel, this field has no initializer and is not inlined.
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
		/**
		 * This id stays the same whatever text the resource holds.
		 */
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
		 * From here to function_trial_tip, every field without an initializer behaves like
		 * bnt_cancel. function_err_unknow and function_upgrade_tip, which have values, are still
		 * inlined.
		 */
		public static final int fly;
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
	}

}

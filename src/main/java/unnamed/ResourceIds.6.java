package unnamed;

/**
 * Holds fixed int identifiers only, with no strings or lookup logic. The class is final and has no
 * instances or methods, so it exists only as a namespace for the constants below.
 */
public final class ResourceIds {

    /**
     * Groups the identifiers that name strings. Each field is a static final int with a constant
     * initializer, so javac copies its value into every class that reads it. Changing a value here
     * does not update callers until they are recompiled, and a stale caller keeps the old number
     * with no error.
     */
    public static final class StringIds {

        /**
         * Fields are sorted by name, not by value, so the numbers jump around. For example, this
         * one is 2131494011, and the one three lines below is 2131494013. Do not infer meaning or
         * grouping from how close two values are.
         */
        public static final int AllowSyncExplain = 2131494011;

        public static final int AutoSyncExplain = 2131494013;

        public static final int AutoUploadExplain = 2131494030;

        public static final int Ban_synchronization = 2131493992;

        /**
         * The ButtonText* and MenuText* ids sit close together in value (2131493368 to
         * 2131493379), but nothing in this class depends on that. Each one is read on its own.
         */
        public static final int ButtonTextCancel = 2131493374;

        public static final int ButtonTextCommit = 2131493375;

        public static final int ButtonTextDelete = 2131493369;

        public static final int ButtonTextGrid = 2131493371;

        public static final int ButtonTextListView = 2131493370;

        public static final int ButtonTextSearch = 2131493368;

        public static final int ButtonTextSort = 2131493372;

        public static final int Commons_JavaScriptDialog = 2131493136;

        /**
         * This field holds an int id like every other field here, not a date pattern. Code that
         * needs the pattern text has to resolve this id first; passing the int itself as a format
         * would not work.
         */
        public static final int DATE_FORMAT_ISO8601 = 2131493135;

        public static final int Download_Cancel = 2131493132;

        public static final int Download_Clear_Record = 2131493131;

        public static final int Download_Connect_Url_Fail = 2131493133;

        public static final int Download_GetFileName_Fail = 2131493134;

        public static final int Download_Search_Downloaded_Content = 2131493130;

        /**
         * This field and manual_download further down differ only in letter case. Java treats them
         * as two separate fields with different values (2131494014 here, 2131493991 there), so
         * using the wrong one still compiles but names a different string.
         */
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

        public static final int Random = 2131492970;

        public static final int Rotate = 2131492967;

        /**
         * Names with a leading underscore or mixed case are kept exactly as they are. Renaming a
         * field breaks every caller that refers to it by name, even though the value stays the
         * same.
         */
        public static final int _EXC_Method_not_implemented = 2131492973;

        public static final int _UI_AbstractCommand_description = 2131492975;

        public static final int _UI_AbstractCommand_label = 2131492974;

        public static final int _UI_CommandWrapper_description = 2131492977;

        public static final int _UI_CommandWrapper_label = 2131492976;

        public static final int _UI_CompoundCommand_description = 2131492979;

        public static final int _UI_CompoundCommand_label = 2131492978;

        public static final int _UI_IdentityCommand_description = 2131492981;

        public static final int _UI_IdentityCommand_label = 2131492980;

        public static final int _UI_UnexecutableCommand_description = 2131492983;

        public static final int _UI_UnexecutableCommand_label = 2131492982;

        public static final int about = 2131494057;

        public static final int about_desc = 2131493059;

        public static final int about_ok = 2131493060;

        public static final int about_spen_str = 2131494076;

        public static final int about_title = 2131493058;

        public static final int about_us_outline = 2131494064;

        public static final int about_us_share_to_friends_text_1 = 2131494065;

        public static final int about_us_share_to_friends_text_2 = 2131494066;

        /**
         * The abs__ and esdk__ fields use a double underscore as part of the name itself. Keep the
         * exact spelling when referring to them.
         */
        public static final int abs__action_bar_home_description = 2131492864;

        public static final int abs__action_bar_up_description = 2131492865;

        public static final int abs__action_menu_overflow_description = 2131492866;

        public static final int abs__action_mode_done = 2131492867;

        public static final int abs__activity_chooser_view_dialog_title_default = 2131492869;

        public static final int abs__activity_chooser_view_see_all = 2131492868;

        public static final int abs__activitychooserview_choose_application = 2131492871;

        public static final int abs__searchview_description_clear = 2131492876;

        public static final int abs__searchview_description_query = 2131492875;

        public static final int abs__searchview_description_search = 2131492874;

        public static final int abs__searchview_description_submit = 2131492877;

        public static final int abs__searchview_description_voice = 2131492878;

        public static final int abs__share_action_provider_share_with = 2131492870;

        public static final int abs__shareactionprovider_share_with = 2131492872;

        public static final int abs__shareactionprovider_share_with_application = 2131492873;

        public static final int actiomMode_confirm = 2131493868;

        public static final int actionMode_title_copy_doc = 2131493850;

        public static final int actionMode_title_delete_doc = 2131493848;

        public static final int actionMode_title_lock_doc = 2131493849;

        public static final int actionMode_title_move_doc = 2131493851;

        public static final int actionMode_title_selected_num = 2131493871;

        public static final int action_label_bak = 2131492892;

        public static final int action_label_bak_gradient = 2131492894;

        public static final int action_label_bak_image = 2131492895;

        public static final int action_label_bak_none = 2131492893;

        public static final int action_label_both = 2131492883;

        public static final int action_label_logo = 2131492886;

        public static final int action_label_nav = 2131492891;

        public static final int action_label_nav_drop_down = 2131492889;

        public static final int action_label_nav_label = 2131492890;

        public static final int action_label_nav_tabs = 2131492888;

        public static final int action_label_refresh = 2131492881;

        public static final int action_label_search = 2131492882;

        public static final int action_label_text = 2131492884;

        public static final int action_label_up = 2131492887;

        public static final int activite_downloader_not_exist_tip = 2131493072;

        public static final int activite_trialNum_tip = 2131493069;

        public static final int activite_unregester = 2131493070;

        public static final int activite_updater_not_exist_tip = 2131493071;

        public static final int activity_name = 2131492880;

        public static final int activity_not_found = 2131492911;

        public static final int addToDictionary = 2131493017;

        public static final int add_ons = 2131494054;

        public static final int alarm_ck = 2131493509;

        public static final int all = 2131493264;

        public static final int all_notes = 2131494053;

        public static final int anm_set_title = 2131493939;

        public static final int app_name = 2131492885;

        public static final int app_package = 2131494059;

        public static final int app_price = 2131493938;

        public static final int application_error = 2131493663;

        public static final int application_name = 2131492879;

        public static final int audio_preview_author = 2131493287;

        public static final int audio_preview_mime = 2131493289;

        public static final int audio_preview_size = 2131493288;

        public static final int audio_preview_title = 2131493286;

        public static final int backupdoc2sdcard = 2131493648;

        public static final int blank_document_title = 2131493381;

        public static final int bnt_back = 2131492899;

        public static final int bnt_cancel = 2131492897;

        public static final int bnt_clear = 2131492939;

        public static final int bnt_continue = 2131492903;

        public static final int bnt_edit = 2131492938;

        public static final int bnt_kill = 2131492948;

        public static final int bnt_no = 2131492901;

        public static final int bnt_ok = 2131492896;

        public static final int bnt_quit = 2131492898;

        public static final int bnt_save = 2131492902;

        public static final int bnt_yes = 2131492900;

        public static final int bookshelf_delete_unselected_tip = 2131493333;

        public static final int bookshelf_deleteing_tip = 2131493335;

        public static final int bookshelf_doing_tip = 2131493336;

        public static final int bookshelf_recent_no_book_read = 2131493332;

        public static final int bookshelf_unselected_tip = 2131493334;

        public static final int button_add = 2131492985;

        public static final int button_discard = 2131492987;

        public static final int button_done = 2131492988;

        public static final int button_reload = 2131492986;

        public static final int buy_button = 2131493667;

        public static final int buy_key = 2131492950;

        public static final int buy_suit_key = 2131492949;

        public static final int calendar_bg_set_title = 2131493505;

        public static final int calendar_date_set_title = 2131493506;

        public static final int calendar_set = 2131493504;

        public static final int cancel_ = 2131493037;

        public static final int cancel_action = 2131492994;

        public static final int candidates_style = 2131493019;

        public static final int change_pager_cancel = 2131493451;

        public static final int change_pager_clear = 2131493453;

        public static final int change_pager_keep = 2131493452;

        public static final int change_pager_msg = 2131493454;

        public static final int change_pager_title = 2131493450;

        public static final int clear_password_bnt = 2131493580;

        public static final int cloud_downloading = 2131493403;

        public static final int cloud_title = 2131493402;

        public static final int color_picker = 2131493026;

        public static final int comb_widget_cate_calendar = 2131493149;

        public static final int comb_widget_cate_time = 2131493150;

        public static final int comb_widget_name_calendar1 = 2131493143;

        public static final int comb_widget_name_calendar2 = 2131493144;

        public static final int comb_widget_name_calendar3 = 2131493145;

        public static final int comb_widget_name_calendar4 = 2131493158;

        public static final int comb_widget_name_calendar5 = 2131493159;

        public static final int comb_widget_name_contact = 2131493161;

        public static final int comb_widget_name_contact2 = 2131493162;

        public static final int comb_widget_name_link_app = 2131493176;

        public static final int comb_widget_name_link_file = 2131493177;

        public static final int comb_widget_name_link_notebook = 2131493174;

        public static final int comb_widget_name_link_notepage = 2131493175;

        public static final int comb_widget_name_link_simpleapp = 2131493181;

        public static final int comb_widget_name_link_simplefile = 2131493182;

        public static final int comb_widget_name_link_simplenotebook = 2131493179;

        public static final int comb_widget_name_link_simplenotepage = 2131493180;

        public static final int comb_widget_name_link_simplewebsite = 2131493183;

        public static final int comb_widget_name_link_website = 2131493178;

        public static final int comb_widget_name_time1 = 2131493146;

        public static final int comb_widget_name_time2 = 2131493147;

        public static final int comb_widget_name_time3 = 2131493148;

        public static final int comb_widget_name_time4 = 2131493169;

        public static final int company_website = 2131494067;

        public static final int compatibilityCategory = 2131493767;

        public static final int compatibility_fingerEraser = 2131493769;

        public static final int compatibility_pressurecheck = 2131493770;

        public static final int compatibility_spellcheck = 2131493768;

        public static final int confirmpassword = 2131493425;

        public static final int context_menu_back = 2131493032;

        public static final int context_menu_disable = 2131493033;

        public static final int context_menu_more = 2131493031;

        public static final int context_menu_tip = 2131493030;

        public static final int copy = 2131493012;

        public static final int copyAll = 2131493013;

        public static final int copyUrl = 2131493015;

        public static final int copy_finished = 2131493024;

        public static final int copy_name = 2131493419;

        public static final int copy_unknow = 2131493021;

        public static final int copying = 2131493413;

        public static final int cover_default_cat_title = 2131493434;

        public static final int cover_page_cat_title = 2131493435;

        public static final int createCombWidget_error = 2131493141;

        public static final int createCombWidget_errorData = 2131493142;

        public static final int createCombWidget_unData = 2131493140;

        public static final int createdocument_xmlparser_error = 2131493360;

        public static final int creating = 2131493412;

        public static final int cut = 2131493010;

        public static final int cutAll = 2131493011;

        public static final int datasCategory = 2131493697;

        public static final int delete_confirm_cancel = 2131493128;

        public static final int delete_confirm_ok = 2131493127;

        public static final int delete_confirm_result = 2131493126;

        public static final int delete_confirm_title = 2131493124;

        public static final int delete_confirm_txt = 2131493125;

        public static final int delete_num_warm = 2131493431;

        public static final int delete_tip = 2131493029;

        public static final int delete_warm = 2131493415;

        public static final int displayCategory = 2131493690;

        public static final int doc_error_noexist = 2131493257;

        public static final int doc_theme_cate_Academic = 2131493469;

        public static final int doc_theme_cate_Basic = 2131493465;

        public static final int doc_theme_cate_Business = 2131493468;

        public static final int doc_theme_cate_Daily = 2131494069;

        public static final int doc_theme_cate_Diary = 2131493467;

        public static final int doc_theme_cate_Event = 2131493753;

        public static final int doc_theme_cate_Family = 2131493750;

        public static final int doc_theme_cate_Fashion = 2131493752;

        public static final int doc_theme_cate_Love = 2131493751;

        public static final int doc_theme_cate_Nature = 2131493754;

        public static final int doc_theme_cate_Others = 2131493471;

        public static final int doc_theme_cate_Personal = 2131493470;

        public static final int doc_theme_cate_Photo = 2131493472;

        public static final int doc_theme_cate_Recommand = 2131493867;

        public static final int doc_theme_cate_Sketch = 2131493473;

        public static final int doc_theme_cate_Time = 2131493466;

        public static final int doc_theme_cate_Todolist = 2131493474;

        public static final int doc_theme_cate_installed = 2131493760;

        public static final int document_add_tip = 2131493437;

        public static final int document_conflicted_folder_tip = 2131493994;

        public static final int document_create = 2131493428;

        public static final int document_create_tip = 2131493038;

        public static final int document_date_tip = 2131493436;

        public static final int document_id_copy = 2131494004;

        public static final int document_id_copy_success = 2131494005;

        public static final int document_id_tip = 2131494003;

        public static final int document_password_folder_tip = 2131493578;

        public static final int document_properties = 2131493420;

        public static final int document_selecte = 2131493976;

        public static final int document_title_tip = 2131493429;

        public static final int dont_tip = 2131493440;

        public static final int download_finish_title = 2131493563;

        public static final int download_need_sdcard_support = 2131493073;

        public static final int downloader_alreadyDownloading = 2131493464;

        public static final int downloader_contentError = 2131493462;

        public static final int downloader_contentSuccess = 2131493461;

        public static final int downloader_downloadingStarted = 2131493463;

        public static final int downloader_tickerError = 2131493460;

        public static final int downloader_tickerSuccess = 2131493459;

        public static final int draw_view = 2131493359;

        public static final int dropbox_login_tip = 2131493447;

        public static final int dropbox_logout_tip = 2131493446;

        public static final int editCategory = 2131493702;

        public static final int editTextMenuTitle = 2131493018;

        public static final int effect_ck = 2131493749;

        public static final int email4Feedback_content = 2131494062;

        public static final int email4Feedback_title = 2131494061;

        public static final int email4Question_content = 2131493516;

        public static final int email4Question_title = 2131493515;

        public static final int email_client_error = 2131493517;

        /**
         * This is an ordinary int id like the others. Nothing here guarantees what text it
         * resolves to.
         */
        public static final int empty_string = 2131492972;

        public static final int err_create_img_fail = 2131493964;

        public static final int err_create_note_fail = 2131493965;

        public static final int err_create_pdf_fail = 2131493963;

        public static final int err_import_note_fail = 2131493966;

        public static final int err_invalid_resource = 2131493962;

        public static final int err_noLogin = 2131493957;

        public static final int err_unknow = 2131493958;

        public static final int err_unknow_doc = 2131493959;

        public static final int err_unknow_page = 2131493960;

        public static final int err_unknow_resource = 2131493961;

        public static final int error_formaterror = 2131493344;

        public static final int error_missing_name = 2131492991;

        public static final int esdk__err_api_setup = 2131493207;

        public static final int esdk__err_authentication = 2131493206;

        public static final int esdk__err_protocol_version = 2131493205;

        public static final int esdk__evernote = 2131493202;

        public static final int esdk__evernote_login_failed = 2131493203;

        public static final int esdk__evernote_login_successful = 2131493204;

        public static final int esdk__loading = 2131493208;

        public static final int evernote_import_to_exist = 2131493973;

        public static final int evernote_import_to_new = 2131493974;

        public static final int evernote_import_verify = 2131493972;

        public static final int evernote_import_verify_title = 2131493971;

        public static final int evernote_log_toast = 2131493969;

        public static final int evernote_search_no_result = 2131493975;

        public static final int evernote_signin = 2131493967;

        public static final int evernote_signout = 2131493968;

        public static final int export_fail_to = 2131493956;

        public static final int export_succ_to = 2131493955;

        public static final int exporting = 2131493647;

        public static final int extract_delete_ok = 2131493295;

        public static final int extract_flush_ok = 2131493296;

        public static final int extract_note = 2131493269;

        public static final int extract_title = 2131493290;

        public static final int fb_privacy_ALL_FRIENDS = 2131493683;

        public static final int fb_privacy_CUSTOM = 2131493686;

        public static final int fb_privacy_EVERYONE = 2131493682;

        public static final int fb_privacy_FRIENDS_OF_FRIENDS = 2131493685;

        public static final int fb_privacy_NETWORKS_FRIENDS = 2131493684;

        public static final int file_not_found = 2131492941;

        public static final int fingerEraser_check = 2131493765;

        public static final int finish_application_warm = 2131493417;

        public static final int finish_note_warm = 2131493418;

        public static final int finish_warm = 2131493416;

        public static final int finished = 2131493621;

        public static final int float_tip = 2131493266;

        public static final int fly = 2131492968;

        public static final int function_err_desc_tip = 2131492952;

        public static final int function_err_timeout = 2131492954;

        public static final int function_err_timesout = 2131492955;

        public static final int function_err_unknow = 2131492953;

        public static final int function_timeout_tip = 2131492956;

        public static final int function_timesout_tip = 2131492957;

        public static final int function_trial_tip = 2131492964;

        public static final int function_upgrade_tip = 2131492965;

        public static final int gadget_error_text = 2131493055;

        public static final int gestures_activity = 2131492997;

        public static final int gestures_delete = 2131492999;

        public static final int gestures_delete_success = 2131493000;

        public static final int gestures_empty = 2131492996;

        public static final int gestures_error_loading = 2131493003;

        public static final int gestures_loading = 2131492995;

        public static final int gestures_rename = 2131492998;

        public static final int gestures_rename_label = 2131493002;

        public static final int gestures_rename_title = 2131493001;

        public static final int get_item_list = 2131493567;

        public static final int get_purchased_item_list = 2131493568;

        public static final int graffiti_del_confirm_text = 2131493129;

        public static final int group_align_bottom = 2131493858;

        public static final int group_align_center_horizonta = 2131493859;

        public static final int group_align_center_vertical = 2131493860;

        public static final int group_align_left = 2131493855;

        public static final int group_align_right = 2131493856;

        public static final int group_align_top = 2131493857;

        public static final int group_horizontal = 2131493861;

        public static final int group_vertical = 2131493862;

        public static final int guesture_manager_name = 2131492984;

        public static final int handwriting_draw_arear_hint1 = 2131493507;

        public static final int handwriting_draw_arear_hint2 = 2131493508;

        public static final int handwriting_smooth_ck = 2131493458;

        public static final int handwriting_text_hint = 2131493153;

        public static final int handwriting_text_hint2 = 2131493154;

        public static final int hello = 2131492971;

        public static final int help = 2131494055;

        public static final int helpCategory = 2131493688;

        public static final int help_all_checkbox_tip1 = 2131493560;

        public static final int help_all_checkbox_tip2 = 2131493561;

        public static final int help_all_checkbox_title1 = 2131493510;

        public static final int help_all_checkbox_title2 = 2131493511;

        public static final int help_desk_title = 2131493512;

        public static final int help_email4Question = 2131493514;

        public static final int help_i_known = 2131493432;

        public static final int help_rate = 2131493637;

        public static final int help_video_title = 2131493513;

        public static final int hid_private_tip = 2131493624;

        public static final int home_item_chech_tip = 2131493362;

        public static final int home_loading = 2131493365;

        public static final int home_radio_grid = 2131493363;

        public static final int home_radio_list = 2131493364;

        public static final int home_wait = 2131493366;

        public static final int hscrollObj = 2131493005;

        public static final int iap_more = 2131493573;

        public static final int iap_resource_fetching = 2131493633;

        public static final int img_filtering = 2131493642;

        public static final int import_cancel = 2131493410;

        public static final int import_document_info = 2131493405;

        public static final int import_local_document_info = 2131493406;

        public static final int import_new_document = 2131493409;

        public static final int import_note = 2131494039;

        public static final int import_parseXML_error = 2131493407;

        public static final int import_replace_document = 2131493408;

        public static final int import_title = 2131493404;

        public static final int importdoc4sdcard = 2131493650;

        public static final int importing = 2131493411;

        public static final int info_from = 2131493051;

        public static final int init_loading_tip = 2131493449;

        public static final int inputMethod = 2131493016;

        public static final int input_document_title_tip = 2131493433;

        public static final int input_error = 2131493035;

        public static final int input_password = 2131493422;

        public static final int insert_web_panel_delelte_history = 2131493351;

        public static final int insert_web_panel_hint = 2131493353;

        public static final int insert_web_panel_no_browser_module = 2131493352;

        public static final int item_description = 2131493571;

        public static final int item_name = 2131493572;

        public static final int item_price = 2131493570;

        public static final int label_create_gesture = 2131492989;

        public static final int large_widget_name = 2131493644;

        public static final int larger_widget_name = 2131493646;

        public static final int layoutParams = 2131493006;

        public static final int layout_size = 2131493209;

        public static final int license_activite_title = 2131493066;

        public static final int license_activite_trialNum_tip = 2131493067;

        public static final int license_appUnRegester = 2131493065;

        public static final int license_bnt_activite = 2131493068;

        public static final int license_error = 2131493666;

        public static final int license_frakeDevice = 2131493063;

        public static final int license_sys_bnt_trial = 2131493056;

        public static final int license_trialover = 2131493062;

        public static final int license_unactivited = 2131493061;

        public static final int license_unknow = 2131493064;

        public static final int linkExplain = 2131494012;

        public static final int link_error_lose_app = 2131493190;

        public static final int link_error_lose_file = 2131493191;

        public static final int link_error_lose_notebook = 2131493188;

        public static final int link_error_lose_notepage = 2131493189;

        public static final int link_error_lose_website = 2131493192;

        public static final int link_file_select_cancel = 2131493186;

        public static final int link_file_select_confirm = 2131493187;

        public static final int link_file_select_title = 2131493184;

        public static final int link_file_select_url = 2131493185;

        public static final int link_undefined = 2131493173;

        public static final int live_wallpaper_description = 2131493719;

        public static final int live_wallpaper_how_to_enable = 2131493725;

        public static final int live_wallpaper_how_to_enable_step1 = 2131493726;

        public static final int live_wallpaper_how_to_enable_step2 = 2131493727;

        public static final int live_wallpaper_how_to_enable_step3 = 2131493728;

        public static final int live_wallpaper_how_to_enable_step4 = 2131493729;

        public static final int live_wallpaper_how_to_enable_step5 = 2131493730;

        public static final int live_wallpaper_select_folder_activity = 2131493721;

        public static final int live_wallpaper_settings = 2131493724;

        public static final int live_wallpaper_settings_activity = 2131493720;

        public static final int live_wallpaper_warning_scroll = 2131493722;

        public static final int livewallpaper_preferences_key = 2131493210;

        public static final int load_data = 2131493358;

        public static final int loadingNote = 2131493123;

        public static final int loading_data = 2131492946;

        public static final int loading_photo = 2131492945;

        public static final int loading_tip = 2131493383;

        public static final int local_version = 2131492904;

        public static final int magic_off = 2131493715;

        public static final int magic_on = 2131493714;

        public static final int mail_pre = 2131493341;

        public static final int mail_title = 2131493340;

        /**
         * This one is distinct from Manual_download near the top. The two names differ only in the
         * case of the first letter, and their values are different.
         */
        public static final int manual_download = 2131493991;

        public static final int manual_upload = 2131493993;

        public static final int menu_Camera = 2131493783;

        public static final int menu_audio = 2131493782;

        public static final int menu_back = 2131493771;

        public static final int menu_background = 2131493803;

        public static final int menu_cloud = 2131493828;
    }
}

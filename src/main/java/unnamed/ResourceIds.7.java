package unnamed;

// String resource IDs for menus, pages, notes, preferences and related UI text.
public final class ResourceIds {

    /**
     * Holds one int constant per string resource, listed by name rather than by value. The numbers
     * are not contiguous and their order does not follow the names, so code must never derive one
     * ID from another by arithmetic or position.
     */
    public static final class StringIds {
        /**
         * Every field here with an initializer is a compile-time constant, so Java copies its
         * value into each class that reads it. If a value changes, every user must be recompiled
         * or it keeps the old number.
         */
        public static final int menu_conflicted_notes = 2131493995;
        public static final int menu_copy_doc = 2131493819;
        public static final int menu_copy_page = 2131493842;
        public static final int menu_copy_page_title = 2131493836;
        public static final int menu_del_doc = 2131493816;
        public static final int menu_del_page = 2131493841;
        public static final int menu_del_page_title = 2131493835;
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
        /**
         * menu_paste_page and menu_past_page hold different values, so they are not
         * interchangeable even though the names differ only in spelling.
         */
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
        /**
         * notelet_cate_Pim and notelet_cate_pim differ only in letter case but have different
         * values. A case-insensitive lookup by name would merge them.
         */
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
         * The trailing 0 is part of the name as written and does not index a series; no page_no_1
         * is declared.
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
        /**
         * This holds a separate ID from page_theme_cate_Notebook, and the two are not aliases.
         */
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
        public static final int playimage_firstimage = 2131492943;
        public static final int playimage_lastimage = 2131492944;
        public static final int please_input = 2131493052;
        /**
         * Each preference below comes as a set of four: key, title, summary and default. The four
         * IDs in a set are adjacent numbers, but within a set the order is key, title, summary,
         * default. For example, animation runs from 2131493220 (key) to 2131493223 (default). Keep
         * a set together when adding or moving one.
         */
        public static final int preferences_about_key = 2131493252;
        public static final int preferences_about_title = 2131493253;
        public static final int preferences_animation_default = 2131493223;
        public static final int preferences_animation_key = 2131493220;
        public static final int preferences_animation_summary = 2131493222;
        public static final int preferences_animation_title = 2131493221;
        public static final int preferences_doc_default = 2131493215;
        public static final int preferences_doc_key = 2131493211;
        /**
         * preferences_doc_pageids_key sits inside the doc set but has no title, summary or default
         * of its own, so the doc set spans five numbers, 2131493211 to 2131493215.
         */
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
         * Each pt_ name is paired with a pt_description_ entry of the same suffix. Some pt_
         * entries have no description: HandyAlbum, TagOnVoice, NotesOnLife, handyNote and
         * memo_free.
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
        /**
         * The description suffixes cover and pim match pt_cover and pt_pim in lower case, while
         * photoEditor matches pt_photoEditor.
         */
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
         * The s_ time-unit IDs run from seconds up to day in ascending numeric order, 2131492959
         * to 2131492962. That order is not guaranteed for any other group here.
         */
        public static final int s_day = 2131492962;
        public static final int s_hour = 2131492961;
        public static final int s_minute = 2131492960;
        public static final int s_seconds = 2131492959;
        public static final int samsung_sketch_eraser_tip = 2131493632;
        public static final int samsung_sketch_pen_tip = 2131493631;
        public static final int save_confirm_cancel = 2131493262;
        public static final int save_confirm_ok = 2131493261;
        public static final int save_confirm_title = 2131493259;
        public static final int save_confirm_txt = 2131493260;
        public static final int save_error_txt = 2131493263;
        public static final int save_success = 2131492992;
        public static final int scrollTip = 2131493020;
        /**
         * selectAll and select_all are separate resources with different values; code must use the
         * one whose text it expects.
         */
        public static final int selectAll = 2131493007;
        public static final int selectText = 2131493008;
        public static final int select_all = 2131493970;
        public static final int select_file;
        public static final int select_mail_client = 2131493345;
        /**
         * select_mode_alert_filename_too_long and select_mode_alert_filename_toolong are two
         * distinct IDs, not a duplicate entry.
         */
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
         * The syncFreq item numbers do not follow the item values: item4 has the lowest ID,
         * 2131493981, and item1 through item3 follow at 2131493982 to 2131493984. Map items by
         * name, never by adding an offset to item1.
         */
        public static final int setting_syncFreq_item1 = 2131493982;
        public static final int setting_syncFreq_item2 = 2131493983;
        public static final int setting_syncFreq_item3 = 2131493984;
        public static final int setting_syncFreq_item4 = 2131493981;
        /**
         * The setting_sync_ IDs are spread across several ranges, for example 2131493943 for link
         * and 2131494021 for downloadExplain. A range check cannot test whether an ID belongs to
         * the sync settings.
         */
        public static final int setting_sync_auto = 2131493945;
        public static final int setting_sync_downloadExplain = 2131494021;
        public static final int setting_sync_downloading = 2131494020;
        public static final int setting_sync_link = 2131493943;
        public static final int setting_sync_login = 2131493990;
        public static final int setting_sync_logout = 2131493944;
        /**
         * The manual download and upload tip messages have neighbouring IDs in reverse order:
         * upload is 2131493987 and download is 2131493988.
         */
        public static final int setting_sync_manual_download_tip_dialogmsg = 2131493988;
        public static final int setting_sync_manual_download_tip_dialogtitle = 2131493986;
        public static final int setting_sync_manual_upload_tip_dialogmsg = 2131493987;
    }
}

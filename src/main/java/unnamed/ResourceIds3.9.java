package unnamed;

/**
 * Holds integer resource identifiers for string entries. Each value must match the identifier
 * assigned to the same name in the packaged resource table. A value that drifts from that table
 * makes a lookup return another string or fail to find one. Every value here uses the Android
 * packed form 0xPPTTEEEE (package, type, entry). For example, 2131492896 is 0x7F0C0020: package
 * 0x7F, type 0x0C, entry 0x0020. All entries in this class share the prefix 0x7F0C, so a value
 * outside 2131492864 to 2131558399 would not belong to this type.
 */
public final class ResourceIds3 {

    /**
     * String constant definition
     */
    public static final class StringIds {
        /**
         * The fields from here through s_seconds, plus timeout_tip_detail and zoom, are blank
         * finals assigned in the static block below. Because they have no initializer, they are
         * not compile-time constants. Other classes read them at run time instead of copying the
         * number into their own bytecode, so a new value here takes effect without recompiling
         * callers. For the same reason, they cannot be used as case labels in a switch. Moving one
         * of them to an inline initializer makes it a constant again and brings back both effects.
         */
        public static final int Random;
        public static final int Rotate;
        public static final int bnt_cancel;
        public static final int bnt_ok;
        public static final int fly;
        public static final int function_err_desc_tip;
        /**
         * function_err_timeout and function_err_timesout are separate entries with different
         * identifiers (2131492954 and 2131492955). Keep both, and keep them apart. The same
         * applies to function_timeout_tip and function_timesout_tip.
         */
        public static final int function_err_timeout;
        public static final int function_err_timesout;
        public static final int function_timeout_tip;
        public static final int function_timesout_tip;
        public static final int function_trial_tip;
        public static final int playimage_firstimage;
        public static final int playimage_lastimage;
        public static final int s_day;
        public static final int s_hour;
        public static final int s_minute;
        public static final int s_seconds;
        /**
         * From here on, each field has an inline literal, so it is a compile-time constant.
         * Callers compiled against this class hold a copy of the number. After changing any of
         * these values, every class that uses it must be recompiled, or it keeps the old number.
         */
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
        public static final int setting_syncFreq_item1 = 2131493982;
        public static final int setting_syncFreq_item2 = 2131493983;
        public static final int setting_syncFreq_item3 = 2131493984;
        /**
         * The syncFreq items are not numbered in identifier order. item4 (2131493981) sorts before
         * item1 (2131493982). Code that relies on these ids being consecutive or ascending by
         * suffix would get the wrong order.
         */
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
        /**
         * symbol_cate_FoodandGrocery and symbol_cate_FoodAndGrocery differ only in letter case,
         * yet they carry different identifiers (2131494072 and 2131493496). Java treats them as
         * two fields. Renaming either one to match the other causes a duplicate-field compile
         * error or points callers at the wrong string.
         */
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
         * This is a blank final like the ones at the top of the class. Its value, 2131492958, is
         * set in the static block and not here. Adding an initializer would clash with that
         * assignment, since a final field can be assigned only once.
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
         * This is also a blank final, assigned in the static block (2131492969). Its position at
         * the end of the list does not affect when it is set.
         */
        public static final int zoom;

        static {
            // Every blank final declared above must be assigned exactly once in this block.
            // Leaving one out, or assigning one twice, is a compile error. The block runs once,
            // when StringIds is first initialized, so the order of the assignments within it does
            // not matter.
            Random = 2131492970;
            Rotate = 2131492967;
            // bnt_ok (2131492896, entry 0x0020) is the lowest identifier in this class, and
            // bnt_cancel follows it at 2131492897.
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
            // timeout_tip_detail (2131492958) sits between s_seconds (2131492959) and
            // function_timesout_tip (2131492957). Its value is fixed by the resource table, not by
            // where it appears in this block.
            timeout_tip_detail = 2131492958;
            zoom = 2131492969;
        }
    }

}

package unnamed;

/**
 * Android resource id constants, grouped by resource type: view ids, layout ids and string ids.
 */
public final class ResourceIds3 {

   /** View ids. */
   public static final class id {

      /**
       * Each value follows the packed Android resource id layout 0xPPTTEEEE: the top byte is the
       * package, the next byte is the resource type, and the low 16 bits are the entry index. For
       * example, 2131165671 is 0x7F0701E7, so the package is 0x7F, the type is 0x07 and the entry
       * is 0x01E7 (487). Every view id in this class shares the 0x7F07 prefix. An id whose top 16
       * bits differ from that prefix is not a view id of this table.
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
       * This id is 0x7F0704BE, entry 1214. Entries are not listed in numeric order, so a
       * constant's position in this list says nothing about its value.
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
      /**
       * The name is the same as a layout attribute keyword, but this value is still an ordinary
       * view id in the 0x7F07 range: 2131165184 is 0x7F070000, entry 0. It is not the platform's
       * wrap-content size constant and must not be passed as a width or height.
       */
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
   }

   /** Layout ids. */
   public static final class layout {

      /**
       * Layout ids use type byte 0x03. 2130903040 is 0x7F030000, entry 0. The entries that follow
       * count up by one per constant in this list, so the entry index equals 2130903040 subtracted
       * from the value, except for the one noted below.
       */
      public static final int about = 2130903040;
      public static final int about_spen = 2130903041;
      public static final int about_us = 2130903042;
      /**
       * The abs__ prefixed layouts are still entries in this application's own 0x7F package and
       * are referenced only through these numbers.
       */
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
      public static final int explorer = 2130903135;
      public static final int facebook_main = 2130903136;
      public static final int facebook_spinner_dropdown = 2130903137;
      public static final int file = 2130903138;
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
       * This value is out of sequence with its neighbours. 2130903312 is 0x7F030110, entry 272,
       * the highest layout entry here, while the _large and _small variants just below are entries
       * 246 and 247. Values must be taken from the resource table, not worked out from a
       * constant's position in the list.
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

   /** String ids. */
   public static final class string {

      /**
       * String ids use type byte 0x0C. For example, 2131494011 is 0x7F0C047B, entry 1147. Pass
       * them to getString or setText(int); concatenating them or formatting them as text yields
       * the number, not the string.
       */
      public static final int AllowSyncExplain = 2131494011;
      public static final int AutoSyncExplain = 2131494013;
      public static final int AutoUploadExplain = 2131494030;
      public static final int Ban_synchronization = 2131493992;
      public static final int ButtonTextCancel = 2131493374;
      public static final int ButtonTextCommit = 2131493375;
      public static final int ButtonTextDelete = 2131493369;
      public static final int ButtonTextGrid = 2131493371;
      public static final int ButtonTextListView = 2131493370;
      public static final int ButtonTextSearch = 2131493368;
      public static final int ButtonTextSort = 2131493372;
      public static final int Commons_JavaScriptDialog = 2131493136;
      /**
       * Despite its name, this is an int id of a string resource, not a date pattern. The pattern
       * has to be read through getString before it is used with a formatter.
       */
      public static final int DATE_FORMAT_ISO8601 = 2131493135;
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
       * This constant and the next one have no value assigned in this class.
       */
      public static final int Random;
      public static final int Rotate;
      /**
       * The underscore-prefixed ids form a contiguous block starting at 2131492973 (0x7F0B FF6D is
       * not the form; the value is 0x7F0C006D, entry 109). Labels and descriptions alternate in
       * pairs: each label is one entry below its description. For example, 2131492974 and
       * 2131492975 are AbstractCommand's label and description.
       */
      public static final int _EXC_Method_not_implemented = 2131492973;
      public static final int _UI_AbstractCommand_description = 2131492975;
      public static final int _UI_AbstractCommand_label = 2131492974;
      public static final int _UI_CommandWrapper_description = 2131492977;
      public static final int _UI_CommandWrapper_label = 2131492976;
      public static final int _UI_CompoundCommand_description = 2131492979;
      public static final int _UI_CompoundCommand_label = 2131492978;
   }

}

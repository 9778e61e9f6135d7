package unnamed;

/**
 * Holds integer identifiers for views, grouped in a nested class so callers write
 * ResourceIds3.ViewIds.name. The class is final and declares no instance state, so it is used only
 * through its static constants.
 */
public final class ResourceIds3 {

    /**
     * Every field here is a public static final int. A compile-time constant value like these is
     * inlined into the classes that read it, so changing a number takes effect only after those
     * callers are recompiled as well.
     */
    public static final class ViewIds {
        /**
         * Each value must match the identifier the running layout assigns to the view of the same
         * name. A lookup by a stale or mismatched number finds either no view or a different one.
         */
        public static final int abs__search_voice_btn=2131165340;
        public static final int abs__shortcut=2131165321;
        public static final int abs__split_action_bar=2131165326;
        public static final int abs__submit_area=2131165338;
        public static final int abs__textButton=2131165309;
        public static final int abs__title=2131165317;
        public static final int abs__titleDivider=2131165318;
        public static final int abs__up=2131165195;
        /**
         * The action_ names are kept apart from the button and dialog names below, so a view
         * reached through more than one of them must keep every copy set to the same number.
         */
        public static final int action_back=2131166149;
        public static final int action_cancel=2131165656;
        public static final int action_edit=2131165657;
        /**
         * adView, adlocalLayout and adlocalView take the three consecutive numbers 2131165341 to
         * 2131165343, in the order adlocalLayout, adlocalView, adView.
         */
        public static final int adView=2131165343;
        public static final int addButton=2131165689;
        public static final int adlocalLayout=2131165341;
        public static final int adlocalView=2131165342;
        /**
         * The adv_resource_item_ entries hold consecutive numbers from 2131165345 for
         * adv_template_item to 2131165349 for create. Renumbering one of them can collide with a
         * neighbour.
         */
        public static final int adv_resource_item_create=2131165349;
        public static final int adv_resource_item_download=2131165348;
        public static final int adv_resource_item_img=2131165346;
        public static final int adv_resource_item_title=2131165347;
        public static final int adv_template_item=2131165345;
        public static final int alarmSet=2131165461;
        public static final int align=2131166051;
        public static final int all=2131165574;
        public static final int covers=2131165575;
        /**
         * The three all_resource_ views run 2131165850 for HScrollView, 2131165851 for FrameLayout
         * and 2131165852 for the grid, following the order in which they nest.
         */
        public static final int all_resource_2d_grid=2131165852;
        public static final int all_resource_FrameLayout=2131165851;
        public static final int all_resource_HScrollView=2131165850;
        public static final int appInfoText=2131165531;
        public static final int app_package_listview=2131165355;
        public static final int back=2131165358;
        public static final int app_select_gird=2131165362;
        /**
         * appwidget_previous (2131165412) sits exactly one below appwidget_next (2131165413).
         * Swapping them makes the two widget buttons act in reverse.
         */
        public static final int appwidget_next=2131165413;
        public static final int appwidget_previous=2131165412;
        public static final int audioPlayLayout=2131165421;
        public static final int audioSeekBar=2131165423;
        public static final int audio_author=2131165419;
        public static final int author=2131165416;
        public static final int audio_icon=2131165415;
        public static final int audio_title=2131165418;
        /**
         * Every switch in the sync settings has a matching text entry, such as autoSync_switch and
         * autoSyncText or autoUpload_switch and autoUploadText. Rename them in pairs so each label
         * still finds its switch.
         */
        public static final int autoSyncContent=2131165882;
        public static final int autoSyncText=2131165894;
        public static final int autoSync_switch=2131165893;
        public static final int autoUploadText=2131165891;
        public static final int autoUpload_switch=2131165890;
        public static final int auto_rotation=2131165926;
        public static final int backup=2131165502;
        public static final int backup_title=2131165949;
        /**
         * banSyncBtn, banSync_switch and banSyncText are consecutive, 2131165879 to 2131165881.
         */
        public static final int banSyncBtn=2131165879;
        public static final int banSyncText=2131165881;
        public static final int banSync_switch=2131165880;
        /**
         * The bg_setting group covers 2131165457 to 2131165464, with alarmSet (2131165461) sitting
         * inside that range.
         */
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
        /**
         * The buttons declared here without an initializer get their value from outside this
         * listing, so code that reads them must not assume a fixed number.
         */
        public static final int button_note_down=2131165610;
        public static final int button_cancle;
        public static final int button_ok;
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
         * chck1, chck2 and chck3 take 2131166014 to 2131166016 in order, so code that walks them
         * by adding to chck1 depends on that spacing.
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
         * commondcolor_button1 to commondcolor_button8 run from 2131165470 to 2131165477 with no
         * gaps, so index n maps to 2131165469 + n. For example, button5 is 2131165469 + 5 =
         * 2131165474. That base number is also commondcolor_button_view.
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
        /**
         * Each settings section (compatibility, edit, help, key, datas, display) follows the same
         * layout of category, switch, dividing_line and content. The category comes first and the
         * content comes last by number.
         */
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
        /**
         * The doc_widget_ names end in _4_4 or _4_6, which marks two parallel sets of the same
         * controls. A control added to one set usually needs a counterpart in the other.
         */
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
         * doc_widget_page1 to page4 are consecutive in each set, 2131165373 to 2131165376 for _4_4
         * and 2131165390 to 2131165393 for _4_6. A page index can therefore be added to the page1
         * value.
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
         * The spelling doc_widget_paly must match the name used wherever these identifiers are
         * generated, so leave it as it is.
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
        /**
         * The evernote_menu_ entries run from 2131165613 for top_container to 2131165616 for
         * refresh. The serach spelling is part of the identifier.
         */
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
        /**
         * The extract_ controls run from 2131166096 for the list to 2131166100 for the delete
         * text.
         */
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
        /**
         * full_vscrollview (2131165209) comes one number before full_hscrollview (2131165210),
         * even though it is listed after it here.
         */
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
        /**
         * handwrite_figure_ entries appear in two places in this class. Search both places before
         * adding a name so it is not declared twice.
         */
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
        /**
         * The inputUrl entries run from inputUrlView (2131165762) through inputUrlText,
         * inputUrlGo, inputUrlCancel and inputUrlOk (2131165766), though they are listed here in a
         * different order.
         */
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
        /**
         * ll1 is a short name that is kept as it stands.
         */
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
        /**
         * The confirmpassword entries run from the linear container (2131165759) through the title
         * to the field itself (2131165761).
         */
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
        /**
         * The download_notification_ entries run icon 2131165602, progress text 2131165603, title
         * 2131165604 and progress bar 2131165605.
         */
        public static final int download_notification_progress_bar=2131165605;
        public static final int download_notification_progress_text=2131165603;
        public static final int download_notification_title=2131165604;
        public static final int draw_title=2131165956;
        public static final int drawer_container=2131166003;
        public static final int drawer_menu_list=2131166004;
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
        /**
         * The main_share_to_ choices run from 2131165633 to 2131165637, after the radio group at
         * 2131165632. The order by number is everyone, allfriends, networkfriends,
         * friends_of_friends, self.
         */
        public static final int main_share_to_allfriends=2131165634;
        public static final int main_share_to_everyone=2131165633;
        public static final int main_share_to_friends_of_friends=2131165636;
        public static final int main_share_to_networkfriends=2131165635;
        public static final int main_share_to_self=2131165637;
        public static final int main_view=2131165438;
        public static final int mark_icon=2131165824;
    }
}

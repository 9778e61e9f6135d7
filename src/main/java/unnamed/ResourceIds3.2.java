package unnamed;

// Excerpt of a larger class: this part holds the drawable resource id constants.
public final class ResourceIds3 {
    /**
     * Each constant is a packed Android resource id of the form 0xPPTTEEEE: package 0x7f, resource
     * type 0x02 (shared by every drawable here), then a 16-bit entry index. For example,
     * 0x7f0200ca splits into package 0x7f, type 0x02 and entry 0x00ca, which is 202. Code should
     * hand these ids to resource lookups as they are and never do arithmetic on them.
     */
    public static final class drawable {
        /**
         * Entry indexes run upward from 0x00ca in the same order as the names, so inserting or
         * renaming an entry shifts every id that follows it. Compiled code that copied an old
         * value inlines it as a constant and would then point at a different drawable.
         */
        public static final int change_input_selector=0x7f0200ca;

        public static final int checkbox_selected_icon=0x7f0200cb;

        public static final int checkbox_unselected_icon=0x7f0200cc;

        public static final int close=0x7f0200cd;

        /**
         * color_01 to color_08 run consecutively from 0x7f0200ce to 0x7f0200d5. An offset of 0 to
         * 7 from color_01 stays inside the set, and 8 reaches color_bg_down.
         */
        public static final int color_01=0x7f0200ce;

        public static final int color_02=0x7f0200cf;

        public static final int color_03=0x7f0200d0;

        public static final int color_04=0x7f0200d1;

        public static final int color_05=0x7f0200d2;

        public static final int color_06=0x7f0200d3;

        public static final int color_07=0x7f0200d4;

        public static final int color_08=0x7f0200d5;

        /**
         * The color_ entries are drawable ids, not color values. Passing one where an ARGB int is
         * expected yields a colour made from the id's bits.
         */
        public static final int color_bg_down=0x7f0200d6;

        public static final int color_black=0x7f0200d7;

        public static final int color_transport=0x7f0200d8;

        public static final int color_white=0x7f0200d9;

        public static final int contact_address=0x7f0200da;

        public static final int contact_background=0x7f0200db;

        public static final int contact_email=0x7f0200dc;

        public static final int contact_mobile=0x7f0200dd;

        public static final int contact_phone=0x7f0200de;

        public static final int contact_photo=0x7f0200df;

        /**
         * The template ids are consecutive, default at 0x7f0200e0 followed by template1 to
         * template4. Offset k from the default selects template k for k from 0 to 4.
         */
        public static final int contact_template_default=0x7f0200e0;

        public static final int contact_template_template1=0x7f0200e1;

        public static final int contact_template_template2=0x7f0200e2;

        public static final int contact_template_template3=0x7f0200e3;

        public static final int contact_template_template4=0x7f0200e4;

        public static final int contact_website=0x7f0200e5;

        public static final int content_all_bg=0x7f0200e6;

        /**
         * The _xml entry and its plain namesake are two separate ids, 0x7f0200e7 and 0x7f0200e6,
         * and may resolve to different kinds of drawable.
         */
        public static final int content_all_bg_xml=0x7f0200e7;

        public static final int content_bg_2=0x7f0200e8;

        public static final int cover_install=0x7f0200e9;

        public static final int data_backup=0x7f0200ea;

        public static final int default_contact_photo=0x7f0200eb;

        public static final int default_doc_grid_cover=0x7f0200ec;

        public static final int default_doc_list_cover=0x7f0200ed;

        public static final int default_image=0x7f0200ee;

        public static final int default_page=0x7f0200ef;

        public static final int delete_zone_selector=0x7f0200f0;

        public static final int dialog_background=0x7f0200f1;

        public static final int dialog_background2=0x7f0200f2;

        public static final int dialog_bg=0x7f0200f3;

        public static final int divider=0x7f0200f4;

        public static final int dividline=0x7f0200f5;

        public static final int doc_widget_createpage=0x7f0200f6;

        public static final int doc_widget_docbg=0x7f0200f7;

        public static final int doc_widget_item_bg=0x7f0200f8;

        public static final int doc_widget_next=0x7f0200f9;

        public static final int doc_widget_play=0x7f0200fa;

        public static final int doc_widget_previous=0x7f0200fb;

        public static final int doc_widget_setting=0x7f0200fc;

        public static final int document_add_tip=0x7f0200fd;

        public static final int download=0x7f0200fe;

        public static final int download_hover=0x7f0200ff;

        public static final int download_normal=0x7f020100;

        public static final int drop_down=0x7f020101;

        public static final int drop_top=0x7f020102;

        public static final int dropbox=0x7f020103;

        public static final int edit=0x7f020104;

        public static final int email=0x7f020105;

        public static final int email_icon=0x7f020106;

        public static final int event_notifycation=0x7f020107;

        public static final int evernote_icon=0x7f020108;

        public static final int evernote_menu_search=0x7f020109;

        public static final int exchange_position=0x7f02010a;

        public static final int exit=0x7f02010b;

        public static final int exited=0x7f02010c;

        public static final int export_icon=0x7f02010d;

        public static final int facebook_backgroud=0x7f02010e;

        public static final int facebook_icon=0x7f02010f;

        public static final int facebook_icon_default=0x7f020110;

        public static final int facebook_icon_pressed=0x7f020111;

        public static final int facebook_icon_selected=0x7f020112;

        public static final int facebook_login=0x7f020113;

        public static final int facebook_login_button=0x7f020114;

        public static final int facebook_login_down=0x7f020115;

        public static final int facebook_logout=0x7f020116;

        public static final int facebook_logout_button=0x7f020117;

        public static final int facebook_logout_down=0x7f020118;

        public static final int filled_box=0x7f020119;

        /**
         * The four help pages are consecutive, 0x7f02011a to 0x7f02011d. Indexing from page_1
         * holds only for pages 1 to 4.
         */
        public static final int first_loading_help_page_1=0x7f02011a;

        public static final int first_loading_help_page_2=0x7f02011b;

        public static final int first_loading_help_page_3=0x7f02011c;

        public static final int first_loading_help_page_4=0x7f02011d;

        public static final int five_stars=0x7f02011e;

        public static final int float_panal_bg=0x7f02011f;

        public static final int float_panal_close=0x7f020120;

        public static final int float_panal_close_hover=0x7f020121;

        public static final int float_panal_close_selector=0x7f020122;

        public static final int focused_application_background=0x7f020123;

        public static final int footer_light_grey_bg_selector=0x7f020124;

        public static final int formatbg=0x7f020125;

        public static final int frame_big=0x7f020126;

        public static final int free_draw_locater=0x7f020127;

        public static final int free_icon=0x7f020128;

        public static final int freedraw_ballpen=0x7f020129;

        public static final int freedraw_color_black=0x7f02012a;

        public static final int freedraw_color_darkblue=0x7f02012b;

        public static final int freedraw_color_lightblue=0x7f02012c;

        public static final int freedraw_color_red=0x7f02012d;

        public static final int freedraw_color_rosered=0x7f02012e;

        public static final int freedraw_color_yellow=0x7f02012f;

        public static final int freedraw_fluorescence=0x7f020130;

        public static final int freedraw_fountainpen=0x7f020131;

        public static final int freedraw_magnif_bg=0x7f020132;

        public static final int freedraw_pencillead=0x7f020133;

        public static final int freedraw_rubber=0x7f020134;

        public static final int freedraw_writingbrush=0x7f020135;

        public static final int full_screen=0x7f020136;

        /**
         * Blank final: its value is set when the class is initialized, not at compile time. It is
         * therefore not a constant expression and cannot appear as a switch case label, unlike the
         * initialized ids around it.
         */
        public static final int gallery_item_bg_hover;

        /**
         * Blank final like the entry above it. The gap from 0x7f020136 to 0x7f020139 holds exactly
         * these two entries, so its value should not be assumed from its neighbours.
         */
        public static final int gallery_item_bg_normal;

        public static final int gallerydialogframe=0x7f020139;

        public static final int googledrive_icon=0x7f02013a;

        public static final int graf_panel_menu_color5=0x7f02013b;

        public static final int graf_panel_menu_line=0x7f02013c;

        public static final int graffiti_hover=0x7f02013d;

        public static final int graffiti_hover_hover=0x7f02013e;

        public static final int graffiti_normal=0x7f02013f;

        public static final int graffiti_selector=0x7f020140;

        public static final int graffiti_selector_hover=0x7f020141;

        public static final int grayline_v=0x7f020142;

        public static final int grid_hover=0x7f020143;

        public static final int grid_selector=0x7f020144;

        public static final int group_bg=0x7f020145;

        public static final int h_split_bg=0x7f020146;

        public static final int h_splitline=0x7f020147;

        public static final int handwrite_blank=0x7f020148;

        public static final int handwrite_delete=0x7f020149;

        public static final int handwrite_done=0x7f02014a;

        public static final int handwrite_done_pressed=0x7f02014b;

        public static final int handwrite_done_selector=0x7f02014c;

        public static final int handwrite_editor_bg=0x7f02014d;

        public static final int handwrite_guide_button_never_show_1=0x7f02014e;

        public static final int handwrite_guide_button_never_show_2=0x7f02014f;

        public static final int handwrite_guide_button_selector_never_show=0x7f020150;

        public static final int handwrite_guide_button_selector_start=0x7f020151;

        public static final int handwrite_guide_button_start_1=0x7f020152;

        public static final int handwrite_guide_button_start_2=0x7f020153;

        public static final int handwrite_paint=0x7f020154;

        public static final int handwrite_return=0x7f020155;

        public static final int handwrite_seting=0x7f020156;

        public static final int handwrite_slider_bg=0x7f020157;

        public static final int handwrite_slider_block=0x7f020158;

        public static final int handwrite_slider_blue=0x7f020159;

        public static final int handwrite_slider_brown=0x7f02015a;

        public static final int handwrite_switch=0x7f02015b;

        public static final int handwrite_top_line=0x7f02015c;

        public static final int handwrite_top_widget=0x7f02015d;

        /**
         * The four backgrounds are consecutive, 0x7f02015e to 0x7f020161, so background k is
         * handwriting_background_1 + (k - 1) for k from 1 to 4.
         */
        public static final int handwriting_background_1=0x7f02015e;

        public static final int handwriting_background_2=0x7f02015f;

        public static final int handwriting_background_3=0x7f020160;

        public static final int handwriting_background_4=0x7f020161;

        public static final int handwriting_editor_slider=0x7f020162;

        public static final int handwriting_font_tip=0x7f020163;

        public static final int handwriting_input=0x7f020164;

        public static final int handwriting_input_pressed=0x7f020165;

        public static final int handwriting_input_selector=0x7f020166;

        /**
         * The help entries sort by name as strings, so help10 (0x7f020169) falls between help1 and
         * help2. Code that builds an id by adding a page number to help1 lands on the wrong image
         * from the tenth page on.
         */
        public static final int help=0x7f020167;

        public static final int help1=0x7f020168;

        public static final int help10=0x7f020169;

        public static final int help2=0x7f02016a;

        public static final int help3=0x7f02016b;

        public static final int help4=0x7f02016c;

        public static final int help5=0x7f02016d;

        public static final int help6=0x7f02016e;

        public static final int help7=0x7f02016f;

        public static final int help8=0x7f020170;

        public static final int help9=0x7f020171;

        public static final int help_logo1=0x7f020172;

        public static final int help_logo2=0x7f020173;

        public static final int hexagon=0x7f020174;

        public static final int home_checkbox=0x7f020175;

        public static final int home_loading=0x7f020176;

        public static final int horizontal_icon=0x7f020177;

        public static final int horizontal_screen_icon=0x7f020178;

        public static final int hover_bg=0x7f020179;

        public static final int ic_action_edit=0x7f02017a;

        public static final int ic_chooser=0x7f02017b;

        public static final int ic_drawer=0x7f02017c;

        public static final int ic_file=0x7f02017d;

        public static final int ic_folder=0x7f02017e;

        public static final int ic_launcher=0x7f02017f;

        public static final int ic_menu_cancel_holo_light=0x7f020180;

        public static final int ic_menu_compose_holo_light=0x7f020181;

        public static final int ic_menu_refresh_holo_light=0x7f020182;

        public static final int ic_menu_star_holo_light=0x7f020183;

        public static final int ic_spinner=0x7f020184;

        /**
         * Blank final: it is not a compile-time constant, so switch statements and annotation
         * values cannot use it. The surrounding ids leave 0x7f020185 as the only free slot between
         * its neighbours.
         */
        public static final int icon;

        public static final int icon_mini_bg=0x7f020186;

        public static final int image=0x7f020187;

        public static final int image_default=0x7f020188;

        public static final int image_mini_bg=0x7f020189;

        /**
         * Blank final with the same restriction as icon. Only the slot at 0x7f02018a is free
         * between import_icon and image_mini_bg.
         */
        public static final int imagethumb;

        public static final int import_icon=0x7f02018b;

        public static final int indicator_input_error=0x7f02018c;

        /**
         * This id, 0x7f0203ca, lies well outside the sequence around it, which jumps from
         * 0x7f02018c straight to 0x7f02018d. Ids here are not contiguous in name order, so no id
         * may be derived from the one before it.
         */
        public static final int input_method_fullscreen_background=0x7f0203ca;

        public static final int isoscelestriangle=0x7f02018d;

        public static final int left_metal=0x7f02018e;

        public static final int leftarrow=0x7f02018f;

        public static final int linear_bg=0x7f020190;

        public static final int link_app_default=0x7f020191;

        public static final int link_bg=0x7f020192;

        public static final int link_file=0x7f020193;

        public static final int link_icon_1=0x7f020194;

        public static final int link_notepage_bg=0x7f020195;

        public static final int link_website=0x7f020196;

        public static final int list_bg_sel=0x7f020197;

        public static final int list_selector_background=0x7f020198;

        public static final int list_selector_background_disabled=0x7f020199;

        public static final int list_selector_background_focus=0x7f02019a;

        public static final int list_selector_background_gray=0x7f02019b;

        public static final int list_selector_background_pressed=0x7f02019c;

        public static final int live_wallpaper_icon=0x7f02019d;

        public static final int loadingpagethumb=0x7f02019e;

        public static final int lock_bg=0x7f02019f;

        public static final int lock_bg_xml=0x7f0201a0;

        public static final int login=0x7f0201a1;

        public static final int logo_back=0x7f0201a2;

        public static final int logout=0x7f0201a3;

        public static final int lr_arrow=0x7f0201a4;

        public static final int m_fullscreen=0x7f0201a5;

        public static final int m_fullscreen_hover=0x7f0201a6;

        public static final int m_fullscreen_selector=0x7f0201a7;

        public static final int m_pause=0x7f0201a8;

        public static final int m_pause_fullscreen=0x7f0201a9;

        public static final int m_pause_fullscreen_hover=0x7f0201aa;

        public static final int m_pause_fullscreen_selector=0x7f0201ab;

        public static final int m_pause_hover=0x7f0201ac;

        public static final int m_pause_selector=0x7f0201ad;

        public static final int m_play=0x7f0201ae;

        public static final int m_play_fullscreen=0x7f0201af;

        public static final int m_play_fullscreen_hover=0x7f0201b0;

        public static final int m_play_fullscreen_selector=0x7f0201b1;

        public static final int m_play_hover=0x7f0201b2;

        public static final int m_play_selector=0x7f0201b3;

        public static final int m_progress=0x7f0201b4;

        public static final int m_progress_secondary=0x7f0201b5;

        public static final int m_slider=0x7f0201b6;

        public static final int m_slider_full_screen=0x7f0201b7;

        public static final int magic_pen_icon=0x7f0201b8;

        public static final int magnifier=0x7f0201b9;

        public static final int magnifier_handle=0x7f0201ba;

        public static final int main_bottom_toolbar_bg=0x7f0201bb;

        public static final int main_toolbar_bg=0x7f0201bc;

        public static final int main_top_toolbar_bg=0x7f0201bd;

        public static final int mainbg=0x7f0201be;

        public static final int maintab_toolbar_bg=0x7f0201bf;

        public static final int mark_icon=0x7f0201c0;

        public static final int mask_film=0x7f0201c1;

        public static final int menu_about=0x7f0201c2;

        public static final int menu_align_bottom=0x7f0201c3;

        public static final int menu_align_left=0x7f0201c4;

        public static final int menu_align_right=0x7f0201c5;

        public static final int menu_align_top=0x7f0201c6;

        public static final int menu_all=0x7f0201c7;

        public static final int menu_audio=0x7f0201c8;

        public static final int menu_audio_highlight=0x7f0201c9;

        public static final int menu_back=0x7f0201ca;

        public static final int menu_back_shelf=0x7f0201cb;

        public static final int menu_background=0x7f0201cc;

        public static final int menu_camera=0x7f0201cd;

        public static final int menu_cancel=0x7f0201ce;

        public static final int menu_center_horizontal=0x7f0201cf;

        public static final int menu_center_vertical=0x7f0201d0;

        public static final int menu_close=0x7f0201d1;

        public static final int menu_cloud=0x7f0201d2;

        public static final int menu_confirm=0x7f0201d3;

        public static final int menu_copy=0x7f0201d4;

        public static final int menu_create=0x7f0201d5;

        public static final int menu_crop=0x7f0201d6;

        public static final int menu_delete=0x7f0201d7;

        public static final int menu_display_mode_grid=0x7f0201d8;

        public static final int menu_display_mode_list=0x7f0201d9;

        public static final int menu_drawer=0x7f0201da;

        public static final int menu_edit=0x7f0201db;

        public static final int menu_email=0x7f0201dc;

        public static final int menu_event=0x7f0201dd;

        public static final int menu_forward=0x7f0201de;

        public static final int menu_frame_icon=0x7f0201df;

        public static final int menu_fullscreen=0x7f0201e0;

        public static final int menu_fullscreen_to_normal=0x7f0201e1;

        public static final int menu_group=0x7f0201e2;

        public static final int menu_handwriting_text=0x7f0201e3;

        public static final int menu_help=0x7f0201e4;

        public static final int menu_hide=0x7f0201e5;

        public static final int menu_horizontal=0x7f0201e6;

        public static final int menu_hturn=0x7f0201e7;

        public static final int menu_image=0x7f0201e8;

        public static final int menu_item_bg_hover=0x7f0201e9;

        public static final int menu_item_bg_selected=0x7f0201ea;

        public static final int menu_item_bg_selected_selector=0x7f0201eb;

        public static final int menu_item_bg_selector=0x7f0201ec;

        public static final int menu_lock=0x7f0201ed;

        public static final int menu_mail=0x7f0201ee;

        public static final int menu_marked=0x7f0201ef;

        public static final int menu_more=0x7f0201f0;

        public static final int menu_move=0x7f0201f1;

        public static final int menu_new_email=0x7f0201f2;

        public static final int menu_new_folder=0x7f0201f3;

        public static final int menu_next=0x7f0201f4;

        public static final int menu_ourproducts=0x7f0201f5;

        public static final int menu_page=0x7f0201f6;

        public static final int menu_page_changer=0x7f0201f7;

        public static final int menu_page_copy=0x7f0201f8;

        public static final int menu_page_delete=0x7f0201f9;

        public static final int menu_page_list=0x7f0201fa;

        public static final int menu_page_new=0x7f0201fb;

        public static final int menu_page_quick_bar=0x7f0201fc;

        public static final int menu_pages=0x7f0201fd;

        public static final int menu_past=0x7f0201fe;

        public static final int menu_photo_filter=0x7f0201ff;

        public static final int menu_photoframe=0x7f020200;

        public static final int menu_previous=0x7f020201;

        public static final int menu_properties=0x7f020202;

        public static final int menu_rate=0x7f020203;

        public static final int menu_redo=0x7f020204;

        public static final int menu_refresh=0x7f020205;

        public static final int menu_regist_webapp=0x7f020206;

        public static final int menu_reset=0x7f020207;

        public static final int menu_resource=0x7f020208;

        public static final int menu_select=0x7f020209;

        public static final int menu_select_free_lasso=0x7f02020a;

        public static final int menu_select_normal=0x7f02020b;

        public static final int menu_select_rect=0x7f02020c;

        public static final int menu_setting=0x7f02020d;

        public static final int menu_shape=0x7f02020e;

        public static final int menu_share=0x7f02020f;

        public static final int menu_show=0x7f020210;

        public static final int menu_sketch=0x7f020211;

        public static final int menu_slidshow=0x7f020212;

        public static final int menu_sort_asc=0x7f020213;

        public static final int menu_sort_desc=0x7f020214;

        public static final int menu_split=0x7f020215;

        public static final int menu_ss_sketch=0x7f020216;

        public static final int menu_symbol=0x7f020217;

        public static final int menu_sync=0x7f020218;

        public static final int menu_text=0x7f020219;

        public static final int menu_tool=0x7f02021a;

        public static final int menu_turn=0x7f02021b;

        public static final int menu_undo=0x7f02021c;

        public static final int menu_unlock=0x7f02021d;

        public static final int menu_unmarked=0x7f02021e;

        public static final int menu_up_folder=0x7f02021f;

        public static final int menu_userguid=0x7f020220;

        public static final int menu_vertical=0x7f020221;

        public static final int menu_video=0x7f020222;

        public static final int menu_widget=0x7f020223;

        public static final int mms_icon=0x7f020224;

        public static final int move_hover=0x7f020225;

        public static final int move_normal=0x7f020226;

        public static final int music_note=0x7f020227;

        public static final int new_note_bg=0x7f020228;

        public static final int new_note_bg_pressed=0x7f020229;

        public static final int new_note_divider=0x7f02022a;

        public static final int note=0x7f02022b;

        public static final int note_alarm=0x7f02022c;

        public static final int note_banner_bg=0x7f02022d;

        public static final int note_book_icon=0x7f02022e;

        public static final int note_button=0x7f02022f;

        public static final int note_button_hover=0x7f020230;

        public static final int note_tab=0x7f020231;

        public static final int note_tab_hover=0x7f020232;

        public static final int notebook_icon=0x7f020233;

        public static final int notelet_contact_edit=0x7f020234;

        public static final int notelet_contact_replace=0x7f020235;

        public static final int num_spinner=0x7f020236;

        public static final int object_select=0x7f020237;

        public static final int ok_bnt=0x7f020238;

        public static final int ok_small=0x7f020239;

        public static final int oval=0x7f02023a;

        public static final int page_add=0x7f02023b;

        public static final int page_edit=0x7f02023c;

        public static final int page_line=0x7f02023d;

        public static final int page_next=0x7f02023e;

        public static final int page_prev=0x7f02023f;

        public static final int page_seekbar_bg=0x7f020240;

        public static final int panel_arrow=0x7f020241;

        public static final int panel_bg=0x7f020242;

        public static final int panel_big_bg=0x7f020243;

        public static final int panel_bnt_down=0x7f020244;

        public static final int panel_bnt_min_down=0x7f020245;

        public static final int panel_bnt_min_up=0x7f020246;

        public static final int panel_bnt_up=0x7f020247;

        public static final int panel_close=0x7f020248;

        public static final int panel_drag_bar=0x7f020249;

        public static final int panel_main=0x7f02024a;

        public static final int panel_next=0x7f02024b;

        public static final int panel_previous=0x7f02024c;

        public static final int panel_view_bg=0x7f02024d;

        public static final int password_box_cove=0x7f02024e;

        /**
         * Blank final; it is not usable as a case label. Its neighbours leave only 0x7f02024f
         * unused.
         */
        public static final int pause;

        public static final int pen_left_focus=0x7f020250;

        public static final int pen_left_normal=0x7f020251;

        public static final int pen_left_press=0x7f020252;

        public static final int pen_panelsize2_focus=0x7f020253;

        public static final int pen_panelsize2_normal=0x7f020254;

        public static final int pen_panelsize2_press=0x7f020255;

        public static final int pen_panelsize2_selector=0x7f020256;

        public static final int pen_panelsize_focus=0x7f020257;

        public static final int pen_panelsize_normal=0x7f020258;

        public static final int pen_panelsize_press=0x7f020259;

        public static final int pen_panelsize_selector=0x7f02025a;

        public static final int pen_resize=0x7f02025b;

        public static final int pen_return_focus=0x7f02025c;

        public static final int pen_return_normal=0x7f02025d;

        public static final int pen_return_press=0x7f02025e;

        public static final int pen_right_focus=0x7f02025f;

        public static final int pen_right_normal=0x7f020260;

        public static final int pen_right_press=0x7f020261;

        public static final int pen_select_focus=0x7f020262;

        public static final int pen_select_normal=0x7f020263;

        public static final int pen_select_press=0x7f020264;

        public static final int pen_width_icon=0x7f020265;

        public static final int pen_zoom_focus=0x7f020266;

        public static final int pen_zoom_normal=0x7f020267;

        public static final int pen_zoom_press=0x7f020268;

        public static final int pentagon=0x7f020269;

        public static final int pentagram=0x7f02026a;

        /**
         * Tips 1 to 9 run in consecutive entries from 0x7f02026b to 0x7f020273, so tip n is
         * photo_frame_tip_1 + (n - 1) for n from 1 to 9. Any value of n outside that range reaches
         * a different drawable.
         */
        public static final int photo_frame_tip_1=0x7f02026b;

        public static final int photo_frame_tip_2=0x7f02026c;

        public static final int photo_frame_tip_3=0x7f02026d;

        public static final int photo_frame_tip_4=0x7f02026e;

        public static final int photo_frame_tip_5=0x7f02026f;

        public static final int photo_frame_tip_6=0x7f020270;

        public static final int photo_frame_tip_7=0x7f020271;

        public static final int photo_frame_tip_8=0x7f020272;

        public static final int photo_frame_tip_9=0x7f020273;

        public static final int photo_free_area_tip=0x7f020274;

        /**
         * Blank final; it is not usable as a case label. Its neighbours leave only 0x7f020275
         * unused.
         */
        public static final int play;

        public static final int play_bottom=0x7f020276;

        public static final int play_red=0x7f020277;

        public static final int play_top=0x7f020278;

        public static final int popup_inline_error=0x7f020279;
    }

}

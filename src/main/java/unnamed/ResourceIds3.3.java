package unnamed;

/**
 * Holds integer handles for packaged resources, grouped by kind into nested classes. Each value is
 * an identifier to pass to resource lookups, not an index into any array here. The values must
 * match the resource table built with the app, so changing one by hand makes lookups return the
 * wrong item or fail.
 */
public final class ResourceIds3 {
    /**
     * Every value in this group lies in one block: the highest 16 bits read 0x7F02 and the low 16
     * bits are the entry number. For example, progress is 2130838141, which is 0x7F02027D, so it
     * is entry 0x27D (637). A value outside 2130837504 to 2130903039 would not belong to this
     * group.
     */
    public static final class Drawable2 {
        /**
         * This field and the nine after it are blank finals, assigned once in the static block
         * below rather than at declaration. Because of that they are not compile-time constants.
         * Code that reads them looks the value up at run time instead of copying the number into
         * itself. They cannot be used as switch case labels, which need constant expressions.
         */
        public static final int animate_fly;
        public static final int animate_random;
        public static final int animate_rate;
        public static final int animate_zoom;
        public static final int gallery_item_bg_hover;
        public static final int gallery_item_bg_normal;
        public static final int icon;
        public static final int imagethumb;
        public static final int pause;
        public static final int play;
        /**
         * From here on each value is a compile-time constant. javac copies these numbers into any
         * class that reads them. If a number changes, every class that uses it must be compiled
         * again, or it keeps the old number.
         */
        public static final int popup_inline_error_above = 2130838138;
        public static final int pressed_application_background = 2130838139;
        public static final int product_handynote = 2130838140;
        public static final int progress = 2130838141;
        public static final int progress_fullscreen = 2130838142;
        public static final int progress_secondary = 2130838143;
        public static final int progress_secondary_fullscreen = 2130838144;
        public static final int progress_style = 2130838145;
        public static final int progress_vertical = 2130838146;
        public static final int properties_top = 2130838147;
        public static final int pt_2014planner = 2130838148;
        public static final int pt_album1 = 2130838149;
        public static final int pt_babyalbum = 2130838150;
        public static final int pt_birthdayalbum = 2130838151;
        public static final int pt_budget = 2130838152;
        public static final int pt_calendar = 2130838153;
        public static final int pt_chart = 2130838154;
        public static final int pt_christmasbudget = 2130838155;
        public static final int pt_classic = 2130838156;
        public static final int pt_collegebudget = 2130838157;
        public static final int pt_cover = 2130838158;
        public static final int pt_currencyconverter = 2130838159;
        public static final int pt_diary = 2130838160;
        public static final int pt_diary2 = 2130838161;
        public static final int pt_familybudget = 2130838162;
        public static final int pt_handyalbum = 2130838163;
        public static final int pt_handynote = 2130838164;
        public static final int pt_health = 2130838165;
        public static final int pt_listset = 2130838166;
        public static final int pt_lovealbum = 2130838167;
        public static final int pt_memo_free = 2130838168;
        public static final int pt_newyear = 2130838169;
        public static final int pt_newyearalbum = 2130838170;
        public static final int pt_notesonlife = 2130838171;
        public static final int pt_partytime = 2130838172;
        public static final int pt_photoeditor = 2130838173;
        public static final int pt_pim = 2130838174;
        public static final int pt_symbol = 2130838175;
        public static final int pt_tagonvoice = 2130838176;
        public static final int pt_unitconverter = 2130838177;
        public static final int pt_vegetarian = 2130838178;
        public static final int pt_weathertoday = 2130838179;
        public static final int quitconfirm = 2130838180;
        public static final int radio_checked = 2130838181;
        public static final int radio_unchecked = 2130838182;
        public static final int rating_btn_background = 2130838183;
        public static final int rating_content_background = 2130838184;
        public static final int rating_dialog_background = 2130838185;
        public static final int record_icon = 2130838186;
        public static final int recording_tag_down = 2130838187;
        public static final int recording_tag_hover = 2130838188;
        public static final int recording_tag_up = 2130838189;
        public static final int rectangle = 2130838190;
        public static final int resize_locked = 2130838191;
        public static final int resize_more = 2130838192;
        public static final int resize_point = 2130838193;
        public static final int resource_bg_normal = 2130838194;
        public static final int resource_bg_pressed = 2130838195;
        public static final int resource_bg_selected = 2130838196;
        public static final int resource_bg_selector = 2130838197;
        public static final int resource_bg_unselecte = 2130838198;
        public static final int resourcetype_1 = 2130838199;
        public static final int resourcetype_4 = 2130838200;
        public static final int resourcetype_8 = 2130838201;
        public static final int restore_icon = 2130838202;
        public static final int rightarrow = 2130838203;
        public static final int rotate_normal = 2130838204;
        public static final int rounded_rect = 2130838205;
        /**
         * This value and the few after it that are above 2130838465 break the otherwise rising
         * order. Lookups use only the number, so the order of the fields does not matter. A new
         * entry must still use a number that no other field in this group uses.
         */
        public static final int safe_mode_background = 2130838471;
        public static final int scanvas_bg = 2130838206;
        /**
         * The dark and light backgrounds have neighbouring numbers in reverse order (light is
         * 2130838466, dark is 2130838467). Code must refer to them by field name, never by adding
         * or subtracting from one to reach the other.
         */
        public static final int screen_background_dark = 2130838467;
        public static final int screen_background_light = 2130838466;
        public static final int sdcard_icon = 2130838207;
        public static final int search_bar_default_color = 2130838470;
        public static final int search_icon = 2130838208;
        public static final int seekbar_bg = 2130838209;
        public static final int seekbar_icon = 2130838210;
        public static final int select_checked = 2130838211;
        public static final int select_normal = 2130838212;
        public static final int selected = 2130838213;
        public static final int selected_background = 2130838214;
        public static final int selected_big = 2130838215;
        public static final int selected_bottom = 2130838216;
        public static final int selected_red = 2130838217;
        public static final int selected_tip = 2130838218;
        public static final int selector_list_bg = 2130838219;
        public static final int set_normal = 2130838220;
        public static final int setting = 2130838221;
        public static final int setting_bg = 2130838222;
        public static final int setting_bnt_selector = 2130838223;
        public static final int setting_hover = 2130838224;
        public static final int setting_icon = 2130838225;
        public static final int setting_normal = 2130838226;
        public static final int setting_radio_btn = 2130838227;
        public static final int shadow = 2130838228;
        public static final int shap_line = 2130838229;
        public static final int shap_line_arrow = 2130838230;
        public static final int shap_line_lr_arrow = 2130838231;
        public static final int shap_trapezoidal = 2130838232;
        public static final int shape_bg = 2130838233;
        public static final int shape_correct_rect = 2130838234;
        public static final int shape_right_trig = 2130838235;
        public static final int share = 2130838236;
        public static final int share_bottom = 2130838237;
        public static final int share_more = 2130838238;
        public static final int share_wallpaper = 2130838239;
        public static final int shortcut_selector = 2130838240;
        public static final int shufa2 = 2130838241;
        public static final int shufa4_alpha = 2130838242;
        public static final int silver_button = 2130838243;
        public static final int silver_button0 = 2130838244;
        public static final int silver_button1 = 2130838245;
        public static final int silver_button2 = 2130838246;
        public static final int silver_button3 = 2130838247;
        public static final int silver_button4 = 2130838248;
        public static final int silver_button5 = 2130838249;
        public static final int silver_button6 = 2130838250;
        public static final int silver_button7 = 2130838251;
        public static final int silver_button_selected = 2130838252;
        public static final int silver_simple_button = 2130838253;
        public static final int silver_transition_list = 2130838254;
        public static final int simple_context_menu_aror = 2130838255;
        public static final int simple_context_menu_bg = 2130838256;
        public static final int simple_context_menu_bg_hover = 2130838257;
        public static final int simple_context_menu_selector = 2130838258;
        public static final int simple_context_menu_splitor = 2130838259;
        public static final int simple_time_bg = 2130838260;
        public static final int slider_bg_1 = 2130838261;
        public static final int slider_bg_2 = 2130838262;
        public static final int slider_dgrogress = 2130838263;
        public static final int small_note_alarm = 2130838264;
        public static final int small_text_bg = 2130838265;
        public static final int smartpanel_normal = 2130838266;
        public static final int soundrecorder = 2130838267;
        public static final int spinner_bnt = 2130838268;
        public static final int spinner_default_holo_light = 2130838269;
        public static final int spinner_disabled_holo_light = 2130838270;
        public static final int splitline = 2130838271;
        /**
         * The two members of each pair here are not neighbours (2130838272 against 2130838472).
         * Code that steps from one frame or state to the next by adding 1 to an id would reach an
         * unrelated drawable.
         */
        public static final int stat_notify_sync_anim0 = 2130838272;
        public static final int stat_notify_sync_noanim = 2130838472;
        public static final int stat_sys_download_anim0 = 2130838273;
        public static final int stat_sys_download_done = 2130838473;
        public static final int status_bar_closed_default_background = 2130838468;
        public static final int status_bar_opened_default_background = 2130838469;
        public static final int sub_menu_bg = 2130838274;
        public static final int sub_toolbar_bg = 2130838275;
        public static final int switch_btn = 2130838276;
        public static final int switch_close = 2130838277;
        public static final int switch_open = 2130838278;
        public static final int switcher_frame = 2130838279;
        public static final int sync_voice_hover = 2130838280;
        public static final int sync_voice_normal = 2130838281;
        public static final int tab_bg = 2130838282;
        public static final int tab_bg_hover = 2130838283;
        public static final int tab_bg_selector = 2130838284;
        public static final int tab_cat_bg = 2130838285;
        public static final int tab_down = 2130838286;
        public static final int tab_up = 2130838287;
        public static final int table_button = 2130838288;
        public static final int table_column_select = 2130838289;
        public static final int table_left_bar = 2130838290;
        public static final int table_paste = 2130838291;
        public static final int table_row_select = 2130838292;
        public static final int table_template_bg = 2130838293;
        public static final int table_top_bar = 2130838294;
        public static final int takepicture = 2130838295;
        public static final int temp_default = 2130838296;
        public static final int temporary_max = 2130838297;
        public static final int temporary_min = 2130838298;
        public static final int text_bnt_bg = 2130838299;
        public static final int text_bnt_bg_default = 2130838300;
        public static final int text_bnt_bg_press = 2130838301;
        public static final int text_bold = 2130838302;
        public static final int text_bold_pressed = 2130838303;
        public static final int text_bold_pressed_selector = 2130838304;
        public static final int text_bold_selector = 2130838305;
        public static final int text_center = 2130838306;
        public static final int text_center_pressed = 2130838307;
        public static final int text_center_pressed_selector = 2130838308;
        public static final int text_center_selector = 2130838309;
        public static final int text_checkbox = 2130838310;
        public static final int text_checkbox_pressed = 2130838311;
        public static final int text_checkbox_selector = 2130838312;
        public static final int text_checkbox_selector_pressed = 2130838313;
        public static final int text_cursor_3 = 2130838314;
        public static final int text_cursor_3_next = 2130838315;
        public static final int text_cursor_3_prev = 2130838316;
        public static final int text_cursor_4 = 2130838317;
        public static final int text_cursor_4_next = 2130838318;
        public static final int text_cursor_4_prev = 2130838319;
        public static final int text_font_color = 2130838320;
        public static final int text_font_color_pressed = 2130838321;
        public static final int text_font_color_selector = 2130838322;
        public static final int text_frame = 2130838323;
        public static final int text_indent = 2130838324;
        public static final int text_input = 2130838325;
        public static final int text_input_pressed = 2130838326;
        public static final int text_input_selector = 2130838327;
        public static final int text_italic = 2130838328;
        public static final int text_italic_pressed = 2130838329;
        public static final int text_italic_pressed_selector = 2130838330;
        public static final int text_italic_selector = 2130838331;
        public static final int text_left = 2130838332;
        public static final int text_left_pressed = 2130838333;
        public static final int text_left_pressed_selector = 2130838334;
        public static final int text_left_selector = 2130838335;
        public static final int text_normal_style = 2130838336;
        public static final int text_note_style = 2130838337;
        public static final int text_note_style_1 = 2130838338;
        /**
         * Names sort as text, so text_note_style_10 comes before text_note_style_2. The numbers
         * follow that same text order: entry _10 is 2130838339 and _2 is 2130838347. Code that
         * builds these ids from a style index must use a lookup table, not the base id plus the
         * index.
         */
        public static final int text_note_style_10 = 2130838339;
        public static final int text_note_style_11 = 2130838340;
        public static final int text_note_style_12 = 2130838341;
        public static final int text_note_style_13 = 2130838342;
        public static final int text_note_style_14 = 2130838343;
        public static final int text_note_style_15 = 2130838344;
        public static final int text_note_style_16 = 2130838345;
        public static final int text_note_style_17 = 2130838346;
        public static final int text_note_style_2 = 2130838347;
        public static final int text_note_style_3 = 2130838348;
        public static final int text_note_style_4 = 2130838349;
        public static final int text_note_style_5 = 2130838350;
        public static final int text_note_style_6 = 2130838351;
        public static final int text_note_style_7 = 2130838352;
        public static final int text_note_style_8 = 2130838353;
        public static final int text_note_style_9 = 2130838354;
        public static final int text_note_style_b = 2130838355;
        /**
         * The eight colour entries have consecutive numbers from 2130838356 to 2130838363. The
         * field values show this but nothing guarantees it. Code that relies on adding an offset
         * breaks as soon as an entry is added or removed in between.
         */
        public static final int text_note_style_color_1 = 2130838356;
        public static final int text_note_style_color_2 = 2130838357;
        public static final int text_note_style_color_3 = 2130838358;
        public static final int text_note_style_color_4 = 2130838359;
        public static final int text_note_style_color_5 = 2130838360;
        public static final int text_note_style_color_6 = 2130838361;
        public static final int text_note_style_color_7 = 2130838362;
        public static final int text_note_style_color_8 = 2130838363;
        public static final int text_ol = 2130838364;
        public static final int text_ol_pressed = 2130838365;
        public static final int text_ol_pressed_selector = 2130838366;
        public static final int text_ol_selector = 2130838367;
        public static final int text_outdent = 2130838368;
        public static final int text_right = 2130838369;
        public static final int text_right_pressed = 2130838370;
        public static final int text_right_pressed_selector = 2130838371;
        public static final int text_right_selector = 2130838372;
        public static final int text_tabstop = 2130838373;
        public static final int text_tabstop_pressed = 2130838374;
        public static final int text_tabstop_selector = 2130838375;
        public static final int text_tabstop_selector_pressed = 2130838376;
        public static final int text_ul = 2130838377;
        public static final int text_ul_pressed = 2130838378;
        public static final int text_ul_pressed_selector = 2130838379;
        public static final int text_ul_selector = 2130838380;
        public static final int text_underline = 2130838381;
        public static final int text_underline_pressed = 2130838382;
        public static final int text_underline_pressed_selector = 2130838383;
        public static final int text_underline_selector = 2130838384;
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
        /**
         * vedio10 lies between vedio1 and vedio2 both in name order and in number. Adding the
         * frame number to the vedio1 id would not give vedio10.
         */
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
            // animate_fly, animate_random and animate_rate take three consecutive numbers
            // (2130837652 to 2130837654). animate_zoom skips 2130837655. Do not assume the next
            // animation id is always the previous one plus 1.
            animate_fly = 2130837652;
            animate_random = 2130837653;
            animate_rate = 2130837654;
            animate_zoom = 2130837656;
            gallery_item_bg_hover = 2130837815;
            gallery_item_bg_normal = 2130837816;
            icon = 2130837893;
            imagethumb = 2130837898;
            pause = 2130838095;
            play = 2130838133;
        }
    }

    /**
     * Ids for layout views. Their highest 16 bits read 0x7F07, so each lies in 2131165184 to
     * 2131230719. For example, AbsoluteLayout01 is 2131165786, which is 0x7F07025A, entry 0x25A
     * (602). A view with one of these ids is found with a lookup by the same number. Two views in
     * one tree that share an id would make that lookup return whichever comes first.
     */
    public static final class ViewIds {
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
        /**
         * Gallery_Exit, Gallery_Play, Gallery_Text and GridViewImage are blank finals, while their
         * neighbours are constants. Code that reads them cannot use them in switch case labels,
         * unlike Gallery_Set.
         */
        public static final int Gallery_Exit;
        public static final int Gallery_Play;
        public static final int Gallery_Set = 2131165670;
        public static final int Gallery_Text;
        public static final int GridViewImage;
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
        /**
         * The fields are in name order, with upper-case names before lower-case ones. The numbers
         * do not follow that order, so no field's id can be worked out from the one next to it.
         */
        public static final int a_play = 2131165420;
        public static final int about_company = 2131165294;
        public static final int about_logo = 2131165291;
        /**
         * about_rate and about_share are far above the other about_ entries (2131166193 against
         * about 2131165290). An id's position in this list says nothing about which layout the
         * view sits in.
         */
        public static final int about_rate = 2131166193;
        public static final int about_share = 2131166194;
        public static final int about_us_container = 2131165290;
        public static final int about_version = 2131165293;
        /**
         * The abs__ names share a prefix, but their numbers are scattered: abs__action_bar is
         * 2131165324 and abs__home is 2131165194. Code that tests whether an id is one of these
         * must compare against the named fields, not a number range.
         */
        public static final int abs__action_bar = 2131165324;
        public static final int abs__action_bar_container = 2131165323;
        public static final int abs__action_bar_subtitle = 2131165307;
        public static final int abs__action_bar_title = 2131165306;
        public static final int abs__action_context_bar = 2131165325;
        /**
         * abs__action_menu_divider, abs__action_menu_presenter, abs__progress_circular and
         * abs__progress_horizontal are among the lowest numbers in this group. Code cannot treat
         * them as views inflated from a layout just because they share the prefix.
         */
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
    }
}

package unnamed;

/**
 * Holds resource identifiers as int constants grouped by kind. The class is final and has only
 * static members, so nothing reads instance state and callers refer to the fields directly.
 */
public final class ResourceIds {
	/**
	 * Drawable identifiers. Every value here shares the high 16 bits 0x7f02 and differs only in
	 * the low 16 bits, so each constant must stay unique within this group. A repeated value would
	 * make two names resolve to the same drawable with no compile-time error.
	 */
	public static final class DrawableIds {
		/**
		 * These are static final ints with constant initializers, so the Java compiler inlines
		 * them into every class that reads them. Editing a value here without recompiling those
		 * classes leaves them holding the old number.
		 */
		public static final int loadingpagethumb = 0x7f02019e;
		public static final int lock_bg = 0x7f02019f;
		public static final int lock_bg_xml = 0x7f0201a0;
		public static final int login = 0x7f0201a1;
		public static final int logo_back = 0x7f0201a2;
		public static final int logout = 0x7f0201a3;
		public static final int lr_arrow = 0x7f0201a4;
		public static final int m_fullscreen = 0x7f0201a5;
		public static final int m_fullscreen_hover = 0x7f0201a6;
		public static final int m_fullscreen_selector = 0x7f0201a7;
		public static final int m_pause = 0x7f0201a8;
		public static final int m_pause_fullscreen = 0x7f0201a9;
		public static final int m_pause_fullscreen_hover = 0x7f0201aa;
		public static final int m_pause_fullscreen_selector = 0x7f0201ab;
		public static final int m_pause_hover = 0x7f0201ac;
		public static final int m_pause_selector = 0x7f0201ad;
		public static final int m_play = 0x7f0201ae;
		public static final int m_play_fullscreen = 0x7f0201af;
		public static final int m_play_fullscreen_hover = 0x7f0201b0;
		public static final int m_play_fullscreen_selector = 0x7f0201b1;
		public static final int m_play_hover = 0x7f0201b2;
		public static final int m_play_selector = 0x7f0201b3;
		public static final int m_progress = 0x7f0201b4;
		public static final int m_progress_secondary = 0x7f0201b5;
		public static final int m_slider = 0x7f0201b6;
		public static final int m_slider_full_screen = 0x7f0201b7;
		public static final int magic_pen_icon = 0x7f0201b8;
		public static final int magnifier = 0x7f0201b9;
		public static final int magnifier_handle = 0x7f0201ba;
		public static final int main_bottom_toolbar_bg = 0x7f0201bb;
		public static final int main_toolbar_bg = 0x7f0201bc;
		public static final int main_top_toolbar_bg = 0x7f0201bd;
		public static final int mainbg = 0x7f0201be;
		public static final int maintab_toolbar_bg = 0x7f0201bf;
		public static final int mark_icon = 0x7f0201c0;
		public static final int mask_film = 0x7f0201c1;
		public static final int menu_about = 0x7f0201c2;
		public static final int menu_align_bottom = 0x7f0201c3;
		public static final int menu_align_left = 0x7f0201c4;
		public static final int menu_align_right = 0x7f0201c5;
		public static final int menu_align_top = 0x7f0201c6;
		public static final int menu_all = 0x7f0201c7;
		public static final int menu_audio = 0x7f0201c8;
		public static final int menu_audio_highlight = 0x7f0201c9;
		public static final int menu_back = 0x7f0201ca;
		public static final int menu_back_shelf = 0x7f0201cb;
		public static final int menu_background = 0x7f0201cc;
		public static final int menu_camera = 0x7f0201cd;
		public static final int menu_cancel = 0x7f0201ce;
		public static final int menu_center_horizontal = 0x7f0201cf;
		public static final int menu_center_vertical = 0x7f0201d0;
		public static final int menu_close = 0x7f0201d1;
		public static final int menu_cloud = 0x7f0201d2;
		public static final int menu_confirm = 0x7f0201d3;
		public static final int menu_copy = 0x7f0201d4;
		public static final int menu_create = 0x7f0201d5;
		public static final int menu_crop = 0x7f0201d6;
		public static final int menu_delete = 0x7f0201d7;
		public static final int menu_display_mode_grid = 0x7f0201d8;
		public static final int menu_display_mode_list = 0x7f0201d9;
		public static final int menu_drawer = 0x7f0201da;
		public static final int menu_edit = 0x7f0201db;
		public static final int menu_email = 0x7f0201dc;
		public static final int menu_event = 0x7f0201dd;
		public static final int menu_forward = 0x7f0201de;
		public static final int menu_frame_icon = 0x7f0201df;
		public static final int menu_fullscreen = 0x7f0201e0;
		public static final int menu_fullscreen_to_normal = 0x7f0201e1;
		public static final int menu_group = 0x7f0201e2;
		public static final int menu_handwriting_text = 0x7f0201e3;
		public static final int menu_help = 0x7f0201e4;
		public static final int menu_hide = 0x7f0201e5;
		public static final int menu_horizontal = 0x7f0201e6;
		public static final int menu_hturn = 0x7f0201e7;
		public static final int menu_image = 0x7f0201e8;
		public static final int menu_item_bg_hover = 0x7f0201e9;
		public static final int menu_item_bg_selected = 0x7f0201ea;
		public static final int menu_item_bg_selected_selector = 0x7f0201eb;
		public static final int menu_item_bg_selector = 0x7f0201ec;
		public static final int menu_lock = 0x7f0201ed;
		public static final int menu_mail = 0x7f0201ee;
		public static final int menu_marked = 0x7f0201ef;
		public static final int menu_more = 0x7f0201f0;
		public static final int menu_move = 0x7f0201f1;
		public static final int menu_new_email = 0x7f0201f2;
		public static final int menu_new_folder = 0x7f0201f3;
		public static final int menu_next = 0x7f0201f4;
		public static final int menu_ourproducts = 0x7f0201f5;
		public static final int menu_page = 0x7f0201f6;
		public static final int menu_page_changer = 0x7f0201f7;
		public static final int menu_page_copy = 0x7f0201f8;
		public static final int menu_page_delete = 0x7f0201f9;
		public static final int menu_page_list = 0x7f0201fa;
		public static final int menu_page_new = 0x7f0201fb;
		public static final int menu_page_quick_bar = 0x7f0201fc;
		public static final int menu_pages = 0x7f0201fd;
		public static final int menu_past = 0x7f0201fe;
		public static final int menu_photo_filter = 0x7f0201ff;
		public static final int menu_photoframe = 0x7f020200;
		public static final int menu_previous = 0x7f020201;
		public static final int menu_properties = 0x7f020202;
		public static final int menu_rate = 0x7f020203;
		public static final int menu_redo = 0x7f020204;
		public static final int menu_refresh = 0x7f020205;
		public static final int menu_regist_webapp = 0x7f020206;
		public static final int menu_reset = 0x7f020207;
		public static final int menu_resource = 0x7f020208;
		public static final int menu_select = 0x7f020209;
		public static final int menu_select_free_lasso = 0x7f02020a;
		public static final int menu_select_normal = 0x7f02020b;
		public static final int menu_select_rect = 0x7f02020c;
		public static final int menu_setting = 0x7f02020d;
		public static final int menu_shape = 0x7f02020e;
		public static final int menu_share = 0x7f02020f;
		public static final int menu_show = 0x7f020210;
		public static final int menu_sketch = 0x7f020211;
		public static final int menu_slidshow = 0x7f020212;
		public static final int menu_sort_asc = 0x7f020213;
		public static final int menu_sort_desc = 0x7f020214;
		public static final int menu_split = 0x7f020215;
		public static final int menu_ss_sketch = 0x7f020216;
		public static final int menu_symbol = 0x7f020217;
		public static final int menu_sync = 0x7f020218;
		public static final int menu_text = 0x7f020219;
		public static final int menu_tool = 0x7f02021a;
		public static final int menu_turn = 0x7f02021b;
		public static final int menu_undo = 0x7f02021c;
		public static final int menu_unlock = 0x7f02021d;
		public static final int menu_unmarked = 0x7f02021e;
		public static final int menu_up_folder = 0x7f02021f;
		public static final int menu_userguid = 0x7f020220;
		public static final int menu_vertical = 0x7f020221;
		public static final int menu_video = 0x7f020222;
		public static final int menu_widget = 0x7f020223;
		public static final int mms_icon = 0x7f020224;
		public static final int move_hover = 0x7f020225;
		public static final int move_normal = 0x7f020226;
		public static final int music_note = 0x7f020227;
		public static final int new_note_bg = 0x7f020228;
		public static final int new_note_bg_pressed = 0x7f020229;
		public static final int new_note_divider = 0x7f02022a;
		public static final int note = 0x7f02022b;
		public static final int note_alarm = 0x7f02022c;
		public static final int note_banner_bg = 0x7f02022d;
		public static final int note_book_icon = 0x7f02022e;
		public static final int note_button = 0x7f02022f;
		public static final int note_button_hover = 0x7f020230;
		public static final int note_tab = 0x7f020231;
		public static final int note_tab_hover = 0x7f020232;
		public static final int notebook_icon = 0x7f020233;
		public static final int notelet_contact_edit = 0x7f020234;
		public static final int notelet_contact_replace = 0x7f020235;
		public static final int num_spinner = 0x7f020236;
		public static final int object_select = 0x7f020237;
		public static final int ok_bnt = 0x7f020238;
		public static final int ok_small = 0x7f020239;
		public static final int oval = 0x7f02023a;
		public static final int page_add = 0x7f02023b;
		public static final int page_edit = 0x7f02023c;
		public static final int page_line = 0x7f02023d;
		public static final int page_next = 0x7f02023e;
		public static final int page_prev = 0x7f02023f;
		public static final int page_seekbar_bg = 0x7f020240;
		public static final int panel_arrow = 0x7f020241;
		public static final int panel_bg = 0x7f020242;
		public static final int panel_big_bg = 0x7f020243;
		public static final int panel_bnt_down = 0x7f020244;
		public static final int panel_bnt_min_down = 0x7f020245;
		public static final int panel_bnt_min_up = 0x7f020246;
		public static final int panel_bnt_up = 0x7f020247;
		public static final int panel_close = 0x7f020248;
		public static final int panel_drag_bar = 0x7f020249;
		public static final int panel_main = 0x7f02024a;
		public static final int panel_next = 0x7f02024b;
		public static final int panel_previous = 0x7f02024c;
		public static final int panel_view_bg = 0x7f02024d;
		public static final int password_box_cove = 0x7f02024e;
		public static final int pause = 0x7f02024f;
		public static final int pen_left_focus = 0x7f020250;
		public static final int pen_left_normal = 0x7f020251;
		public static final int pen_left_press = 0x7f020252;
		public static final int pen_panelsize2_focus = 0x7f020253;
		public static final int pen_panelsize2_normal = 0x7f020254;
		public static final int pen_panelsize2_press = 0x7f020255;
		public static final int pen_panelsize2_selector = 0x7f020256;
		public static final int pen_panelsize_focus = 0x7f020257;
		public static final int pen_panelsize_normal = 0x7f020258;
		public static final int pen_panelsize_press = 0x7f020259;
		public static final int pen_panelsize_selector = 0x7f02025a;
		public static final int pen_resize = 0x7f02025b;
		public static final int pen_return_focus = 0x7f02025c;
		public static final int pen_return_normal = 0x7f02025d;
		public static final int pen_return_press = 0x7f02025e;
		public static final int pen_right_focus = 0x7f02025f;
		public static final int pen_right_normal = 0x7f020260;
		public static final int pen_right_press = 0x7f020261;
		public static final int pen_select_focus = 0x7f020262;
		public static final int pen_select_normal = 0x7f020263;
		public static final int pen_select_press = 0x7f020264;
		public static final int pen_width_icon = 0x7f020265;
		public static final int pen_zoom_focus = 0x7f020266;
		public static final int pen_zoom_normal = 0x7f020267;
		public static final int pen_zoom_press = 0x7f020268;
		public static final int pentagon = 0x7f020269;
		public static final int pentagram = 0x7f02026a;
		/**
		 * photo_frame_tip_1 to _9 are consecutive, from 0x026b to 0x0273, and single digits sort
		 * the same as numbers. So photo_frame_tip_1 + (n - 1) gives tip n; for example, tip 9 is
		 * 0x026b + 8 = 0x0273. Adding a tip_10 would sort it after tip_1 and break that
		 * arithmetic.
		 */
		public static final int photo_frame_tip_1 = 0x7f02026b;
		public static final int photo_frame_tip_2 = 0x7f02026c;
		public static final int photo_frame_tip_3 = 0x7f02026d;
		public static final int photo_frame_tip_4 = 0x7f02026e;
		public static final int photo_frame_tip_5 = 0x7f02026f;
		public static final int photo_frame_tip_6 = 0x7f020270;
		public static final int photo_frame_tip_7 = 0x7f020271;
		public static final int photo_frame_tip_8 = 0x7f020272;
		public static final int photo_frame_tip_9 = 0x7f020273;
		public static final int photo_free_area_tip = 0x7f020274;
		public static final int play = 0x7f020275;
		public static final int play_bottom = 0x7f020276;
		public static final int play_red = 0x7f020277;
		public static final int play_top = 0x7f020278;
		public static final int popup_inline_error = 0x7f020279;
		public static final int popup_inline_error_above = 0x7f02027a;
		public static final int pressed_application_background = 0x7f02027b;
		public static final int product_handynote = 0x7f02027c;
		public static final int progress = 0x7f02027d;
		public static final int progress_fullscreen = 0x7f02027e;
		public static final int progress_secondary = 0x7f02027f;
		public static final int progress_secondary_fullscreen = 0x7f020280;
		public static final int progress_style = 0x7f020281;
		public static final int progress_vertical = 0x7f020282;
		public static final int properties_top = 0x7f020283;
		public static final int pt_2014planner = 0x7f020284;
		public static final int pt_album1 = 0x7f020285;
		public static final int pt_babyalbum = 0x7f020286;
		public static final int pt_birthdayalbum = 0x7f020287;
		public static final int pt_budget = 0x7f020288;
		public static final int pt_calendar = 0x7f020289;
		public static final int pt_chart = 0x7f02028a;
		public static final int pt_christmasbudget = 0x7f02028b;
		public static final int pt_classic = 0x7f02028c;
		public static final int pt_collegebudget = 0x7f02028d;
		public static final int pt_cover = 0x7f02028e;
		public static final int pt_currencyconverter = 0x7f02028f;
		public static final int pt_diary = 0x7f020290;
		public static final int pt_diary2 = 0x7f020291;
		public static final int pt_familybudget = 0x7f020292;
		public static final int pt_handyalbum = 0x7f020293;
		public static final int pt_handynote = 0x7f020294;
		public static final int pt_health = 0x7f020295;
		public static final int pt_listset = 0x7f020296;
		public static final int pt_lovealbum = 0x7f020297;
		public static final int pt_memo_free = 0x7f020298;
		public static final int pt_newyear = 0x7f020299;
		public static final int pt_newyearalbum = 0x7f02029a;
		public static final int pt_notesonlife = 0x7f02029b;
		public static final int pt_partytime = 0x7f02029c;
		public static final int pt_photoeditor = 0x7f02029d;
		public static final int pt_pim = 0x7f02029e;
		public static final int pt_symbol = 0x7f02029f;
		public static final int pt_tagonvoice = 0x7f0202a0;
		public static final int pt_unitconverter = 0x7f0202a1;
		public static final int pt_vegetarian = 0x7f0202a2;
		public static final int pt_weathertoday = 0x7f0202a3;
		public static final int quitconfirm = 0x7f0202a4;
		public static final int radio_checked = 0x7f0202a5;
		public static final int radio_unchecked = 0x7f0202a6;
		public static final int rating_btn_background = 0x7f0202a7;
		public static final int rating_content_background = 0x7f0202a8;
		public static final int rating_dialog_background = 0x7f0202a9;
		public static final int record_icon = 0x7f0202aa;
		public static final int recording_tag_down = 0x7f0202ab;
		public static final int recording_tag_hover = 0x7f0202ac;
		public static final int recording_tag_up = 0x7f0202ad;
		public static final int rectangle = 0x7f0202ae;
		public static final int resize_locked = 0x7f0202af;
		public static final int resize_more = 0x7f0202b0;
		public static final int resize_point = 0x7f0202b1;
		public static final int resource_bg_normal = 0x7f0202b2;
		public static final int resource_bg_pressed = 0x7f0202b3;
		public static final int resource_bg_selected = 0x7f0202b4;
		public static final int resource_bg_selector = 0x7f0202b5;
		public static final int resource_bg_unselecte = 0x7f0202b6;
		/**
		 * The numeric suffixes 1, 4 and 8 are not contiguous, but the identifiers are (0x02b7,
		 * 0x02b8, 0x02b9). The suffix cannot be used to compute an offset from resourcetype_1.
		 */
		public static final int resourcetype_1 = 0x7f0202b7;
		public static final int resourcetype_4 = 0x7f0202b8;
		public static final int resourcetype_8 = 0x7f0202b9;
		public static final int restore_icon = 0x7f0202ba;
		public static final int rightarrow = 0x7f0202bb;
		public static final int rotate_normal = 0x7f0202bc;
		public static final int rounded_rect = 0x7f0202bd;
		/**
		 * This value breaks the sequence. Its neighbours are 0x02bd (rounded_rect) and 0x02be
		 * (scanvas_bg), but this entry sits at 0x03c7. Code must never infer an identifier from
		 * its position in the list or from an adjacent constant.
		 */
		public static final int safe_mode_background = 0x7f0203c7;
		public static final int scanvas_bg = 0x7f0202be;
		/**
		 * This is also outside the running sequence at 0x03c3. The light variant on the next line
		 * is 0x03c2, so the numeric order of a pair can differ from the alphabetical order of
		 * their names.
		 */
		public static final int screen_background_dark = 0x7f0203c3;
		public static final int screen_background_light = 0x7f0203c2;
		public static final int sdcard_icon = 0x7f0202bf;
		/**
		 * This is another out-of-sequence value at 0x03c6. The surrounding entries still run
		 * consecutively from 0x02bf (sdcard_icon) to 0x02c0 (search_icon), so they skip over it.
		 */
		public static final int search_bar_default_color = 0x7f0203c6;
		public static final int search_icon = 0x7f0202c0;
		public static final int seekbar_bg = 0x7f0202c1;
		public static final int seekbar_icon = 0x7f0202c2;
		public static final int select_checked = 0x7f0202c3;
		public static final int select_normal = 0x7f0202c4;
		public static final int selected = 0x7f0202c5;
		public static final int selected_background = 0x7f0202c6;
		public static final int selected_big = 0x7f0202c7;
		public static final int selected_bottom = 0x7f0202c8;
		public static final int selected_red = 0x7f0202c9;
		public static final int selected_tip = 0x7f0202ca;
		public static final int selector_list_bg = 0x7f0202cb;
		public static final int set_normal = 0x7f0202cc;
		public static final int setting = 0x7f0202cd;
		public static final int setting_bg = 0x7f0202ce;
		public static final int setting_bnt_selector = 0x7f0202cf;
		public static final int setting_hover = 0x7f0202d0;
		public static final int setting_icon = 0x7f0202d1;
		public static final int setting_normal = 0x7f0202d2;
		public static final int setting_radio_btn = 0x7f0202d3;
		public static final int shadow = 0x7f0202d4;
		public static final int shap_line = 0x7f0202d5;
		public static final int shap_line_arrow = 0x7f0202d6;
		public static final int shap_line_lr_arrow = 0x7f0202d7;
		public static final int shap_trapezoidal = 0x7f0202d8;
		public static final int shape_bg = 0x7f0202d9;
		public static final int shape_correct_rect = 0x7f0202da;
		public static final int shape_right_trig = 0x7f0202db;
		public static final int share = 0x7f0202dc;
		public static final int share_bottom = 0x7f0202dd;
		public static final int share_more = 0x7f0202de;
		public static final int share_wallpaper = 0x7f0202df;
		public static final int shortcut_selector = 0x7f0202e0;
		public static final int shufa2 = 0x7f0202e1;
		public static final int shufa4_alpha = 0x7f0202e2;
		public static final int silver_button = 0x7f0202e3;
		/**
		 * silver_button0 to silver_button7 are consecutive, from 0x02e4 to 0x02eb, and they sort
		 * in the same order as their digits. Here, and only here, silver_button0 + n gives
		 * silver_buttonN for n from 0 to 7. The plain silver_button sits one below, at 0x02e3.
		 */
		public static final int silver_button0 = 0x7f0202e4;
		public static final int silver_button1 = 0x7f0202e5;
		public static final int silver_button2 = 0x7f0202e6;
		public static final int silver_button3 = 0x7f0202e7;
		public static final int silver_button4 = 0x7f0202e8;
		public static final int silver_button5 = 0x7f0202e9;
		public static final int silver_button6 = 0x7f0202ea;
		public static final int silver_button7 = 0x7f0202eb;
		public static final int silver_button_selected = 0x7f0202ec;
		public static final int silver_simple_button = 0x7f0202ed;
		public static final int silver_transition_list = 0x7f0202ee;
		public static final int simple_context_menu_aror = 0x7f0202ef;
		public static final int simple_context_menu_bg = 0x7f0202f0;
		public static final int simple_context_menu_bg_hover = 0x7f0202f1;
		public static final int simple_context_menu_selector = 0x7f0202f2;
		public static final int simple_context_menu_splitor = 0x7f0202f3;
		public static final int simple_time_bg = 0x7f0202f4;
		public static final int slider_bg_1 = 0x7f0202f5;
		public static final int slider_bg_2 = 0x7f0202f6;
		public static final int slider_dgrogress = 0x7f0202f7;
		public static final int small_note_alarm = 0x7f0202f8;
		public static final int small_text_bg = 0x7f0202f9;
		public static final int smartpanel_normal = 0x7f0202fa;
		public static final int soundrecorder = 0x7f0202fb;
		public static final int spinner_bnt = 0x7f0202fc;
		public static final int spinner_default_holo_light = 0x7f0202fd;
		public static final int spinner_disabled_holo_light = 0x7f0202fe;
		public static final int splitline = 0x7f0202ff;
		public static final int stat_notify_sync_anim0 = 0x7f020300;
		/**
		 * This is out of sequence at 0x03c8. The entry above is 0x0300 and the next one is 0x0301,
		 * so these names appear together in source order but are far apart numerically.
		 */
		public static final int stat_notify_sync_noanim = 0x7f0203c8;
		public static final int stat_sys_download_anim0 = 0x7f020301;
		/**
		 * This is out of sequence at 0x03c9. The entries on either side of it,
		 * stat_sys_download_anim0 at 0x0301 and sub_menu_bg at 0x0302, stay consecutive.
		 */
		public static final int stat_sys_download_done = 0x7f0203c9;
		/**
		 * This entry and the next, 0x03c4 and 0x03c5, are consecutive with each other but not with
		 * sub_menu_bg at 0x0302, which follows them. Any range check over these identifiers has to
		 * account for gaps like this one.
		 */
		public static final int status_bar_closed_default_background = 0x7f0203c4;
		public static final int status_bar_opened_default_background = 0x7f0203c5;
		public static final int sub_menu_bg = 0x7f020302;
		public static final int sub_toolbar_bg = 0x7f020303;
		public static final int switch_btn = 0x7f020304;
		public static final int switch_close = 0x7f020305;
		public static final int switch_open = 0x7f020306;
		public static final int switcher_frame = 0x7f020307;
		public static final int sync_voice_hover = 0x7f020308;
		public static final int sync_voice_normal = 0x7f020309;
		public static final int tab_bg = 0x7f02030a;
		public static final int tab_bg_hover = 0x7f02030b;
		public static final int tab_bg_selector = 0x7f02030c;
		public static final int tab_cat_bg = 0x7f02030d;
		public static final int tab_down = 0x7f02030e;
		public static final int tab_up = 0x7f02030f;
		public static final int table_button = 0x7f020310;
		public static final int table_column_select = 0x7f020311;
		public static final int table_left_bar = 0x7f020312;
		public static final int table_paste = 0x7f020313;
		public static final int table_row_select = 0x7f020314;
		public static final int table_template_bg = 0x7f020315;
		public static final int table_top_bar = 0x7f020316;
		public static final int takepicture = 0x7f020317;
		public static final int temp_default = 0x7f020318;
		public static final int temporary_max = 0x7f020319;
		public static final int temporary_min = 0x7f02031a;
		public static final int text_bnt_bg = 0x7f02031b;
		public static final int text_bnt_bg_default = 0x7f02031c;
		public static final int text_bnt_bg_press = 0x7f02031d;
		public static final int text_bold = 0x7f02031e;
		public static final int text_bold_pressed = 0x7f02031f;
		public static final int text_bold_pressed_selector = 0x7f020320;
		public static final int text_bold_selector = 0x7f020321;
		public static final int text_center = 0x7f020322;
		public static final int text_center_pressed = 0x7f020323;
		public static final int text_center_pressed_selector = 0x7f020324;
		public static final int text_center_selector = 0x7f020325;
		public static final int text_checkbox = 0x7f020326;
		public static final int text_checkbox_pressed = 0x7f020327;
		public static final int text_checkbox_selector = 0x7f020328;
		public static final int text_checkbox_selector_pressed = 0x7f020329;
		public static final int text_cursor_3 = 0x7f02032a;
		public static final int text_cursor_3_next = 0x7f02032b;
		public static final int text_cursor_3_prev = 0x7f02032c;
		public static final int text_cursor_4 = 0x7f02032d;
		public static final int text_cursor_4_next = 0x7f02032e;
		public static final int text_cursor_4_prev = 0x7f02032f;
		public static final int text_font_color = 0x7f020330;
		public static final int text_font_color_pressed = 0x7f020331;
		public static final int text_font_color_selector = 0x7f020332;
		public static final int text_frame = 0x7f020333;
		public static final int text_indent = 0x7f020334;
		public static final int text_input = 0x7f020335;
		public static final int text_input_pressed = 0x7f020336;
		public static final int text_input_selector = 0x7f020337;
		public static final int text_italic = 0x7f020338;
		public static final int text_italic_pressed = 0x7f020339;
		public static final int text_italic_pressed_selector = 0x7f02033a;
		public static final int text_italic_selector = 0x7f02033b;
		public static final int text_left = 0x7f02033c;
		public static final int text_left_pressed = 0x7f02033d;
		public static final int text_left_pressed_selector = 0x7f02033e;
		public static final int text_left_selector = 0x7f02033f;
		public static final int text_normal_style = 0x7f020340;
		public static final int text_note_style = 0x7f020341;
		public static final int text_note_style_1 = 0x7f020342;
		/**
		 * The numbered style names sort as text, not as numbers. As a result, _10 through _17
		 * (0x0343 to 0x034a) come before _2 (0x034b). A loop that computes text_note_style_N from
		 * a base plus N would pick the wrong constant.
		 */
		public static final int text_note_style_10 = 0x7f020343;
		public static final int text_note_style_11 = 0x7f020344;
		public static final int text_note_style_12 = 0x7f020345;
		public static final int text_note_style_13 = 0x7f020346;
		public static final int text_note_style_14 = 0x7f020347;
		public static final int text_note_style_15 = 0x7f020348;
		public static final int text_note_style_16 = 0x7f020349;
		public static final int text_note_style_17 = 0x7f02034a;
		public static final int text_note_style_2 = 0x7f02034b;
		public static final int text_note_style_3 = 0x7f02034c;
		public static final int text_note_style_4 = 0x7f02034d;
		public static final int text_note_style_5 = 0x7f02034e;
		public static final int text_note_style_6 = 0x7f02034f;
		public static final int text_note_style_7 = 0x7f020350;
		public static final int text_note_style_8 = 0x7f020351;
		public static final int text_note_style_9 = 0x7f020352;
		public static final int text_note_style_b = 0x7f020353;
		/**
		 * The eight colour variants run consecutively from 0x0354 for _color_1 to 0x035b for
		 * _color_8. Within this group only, the value for index n equals text_note_style_color_1
		 * plus n minus 1. For example, _color_5 is 0x0354 + 4 = 0x0358.
		 */
		public static final int text_note_style_color_1 = 0x7f020354;
		public static final int text_note_style_color_2 = 0x7f020355;
		public static final int text_note_style_color_3 = 0x7f020356;
		public static final int text_note_style_color_4 = 0x7f020357;
		public static final int text_note_style_color_5 = 0x7f020358;
		public static final int text_note_style_color_6 = 0x7f020359;
		public static final int text_note_style_color_7 = 0x7f02035a;
		public static final int text_note_style_color_8 = 0x7f02035b;
		public static final int text_ol = 0x7f02035c;
		public static final int text_ol_pressed = 0x7f02035d;
		public static final int text_ol_pressed_selector = 0x7f02035e;
		public static final int text_ol_selector = 0x7f02035f;
		public static final int text_outdent = 0x7f020360;
		public static final int text_right = 0x7f020361;
		public static final int text_right_pressed = 0x7f020362;
		public static final int text_right_pressed_selector = 0x7f020363;
		public static final int text_right_selector = 0x7f020364;
		public static final int text_tabstop = 0x7f020365;
		public static final int text_tabstop_pressed = 0x7f020366;
		public static final int text_tabstop_selector = 0x7f020367;
		public static final int text_tabstop_selector_pressed = 0x7f020368;
		public static final int text_ul = 0x7f020369;
		/**
		 * This is the last drawable constant, at 0x036a. The out-of-sequence entries above go
		 * beyond it up to 0x03c9, so the largest value in the group is not the last one listed.
		 */
		public static final int text_ul_pressed = 0x7f02036a;
	}
}

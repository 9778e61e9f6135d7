package unnamed;

/**
 * Holds integer view identifiers as compile-time constants. Because they are static final ints,
 * the compiler inlines each value into every class that reads it, so changing a value here only
 * reaches callers once they are recompiled too.
 */
public final class ResourceIds {
	/**
	 * Each constant in this class identifies one view. Two names sharing a value would make
	 * lookups by either name return the same view, so every value here must stay distinct.
	 */
	public static final class Id {

		/**
		 * The values are not in numeric order, so a name's place in this list says nothing about
		 * its value. A new entry needs a value checked against the whole class, not just its
		 * neighbours.
		 */
		public static final int font_size_color_bnt = 2131165649;
		public static final int font_title = 2131165955;
		public static final int fontsize_switcher = 2131165281;
		/** 签名格式  */
		public static final int formatGroup = 2131165990;
		public static final int frame = 2131165465;
		/** 自由画布放大镜画面层  */
		public static final int free_draw_magni_tools = 2131165815;
		public static final int fullScreenActionbar = 2131165807;
		public static final int full_container = 2131165806;
		public static final int full_hscrollview = 2131165210;
		/** 全屏模式的图标 */
		public static final int full_screen_bnt = 2131165805;
		public static final int full_vscrollview = 2131165209;
		public static final int fullscreen = 2131165216;
		public static final int fullscreen_to_normal = 2131165665;
		/** 全屏浏览网页的WevView控件 */
		public static final int fullscreen_webview = 2131165664;
		public static final int fullscreen_webview_rootcontainer = 2131165658;
		public static final int galDialog_cancel = 2131165681;
		public static final int gallery_gridview = 2131165682;
		public static final int gesture_name = 2131165489;
		public static final int gestures_overlay = 2131165490;
		public static final int gl_divider = 2131165700;
		public static final int glideview = 2131165666;
		public static final int googleDrive = 2131166001;
		public static final int grid_products = 2131165845;
		/** 资源、九宫格的doFragmentPanel */
		public static final int grid_resources = 2131165846;
		/** 九宫格符号显示的grid_view*/
		public static final int grid_symbols = 2131166053;
		/** 九宫格面板ItemView的内容区*/
		public static final int griditem_image = 2131165674;
		/** 九宫格面板ItemView的标题区*/
		public static final int griditem_title = 2131165675;
		/**
		 * A short generic name like this one is kept exactly as written. Renaming it breaks every
		 * caller that refers to it by this name.
		 */
		public static final int group = 2131166050;
		/** 手写板颜色-字体选择 */
		public static final int handwrite_TypeFace = 2131165868;
		public static final int handwrite_blank = 2131165739;
		/** 手写板笔刷设置按钮 */
		public static final int handwrite_brush_set_bnt = 2131165715;
		/** 手写板删除按钮 */
		public static final int handwrite_delete = 2131165741;
		public static final int handwrite_figure_color = 2131165745;
		public static final int handwrite_figure_ok = 2131165746;
		public static final int handwrite_figure_paint = 2131165743;
		public static final int handwrite_figure_paint_slider = 2131165734;
		public static final int handwrite_figure_rubber = 2131165744;
		public static final int handwrite_figure_toolbar = 2131165742;
		public static final int handwrite_paint = 2131165722;
		public static final int handwrite_paint_slider = 2131165733;
		public static final int handwrite_return = 2131165740;
		public static final int handwrite_seting = 2131165737;
		public static final int handwrite_switch = 2131165723;
		public static final int handwrite_txt_toolbar = 2131165735;
		public static final int handwriting_editor_slider = 2131165802;
		/** 帮助 */
		public static final int help = 2131165532;
		public static final int helpBnt = 2131165527;
		/** 帮助在LeftMenu里面的帮助按钮 */
		public static final int help_category = 2131165911;
		public static final int help_content = 2131165914;
		public static final int help_dividing_line = 2131165913;
		public static final int help_email = 2131166202;
		/** xinKeyBorad1.xml里面的top_frameLayout里面的help按钮 */
		public static final int help_online = 2131166135;
		/** 手写板界面左边2个帮助按钮的第一个 */
		public static final int help_online1 = 2131165720;
		/** 手写板界面左边2个帮助按钮的第二个 */
		public static final int help_online2 = 2131165712;
		public static final int help_switch = 2131165912;
		public static final int help_to_translate = 2131165305;
		public static final int homeAsUp = 2131165190;
		public static final int home_main_log = 2131165528;
		public static final int horizontal = 2131165203;
		public static final int horizontal_screen = 2131165927;
		public static final int hturn = 2131166041;
		public static final int iamge_cache = 2131165750;
		public static final int image = 2131165992;
		public static final int imageView1 = 2131165770;
		public static final int image_bg = 2131165448;
		/**
		 * This name differs from image_bg only by the trailing underscore and has a different
		 * value. The two are separate identifiers and must not be merged.
		 */
		public static final int image_bg_ = 2131165447;
		public static final int image_cache_layout = 2131165749;
		public static final int image_icon = 2131165446;
		public static final int image_product = 2131165843;
		public static final int image_product_isfree = 2131165847;
		public static final int imagegridview = 2131165691;
		public static final int imgView = 2131165562;
		public static final int import_title = 2131165948;
		/** <p>FileBrowser.xml里面的文件导入按钮<p>
		 * <p>LeftMenu.xml里面的文件导入按钮 */
		public static final int importdoc = 2131165501;
		public static final int indicator = 2131165534;
		public static final int info = 2131165435;
		public static final int info_container = 2131165292;
		public static final int inner_process = 2131165755;
		public static final int inputUrlCancel = 2131165765;
		public static final int inputUrlGo = 2131165764;
		public static final int inputUrlOk = 2131165766;
		public static final int inputUrlText = 2131165763;
		public static final int inputUrlView = 2131165762;
		public static final int item = 2131165434;
		/** FeatherPenSettingView.xml里面笔刷  */
		public static final int itemImg = 2131165588;
		/** FeatherPenSettingView.xml里面的笔刷的TextView  */
		public static final int itemText = 2131165589;
		public static final int item_icon = 2131166131;
		public static final int item_linear = 2131165344;
		public static final int item_text = 2131166132;
		/** 帮助界面hotkey的标题  */
		public static final int key_category = 2131165978;
		public static final int key_content = 2131165981;
		public static final int key_dividing_line = 2131165980;
		/** 帮助界面hotkey的Switch */
		public static final int key_switch = 2131165979;
		public static final int label = 2131165505;
		/** 网络导航栏之父menu(网络导航)  */
		public static final int layout_horizontal = 2131165869;
		/** 手写板颜色面板  */
		public static final int layout_panel = 2131165870;
		public static final int left = 2131165213;
		public static final int left_container = 2131166148;
		/** 总左菜单  */
		public static final int left_drawer = 2131165559;
		public static final int left_drawer_sync_now = 2131166007;
		/** 网络导航(左Menu中)的网页的View控件 */
		public static final int left_frame = 2131165769;
		public static final int linearLayout1 = 2131165405;
		public static final int linearlayout = 2131166130;
		/**
		 * linearlayout1 and linearLayout1 differ only in letter case. Java treats them as two
		 * separate constants with two different values.
		 */
		public static final int linearlayout1 = 2131166168;
		public static final int linearlayout2 = 2131166170;
		public static final int link_select_mark = 2131165833;
		public static final int link_select_recent = 2131165834;
		public static final int list = 2131165576;
		public static final int listMode = 2131165186;
		public static final int listView = 2131165445;
		public static final int list_notebooks = 2131165612;
		public static final int list_notes = 2131165620;
		public static final int list_view = 2131165590;
		public static final int ll1 = 2131165402;
		public static final int loadProgressBar = 2131165529;
		public static final int loadingTip = 2131165530;
		public static final int local_document_date = 2131165753;
		public static final int local_document_name = 2131165752;
		public static final int locaterBnt = 2131166114;
		public static final int lockBnt = 2131165546;
		public static final int lockImgView = 2131165540;
		public static final int login = 2131165630;
		public static final int login_evernote = 2131166199;
		public static final int login_evernote_userName = 2131166198;
		/** 重力方向  */
		public static final int lr_switch_bnt = 2131165804;
		public static final int lsvItemList = 2131165855;
		public static final int lsvPurchasedItemList = 2131165857;
		public static final int magic_pen_image = 2131165877;
		/** 帮助中魔法笔的Switch  */
		public static final int magic_pen_switch = 2131165878;
		public static final int magnifier_freedraw_view = 2131166109;
		public static final int main_share_radiogroup = 2131165632;
		/** 免费分享名单*/
		public static final int main_share_to_allfriends = 2131165634;
		/** 免费分享面板：全部公开*/
		public static final int main_share_to_everyone = 2131165633;
		public static final int main_share_to_friends_of_friends = 2131165636;
		/** 免费分享名单  */
		public static final int main_share_to_networkfriends = 2131165635;
		/** 免费分享面板：只自己可见 */
		public static final int main_share_to_self = 2131165637;
		public static final int main_view = 2131165438;
		public static final int margin = 2131165215;
		/** <p>PopupPageList.xml(弹出的页选择界面)里面的</p> 
		 *  <p>PopupPageList_item.xml(单页选择的Item)里面的</p> 
		 *  标记图标*/
		public static final int mark_icon = 2131165824;
		public static final int mask_divider = 2131165703;
		public static final int mediacontroller_progress = 2131166165;
		/** 折叠菜单的上箭头控件 */
		public static final int menu_arrow = 2131166024;
		/** 标准的menu，作为child */
		public static final int menu_bak = 2131166215;
		/** 透明渐变色 */
		public static final int menu_bak_gradient = 2131166218;
		public static final int menu_bak_group = 2131166216;
		public static final int menu_bak_none = 2131166217;
		public static final int menu_both = 2131166206;
		/** 确认与取消按钮 */
		public static final int menu_cancel = 2131166196;
		/** 确认与取消按钮 */
		public static final int menu_confirm = 2131166195;
		/** Copy*/
		public static final int menu_copy = 2131166221;
		public static final int menu_delete = 2131166201;
		/** 显示状态  */
		public static final int menu_display_state = 2131166234;
		/** 右上角的help按钮*/
		public static final int menu_help = 2131165283;
		public static final int menu_icon = 2131166008;
		public static final int menu_import = 2131166228;
		public static final int menu_import_dropbox = 2131166231;
		public static final int menu_import_evernote = 2131166230;
		public static final int menu_import_sdcard = 2131166229;
		public static final int menu_item = 2131166025;
		public static final int menu_item_container = 2131165814;
		public static final int menu_item_content = 2131166026;
		public static final int menu_item_img = 2131165780;
		public static final int menu_item_txt = 2131165781;
		/** 左右分享底部按钮 */
		public static final int menu_left = 2131166118;
		public static final int menu_left_img = 2131166119;
		/** ExpandableList */
		public static final int menu_list = 2131166092;
		public static final int menu_logo = 2131166208;
		/** Mark*/
		public static final int menu_mark = 2131166224;
		/** More */
		public static final int menu_more = 2131166223;
		/** Move*/
		public static final int menu_move = 2131166222;
		public static final int menu_name = 2131166009;
		public static final int menu_nav = 2131166210;
		public static final int menu_nav_drop_down = 2131166213;
		public static final int menu_nav_group = 2131166211;
		public static final int menu_nav_label = 2131166214;
		public static final int menu_nav_tabs = 2131166212;
		public static final int menu_new = 2131166227;
		/** 新文件夹的建立按钮 */
		public static final int menu_new_folder = 2131166232;
		/** 复制过去的Menu */
		public static final int menu_past = 2131166226;
		/** Play */
		public static final int menu_play = 2131166220;
		/** 属性  */
		public static final int menu_properties = 2131166200;
		/** 语音笔记的Item*/
		public static final int menu_record_item = 2131165276;
		public static final int menu_refresh = 2131166205;
		/** 左右分享底部按钮 */
		public static final int menu_right = 2131166120;
		public static final int menu_right_img = 2131166121;
		/** 右上角的滚动方式的图标按钮*/
		public static final int menu_scroll = 2131166046;
		public static final int menu_search = 2131166204;
		/** Share*/
		public static final int menu_share = 2131166219;
		public static final int menu_shortcut = 2131165284;
		/** 排序方式*/
		public static final int menu_sort_method = 2131166233;
		/** Share面板标题  */
		public static final int menu_text = 2131166207;
		/** Unmark*/
		public static final int menu_unmark = 2131166225;
		public static final int menu_up = 2131166209;
		public static final int mindmap_tools_plate = 2131165784;
		public static final int modelContentImg = 2131165580;
		public static final int modelContentOk = 2131165582;
		public static final int modelTitleImg = 2131165579;
		public static final int modelTitleText = 2131165581;
		public static final int more = 2131165586;
		public static final int music_last = 2131165787;
		/** 语音音频播放界面的前进按钮  */
		public static final int music_next = 2131165791;
		/** 语音音频播放界面的暂停按钮  */
		public static final int music_pause = 2131165790;
		/** 语音音频播放界面的开始按钮  */
		public static final int music_start = 2131165789;
		public static final int music_stop = 2131165788;
		/** 语音音频播放界面Top部分内容显示区  */
		public static final int nTitle = 2131166181;
		public static final int name = 2131165509;
		public static final int newpassword = 2131165758;
		public static final int newpassword_linear = 2131165756;
		public static final int newpassword_title = 2131165757;
		public static final int none = 2131165204;
		public static final int normal = 2131165185;
		public static final int normal_divider = 2131165696;
		public static final int note = 2131165986;
		public static final int notebook_title = 2131165611;
		public static final int notelist_topmenu = 2131165617;
		/** 帮助中Notes的Switch  */
		public static final int notes_switch = 2131165934;
		/** 帮助中Notes的标题  */
		public static final int notes_title = 2131165933;
		public static final int notifyText = 2131165904;
		public static final int notify_switch = 2131165903;
		public static final int num = 2131165539;
		public static final int ok = 2131166107;
		public static final int okBnt = 2131166018;
		public static final int oldpassword = 2131165433;
		public static final int oldpassword_linear = 2131165431;
		public static final int oldpassword_title = 2131165432;
		public static final int open = 2131165403;
		public static final int original_intention = 2131165300;
		public static final int original_intention_container = 2131165299;
		public static final int ourproducts_listview = 2131165812;
		public static final int pageNum = 2131165678;
		public static final int page_bottom = 2131165494;
		/** 最顶层,主参且面板都附在这个View上面 */
		public static final int page_frame = 2131165797;
		/** 整个弹出页选择界面 */
		public static final int page_nav = 2131165828;
		public static final int page_nav_container = 2131165819;
		/** 弹出多页导航的下一页按钮 */
		public static final int page_next = 2131165821;
		public static final int page_no = 2131165822;
		public static final int page_nos = 2131165989;
		/** 弹出多页导航的上一页按钮 */
		public static final int page_previous = 2131165820;
		public static final int page_select_back = 2131165835;
		public static final int page_select_docment_image = 2131165829;
		public static final int page_select_docment_name = 2131165830;
		public static final int page_select_grid = 2131165838;
		public static final int page_select_item_image = 2131165831;
		public static final int page_select_item_text = 2131165832;
		/** 手写板界面上面的标题区 */
		public static final int page_title = 2131165801;
		public static final int pager = 2131165533;
		public static final int panelContent = 2131165495;
		public static final int panelContent_inner = 2131165496;
		public static final int panelHandle = 2131165498;
		public static final int panelView = 2131165493;
		public static final int panel_close = 2131165647;
		public static final int panel_handler = 2131165279;
		public static final int pdf = 2131165991;
		/** 魔法笔界面的左旋转按钮  */
		public static final int pen_left = 2131165816;
		/** 魔法笔界面的返回按钮  */
		public static final int pen_return = 2131165818;
		/** 魔法笔界面的右旋转按钮  */
		public static final int pen_right = 2131165817;
		public static final int pen_select_view = 2131165271;
		public static final int phTitle = 2131166182;
		public static final int phone = 2131166183;
		public static final int pick_live_wallpaper_title = 2131165963;
		public static final int picture = 2131165853;
		public static final int play = 2131166156;
		public static final int pop_process = 2131165497;
		public static final int prefs_animation = 2131166187;
		public static final int prefs_document = 2131166185;
		public static final int prefs_doubletap = 2131166190;
		public static final int prefs_duration = 2131166186;
		public static final int prefs_rotate = 2131166188;
		public static final int prefs_screen_awake = 2131166191;
		public static final int prefs_scroll = 2131166189;
		public static final int pressureCheck = 2131166116;
		public static final int pressurecheck_switch = 2131165977;
		public static final int pressurecheck_title = 2131165976;
		public static final int preview_size = 2131165873;
		public static final int propertiesBnt = 2131165545;
		public static final int quitconfirm_switch = 2131165957;
		public static final int radio1 = 2131165217;
		/**
		 * The radio constants are ordered as text, so radio10 comes before radio2. Their values
		 * rise by one from radio1 (2131165217) to radio54 (2131165270). For example, radio11 =
		 * 2131165217 + 10 = 2131165227.
		 */
		public static final int radio10 = 2131165226;
		/** 网络导航Activity:P2P页面 */
		public static final int radio11 = 2131165227;
		/** 网络导航Activity:Model Search页面 */
		public static final int radio12 = 2131165228;
		/** 网络导航Activity:大家来搜索页面 */
		public static final int radio13 = 2131165229;
		/** 网络导航Activity:大家推荐页面 */
		public static final int radio14 = 2131165230;
		public static final int radio15 = 2131165231;
		public static final int radio16 = 2131165232;
		public static final int radio17 = 2131165233;
		public static final int radio18 = 2131165234;
		public static final int radio19 = 2131165235;
		public static final int radio2 = 2131165218;
		public static final int radio20 = 2131165236;
		public static final int radio21 = 2131165237;
		public static final int radio22 = 2131165238;
		public static final int radio23 = 2131165239;
		public static final int radio24 = 2131165240;
		public static final int radio25 = 2131165241;
		public static final int radio26 = 2131165242;
		public static final int radio27 = 2131165243;
		public static final int radio28 = 2131165244;
		public static final int radio29 = 2131165245;
		public static final int radio3 = 2131165219;
		public static final int radio30 = 2131165246;
		public static final int radio31 = 2131165247;
		public static final int radio32 = 2131165248;
		public static final int radio33 = 2131165249;
		public static final int radio34 = 2131165250;
		public static final int radio35 = 2131165251;
		public static final int radio36 = 2131165252;
		public static final int radio37 = 2131165253;
		public static final int radio38 = 2131165254;
		public static final int radio39 = 2131165255;
		public static final int radio4 = 2131165220;
		public static final int radio40 = 2131165256;
		public static final int radio41 = 2131165257;
		public static final int radio42 = 2131165258;
		public static final int radio43 = 2131165259;
		public static final int radio44 = 2131165260;
		public static final int radio45 = 2131165261;
		public static final int radio46 = 2131165262;
		public static final int radio47 = 2131165263;
		public static final int radio48 = 2131165264;
		public static final int radio49 = 2131165265;
		public static final int radio5 = 2131165221;
		public static final int radio50 = 2131165266;
		public static final int radio51 = 2131165267;
		public static final int radio52 = 2131165268;
		public static final int radio53 = 2131165269;
		public static final int radio54 = 2131165270;
		public static final int radio6 = 2131165222;
		public static final int radio7 = 2131165223;
		public static final int radio8 = 2131165224;
		public static final int radio9 = 2131165225;
		/**
		 * These radio_ names are not part of the numbered run. Their values lie outside the range
		 * 2131165217 to 2131165270.
		 */
		public static final int radio_big = 2131165876;
		public static final int radio_display = 2131165925;
		public static final int radio_general = 2131165875;
		public static final int radio_horizontal = 2131165871;
		public static final int radio_nav = 2131165607;
		public static final int radio_small = 2131165874;
		public static final int radio_vertical = 2131165872;
		public static final int rating_cancel = 2131165286;
		public static final int rating_confirm = 2131165287;
		public static final int realtabcontent = 2131165748;
		public static final int record_icon = 2131165825;
		public static final int recover_category = 2131165929;
		public static final int recover_content = 2131165932;
		public static final int recover_cover = 2131165936;
		public static final int recover_dividing_line = 2131165931;
		public static final int recover_guide = 2131165935;
		public static final int recover_notetemplate = 2131165938;
		public static final int recover_switch = 2131165930;
		public static final int recover_symbol = 2131165937;
		public static final int refresh_bnt = 2131165730;
		public static final int refresh_bnt2 = 2131166037;
		public static final int reloadButton = 2131165690;
		public static final int replace = 2131165754;
		public static final int report_text = 2131165363;
		public static final int reset = 2131166106;
		public static final int resource_container = 2131166129;
		public static final int resource_package_listview = 2131165849;
		/** doFragmentPanel的DoneBnt */
		public static final int resource_toolbar = 2131166038;
		public static final int restore = 2131165503;
		public static final int restore_title = 2131165950;
		public static final int right = 2131165214;
		public static final int right_container = 2131165823;
		public static final int rnf = 2131165993;
		public static final int root_bottom = 2131165813;
		/** root hscrollview：参照的是ImportExportActivity的SlideMenu里面的主页面   */
		public static final int root_hscrollview = 2131165800;
		public static final int root_pop_process = 2131165803;
		public static final int root_view = 2131165208;
		/** root vscrollview：参照的是ImportExportActivity的SlideMenu里面的左、右两边的菜单区  */
		public static final int root_vscrollview = 2131165799;
		public static final int roundedSet = 2131165468;
		/** 网络导航(左Menu中)的所有的页的View控件*/
		public static final int scrollView1 = 2131165596;
		public static final int sdcard = 2131166000;
		/** 3D模型选择面板的选择按钮 */
		public static final int selectBnt = 2131166113;
		public static final int selected_view = 2131165285;
		public static final int selector_address = 2131166192;
		public static final int selete_page = 2131165988;
		public static final int send_feedback = 2131165296;
		public static final int send_feedback_btn = 2131165297;
		public static final int send_report = 2131165364;
		public static final int setPass = 2131165517;
		public static final int set_bnt = 2131166141;
		public static final int set_live_wallpaper_title = 2131165962;
		public static final int set_wallpaper = 2131165777;
		public static final int setting = 2131165526;
		public static final int settingBnt = 2131165456;
		public static final int setting_main = 2131165910;
		public static final int setting_typeface_btn = 2131165867;
		public static final int share_main_close = 2131165810;
		/** 手写板分享界面标识图像区域 */
		public static final int share_main_top = 2131165809;
		/** 分享面板*/
		public static final int share_select_grid = 2131165811;
		/** 已经分享的人的列表和还没有分享的列表 */
		public static final int sharelist = 2131166133;
		public static final int showCustom = 2131165192;
		public static final int showHome = 2131165189;
		public static final int showTitle = 2131165191;
		public static final int show_info_chk = 2131166043;
		public static final int signature_list_subtitle = 2131166011;
		public static final int signature_list_title = 2131166010;
		/** 书架 */
		public static final int simple_shelf_BookListView = 2131165521;
		public static final int simple_shelf_dataview_layout = 2131165519;
		public static final int simple_shelf_gridview = 2131165520;
		public static final int simple_shelf_main_layout = 2131165514;
		public static final int singlePlayBnt = 2131165544;
		/** 单独分享 */
		public static final int singleShareBnt = 2131165543;
		public static final int slidingmenumain = 2131166027;
		public static final int smallwidget_new = 2131165414;
		public static final int sortBnt = 2131165523;
		public static final int spellCheck = 2131166140;
		public static final int spellcheck_switch = 2131165971;
		public static final int spellcheck_switch_line = 2131165970;
		public static final int spellcheck_title = 2131165969;
		public static final int spliting_line = 2131165301;
		public static final int spliting_line_1 = 2131165298;
		public static final int statusText = 2131165907;
		public static final int status_show_switch = 2131165906;
		public static final int sub_font_color_setting = 2131165709;
		public static final int sub_font_color_setting_container = 2131165710;
		public static final int sub_font_size_setting = 2131165707;
		public static final int sub_font_size_setting_container = 2131165708;
		public static final int sub_menu_item = 2131166028;
		/** sub_setting_panel  */
		public static final int sub_panel = 2131165449;
		/** 隐藏左右分享按钮   */
		public static final int sub_panel_background = 2131166033;
		public static final int sub_panel_freedraw = 2131166101;
		/** freedraw_and_grid_main_setting_panel */
		public static final int sub_panel_freedraw_setting = 2131166102;
		/** free_draw_main_setting_panel */
		public static final int sub_panel_freedraw_setting_main = 2131166108;
		public static final int sub_panel_freedraw_setting_main_params = 2131165863;
		/** freedraw_setting_panel_toolbar */
		public static final int sub_panel_freedraw_setting_toolbar = 2131166103;
		/** freedraw_template_panel_toolbar_left */
		public static final int sub_panel_freedraw_setting_toolbar_left = 2131166104;
		public static final int sub_panel_freedraw_setting_toolbar_right = 2131166105;
		/** 自由涂画主界面控制面板 */
		public static final int sub_panel_freedraw_toolbar = 2131166110;
		/** freedraw_panel_toolbar_left */
		public static final int sub_panel_freedraw_toolbar_left = 2131166111;
		public static final int sub_panel_freedraw_toolbar_right = 2131166112;
		/** 手写板主界面画板  */
		public static final int sub_panel_handwriting = 2131165692;
		/** 手写板编辑工具栏的放大与缩小  */
		public static final int sub_panel_handwriting_editor = 2131165693;
		/** 手写板设置工具栏主界面 */
		public static final int sub_panel_handwriting_toolbar = 2131166117;
		public static final int sub_panel_image = 2131166029;
		public static final int sub_panel_page_List = 2131165826;
		public static final int sub_panel_page_changer = 2131166032;
		public static final int sub_panel_photoframe = 2131166044;
		/** signature_setting_panel */
		public static final int sub_panel_setting_bnts = 2131166184;
		public static final int sub_panel_setting_toolbar = 2131165450;
		public static final int sub_panel_shape = 2131166045;
		public static final int sub_panel_symbol = 2131166048;
		public static final int sub_panel_toolbar = 2131165626;
		public static final int sub_panel_toolbar_left = 2131165357;
		public static final int sub_panel_toolbar_right = 2131165360;
		public static final int sub_setting = 2131165453;
		/** 是放置画笔等图片的地方，实际的view_flipper的父  */
		public static final int sub_toolbar = 2131166031;
		public static final int sub_toolbar_left = 2131165451;
		public static final int sub_toolbar_right = 2131165452;
		public static final int surface_view = 2131166160;
		public static final int surface_view_ll = 2131166159;
		public static final int switch_linear = 2131165862;
		public static final int syncBtn = 2131165895;
		public static final int syncStatue = 2131165908;
		public static final int syncStatusBnt = 2131165905;
		public static final int syncStatusView = 2131165909;
		public static final int syncTextView = 2131165896;
		public static final int syncUploadBtn = 2131165897;
		public static final int syncUploadTextView = 2131165898;
		public static final int sync_account = 2131165885;
		public static final int sync_account_bnt = 2131165883;
		public static final int sync_account_logout = 2131165884;
		public static final int sync_auto_bnt = 2131165892;
		public static final int sync_auto_upload_bnt = 2131165889;
		public static final int sync_switch_on = 2131165888;
		/**
		 * sync_switch_on__ differs from sync_switch_on only by two trailing underscores. They hold
		 * different values and name different views.
		 */
		public static final int sync_switch_on__ = 2131165887;
		public static final int sync_switch_on_bnt = 2131165886;
		/** 双击同步 */
		public static final int sync_bar = 2131166006;
		public static final int sync_content = 2131165942;
		public static final int sync_dividing_line = 2131165941;
		/** Dropbox设置的Layout */
		public static final int sync_dropbox_setting = 2131165943;
		public static final int sync_notify_bnt = 2131165902;
		public static final int sync_setting = 2131165939;
		public static final int sync_switch = 2131165940;
		public static final int system_properties = 2131165917;
		public static final int system_switch = 2131165918;
		public static final int tabMode = 2131165187;
		/** <p>选择更多的颜色选择面板里面的美好友谊</p> 个人签名面板里，最小化软键盘的按钮 */
		public static final int tab_ = 2131165429;
		public static final int tab_all = 2131166030;
		public static final int tab_container = 2131166054;
		public static final int tab_item = 2131166055;
		public static final int tab_item_txt = 2131166056;
		public static final int tabhost = 2131165747;
		public static final int tabs = 2131165440;
		public static final int tabs_container = 2131165439;
		/** matchesLayoutHost.xml里面的2个tabHost的container */
		public static final int tabs_container_1 = 2131165515;
		/** 文件导入面板界面的tabHost的container */
		public static final int tabs_container_2 = 2131165516;
		public static final int tabs_container_scroll = 2131165573;
		public static final int takeVideo = 2131166049;
		public static final int temp_freedraw = 2131166057;
		public static final int template_adv_download = 2131165354;
		public static final int template_adv_gallery = 2131165351;
	}
}

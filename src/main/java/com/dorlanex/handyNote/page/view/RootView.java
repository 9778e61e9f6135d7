/*
 * Acts as the root layout of a note page, wiring its child views, found by id, to the static menu,
 * panel, selection and edit-mode managers. After inflation, onFinishInflate registers the menu
 * actions, runs setupViews to bind the hidden menu strips and place the title, panel handle and
 * panels, then registers with PenDetector. The EditorPanel methods then route calls to the top
 * menu, bottom menu, panel view, floating panel, handwriting slider or text toolbar, mostly
 * picking the target from the current EditState mode. Shared state is the static instance pointer,
 * a few cached child views and the last accepted audio file path.
 */
package com.dorlanex.handyNote.page.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.ParcelableSpan;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TabStopSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.handyNote.freedraw3.FreeDrawLocater;
import com.dorlanex.handyNote.freedraw3.MagnifierFreeDrawView;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.AlarmDao;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.view.PageContainer;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.pageSkin.PageFrame;
import com.dorlanex.handyNote.panel.view.FloatPanalView;
import com.dorlanex.handyNote.panel.view.PanelContentView;
import com.dorlanex.handyNote.panel.view.PanelHandlerView;
import com.dorlanex.handyNote.panel.view.PanelView;
import com.dorlanex.handyNote.panel.view.SubMenuFreeDrawView;
import com.dorlanex.handyNote.panel.view.SubMenuHandWritingView;
import com.dorlanex.handyNote.panel.view.TextPanelView;
import com.dorlanex.handyNote.themeManage.ThemeManager;
import com.dorlanex.handyNote.view.fullscreen.WidgetFullScreenView;
import com.dorlanex.handyNote.widget.HandyNoteImageView;
import com.dorlanex.handyNote.widget.checkbox.CheckBoxView;
import com.dorlanex.handyNote.widget.samsung.sketch.SamsuangSketchModel;
import com.dorlanex.handyNote.wordproccess.style.HandyNoteTypefaceSpan;
import com.dorlanex.handyNote.wordproccess.style.LiIndexSpan;
import com.dorlanex.handyNote.wordproccess.style.UListSpan;
import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSAlignmentSpan;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;
import com.dorlanex.handyNote.page.PageTimeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmHost;
import unnamed.AlarmScheduler;
import unnamed.AlignmentKinds;
import unnamed.CallbackWidget;
import unnamed.ColorPicker;
import unnamed.EditState;
import unnamed.EditorPanel;
import unnamed.FontConfig;
import unnamed.HoverStylusListener;
import com.dorlanex.handyNote.widget.android.AndroidEditText;
import unnamed.KeyboardUtil;
import unnamed.MenuActionRegistry;
import unnamed.MenuItemRegistry;
import unnamed.MenuManager;
import unnamed.OnHardwareButtonListener;
import unnamed.PageManager;
import unnamed.PageView;
import unnamed.PanelController;
import unnamed.PenDetector;
import unnamed.PhotoFrame;
import unnamed.ThemePhotoFrame;
import unnamed.R;
import unnamed.RecordingManager;
import unnamed.Refreshable;
import unnamed.RootState;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.SliderPanel;
import unnamed.SPenEditLauncher;
import unnamed.SpanCodec;
import unnamed.PageUiHelper;
import unnamed.StringUtils;
import unnamed.SubMenuManager;
import unnamed.TextCursorManager;
import unnamed.TextToolbarListener;
import unnamed.TipManager;
import unnamed.TopMenu;
import unnamed.MenuPopupManager;
import unnamed.WordProcessAction;

/**
 * Root page layout that also answers hardware-button callbacks and implements EditorPanel, so
 * static code reaches it through ScreenManager or instance.
 */
public class RootView
  extends RelativeLayout
  implements OnHardwareButtonListener, EditorPanel
{
  /**
   * Set by every constructor and by onAttachedToWindow, and set to null by onDetachedFromWindow.
   * It therefore points at the most recently created or attached RootView, and is null once that
   * view leaves the window.
   */
  public static RootView instance = null;
  /**
   * Path of the last audio file accepted by setNamedValue, or whatever setCurrFilePath stored.
   */
  private String currFilePath;
  public  final RootState state=new RootState();
  /**
   * Replaced by getVisibleBounds only when the page frame has a background. It then holds the
   * frame's four paddings, not screen coordinates, and is the same object that call returned.
   */
  public Rect pageRect = new Rect();
  /**
   * Increased on each onSizeChanged call and used only in the log tag.
   */
  int sizeChangeCount = 0;
  /**
   * Lazily looked up as root_pop_process by resetEditor or setProgressVisibility. isBusy does not
   * look it up, so it reports false until one of those has run.
   */
  private View popProcessView;
  /**
   * Created with the view and used to delay the cursor refresh in onSizeChanged.
   */
  Handler handler = new Handler();
  
  /**
   * Cache filled on first use by refreshToolbar or updateButtons; the other methods look the top
   * menu up afresh each time.
   */
  TopMenuView topMenuView;
  
  /**
   * Direct child that handles stylus hover, found by findHoverView.
   */
  HoverStylusListener hoverView = null;
  
  /**
   * Set after the first search. If no child matched then, hoverView stays null for the life of
   * this view, even when children are added later.
   */
  boolean hoverSearched = false;
  
  /**
   * Each constructor publishes this view as instance at once, before inflation has finished.
   */
  public RootView(Context context)
  {
    super(context);
    instance = this;
  }
  
  public RootView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    instance = this;
  }
  
  public RootView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    instance = this;
  }
  
  /**
   * Attaching publishes the view again, because a detach has cleared the pointer.
   */
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    instance = this;
  }
  
  /**
   * After this, static callers that read instance get null.
   */
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    instance = null;
  }
  
  /**
   * The menu actions are registered before setupViews refreshes and rebuilds the menus, and pen
   * detection is registered last, with this view passed as both arguments.
   */
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    TopMenu.registerActions();
    setupViews();
    PenDetector.getInstance(getContext()).register(this, this);
  }

  /**
   * Binds the hidden-menu strips, adjusts the page frame, then places and hides the title and
   * panel handle below the top menu, sizes the panel, rebuilds the menu and resets the full-screen
   * widget's scroll.
   */
  public final void setupViews()
  {
    bindHiddenMenuClicks();
    View pageFrame = findViewById(R.id.page_frame);
    if (pageFrame != null)
    {
      // In reader mode the frame loses its background and padding. getVisibleBounds then returns
      // zeros, so the margins below equal the top menu height alone.
      if (!PageManager.isFromReader())
      {
        pageFrame.getBackground();
      }
      else
      {
        pageFrame.setBackgroundDrawable(null);
        pageFrame.setPadding(0, 0, 0, 0);
      }
    }
    if (isTopMenuVisible()) {
    	int barHeight=TopMenu.iconSize;
    }
    PageTitleView pageTitleView = (PageTitleView)findViewById(R.id.page_title);
    if (pageTitleView != null)
    {
      // The margin is the frame's top padding plus the top menu height. Example: padding 20 and a
      // menu height of 60 give 80; with no top menu, or a height of 0, the fallback of 48 gives
      // 68.
      Rect bounds = getVisibleBounds();
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)pageTitleView.getLayoutParams();
      if (layoutParams != null)
      {
    	int menuHeight=getTopMenuHeight();
        layoutParams.topMargin = (bounds.top + menuHeight);
        pageTitleView.setLayoutParams(layoutParams);
      }
      // The title always ends this method hidden; setPageTitleView is what fills it.
      int visible = pageTitleView.getVisibility();
      int invisible = View.GONE;
      if (visible != invisible) {
    	  pageTitleView.setVisibility(invisible);
      }
    }
    PanelHandlerView panelHandlerView = (PanelHandlerView)findViewById(R.id.panel_handler);
    if (panelHandlerView != null)
    {
      Rect bounds = getVisibleBounds();
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)panelHandlerView.getLayoutParams();
      if (layoutParams != null)
      {
    	int menuHeight=getTopMenuHeight();
        layoutParams.topMargin = (bounds.top + menuHeight);
        panelHandlerView.setLayoutParams(layoutParams);
      }
      // The handle is hidden here; a click on it opens the panel that matches the current mode
      // through setPanel(true).
      int visible = View.GONE;
      if (panelHandlerView.getVisibility() != visible) {
    	  panelHandlerView.setVisibility(visible);
      }
      OnClickListener listener=new OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RootView.this.setPanel(true);
        }
      };
      panelHandlerView.setOnClickListener(listener);
    }
    PanelView panelView = (PanelView)findViewById(R.id.panelView);
    if (panelView != null) {
    	panelView.updateContentWidth();
    }
    // Runs after panelView.updateContentWidth so the rebuilt menu sees an initialised panel.
    TopMenu.rebuildMenu();
    // Any full-screen widget view present has its scroll position reset.
    WidgetFullScreenView fullScreenView = (WidgetFullScreenView)findViewById(R.id.WidgetFullScreenView);
    if ((fullScreenView != null))
    {
      fullScreenView.resetScrollPosition();
      return;
    }
  }
  
  /**
   * Hides the root progress overlay, caching the view on first lookup.
   */
  @Override
  public final void resetEditor()
  {
    if (this.popProcessView == null) {
      this.popProcessView = findViewById(R.id.root_pop_process);
    }
    if (this.popProcessView != null)
    {
      int gone = View.GONE;
      this.popProcessView.setVisibility(gone);
    }
  }
  
  /**
   * Takes a View visibility constant and applies it to the root progress overlay, looking it up
   * first if needed.
   */
  @Override
  public final void setProgressVisibility(int visibility)
  {
    if (this.popProcessView == null) {
      this.popProcessView = findViewById(R.id.root_pop_process);
    }
    if (this.popProcessView != null) {
      this.popProcessView.setVisibility(visibility);
    }
  }

  /**
   * Busy means the cached overlay exists and is VISIBLE.
   */
  @Override
  public final boolean isBusy()
  {
    return (this.popProcessView != null) && (this.popProcessView.getVisibility() == View.VISIBLE);
  }

  /**
   * Refreshes the top menu and the bottom menu's click listeners. It then makes the top hidden
   * strip toggle the top menu through enableTools, and the bottom strip toggle the bottom menu
   * through disableTools.
   */
  public final void bindHiddenMenuClicks()
  {
    TopMenuView topMenuView = (TopMenuView)findViewById(R.id.top_menu);
    if (topMenuView != null) {
    	topMenuView.refreshMenu();
    }
    PageBottomView pageBottomView = getBottomMenu();
    if (pageBottomView != null) {
    	pageBottomView.bindClickListeners();
    }
    View topMenuHiddenView = findViewById(R.id.top_memu_hidden);
    if (topMenuHiddenView != null)
    {
      OnClickListener listener=new OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RootView.this.enableTools();
        }
      };
      topMenuHiddenView.setOnClickListener(listener);
    }
    View bottomHiddenView = findViewById(R.id.bottom_memu_hidden);
    if (bottomHiddenView != null)
    {
      OnClickListener listener=new OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RootView.this.disableTools();
        }
      };
      bottomHiddenView.setOnClickListener(listener);
    }
  }
  
  /**
   * Looked up by id on each call; null when the layout lacks the magnifier.
   */
  @Override
  public final MagnifierFreeDrawView getMagnifier()
  {
    return (MagnifierFreeDrawView)findViewById(R.id.magnifier_freedraw_view);
  }
  
  /**
   * Returns the locater of the current page's skin view, or null when there is no page view or no
   * skin view.
   */
  @Override
  public final  FreeDrawLocater getFreeDrawLocater()
  {
	 PageView pageView = ScreenManager.getPageView();
    FreeDrawLocater locater = null;
    if (pageView != null)
    {
    	 PageContainerSkinView skinView = pageView.getPageContainerSkinView();
      locater = null;
      if (skinView != null) {
    	  locater = skinView.getFreeDrawLocater();
      }
    }
    return locater;
  }
  
  /**
   * Acts only when the current mode is 42. It repositions the slider of the current page
   * container, doing nothing when the container or the slider is missing.
   */
  public static void updateHandwritingSlider(){
	  if (EditState.getMode() != null && EditState.getMode().getCurrentMode() == 42L){
		  EditorPanel panel = ScreenManager.getPageContainer();
		  if (panel != null){
			  SliderPanel slider = panel.getSliderPanel();
			  if (slider != null)
				  slider.sethandwriting_editor_sliderPosition();
		  }
	  }
  }

  
  /**
   * Acts only when the current page container is a RootView. The flag is passed unchanged to
   * setDisable on the previous and next buttons, and buttons that are not MenuItemViews are left
   * alone.
   */
  public static void setPageNavBntState(boolean enableFlag ){	  	  	  
	  EditorPanel editor = ScreenManager.getPageContainer();
	  if (editor != null && editor instanceof RootView){
		  RootView rootView = (RootView)editor;
		  View preButton = rootView.findViewById(R.id.page_previous);
		  if (preButton != null && preButton instanceof MenuItemView)
		  	((MenuItemView)preButton).setDisable(enableFlag);
		  
		  View nextButton = rootView.findViewById(R.id.page_next);
		  if (nextButton != null && nextButton instanceof MenuItemView)
			  	((MenuItemView)nextButton).setDisable(enableFlag);
	  }
  }

  public static void reset(){
	  
  }

  
  public final PageFrame getPageFrame()
  {
    return (PageFrame)findViewById(R.id.page_frame);
  }
  
  /**
   * Returns the view with id handwriting_editor_slider.
   */
  @Override
  public final View getCanvasView()
  {
    return findViewById(R.id.handwriting_editor_slider);
  }
  
  /**
   * Uses the top menu's layout height, falling back to 48 when there is no menu, no layout params,
   * or a height of 0. A negative constant such as WRAP_CONTENT is returned as it is.
   */
  private int getTopMenuHeight(){
	  TopMenuView topMenuView = (TopMenuView)findViewById(R.id.top_menu);
	  int menuHeight = 48;
	  if (topMenuView != null){
		  RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)topMenuView.getLayoutParams();
		  if( layoutParams != null  && layoutParams.height != 0)
			  menuHeight = layoutParams.height;
	  }
	  return menuHeight;
  }
  
  /**
   * Returns a new Rect holding the page frame's paddings in its left, top, right and bottom
   * fields. It is all zeros when the frame is missing or has no background.
   */
  @Override
  public final Rect getVisibleBounds()
  {
	Rect bounds = new Rect();
	View pageFrame = findViewById(R.id.page_frame);
	if (pageFrame != null) {
		Drawable background = pageFrame.getBackground();
		if (background == null) {
			bounds.left = 0;
			bounds.top = 0;
			bounds.right = 0;
			bounds.bottom = 0;
		} else {
			bounds.left = pageFrame.getPaddingLeft();
			bounds.top = pageFrame.getPaddingTop();
			bounds.right = pageFrame.getPaddingRight();
			bounds.bottom = pageFrame.getPaddingBottom();
			// pageRect now shares this object, so a caller that changes the returned Rect also
			// changes pageRect.
			pageRect = bounds;
		}
	}
	return bounds;
  }
  
  /**
   * Publishes the title and date views through PageUiHelper's static fields, writes the page's
   * date and name into them, and sets the title's visibility.
   */
  public void setPageTitleView(DocumentDao document, PageDao page)
  {
    PageTitleView titleView = (PageTitleView)findViewById(R.id.page_title);
    PageUiHelper.pageTitleView = titleView;
    // The page's date; saving the page reads it back as its create time.
    PageUiHelper.pageTimeView = (PageTimeView)findViewById(R.id.page_time);
    if ((PageUiHelper.pageTimeView != null) && (page != null)) {
      // A create time of 0 or less falls back to the current time, so a new page shows today's
      // date.
      long time = page.getCreateTime() > 0L ? page.getCreateTime() : System.currentTimeMillis();
      PageUiHelper.pageTimeView.setText(StringUtils.formatDate(new java.util.Date(time), "yyyy-MM-dd"));
    }
    if (titleView != null)
    {
      if (page != null) {
        titleView.setText(page.getName());
      }
      // Both branches set GONE, so the title stays hidden whatever the document and page types
      // are.
      if ((document != null) && ((document.getType().equalsIgnoreCase("2")) || (document.getType().equalsIgnoreCase("4"))) && 
    		  (page != null) && ((page.getPageType() == 2) || (page.getPageType() == 4)))
      {
        titleView.setVisibility(View.GONE);
      }
      else {
    	  titleView.setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Returns the title text as a String, or the page_untitle resource when there is no title view
   * or its text is empty.
   */
  public final String getPageTitleText()
  {
    PageTitleView titleView = (PageTitleView)findViewById(R.id.page_title);
    if ((titleView != null) && (titleView.getText().length() != 0)) {
      return "" + titleView.getText();
    }
    return ScreenManager.getResourceString(R.string.page_untitle);
  }
  
  /**
   * Closes the panel. The flag goes into setOpen's second argument, the one setPanel fills with
   * its animate flag.
   */
  @Override
  public final void setEditable(boolean editable)
  {
    PanelView panelView = (PanelView)findViewById(R.id.panelView);
    if (panelView != null) {
    	panelView.setOpen(false, editable);
    }
  }
  
  /**
   * Order: the panel is hidden, then clearSelection hides the slider, then edit mode is left and
   * the menus toggled if still active, then the floating panel is hidden. Nothing happens without
   * a panel view.
   */
  @Override
  public final void hideToolbar()
  {
    PanelView panelView = (PanelView)findViewById(R.id.panelView);
    if (panelView != null)
    {
      panelView.hidePanel();
      clearSelection();
      if (TopMenu.isEditMode()){
      	TopMenu.exitEditMode();
        TopMenu.toggleMenus();
      }
      refreshFloatPanel();
    }
  }
  
  /**
   * Reports false when the layout has no panel view.
   */
  @Override
  public final boolean isToolbarVisible()
  {
	  PanelView panelView = (PanelView)findViewById(R.id.panelView);
	  boolean flag = false;
	  if (panelView == null) return flag;
	  return panelView.isPanelShowing();
  }
  
  /**
   * Opens the named panel for the current mode. The open flag is only used when the mode has no
   * menu name; then setOpen(open, true) runs instead.
   */
  public void setPanel(boolean open)
  {
    PanelView panelView = (PanelView)findViewById(R.id.panelView);
    if (panelView != null) {
      boolean animate = true;
      PageView pageView = ScreenManager.getPageView();
      long operatorState = pageView.getEditState().getCurrentMode();
            
      String name = TopMenu.menuNameForType(operatorState);
      if (StringUtils.isBlank(name)) {
    	  panelView.setOpen(open, animate);
        return;
      }
      panelView.openPanel(name);
    }
  }
  
  @Override
  public void setPanelHandler(boolean show){
	  
  }
  
  private TopMenuView getTopMenu()
  {
    return (TopMenuView)findViewById(R.id.top_menu);
  }
  
  /**
   * Only VISIBLE counts; both INVISIBLE and GONE report false.
   */
  private boolean isTopMenuVisible()
  {
    TopMenuView topMenuView = getTopMenu();
    boolean result = false;
    if ((topMenuView != null) && (topMenuView.getVisibility() == View.VISIBLE)) {
    	result=true;
    }
    return result;
  }
  
  /**
   * Toggles the top menu. show is true when the menu is not currently visible. On the hiding path
   * TopMenu.showTopMenu() runs, the hidden strip becomes VISIBLE, the menu goes GONE and the
   * minimum top margin drops to 0. On the showing path the strip becomes INVISIBLE, the menu
   * VISIBLE, and the margin becomes the icon size.
   */
  @Override
  public final void enableTools()
  {
    TopMenuView topMenuView = getTopMenu();
    if (topMenuView != null)
    {
      boolean show = topMenuView.getVisibility()!=View.VISIBLE;
      if (!show){
    	 TopMenu.showTopMenu();
      }
      View hiddenView = findViewById(R.id.top_memu_hidden);
      if (hiddenView != null){
    	  hiddenView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
      }
      topMenuView.setVisibility(show ? View.VISIBLE : View.GONE);
      if(!show){
    	  MenuManager.setMinTopMargin(0);
      }else{
    	  int menuHeight = TopMenu.iconSize;
    	  MenuManager.setMinTopMargin(TopMenu.iconSize);
      }
      // An existing text cursor gets a selection refresh 100 ms later; without a cursor nothing is
      // scheduled.
      if (TextCursorManager.hasCursor())
      {
        TextCursorManager.postRefreshSelectionDelayed(100);
      }
    }
  }
  
  /**
   * Toggles the bottom menu in the same way as enableTools, including the call to
   * TopMenu.showTopMenu() on the hiding path, but it leaves the minimum top margin as it is.
   */
  @Override
  public final void disableTools()
  {
    PageBottomView pageBottomView = getBottomMenu();
    if (pageBottomView != null)
    {
      boolean show = pageBottomView.getVisibility()!=View.VISIBLE;
      if (!show){
    	 TopMenu.showTopMenu();
      }
      View hiddenView = findViewById(R.id.bottom_memu_hidden);
      if (hiddenView != null){
    	  hiddenView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
      }
      pageBottomView.setVisibility(show? View.VISIBLE : View.GONE);
    }
  }
  
  /**
   * Returns the root_vscrollview view.
   */
  @Override
  public final View getToolbarView()
  {
    return findViewById(R.id.root_vscrollview);
  }
  
  public final PageBottomView getBottomMenu()
  {
    return (PageBottomView)findViewById(R.id.page_bottom);
  }
  
  /**
   * Re-runs the menu action for the application's operator state. Mode 37 is treated as 0. Mode 36
   * runs the bottom freedraw action. Other modes outside 8, 41, 0 and 36 run their named action
   * anchored to its top menu item, while those four modes go to setCursorPosition with force and
   * toggle on. Example: mode 37 ends in setCursorPosition(0, true, true).
   */
  @Override
  public final void updatePanel()
  {
    TopMenuView topMenuView;
    PageBottomView pageBottomView;
    
    if(ScreenManager.getPageView() != null) {
    	PanelView panelView = (PanelView)findViewById(R.id.panelView);
      if (panelView == null){
        // Without a panel view the page layout is rebuilt instead.
        ScreenManager.refreshPageLayout();
      }else {
        topMenuView = (TopMenuView)findViewById(R.id.top_menu);
        pageBottomView = getBottomMenu();
       
        if (topMenuView != null)
        {
          long mode = HandyNoteAndroidApplication.getInstance().operatorState.getValue();
          if (mode == 37L) {
        	  mode=0L;
          }
          // Mode 36 runs the freedraw action anchored to the bottom menu's item. If the item or
          // action is missing, it falls through to setCursorPosition(36, true, true).
          if ((mode == 36L) && (pageBottomView != null))
          {
            TopMenuItemView freedrawItem = pageBottomView.findMenuItem("top_menu_freedraw");
            if (freedrawItem != null)
            {
            	TopMenu.BaseMenuAction action = (TopMenu.BaseMenuAction)MenuActionRegistry.getAction("top_menu_freedraw");
              if (action != null)
              {
                action.anchorView = freedrawItem;
                action.execute();
                return;
              }
            }
          }
          if ((mode != 8L) && (mode != 41L) && (mode != 0L) && (mode != 36L))
          {
        	  String type=TopMenu.menuNameForType(mode);
            // A mode with no menu name does nothing. A missing registration, action or top menu
            // item rebuilds the page layout instead.
            if (StringUtils.isEmptyOrNullString(type)) {
              return;
            }
            if (!TopMenu.isMenuRegistered(type))
            {
            	ScreenManager.refreshPageLayout();
              return;
            }
            
            TopMenu.BaseMenuAction action = TopMenu.getMenuAction(type);
            if (action == null)
            {
            	ScreenManager.refreshPageLayout();
              return;
            }
            TopMenuItemView topMenuItemView=topMenuView.findMenuItem(type);
            if (topMenuItemView == null)
            {
            	ScreenManager.refreshPageLayout();
              return;
            }
            action.anchorView = topMenuItemView;
            // The audio record action is started with execute(true). All other actions use
            // execute.
            if (action instanceof TopMenu.AudioRecordAction) {
            	action.execute(true);
            }else {
              action.execute();
            }
          }
          else
          {
            setCursorPosition(mode, true, true);
          }
        }
      }
    }
  }
  
  /**
   * Mirrors updatePanel but reads EditState's mode instead of the application's operator state,
   * with no special case for 37. Mode 36 only selects the freedraw item. Lookup failures return
   * silently without a layout rebuild, and the fallback passes toggled as false.
   */
  public final void syncTopMenuSelection()
  {
    if (ScreenManager.getPageView() != null)
    {
      PanelView panelView = (PanelView)findViewById(R.id.panelView);
      if (panelView != null)
      {
        TopMenuView topMenuView = (TopMenuView)findViewById(R.id.top_menu);
        PageBottomView pageBottomView = getBottomMenu();
        if (topMenuView != null)
        {
          long mode = EditState.getMode().getCurrentMode();
          if ((mode == 36L) && (pageBottomView != null))
          {
            TopMenuItemView freedrawItem = pageBottomView.findMenuItem("top_menu_freedraw");
            if (freedrawItem != null)
            {
              TopMenu.selectView(freedrawItem, true);
              return;
            }
          }
          if ((mode != 8L) && (mode != 41L) && (mode != 0L) && (mode != 36L))
          {
            String name=TopMenu.menuNameForType( mode);
            if (StringUtils.isEmptyOrNullString(name)) {
              return;
            }
            if (!TopMenu.isMenuRegistered(name)) {
            	return;
            }
            TopMenu.BaseMenuAction action = TopMenu.getMenuAction(name);
            if (action == null)
            { 
              return;
            }
            TopMenuItemView topMenuItemView = topMenuView.findMenuItem(name);
            if (topMenuItemView == null){
              return;
            }
            action.anchorView = topMenuItemView;
            if ((action instanceof TopMenu.AudioRecordAction)) {
              action.execute(true);
            }else{
              action.execute();
            }
          }else {
	   
            setCursorPosition(mode, true, false);
          }
        }
      }
    }
  }
  
  /**
   * Shows the current document's name; nothing changes when the view or the document is missing.
   */
  public void setDocumentTitle(){
    TextView titleView = (TextView)findViewById(R.id.doc_title);
    PageManager pageManager = PageManager.current;
    DocumentDao document = pageManager.document; 
    if ((titleView != null) && (document != null)) {
    	titleView.setText(document.getName());
    }
  }
  
  /**
   * Writes "page/total" into page_no. The total is the document's page count, or the page number
   * itself when there is no document, and "/total" is left out when the total is 0 or less. Page 0
   * shows the page_no_0 resource instead of its number.
   */
  public void setPageNo(){
    TextView pageNoView = (TextView)findViewById(R.id.page_no);
    PageManager pageManager = PageManager.current;
    if ((pageNoView != null) && (pageManager != null) && (pageManager.page != null))
    {
      int pageNo=pageManager.page.getPageNo();
      PageManager currentManager = PageManager.current;
      DocumentDao document = currentManager.document; 
      int pageNum=pageNo;
      if (document != null)
    	  pageNum = document.getPageNum();
      
      String pageNoStr=String.valueOf(pageNo);     
      if (pageNo==0) {
        pageNoStr = ScreenManager.getResourceString(R.string.page_no_0);
      }
      
      // Example: page 3 of a 5-page document shows "3/5". With no document, page 4 shows "4/4".
      StringBuilder pageText = new StringBuilder(pageNoStr);
      if (pageNum > 0) {
        pageText.append("/");
        pageText.append(pageNum);
      }
      pageNoView.setText(pageText.toString());
      MenuItemView previousButton = (MenuItemView)findViewById(R.id.page_previous);
      MenuItemView nextButton = (MenuItemView)findViewById(R.id.page_next);
      if ((previousButton != null) && (nextButton != null))
      {
        // Previous is usable only beyond page 1. INVISIBLE rather than GONE keeps its space in the
        // layout.
        if (pageNo > 1)
        {
          previousButton.setVisibility(View.VISIBLE);
          previousButton.setEnabled(true);
        }
        else
        {
          previousButton.setVisibility(View.INVISIBLE);
          previousButton.setEnabled(false);
        }
        // On the last page the next button shows the page_add icon, and page_next otherwise.
        // Example: page 5 of 5 shows page_add.
        if (pageNo == pageNum){
        	nextButton.setIconResource(R.drawable.page_add);
        }
        else
        {
          nextButton.setIconResource(R.drawable.page_next);
        }
      }
    }
  }
  
  /**
   * The panel view itself serves as the controller; null when the layout has none.
   */
  @Override
  public final PanelController getPanelController()
  {
    return (PanelView)findViewById(R.id.panelView);
  }
  
  public final LinearLayout getBottomMenuLayout()
  {
    return (LinearLayout)findViewById(R.id.bottom_menu);
  }
  
  public final FloatPanalView getFloatPanel()
  {
    return (FloatPanalView)findViewById(R.id.float_panelView);
  }
  
  /**
   * Hides the floating panel of the current page layout, which is cast to RootView; nothing
   * happens when there is no layout.
   */
  public static void refreshFloatPanel()
  {
    RootView rootView=(RootView)ScreenManager.getPageLayout();
    if (rootView == null) {
      return;
    }
    FloatPanalView floatPanel = rootView.getFloatPanel();
    if (floatPanel != null) {
    	floatPanel.hidePanel();
    }
  }
  
  /**
   * Toggles the named floating panel. If that panel is already showing it is hidden. Otherwise it
   * is placed below the top menu and 10 px in from the frame's left padding, then shown.
   */
  public static void showFloatPanel(String panelName)
  {
    RootView rootView=(RootView)ScreenManager.getPageLayout();
    if (rootView == null) {
      return;
    }
    FloatPanalView floatPanel = rootView.getFloatPanel();
    if (floatPanel == null) {
      return;
    }
    if (floatPanel.isPanelShowing(panelName))
    {
    	floatPanel.hidePanel();
      return;
    }
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)floatPanel.getLayoutParams();
    Rect bounds = rootView.getVisibleBounds();
    int menuHeight=rootView.getTopMenuHeight();
    // Example: top padding 20, menu height 60 and left padding 0 give margins of 80 from the top
    // and 10 from the left.
    int i = bounds.top + menuHeight;
    layoutParams.topMargin = i;
    int l = bounds.left + 10;
    layoutParams.leftMargin = l;
    floatPanel.setLayoutParams(layoutParams);
    floatPanel.showPanel(panelName);
  }
  
  /**
   * The argument is used as a visibility constant for pop_process, which is first brought above
   * its siblings; isSketchMode reads the same view.
   */
  @Override
  public final void setCurrentPage(int currentPage)
  {
    View popView = findViewById(R.id.pop_process);
    if (popView != null)
    {
      popView.bringToFront();
      popView.setVisibility(currentPage);
    }
  }
  
  /**
   * The argument is used as a visibility constant for float_pop_process, which is first brought
   * above its siblings.
   */
  @Override
  public final void setTextSize(int size)
  {
    View popView = findViewById(R.id.float_pop_process);
    if (popView != null)
    {
	      popView.bringToFront();
	      popView.setVisibility(size);
    }
  }
  
  /**
   * True exactly when pop_process exists and is VISIBLE.
   */
  @Override
  public final boolean isSketchMode()
  {
    View popView = findViewById(R.id.pop_process);
    return (popView != null) && (popView.getVisibility() == View.VISIBLE);
  }

  /**
   * Selects the menu entry for mode 0 without force and with toggled set. It does nothing when
   * mode 0 is already current.
   */
  @Override
  public final void startSketch()
  {
	  long sketchType=0L;	  
	  setCursorPosition(sketchType, false, true);
  }
  
  /**
   * Runs the menu action whose type is mode. It does nothing when no menu key matches, when
   * EditState has no mode, or when the mode is already current and force is false. Plain entries
   * run their own action. Entries with a group name run the group item's sub-menu action instead.
   */
  @Override
  public final void setCursorPosition(long mode, boolean force, boolean toggled)
  {
    String menuKey=TopMenu.findMenuKeyByType(mode);
    if (StringUtils.isBlank(menuKey)) {
      return;
    }
    if ((EditState.getMode() != null) && 
      (force || (EditState.getMode().getCurrentMode() != mode)))
    {
      TopMenu.MenuEntry menuEntry=TopMenu.getMenuEntry(menuKey);
      boolean hasGroup = false;
      if (menuEntry != null){
          hasGroup = !StringUtils.isBlank(menuEntry.groupName);
        }
      if (!hasGroup) {
        TopMenu.BaseMenuAction action=TopMenu.getMenuAction(menuKey);
        if (action == null) {
          return;
        }
        
        TopMenuView topMenu = getTopMenu();
        PageBottomView bottomMenu = getBottomMenu();
        TopMenuItemView anchor = null;
        
        // The bottom menu is searched only when no top menu view exists. A top menu that lacks the
        // item leaves the anchor null.
        if (topMenu != null) {
        	anchor=topMenu.findMenuItem(menuKey);
        }else if (bottomMenu != null) {
        	anchor=bottomMenu.findMenuItem(menuKey);
        }
       
        action.toggled = toggled;
        action.anchorView = anchor;
        action.execute();
      }
      else{
        // Grouped entry: the group's item is looked for in the top menu first, then in the bottom
        // menu.
        TopMenuView topMenu = getTopMenu();
        PageBottomView bottomMenu = getBottomMenu();
        if ((topMenu != null) || (bottomMenu != null))
        {
          TopMenuItemView topMenuItemView = null;
          String subMenuName = null;
          if (topMenu != null){
        	  topMenuItemView = topMenu.findMenuItem(menuEntry.groupName);
          }
          if ((topMenuItemView == null) && (bottomMenu != null)){
        	  topMenuItemView = bottomMenu.findMenuItem(menuEntry.groupName);
          }
          if (topMenuItemView != null)
          {
        	  subMenuName=SubMenuManager.findNameByValue(mode);
        	  // The sub-menu name is written to the item even when null. The item then keeps null,
        	  // and the action branch is skipped.
        	  topMenuItemView.menuItem.subMenuName=subMenuName;
        	  if (topMenuItemView.menuItem.subMenuName != null)
            {
        		  SubMenuManager.MenuActionBase subMenuAction =(SubMenuManager.MenuActionBase)MenuActionRegistry.getAction(topMenuItemView.menuItem.subMenuName);
              if (subMenuAction != null)
              {
                subMenuAction.menuItemView = topMenuItemView;
                Drawable icon=null;
                // The icon comes from the registry entry's resource when one is registered,
                // otherwise from TopMenu by name. A null icon leaves the current one in place.
                MenuItemRegistry.MenuEntry subMenuEntry=MenuItemRegistry.getEntry(topMenuItemView.menuItem.subMenuName);
                if (subMenuEntry != null){
                  icon = ScreenManager.getContext().getResources().getDrawable(subMenuEntry.iconResId);
                }else{
                  icon = TopMenu.getDrawableByName(topMenuItemView.menuItem.subMenuName);
                }
                if (icon != null){
                	topMenuItemView.setIcon(icon);
                }
                subMenuAction.toggled = toggled;
                subMenuAction.menuItemView = topMenuItemView;
                subMenuAction.execute();
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * In modes 15 and 42 this resets the text toolbar's buttons with true. Mode 42 uses the
   * handwriting slider panel. Mode 15 uses the cached top_menu_text panel if it is a
   * TextPanelView. The same lookup is repeated in applySpans, setColor, setZoom, setStrokeWidth
   * and setFontFamily.
   */
  @Override
  public final void stopSketch(){
    if ((EditState.getMode().getCurrentMode() == 15L)
        || (EditState.getMode().getCurrentMode() == 42L))
    {
      TextToolbarListener textPanelView=null;
      if (EditState.getMode().getCurrentMode() == 42L)
      {
        textPanelView = (TextToolbarListener)getSliderPanel();
      }
      else
      {
        PanelController panelController = getPanelController();
        if ((panelController != null) && (EditState.getMode().getCurrentMode() == 15L))
        {
          View cachedView = panelController.getCachedView(panelController.toPanelTag("top_menu_text"));
          if ((cachedView != null) && ((cachedView instanceof TextPanelView))) {
        	  textPanelView = (TextPanelView) cachedView;
          }
        }
      }
      if (textPanelView != null) {
    	  textPanelView.resetButtons(true);
      }
    }
  }
  
  /**
   * Syncs the text toolbar with the spans at the selection start. A selection starting at offset 0
   * resets the buttons through stopSketch instead of reading spans.
   */
  @Override
  public void setTextButtons() {
    Log.i("RootView","setTextButtons");
    List<ParcelableSpan> spans = null;
    WordProccessView view=WordProcessAction.getWordProcessView();
    if (view != null)
    {
      Log.i("RootView","view!=null");
      int selStart = view.getSelStart();
      view.getSelEnd();
      if (selStart == 0) {
    	  stopSketch();
      }else {
        spans = view.getSpansAt(ParcelableSpan.class, selStart);
        applySpans(spans);
        Log.i("RootView","changeTextPanel(list)");
      }
    }
  }
    
  /**
   * Shows the styles of the given spans in the text toolbar; only modes 15 and 42 have one. The
   * buttons are first reset with false. An empty or null list shows the default colour and size.
   * Otherwise, when a word view is active, each style group is taken from the list by class and
   * shown in turn.
   */
  @Override
  public final void applySpans(List<ParcelableSpan> list)
  {
    if ((EditState.getMode().getCurrentMode() == 15L)
      || (EditState.getMode().getCurrentMode() == 42L))
    {
      TextToolbarListener textPanelView = null;
      if (EditState.getMode().getCurrentMode() == 42L)
      {    	  
        textPanelView = (TextToolbarListener)getSliderPanel();
      }else{
        PanelController panelController = getPanelController();
        if ((panelController != null) && (EditState.getMode().getCurrentMode() == 15L))
        {
          View cachedView = panelController.getCachedView(panelController.toPanelTag("top_menu_text"));
          if ((cachedView != null) && ((cachedView instanceof TextPanelView))) {
        	  textPanelView =(TextPanelView)cachedView;
          }
        }
      }
      if (textPanelView != null) {
    	  textPanelView.resetButtons(false);
      if ((list == null) || (list.size() == 0)) {
        // Empty list: the foreground comes from FontConfig, the background picker gets a fixed
        // value, and the toolbar shows the default foreground.
        FontConfig.getInstance();
        int color = FontConfig.getTextColor();
        ColorPicker.setColor("ForegroundColor", color);
        color = -65536;
        ColorPicker.setColor("BackgroundColor", color);
        FontConfig.getInstance();
        int textColor = FontConfig.getTextColor();
        textPanelView.setForegroundColor(textColor);
        int textSize;
        // The font size comes from the open word view if any, else the template's font size
        // outside mode 42, else the template's handwriting size.
        WordProccessView view=WordProcessAction.getWordProcessView();
        if (view != null){
          textSize = (int)view.getCurrentFontSize();
        }
        else if (EditState.getMode().getCurrentMode() != 42L){
          TextTemplateManager templateManager = TextTemplateManager.getInstance();
          textSize = templateManager.fontSize.getValue();
        }
        else{
          TextTemplateManager templateManager = TextTemplateManager.getInstance();
          textSize = templateManager.handWritingFontSize.getValue();
        }
       
        textPanelView.setFontsize(textSize);
        return;
      }
      // Without an active word view, a non-empty list leaves the toolbar just reset.
      if (TextCursorManager.getActiveWordView() != null)
      {
        List styleSpans = SpanCodec.removeSpansOfClass(StyleSpan.class, list);
        if ((styleSpans != null) && (styleSpans.size() != 0))
        {
          int iBoldNum = 0;
          int iItalic = 0;

          for (int slIdx = 0; slIdx < styleSpans.size(); ++slIdx) {
            StyleSpan styleSpan = (StyleSpan)styleSpans.get(slIdx);
            if (styleSpan != null)
            {
              // Style 1 marks bold, 2 marks italic and 3 marks both. The counters are only logged.
              if (styleSpan.getStyle() == 1)
              {
                textPanelView.markBold();
                ++iBoldNum;
              }else if (styleSpan.getStyle() == 2)
              {
                textPanelView.markItalic();
                ++iItalic;
              }else if (styleSpan.getStyle() == 3)
              {
                textPanelView.markBold();
                textPanelView.markItalic();
                ++iBoldNum;
                ++iItalic;
              }
            }
          }
          Log.i("RootView", "iBoldNum=" + iBoldNum + ",iItalic=" + iItalic);
        }
        List underlineSpans = SpanCodec.removeSpansOfClass(UnderlineSpan.class, list);
        if (underlineSpans != null)
        {
          Log.i("RootView", "underLinde数量= " + underlineSpans.size());
          // The underline button is marked once for each non-null underline span, so any one is
          // enough.
          for (int j = 0; j < underlineSpans.size(); ++j)
          {
            UnderlineSpan underlineSpan = (UnderlineSpan)underlineSpans.get(j);
            if (underlineSpan == null) {
              continue;
            }
            Log.i("RootView", "下划线");
            textPanelView.markUnderline();
          }
        }
        WordProccessView view=WordProcessAction.getWordProcessView();
        if (view != null)
        {
          int selStart = view.getSelStart();
          int selEnd = view.getSelEnd();
          int selStartLine = SpanCodec.lineForOffset(view, selStart);
          int selEndLine = SpanCodec.lineForOffset(view, selEnd);
          int iLineNum = selEndLine - selStartLine + 1;
          int olNum = 0;
          int ulNum = 0;
          int suLnum = 0;
          int TabStopNum = 0;
          int leftNum=0;
          int centerNum=0;
          int rightNum=0;
          for (int li = selStartLine; li <= selEndLine; ++li)
          {
            Log.i("RootView", "分析第" + li + "行");
            int startofLine = SpanCodec.lineStartOffset(view, li);
            int endofLine = SpanCodec.lineEndOffset(view, li);
            LiIndexSpan[] liIDSpan = view.getSpannable()
              .getSpans(startofLine, endofLine, LiIndexSpan.class);
            if ((liIDSpan != null) && (liIDSpan.length > 0))
            {
              UListSpan liList = liIDSpan[0].getLiSpan().getList();
              // A line without a list counts as neither. List type 1 counts as unordered, and any
              // other type as ordered.
              int liValue = (liList == null) ? -1 : ((liList.getListType() == 1) ? 0 : 1);
              if (liValue == 1) {
                ++olNum;
              }
              if (liValue == 0) {
                ++ulNum;
              }
            }
            ObjectSpan[] objSpans = view.getSpannable()
              .getSpans(startofLine, endofLine, ObjectSpan.class);
            List checkboxList = new ArrayList();
            if (objSpans != null)
            {
              ObjectSpan[] spanArray = objSpans;
              int spanCount = spanArray.length;
              for (int spanIndex = 0; spanIndex < spanCount; ++spanIndex)
              {
            	  ObjectSpan objSpan = spanArray[spanIndex];
                 SelectableView widgetView = objSpan.getView();
                if ((widgetView != null) && ((widgetView instanceof CheckBoxView))) {
                  checkboxList.add(objSpan);
                }
              }
            }
            // Checkbox widgets are summed over all selected lines. One is enough to set the
            // checkbox button.
            if (checkboxList.size() > 0) {
              suLnum += checkboxList.size();
            }
            // Only spans at the line's first character are read. The count is assigned rather than
            // added, so the last selected line decides the tab-stop button.
            TabStopSpan.Standard[] tabStops = view.getSpannable().getSpans(startofLine, startofLine + 1, TabStopSpan.Standard.class);
            if (tabStops != null){
              TabStopNum = tabStops.length;
            }
            // The alignment at the line's first character is read, then written back through
            // applyLineAlignment so it covers the line up to its newline. Only the normal, center
            // and opposite kinds are counted.
            BSAlignmentSpan.Standard[] paraAlignment= view.getSpannable().getSpans(startofLine, startofLine + 1, BSAlignmentSpan.Standard.class);
            if ((paraAlignment != null)&&(paraAlignment.length>0)){
            	if (paraAlignment[0].getAlignment()==AlignmentKinds.Alignment.ALIGN_NORMAL){
            		applyLineAlignment(view,AlignmentKinds.Alignment.ALIGN_NORMAL,li);
            		leftNum++;
            	}
            	else if (paraAlignment[0].getAlignment()==AlignmentKinds.Alignment.ALIGN_CENTER){
            		applyLineAlignment(view,AlignmentKinds.Alignment.ALIGN_CENTER,li);
            		centerNum++;
            	}
            	else if (paraAlignment[0].getAlignment()==AlignmentKinds.Alignment.ALIGN_OPPOSITE){
            		rightNum++;
            		applyLineAlignment(view,AlignmentKinds.Alignment.ALIGN_OPPOSITE,li);
            	}	
            	
            }
          }
          // The ordered or unordered button is set only when every selected line uses that kind
          // and none uses the other. Example: with 3 lines, 3 ordered sets ordered, while 2
          // ordered and 1 unordered sets neither.
          if ((ulNum == 0) && (olNum == iLineNum)){
        	  textPanelView.setOl(true);
          }
          else if ((olNum == 0) && (ulNum == iLineNum)){
        	  textPanelView.setUl(true);
          }
          if (suLnum > 0){
        	  textPanelView.setCheckBox(true);
          }
          else{
        	  textPanelView.setCheckBox(false);
          }
          if (TabStopNum > 0){
        	  textPanelView.setTabStop(true);
          }
          else{
        	  textPanelView.setTabStop(false);
          }
          // An alignment button is set only when all selected lines share it. Example: 3 lines
          // with 2 centered and 1 left sets none.
          if (iLineNum==leftNum) textPanelView.setAlignment(AlignmentKinds.Alignment.ALIGN_NORMAL);
          else if (iLineNum==centerNum) textPanelView.setAlignment(AlignmentKinds.Alignment.ALIGN_CENTER);
          else if (iLineNum==rightNum) textPanelView.setAlignment(AlignmentKinds.Alignment.ALIGN_OPPOSITE);
        }
        List foregroundSpans = SpanCodec.removeSpansOfClass(ForegroundColorSpan.class, list);
        
        FontConfig.getInstance();
        int color = FontConfig.getTextColor();
        // When there are several foreground spans the last one wins. With none, FontConfig's text
        // colour is used; either way the picker is updated too.
        if ((foregroundSpans != null) && (foregroundSpans.size() > 0))
        {
          Log.i("RootView", "前景色数量= " + foregroundSpans.size());
          color = ((ForegroundColorSpan)foregroundSpans.get(foregroundSpans.size() - 1)).getForegroundColor();          
        }
        textPanelView.setForegroundColor(color);
        ColorPicker.setColor("ForegroundColor", color);
        List backgroundSpans = SpanCodec.removeSpansOfClass(BackgroundColorSpan.class, list);
        if (backgroundSpans != null){
          Log.i("RootView", "背景色数量= " + backgroundSpans.size());
          // With more than one background span the toolbar shows the template's background colour
          // and the picker a fixed value. Exactly one span shows its own colour, and none leaves
          // both as they were.
          if (backgroundSpans.size() > 1)
          {
            Log.i("RootView", "多种前景色,显示默认的透明色");
            TextTemplateManager templateManager = TextTemplateManager.getInstance();
            color = templateManager.bgColor.getValue();
            textPanelView.setBackgroundColor(color);
            color = -65536;
            ColorPicker.setColor("BackgroundColor", color);
          }else if (backgroundSpans.size() == 1){
            Log.i("RootView", "一种背景色,显示当前的颜色");
            BackgroundColorSpan backgroundSpan = (BackgroundColorSpan)backgroundSpans.get(0);
            textPanelView.setBackgroundColor(backgroundSpan.getBackgroundColor());
            color = backgroundSpan.getBackgroundColor();
            ColorPicker.setColor("BackgroundColor", color);
          }
        }
        List typefaceSpans = SpanCodec.removeSpansOfClass(HandyNoteTypefaceSpan.class, list);
     
        // The last typeface span wins; with none, the template's font family is shown.
        if ((typefaceSpans != null) && (typefaceSpans.size() > 0))
        {
          HandyNoteTypefaceSpan typefaceSpan = (HandyNoteTypefaceSpan)typefaceSpans.get(typefaceSpans.size() - 1);
          textPanelView.setTypeface(typefaceSpan.getFamily());
        }else {
          TextTemplateManager template = TextTemplateManager.getInstance();
          String name=template.fontFamily.getValue();
          textPanelView.setTypeface(name);
        }       
        List sizeSpans = SpanCodec.removeSpansOfClass(AbsoluteSizeSpan.class, list);
        FontConfig.getInstance();
        int textSize = FontConfig.getTextSize();
        // The last size span wins; with none, FontConfig's text size is shown.
        if ((sizeSpans != null) && (sizeSpans.size() > 0))
        {
          Log.i("RootView", "字号数量= " + sizeSpans.size());
          AbsoluteSizeSpan sizeSpan = (AbsoluteSizeSpan)sizeSpans.get(sizeSpans.size() - 1);
          textSize = sizeSpan.getSize();
        }
        textPanelView.setFontsize(textSize);
      }
      }
    }
  }
  
  /**
   * Replaces any alignment spans on line li with a single span of the given alignment. The new
   * span runs from the line start to SpanCodec's line end position. Nothing happens without a view
   * or a spannable.
   */
  private static void applyLineAlignment(WordProccessView proccessView,AlignmentKinds.Alignment paraAlignment,int li){
	  if (proccessView!=null){
		  if (proccessView.getSpannable()!=null){
		      int startofLine = SpanCodec.lineStartOffset(proccessView, li);
		      // The line's text up to its newline, so the alignment stays on this line.
		      int endofLine = SpanCodec.lineEndPosition(proccessView, li);
		      for (BSAlignmentSpan.Standard old : proccessView.getSpannable().getSpans(startofLine, endofLine, BSAlignmentSpan.Standard.class))
		    	  proccessView.getSpannable().removeSpan(old);
	    	  BSAlignmentSpan.Standard alignmentSpan=new BSAlignmentSpan.Standard(paraAlignment);
	    	  proccessView.getSpannable().setSpan(alignmentSpan, startofLine, endofLine, 34);
		  }
	  }
  }
  
  /**
   * Shows the given foreground colour on the text toolbar in modes 15 and 42.
   */
  @Override
  public final void setColor(int color)
  {
    if ((EditState.getMode().getCurrentMode() == 15L)
        || (EditState.getMode().getCurrentMode() == 42L))
    {
      TextToolbarListener textPanelView = null;
      if (EditState.getMode().getCurrentMode() == 42L) {
        textPanelView = (TextToolbarListener)getSliderPanel();
      }else
      {
        PanelController panelController = getPanelController();
        if ((panelController != null) && (EditState.getMode().getCurrentMode() == 15L))
        {
          View cachedView = panelController.getCachedView(panelController.toPanelTag("top_menu_text"));
          if ((cachedView != null) && ((cachedView instanceof TextPanelView))) {
        	  textPanelView = (TextPanelView)cachedView;
          }
        }
      }
      if (textPanelView != null) {
    	  textPanelView.setForegroundColor(color);
      }
    }
  }
  
  /**
   * The zoom value is cut to an int font size on the text toolbar. Example: 12.7 shows as 12.
   */
  @Override
  public final void setZoom(float zoom)
  {
    if ((EditState.getMode().getCurrentMode() == 15L)
        || (EditState.getMode().getCurrentMode() == 42L))
    {
      TextToolbarListener textPanelView = null;
      if (EditState.getMode().getCurrentMode() == 42L){
        textPanelView = (TextToolbarListener)getSliderPanel();
      }else
      {
        PanelController panelController = getPanelController();
        if ((panelController != null) && (EditState.getMode().getCurrentMode() == 15L))
        {
          View cachedView = panelController.getCachedView(panelController.toPanelTag("top_menu_text"));
          if ((cachedView != null) && ((cachedView instanceof TextPanelView))) {
            textPanelView = (TextPanelView)cachedView;
          }
        }
      }
      if (textPanelView != null)
    	  textPanelView.setFontsize((int)zoom);
    }
  }

  /**
   * The argument is shown as the text toolbar's background colour in modes 15 and 42.
   */
  @Override
  public final void setStrokeWidth(int color)
  {
    if ((EditState.getMode().getCurrentMode() == 15L)
        || (EditState.getMode().getCurrentMode() == 42L))
    {
      TextToolbarListener textPanelView = null;
      if (EditState.getMode().getCurrentMode() == 42L)
      {
        textPanelView = (TextToolbarListener)getSliderPanel();
      }else {
        PanelController panelController = getPanelController();
        if ((panelController != null) && (EditState.getMode().getCurrentMode() == 15L))
        {
          View cachedView = panelController.getCachedView(panelController.toPanelTag("top_menu_text"));
          if ((cachedView != null) && ((cachedView instanceof TextPanelView))) {
            textPanelView = (TextPanelView)cachedView;
          }
        }
      }
      if (textPanelView != null){
    	  textPanelView.setBackgroundColor(color);
      }
    }
  }
  
  /**
   * Runs only when the width or height really changed. It refreshes the cursor, decides whether to
   * hide the keyboard, resizes the page sliders and menus, and moves the handwriting slider.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh){
    super.onSizeChanged(w, h, oldw, oldh);
    Log.e("onSizeChanged " + this.sizeChangeCount++, "=>onResize called! w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);
    if ((w != oldw) || (h != oldh)){
      if ((EditState.isInSelectMode()) && (TextCursorManager.getActiveWordView() != null) && (TextCursorManager.getActiveWordView().isFocused()))
      {
    	  // The conditions are checked again after the 100 ms delay, since selection mode or focus
    	  // may have changed by then.
    	  handler.postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            if ((EditState.isInSelectMode()) && 
              (TextCursorManager.getActiveWordView() != null)){
              if (TextCursorManager.getActiveWordView().isFocused()){
            	  TextCursorManager.getActiveWordView().updateCursor(-1);
              }
            }
          }
        }, 100L);
      }
      // The keyboard is hidden unless something needs it. It stays up when text mode (15) has a
      // selection, a web model is selected, or an AndroidEditText or AutoCompleteTextView has focus.
      boolean bKeyboardHide = (SelectionManager.getInstance() != null) && (!SelectionManager.getInstance().hasSelection());
      // Example: no selection hides the keyboard; a selection in mode 15 keeps it; a selection in
      // any other mode hides it.
      if ((!bKeyboardHide) && (EditState.getMode() != null) && (EditState.getMode().getCurrentMode() != 15L))
        bKeyboardHide = true;
      if ((bKeyboardHide) && (SelectionManager.getInstance().hasWebModel())) {
    	  bKeyboardHide = false;
      }
      View focused=findFocus();
      if ((bKeyboardHide) && (focused != null) && ((focused instanceof AndroidEditText))) {
    	  bKeyboardHide = false;
      }
      if ((bKeyboardHide) && (focused != null) && ((focused instanceof AutoCompleteTextView))) {
    	  bKeyboardHide = false;
      }
      if (bKeyboardHide) {
    	  // The context is cast to Activity, so this view must be inflated with an Activity
    	  // context.
    	  KeyboardUtil.hideKeyboard((Activity)getContext());
      }
      PageView pageView = ScreenManager.getPageView();
      // A PageContainer page gets new slider params. Outside mode 15 it also gets layout gravity
      // 17.
      if ((pageView != null) && ((pageView instanceof PageContainer))) {
    	  ((PageContainer)pageView).setPageSliderParams();
    	  if (EditState.getMode().getCurrentMode() != 15L)
          ((PageContainer)pageView).setLayoutGravity(17);
      }
      // The menu is moved to follow the first selected view at its new size.
      SelectableView selectableView = SelectionManager.getFirstSelected();
      if (selectableView != null) {
        MenuManager.refreshMenuOnView((View)selectableView);
      }
      getSliderPanel().sethandwriting_editor_sliderPosition();
    }
  }
    
  public void setCurrFilePath(String path){	  
	  currFilePath=path;
  }
  
  /**
   * Handles a recording result. Nothing happens for a blank path or a negative duration. When the
   * resolved audio file exists, the path is kept, the top menu is made visible, and the audio
   * record action runs with execute(true), anchored to the record item's content view.
   */
  @Override
  public final void setNamedValue(String filePath, long duration){
	    boolean isExistingFile = false;
        if (!StringUtils.isBlank(filePath)) {
          if (duration >= 0) {
        	String result=RecordingManager.getAudioFilePath(filePath);
            if (StringUtils.isBlank(result)) {
              isExistingFile = false;
            }else {
              File file = new File(result);
              if ((file.exists()) && (file.isFile())){
                isExistingFile = true;
              }
            }
            if (!isExistingFile){
              if (!StringUtils.isBlank(result)) {
              File file = new File(result);
                  if ((file.exists()) && (file.isFile()))
                	  file.delete();
                }
            }
            else{
                boolean isEmptyFilePath = StringUtils.isBlank(this.currFilePath);
                if ((!isEmptyFilePath) && (!StringUtils.isBlank(result)))
                {
                	boolean bool4 = this.currFilePath.equals(result);
                    if (!bool4);
                }
                this.currFilePath = result;
                // The flag is reused here to hold whether the top menu is visible.
                isExistingFile = isTopMenuVisible();
                if (!isExistingFile) {
                  TopMenuView menu = getTopMenu();
                  if (menu != null) {
                	  menu.setVisibility(View.VISIBLE);
                  }
                }
                TopMenu.BaseMenuAction baseMenuAction = TopMenu.getMenuAction("top_menu_audorecord");
                if (baseMenuAction != null){
                  TopMenuItemView menuItemView = null;
                  TopMenuView menu = (TopMenuView)findViewById(R.id.top_menu);
                  // The record item comes from the top menu's recordItem field, or else by the
                  // menu_record_item id. Without it the action is not run.
                  if ((menu != null) && (menu.recordItem != null)){
                    menuItemView = menu.recordItem;
                  }
                  else {
                    menuItemView = (TopMenuItemView)findViewById(R.id.menu_record_item);
                  }
                  if (menuItemView != null){
                	RecordingManager.recordingMode = 2;
                    baseMenuAction.anchorView = menuItemView.findViewById(R.id.menu_item_content);
                    baseMenuAction.execute(true);
                  }
                }
            	
            }
          }
        }
    }
  
  @Override
  public void setPageHSliderMax(int max) {
  }
  @Override
  public void setPageHSliderCurrPosition(int position) {
  }
  @Override
  public void setPageVSliderMax(int max) {
  }
  @Override
  public void setPageVSliderCurrPosition(int position) {
  }

  /**
   * Returns the current document id from TopMenu.
   */
  @Override
  public final long getElapsedTime(){
	return TopMenu.getCurrentDocumentId();
  }
  
  /**
   * Looked up by id and cast to SubMenuHandWritingView; null when the layout lacks it.
   */
  @Override
  public final SliderPanel getSliderPanel()
  {
    return (SubMenuHandWritingView)findViewById(R.id.sub_panel_handwriting);
  }
  
  /**
   * Shows the slider panel with its progress set to the value and hides the menus; nothing happens
   * without the panel.
   */
  @Override
  public final void setAlpha(int alpha)
  {
      SliderPanel sliderPanel = getSliderPanel();
      if (sliderPanel != null){
        sliderPanel.setVisibility(View.VISIBLE);
        sliderPanel.setSliderProgress(alpha);
        TopMenu.hideMenus();
      }
  }
  
  /**
   * Acts only when the slider panel is visible, so a second call does not exit edit mode or toggle
   * the menus again.
   */
  @Override
  public final void clearSelection()
  {
    SliderPanel sliderPanel = getSliderPanel();
    if (sliderPanel != null)
    {
      if (sliderPanel.getVisibility() == View.VISIBLE)
      {
        sliderPanel.setVisibility(View.GONE);
        TopMenu.exitEditMode();
        TopMenu.toggleMenus();
      }
    }
  }
  
  @Override
  public final void setTitle(String name) {
    // Selects the named top menu item.
    TopMenu.selectMenuItem(name, true);
  }
  
  /**
   * Selects the named menu item, then refreshes the current panel if it implements Refreshable.
   */
  @Override
  public final void setFontName(String name) {
    TopMenu.selectMenuItem(name, true);
    PanelController panelController = getPanelController();
    if ((panelController != null) && (panelController.getCurrentPanelView() != null) && ((panelController.getCurrentPanelView() instanceof Refreshable))) {
    	((Refreshable)panelController.getCurrentPanelView()).refresh();
    }
  }
  
  @Override
  public final void setBrushType(int brushIndex)
  {
     // The value is passed to the bottom menu as its nav visibility.
     getBottomMenu().setNavVisibility(brushIndex);
  }
  
  /**
   * Resets the freedraw sub-menu when the layout has one of that type.
   */
  @Override
  public final void resetTools(){
    View subMenuView = findViewById(R.id.sub_panel_freedraw);
    SubMenuFreeDrawView freeDrawSubMenu=null;
    if ((subMenuView != null) && ((subMenuView instanceof SubMenuFreeDrawView))) {
    	freeDrawSubMenu=(SubMenuFreeDrawView)subMenuView;
    }
    if (freeDrawSubMenu != null) {
    	freeDrawSubMenu.resetTool();
    }
  }
  
  /**
   * Updates the undo and redo buttons on the cached top menu. The cache is filled on the first
   * call that finds the menu.
   */
  @Override
  public final void refreshToolbar()
  {
    if (topMenuView == null)
    	topMenuView = getTopMenu();
    if (topMenuView != null){
    	topMenuView.updateUndoRedoState();
    }
  }
  
  /**
   * Updates the paste button on the cached top menu, filling the cache the same way.
   */
  @Override
  public final void updateButtons()
  {
    if (topMenuView == null){
    	topMenuView = getTopMenu();
    }
    if (topMenuView != null){
    	topMenuView.updatePasteState();
    }
  }
  
  /**
   * For an alarm host with time text, loads the alarm whose id is that text, deletes its record
   * and cancels its scheduled alarm. Other views are ignored.
   */
  @Override
  public final void selectView(SelectableView view)
  {
    if ((view != null) && ((view instanceof AlarmHost)))
    {
	    String timeText = ((AlarmHost)view).getTimeText();
	    if (!StringUtils.isBlank(timeText))
	    {
	      AlarmDao alarm = AlarmDao.getById(timeText);
	      if (alarm != null)
	      {
	    	  AlarmDao.delete(alarm.alarmId);
	    	  AlarmScheduler.cancelAlarm(getContext(), alarm);
	      }
	    }
    }
  }
  
  @Override
  public final boolean isEditing(){
      // Reports the full-screen widget's static state.
      return WidgetFullScreenView.isFullScreen();
  }
  
  /**
   * Shows the full-screen container, then opens the control in full screen; nothing happens
   * without the full-screen view.
   */
  @Override
  public final void selectControl(BSControl control){
	    WidgetFullScreenView fullScreenView = (WidgetFullScreenView)findViewById(R.id.WidgetFullScreenView);
	    if (fullScreenView != null)
	    {
	      View fullContainerView = findViewById(R.id.full_container);
	      if (fullContainerView != null) {
	    	  fullContainerView.setVisibility(View.VISIBLE);
	      }
	      fullScreenView.enterFullScreen(control);
	    }
	  }

  /**
   * Shows a tip near the bottom menu 10 ms later. Images get the image tip only when they can be
   * selected and the application's flag V is on, callback widgets get the notelet tip, and other
   * views get none.
   */
  @Override
  public final void deselectView(SelectableView view)
  {
    if (view != null)
    {
      String bTipDelay;
      if ((view instanceof HandyNoteImageView))
      {
        bTipDelay = "tip_object_image";
        if (!((HandyNoteImageView)view).canSelect() || !HandyNoteAndroidApplication.getInstance().isConfigFlagV())
          bTipDelay = null;
      }
      else if ((view instanceof CallbackWidget)) {
    	  bTipDelay = "tip_object_notelet";
      }
      else {
    	  bTipDelay = null;
      }
      if (bTipDelay != null)
      {
        View bottomView = findViewById(R.id.page_bottom);
        if (bottomView != null)
          TipManager.getInstance().showTipDelayed(bTipDelay, bottomView, 10L);
      }
    }
  }
  
  /**
   * Hides the full-screen container and leaves full screen, passing the flag on; nothing happens
   * without the full-screen view.
   */
  @Override
  public final void setLocked(boolean isFullScreen){
    WidgetFullScreenView fullScreenView = (WidgetFullScreenView)findViewById(R.id.WidgetFullScreenView);
    if (fullScreenView != null)
    {
      View fullContainerView = findViewById(R.id.full_container);
      if (fullContainerView != null) {
    	  fullContainerView.setVisibility(View.GONE);
      }
      fullScreenView.exitFullScreen(isFullScreen);
    }
  }
  
  /**
   * Returns null when there is no full-screen view or it holds no control.
   */
  @Override
  public final BSControl getSelectedControl(){
    WidgetFullScreenView fullScreenView = (WidgetFullScreenView)findViewById(R.id.WidgetFullScreenView);
    if (fullScreenView == null) {
      return null;
    }
     BSControl control = fullScreenView.getFullScreenControl();
    if (control == null) {
      return null;
    }
    return control;
  }
  
  /**
   * Starts the pen edit launcher only for a non-null model, a live activity and a known package;
   * the model itself is not passed on.
   */
  @Override
  public final void loadSketch(SamsuangSketchModel paramSamsuangSketchModel){
    if ((paramSamsuangSketchModel != null) && (ScreenManager.getActivity() != null) && (!ScreenManager.getActivity().isFinishing()) && (HandyNoteAndroidApplication.getInstance().isKnownPackage())){
      SPenEditLauncher.run();
    }
  }
  
  /**
   * Same launch check as loadSketch, without a model.
   */
  public static void releaseSketch(){
	  if ((ScreenManager.getActivity() != null) && (!ScreenManager.getActivity().isFinishing()) && (HandyNoteAndroidApplication.getInstance().isKnownPackage())){
	      SPenEditLauncher.run();
	  }
  }
  
  /**
   * Builds frame info from the theme frame stored under key, or returns null when there is no
   * theme manager or no such frame.
   */
  @Override
  public final PhotoFrame getPanelByKey(String key){
    ThemeManager themeManager = ThemeManager.getInstance();
    PhotoFrame photoFrame = null;
    if (themeManager != null)
    {
      ThemePhotoFrame pfTheme=ThemeManager.getInstance().getFrameTheme(key);
      if (pfTheme != null)
        photoFrame=pfTheme.buildFrameInfo();
    }
    return photoFrame;
  }

  @Override
  public final void launchEditor(Context context, String pageId, String docId){
    // Opens the page gallery for the given page and document.
    PageManager.showPageGallery(context, pageId, docId);
  }
  
  // The first child that handles stylus hover is looked up once and cached.
  private HoverStylusListener findHoverView()
  {
    // Only direct children are scanned, and the scan stops at the first match.
    if (!this.hoverSearched) {
      int childCount = getChildCount();
      int i = 0;
      while(i<childCount){
    	View childAt = getChildAt(i);
    	if (childAt instanceof HoverStylusListener){
    		hoverView=(HoverStylusListener)childAt;
    		break;
    	}
    	else {
    		i++;
    	}
      }
      hoverSearched = true;
    }
    return hoverView;
  }
  
  /**
   * Takes the event from the children when the hover child accepts it, so it arrives in this
   * view's onHoverEvent and is forwarded from there.
   */
  @Override
  public boolean onInterceptHoverEvent(MotionEvent event){
    if ((findHoverView() != null) && (findHoverView().accepts(event))) {
      return true;
    }
    return super.onInterceptHoverEvent(event);
  }
  
  /**
   * Forwards every hover event to the hover child and returns its answer; without such a child the
   * normal handling runs.
   */
  @Override
  public boolean onHoverEvent(MotionEvent event)
  {
     HoverStylusListener findView=findHoverView();
    if (findView == null) {
      return super.onHoverEvent(event);
    }
    boolean onHoverEvent=findHoverView().onHoverEvent(event);
    return onHoverEvent;
  }
  
  /**
   * Mode 36 rebuilds the page layout, and modes 15, 39, 42 and 43 close the active activity's open
   * panels. Any other mode clears the current selection, if there is one.
   */
  @Override
  public final void onHardwareButton(){
    EditState editState = EditState.getMode();
    if (editState != null)
    {
      if (editState.getCurrentMode() == 36L) {
        ScreenManager.refreshPageLayout();
      }else if ((editState.getCurrentMode() == 15L) || (editState.getCurrentMode() == 39L) || (editState.getCurrentMode() == 42L) || (editState.getCurrentMode() == 43L))
      {
        if (HandyNote.activeInstance != null) {
          HandyNote.activeInstance.closeOpenPanels();
        }
      }else{
        SelectionManager selectionManager = SelectionManager.getInstance();
        if ((selectionManager != null) && (selectionManager.hasSelection())){
        	selectionManager.clearSelection();
        }
      }
    }
  }
  
  @Override
  public final void dismissPanels(){
    // Portrait tablets leave the panel where it is; every other case scrolls the panel content
    // back to 0.
    boolean bIsLargeScreen =ScreenManager.isPortrait() && ScreenInfo.getInstance(getContext()).isTablet();
    if (!bIsLargeScreen)
    {
      PanelContentView panelContentView=((PanelView)getPanelController()).getContentView();
      if (panelContentView != null)
          panelContentView.scheduleScroll(0);
    }
  }

  /**
   * Shows or hides the top menu; View.VISIBLE shows it.
   */
  public final void setTopMenuState(int visibility) {
    // Any value other than VISIBLE, such as INVISIBLE or GONE, hides the menu.
    TopMenu.setTopMenuVisible(visibility == View.VISIBLE);
  }

  @Override
  public final void dismissMenus() {
    // Closes both the top menu popup and the shared menu popup.
    TopMenu.dismissPopup();
    MenuPopupManager.getInstance().dismiss();
  }

  @Override
  public final void showSubMenu(String name) {
    // Selects the named menu in TopMenu.
    TopMenu.selectMenu(name);
  }

  @Override
  public final void refreshMenus() {
    TopMenu.refreshMenu();
  }

  /**
   * Shows the font family on the text toolbar in modes 15 and 42, found the same way as in
   * stopSketch.
   */
  @Override
  public final void setFontFamily(String fontFamily)
  {
	
    if ((EditState.getMode().getCurrentMode() == 15L)
        || (EditState.getMode().getCurrentMode() == 42L))
    {
      TextToolbarListener textPanelView = null;
      if (EditState.getMode().getCurrentMode() == 42L) {
        textPanelView = (TextToolbarListener)getSliderPanel();
      }else{
        PanelController panelController = getPanelController();
        if ((panelController != null) && (EditState.getMode().getCurrentMode() == 15L))
        {
          View cachedView = panelController.getCachedView(panelController.toPanelTag("top_menu_text"));
          if ((cachedView != null) && ((cachedView instanceof TextPanelView))) {
            textPanelView = (TextPanelView)cachedView;
          }
        }
      }
      if (textPanelView != null) {
    	  textPanelView.setTypeface(fontFamily);
      }
    }
  }
}

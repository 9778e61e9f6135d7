/*
 * Shows one symbol image as a touchable tile and turns each touch gesture on it into one of
 * several edits. setSymbolInfo must run before touches arrive, because it builds the
 * ObjectCreateListener and the GestureDetector that feeds it, and onTouchEvent uses createListener
 * on release and move without a null check. On ACTION_UP the tile does one of four things: it
 * pushes an IconNameCommand that gives a replacing icon this symbol's path, drops a new image
 * where a drag ended, inserts the symbol inline into the selected text container, or places it at
 * a random spot near the top of the page and selects it. The press and last raw coordinates and
 * hasMoved carry state between the events of one gesture, while switchedToEditor keeps a drop from
 * hiding the editor panel again after a move already did.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;
import com.dorlanex.handyNote.panel.ObjectCreateListener;
import com.dorlanex.handyNote.tools.CreateIConHandler;
import com.dorlanex.handyNote.widget.HandyNoteIconView;
import com.dorlanex.handyNote.widget.checkbox.CheckBoxView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import unnamed.ScreenManager;
import unnamed.SelectionManager;
import unnamed.PageView;
import unnamed.ViewContainer;
import unnamed.SelectableView;
import unnamed.ScreenInfo;
import unnamed.DropTarget;
import unnamed.EditState;
import unnamed.EditorPanel;
import unnamed.GestureDetector;
import unnamed.IconNameCommand;
import unnamed.NumberUtil;
import unnamed.TopMenu;
import unnamed.ImageFiles;
import unnamed.ThemeState;
import unnamed.CommandHistory;
import unnamed.R;

public class SymbolPreviewView extends RelativeLayout implements ObjectCreateListener.ThumbnailCallback 
{
  /**
   * Null until setSymbolInfo runs. Its started, hasMoved and dragView fields are what onTouchEvent
   * reads to tell whether a drag is under way.
   */
  public ObjectCreateListener createListener;
  public GestureDetector gestureDetector;
  /**
   * Supplies the path, width and height for every creation. The inline-text path overwrites width
   * and height with the measured text height, and later creations from this tile keep those sizes.
   */
  ImageFiles.ImageInfo symbolInfo;
  /**
   * Raw screen position of the previous event, used to turn each move into a delta. It is reset to
   * 0 after a release or cancel.
   */
  int lastRawY;
  int lastRawX;
  /**
   * Raw screen position of the press. It is set again when a move first passes the 8 pixel
   * threshold.
   */
  int downRawY;
  int downRawX;
  /**
   * Touch point inside this tile at the press. Subtracting it from the raw release point gives
   * where the tile's top-left corner would land.
   */
  int downX;
  int downY;
  /**
   * When true, touches bypass the gesture detector, the drag controller and the drag view, yet a
   * release still creates or inserts the symbol.
   */
  boolean dragDisabled = false;
  /**
   * Set once openEditorPanel hides the panel, and cleared by setSymbolInfo and on attach.
   */
  boolean switchedToEditor = false;
  /**
   * Per-gesture flag for the 8 pixel threshold in ACTION_MOVE. It is separate from
   * createListener.hasMoved, which decides the drop path.
   */
  private boolean hasMoved = false;
  

  public SymbolPreviewView(Context context)
  {
    super(context);
  }

  public SymbolPreviewView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public SymbolPreviewView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
  }

  protected void onDetachedFromWindow() 
  {
    // If a drag has started and its view still exists, that view is removed before the tile leaves
    // the window.
    if(createListener != null 
        && createListener.started && createListener.dragView != null)
      createListener.removeDrag();
    super.onDetachedFromWindow();
  }

  public final void setSymbolInfo(ImageFiles.ImageInfo str, boolean dragDisabled)
  {
    // A null info is ignored, and the earlier state stays.
    if (str == null)
      return;
    this.dragDisabled = dragDisabled;
    symbolInfo = str;
    // Each call replaces the listener and the detector, so drag state from an earlier symbol does
    // not carry over. The listener is sized from the image's width and height.
    createListener = new ObjectCreateListener(this, symbolInfo.width, symbolInfo.height);
    gestureDetector = new GestureDetector(getContext(), createListener);
    
    createListener.dragStartListener = new ObjectCreateListener.DragStartListener() {
      public final void onDragStart() {
      }
    };
    
    // The title label is hidden, leaving only the image.
    TextView labelView = (TextView)this.findViewById(R.id.title);
    if (labelView != null)
      labelView.setVisibility(View.GONE);

    switchedToEditor = false;
  }

  public void setImageDrawable(Drawable img)
  {
    View imgView = this.findViewById(R.id.image_bg);

    // An ImageView shows the drawable scaled to fit its centre; any other view gets the drawable
    // as its background.
    if (imgView != null)
    {
      if (imgView instanceof ImageView)
      {
        ((ImageView)imgView).setScaleType(ImageView.ScaleType.FIT_CENTER);
        ((ImageView)imgView).setImageDrawable(img);
      }
      else
      {
        imgView.setBackgroundDrawable(img);
      }
    }
  }

  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();

    switchedToEditor = false;
  }
  
  /**
   * Always returns true, so this tile consumes the whole gesture. The detector sees events only
   * while no icon is being replaced and drag is enabled.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    final int action = event.getAction();
    
    if (!isReplacingIcon() && !dragDisabled)
    {
      if(gestureDetector != null)
        gestureDetector.onTouchEvent(event);
    }
    
    // Raw coordinates are relative to the screen, unlike getX and getY, which are relative to this
    // view.
    final int rawX = (int) event.getRawX();
    final int rawY = (int) event.getRawY();
    
    switch (action)
    {
      case MotionEvent.ACTION_DOWN:
        hasMoved = false;
        
        downRawX = rawX;
        downRawY = rawY;
        lastRawX = rawX;
        lastRawY = rawY;
        
        downX = (int) event.getX();
        downY = (int) event.getY();
        
        // Uses the same guard as the detector, so there is no drag controller work while an icon
        // is being replaced or with drag disabled.
        if(!isReplacingIcon() && !dragDisabled) {
          if(BSActivity.instance != null && BSActivity.instance.dragController != null) {
            //clear selection
            BSActivity.instance.dragController.attach((SelectableView)null);
            BSActivity.instance.dragController.onTouchDown(event);
          }
        }
        
        
        break;

      case MotionEvent.ACTION_UP:
      {
        final int x = downX;
        final int y = downY;
        
        SelectableView replaced = null;
        
        // Replacement needs the first selection to be a HandyNoteIconView whose layout object
        // reports isReplacing. The command carries this symbol's path and goes into the default
        // command history.
        if (isReplacingIcon())
        {
          replaced = SelectionManager.getFirstSelected();
          if(replaced != null && replaced instanceof HandyNoteIconView && replaced.layoutText().isReplacing())
          {
            IconNameCommand replaceCommand 
              = new IconNameCommand((HandyNoteIconView)replaced, 
                  (HandyNoteIconObject)((HandyNoteIconView)replaced).layoutText(), symbolInfo.path);
            CommandHistory.getDefault().push(replaceCommand);
          }
        }
        else
        {
          // Read once here and reused at the end, so TopMenu.resetTool is skipped for releases in
          // select mode.
          final boolean selectMode = EditState.isInSelectMode();
          final ViewContainer container = ScreenManager.getPageView();
          
          // Only a release after the listener saw movement, outside select mode, drops a new image
          // at the drag location.
          if (createListener.hasMoved
              && !selectMode
              )
          {
            //release from panel try to create a image object
            DropTarget target = null;
            if(BSActivity.instance != null && BSActivity.instance.dragController != null) {
              target = BSActivity.instance.dragController.onPickUp(event);
            }
            ViewContainer parent = null;
            // A drop target from the drag controller becomes the parent and must be a
            // ViewContainer, since it is cast. Otherwise the page view is used.
            if(target != null)
              parent = (ViewContainer) target;
            else
              parent = container;
            if(parent == null)
              parent = container;
            
            int contentOffsetY = parent.getOffsetY();
            int contentOffsetX = parent.getOffsetX();
            
            // Example: a raw release x of 500, a press x of 40 inside the tile and a parent offset
            // of 100 give x1 = 560. A drag location from the listener replaces this, still shifted
            // by the parent offset, and negative values clamp to 0.
            int x1 = rawX - x + contentOffsetX;
            int y1 = rawY - y + contentOffsetY;
            int[] rect = this.createListener.getDragLocation();
            if(rect != null){
              x1 = rect[0] + contentOffsetX;
              y1 = rect[1] + contentOffsetY;
            }
            
            if(x1 < 0)
              x1 = 0;
            
            if(y1 < 0)
              y1 = 0;
            
            // Word-processor containers always receive the image at 10, 10, whatever the drop
            // point.
            if(parent instanceof WordProccessContainerView) {
              x1 = 10;
              y1 = 10;
            }

            CreateIConHandler.createImage(parent, symbolInfo.path, symbolInfo.width, symbolInfo.height, x1, y1);
            
            
            // Runs in landscape only, and only if no move in this attachment has already hidden
            // the panel.
            if (!ScreenManager.isPortrait() && !switchedToEditor)
            {
              openEditorPanel();
            }
          }
          else
          {
            // A tap, or any release in select mode, ends up here.
            boolean inserted = false;
            // in select mode the symbol is inserted into the selected text
            if (EditState.isInSelectMode())
            {
              replaced = SelectionManager.getFirstSelected();
              if(replaced != null && replaced instanceof WordProccessContainerView) {
                WordProccessContainerView textView = (WordProccessContainerView) replaced;
                WordProccessView editView = textView.getTextView();
                if(editView != null) {
                  // Measures at the position before the cursor: a cursor at 5 gives 4, and a
                  // cursor at 0 stays 0.
                  int pos = editView.getCursorPosition();
                  Editable editable = editView.getEditable();
                  if(pos > 0)
                    pos -- ;
                  else
                    pos = 0;
                  int textHeight = CheckBoxView.measureTextHeight(editable, pos, editView.getTypeface(), editView.getTextSize());
                  // A positive height makes the symbol a square that matches the text line; a
                  // height of 0 or less keeps the stored size.
                  if(textHeight > 0) {
                    symbolInfo.width = textHeight;
                    symbolInfo.height = textHeight;
                  }
                  
                  // The inline icon is fully opaque, unrotated, sized from symbolInfo and parented
                  // to the text container's layout object before insertion.
                  HandyNoteIconObject icon = new HandyNoteIconObject();
                  icon.setProperty(
                      "iconName", Paths.genSymbolUri(symbolInfo.path));
                  icon.setProperty(
                      "iconTransparency", 0xFF);
                  icon.setProperty(
                      "iconRotation", 0);
                  icon.setProperty("width", symbolInfo.width);
                  icon.setProperty("height", symbolInfo.height);
                  icon.setParent((Container) textView.layoutText());
                  icon.setProperty("layer", 11);
                  
                  textView.insertObject(icon);
                  inserted = true;
                }
              }
            }
            
            // Runs for taps outside select mode, and in select mode when the selection is not a
            // WordProccessContainerView with a text view.
            if (!inserted)
            {
              //release from panel try to create a image object
              final PageView part = ScreenManager.getPageView();
              if (part != null)
              {
                // x is picked between the page's left offset plus a 48 dp border and the screen
                // width minus the symbol width and the border; min and max are swapped when the
                // symbol is too wide. Example: if dpToPx(48) is 144, with a screen width of 1080,
                // a symbol width of 200 and an offset of 0, x lies between 144 and 736.
                final int border = ScreenInfo.getInstance(part.getContext()).dpToPx(48);
                
                int vWidth = 0;
                int xy = ScreenManager.getVisibleFrameOffset();
                
                vWidth = part.getOffsetX() + border;
                
                int winDisw = ScreenManager.getScreenSize(part.getContext())[0];
                
                int maxX = winDisw - symbolInfo.width - border;
                int minX = vWidth;
                
                int realMax = Math.max(minX, maxX);
                int realMin = Math.min(minX, maxX);
                
                int randomdisX = NumberUtil.randomInt(realMin, realMax);
                
                // y sits at most one border below the page's top offset.
                int randomY = part.getOffsetY() + NumberUtil.randomInt(0, border);
                
                // A negative x falls back to the border.
                if(randomdisX < 0)
                  randomdisX = border;
                
                HandyNoteIconObject iconObj = CreateIConHandler.createImage(
                    part, symbolInfo.path, symbolInfo.width, symbolInfo.height, randomdisX , randomY);
                
                // The new view is selected 50 ms later, after any existing selection is cleared
                // silently. A view with no handler yet gets no selection.
                if(iconObj != null) {
                  final SelectableView ctrlView = iconObj.getDefaultView();
                  if(ctrlView != null) {
                    final Handler handler = ((View)ctrlView).getHandler();
                    if(handler != null) {
                      handler.postDelayed(new Runnable() {
                        public void run() {
                          
                          if (SelectionManager.getInstance().hasSelection())
                          {
                            SelectionManager.getInstance().clearSelectionSilently();
                          }
                          
                          SelectionManager.getInstance().select(ctrlView, false);
                        }
                      }, 50);
                    }
                  }
                }
              }
            }
          }
          
          // The tool reset follows every non-replacing release, except with drag disabled or in
          // select mode.
          if (!dragDisabled && !selectMode)
            TopMenu.resetTool();
        }
        
        // Clears the drag view after each release, under the same guard used for touch routing.
        if (!isReplacingIcon() && !dragDisabled)
        {
          createListener.removeDrag();
        }
        
        lastRawX = 0;
        lastRawY = 0;
        break;
      }
      case MotionEvent.ACTION_MOVE:
      
        // Deltas are taken from the previous event, so moveDrag gets increments: a last x of 300
        // and a current x of 310 give 10. The first move measures from the press.
        final int deltaX = rawX - lastRawX;
        final int deltaY = rawY - lastRawY;
        if (!isReplacingIcon() && !dragDisabled)
        {
          createListener.moveDrag(deltaX, deltaY);            
          
          // once the drag has really started, hide the editor panel
          if (createListener.started && !hasMoved
              && (Math.abs(deltaX) >= 8.0f || Math.abs(deltaY) >= 8.0f))
          {
            if (!ScreenManager.isPortrait()) 
            {
              openEditorPanel();
            }
            hasMoved = true;
            
            downRawX = rawX;
            downRawY = rawY;
          }
  
          lastRawX = rawX;
          lastRawY = rawY;
          
          // The drag controller sees moves only after the listener reports movement.
          if (createListener.hasMoved)
          {
            if(BSActivity.instance != null && BSActivity.instance.dragController != null) {
              BSActivity.instance.dragController.onTouchMove(event);
            }
          }
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        // A cancelled gesture creates nothing, but its drag view is still cleared.
        if (!isReplacingIcon() && !dragDisabled)
        {
          createListener.removeDrag();
        }
        
        lastRawX = 0;
        lastRawY = 0;
        break;
    }
    return true;
  }

  private void openEditorPanel()
  {
    // Hides the page container's panel through its controller and marks switchedToEditor. With no
    // container, nothing changes.
    EditorPanel panelContainer = ScreenManager.getPageContainer();
    if (panelContainer != null)
    {
      switchedToEditor = true;
      panelContainer.getPanelController().hidePanel();
    }
  }

  @Override
  public final void onClicked()
  {
    // This is the ThumbnailCallback entry, and the drag view is removed before the mode change.
    createListener.removeDrag();
    PageView page = ScreenManager.getPageView();
    
    ThemeState.currentThemeId = symbolInfo.path;
    // Stores this symbol's file as the current theme id, then switches the page to mode 29.
    page.getEditState().switchMode(29L);
  }
  
  /**
   * Returns true only when the first selection is a HandyNoteIconView whose non-null layout object
   * reports isReplacing. It reads the selection on each call, so every check within an event sees
   * the current state.
   */
  private static boolean isReplacingIcon() {
    SelectableView selected = SelectionManager.getFirstSelected();
    if(selected != null && selected instanceof HandyNoteIconView && selected.layoutText() != null)
    {
      return ((HandyNoteIconView)selected).layoutText().isReplacing();
    }
    return false;
  }
}

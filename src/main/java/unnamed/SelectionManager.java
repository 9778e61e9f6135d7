/*
 * Tracks the ordered list of selected views on the current page and keeps a tip view (a resize
 * frame or a drawn rectangle) attached to each while it is selected. getInstance reaches the
 * manager through the current PageView, so the static helpers return null when there is no page.
 * select adds a view, then attaches its tip and context menu. deselect ends the model's replace
 * state, fires listener callbacks, detaches the tip and removes the view. A tip view is mapped
 * back to its owner before membership checks.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.tools.FreeLassoHandler;
import com.dorlanex.handyNote.tools.LassoHandler;
import com.dorlanex.handyNote.tools.ResizeHandler;
import com.dorlanex.handyNote.webview.HandyNoteWebModel;
import com.dorlanex.handyNote.widget.ResizeView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessPopContainerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SelectionManager implements Serializable
{
  private static final long    serialVersionUID = 1L;
  public static int            selectCount = 0;
  public static int            dragCount   = 0;
  private List<SelectableView> selected    = new ArrayList();
  public static SelectionRefreshHandler refreshHandler = new SelectionRefreshHandler();
  
  public static final class SelectionRefreshHandler extends Handler
  {
    /**
     * Any message posted to this handler clears the current page's selection, if a page exists.
     */
    public final void handleMessage(Message msg)
    {
      SelectionManager controller = getInstance();
      if (controller != null)
        controller.clearSelection();
    }
  }

  public static SelectionManager getInstance()
  {
    SelectionManager controller = null;
    
    PageView page = ScreenManager.getPageView();
    if (page == null)
      controller = null;
    else
      controller = page.getController();
    
    return controller;
  }

  public static SelectableView getFirstSelected()
  {
    SelectableView res = null;
    SelectionManager controller = getInstance();
    // Returns the only selected view, or null when none or several are selected or there is no
    // page.
    if ((controller != null) && (controller.hasSingleSelected()) && (controller.selected != null))
      res = controller.selected.get(0);
    return res;
  }

  /**
   * True as soon as one selected view's model is a HandyNoteWebModel.
   */
  public final boolean hasWebModel()
  {
    boolean res = false;
    if ((this.selected == null) || (this.selected.size() == 0))
      return res;
    for (SelectableView view : this.selected)
    {
      if ((view.layoutText() instanceof HandyNoteWebModel))
      {
        res = true;
        break;
      }
    }
    return res;
  }

  public final void clearSelection()
  {
    clearSelectionInternal(true, true);
  }

  /**
   * Like clearSelection, but deselect skips the onDragEnd and onDragMove calls; lasso handlers are
   * still cleared.
   */
  public final void clearSelectionSilently() {
    clearSelectionInternal(false, true);
  }
  public final void clearSelectionInternal(boolean whileSelected, boolean includingLasso) {
    // Playback is stopped unless the recording state is active.
    if (!RecordingManager.isRecordingState()) RecordingManager.stopPlayback();
    // With several views selected, the page container's own selection is cleared too.
    if (hasMultipleSelected())
    {
      ScreenManager.getPageContainer().clearSelection();
    }
    // An exception ends this block early, but lasso handlers are still cleared when requested, and
    // the list is emptied below.
    try {
      // deselect removes the head of the list each time; count bounds the loop
      int count = this.selected.size();
      int i = 0;
      while ((this.selected.size() > 0) && (i < count))
      {
        deselect(this.selected.get(0), whileSelected);
        i++;
      }

      MenuActionRegistry.reset();

      KeyboardUtil.hideKeyboard(ScreenManager.getActivity());

      ScreenManager.getPageContainer();
    }
    catch (Exception ignored) {
    }
    if (includingLasso) {
      try
      {
        clearLassoHandlers();
      }
      catch (Exception ignored)
      {
      }
    }
    // Empties the list even when the loop stopped early or threw.
    this.selected.clear();
  }

  public final void deselect(SelectableView element, boolean notify)
  {
    // Ignores null and views not in the list; a tip view counts as selected when its owner is.
    if ((element == null) || (!isSelected(element)))
      return;

    // A tip view is swapped for its owner, so the owner is the one deselected and removed.
    if ((element instanceof WidgetSelectedTipView)) {
      element = ((WidgetSelectedTipView)element).getOwner();
    }
    if (element == null) return;
    // Exceptions in these calls are swallowed, so the view is still removed below.
    try
    {
      if (element.layoutText() != null)
        element.layoutText().endReplace();
      // Order matters: onDragEnd runs before the tip is released and onDragMove after it. Both run
      // only when notify is true.
      if ((notify) && (element.getViewEventListener() != null))
      {
        element.getViewEventListener().onDragEnd(element);
      }

      if ((element != null) && (element.getSelectedTipView() != null)) {
        releaseSelectedView(element);
      }
      if ((notify) && (element.getViewEventListener() != null))
        element.getViewEventListener().onDragMove(element);
    }
    catch (Exception ignored)
    {
    }
    this.selected.remove(element);
  }

  public final void removeSelected(SelectableView element)
  {
    deselect(element, true);
    // With nothing left, menus, keyboard and lasso handlers are reset as in
    // clearSelectionInternal.
    if (!hasSelection())
    {
      MenuActionRegistry.reset();

      KeyboardUtil.hideKeyboard(ScreenManager.getActivity());
      try
      {
        clearLassoHandlers();
      }
      catch (Exception ignored)
      {
      }        } else {
      // When exactly one view remains, the selection is rebuilt around it: cleared, then selected
      // again with events. This reattaches its tip and may show its context menu.
      if (hasSingleSelected()) {
        SelectableView firstView = getFirstSelected();
        if (firstView != null) {
          clearSelectionInternal(true, true);
          select(firstView, true);
        }
      }
    }
  }

  public static void resetCounters() {
    selectCount = 0;
    dragCount = 0;
  }

  public static void clearLassoHandlers()
  {
    // Each handler is cleared only when its lasso view exists.
    if (LassoHandler.lassoView != null) {
      LassoHandler.clearAll();
    }
    if (FreeLassoHandler.lassoView != null) {
      FreeLassoHandler.clearAll();
    }
  }

  public static void releaseSelectedView(SelectableView element)
  {
    if (element == null) return;
    if (element.getSelectedTipView() != null) {
      element.getSelectedTipView().moveBackToOwner();
    }
    ControlUtils.detachView(element.getSelectedTipView());
    element.setSelectedTipView(null);
  }

  public final boolean hasSelection() {
    return this.selected.size() > 0;
  }

  public final boolean hasMultipleSelected() {
    return this.selected.size() > 1;
  }

  public final boolean hasSingleSelected() {
    return this.selected.size() == 1;
  }

  public final List<SelectableView> getSelected() {
    // Returns the live list, so changes made through it alter the selection directly.
    return this.selected;
  }

  public final void addSelected(SelectableView element) {
    // A view already in the list is not added again.
    if (!this.selected.contains(element))
      this.selected.add(element);
  }

  public final void bringToFront(SelectableView element)
  {
    // Moves a selected view to the end of the list; views that are not selected are left alone.
    if (this.selected.contains(element))
    {
      this.selected.remove(element);
      this.selected.add(element);
    }
  }

  public final boolean containsPoint(SelectableView element, int x, int y)
  {
    // With an element, only membership is checked and x and y are ignored; a tip view stands for
    // its owner.
    if (element != null)
    {
      if ((element instanceof WidgetSelectedTipView))
      {
        element = ((WidgetSelectedTipView)element).getOwner();
      }

      if (element != null)
      {
        return this.selected.contains(element);
      }
      else {
        return false;
      }
    }
    else
    {
      // without an element, hit-test every selected view and its tip view
      Iterator<SelectableView> iterator = this.selected.iterator();
      SelectableView candidate;
      do
      {
        // Returns false only after every selected view and its tip have missed the point; each tip
        // is tested before its view.
        if (!iterator.hasNext()) return false;
        candidate = iterator.next();
        if ((candidate.getSelectedTipView() != null) && (candidate.getSelectedTipView().containsPoint(x, y))) {
          return true;
        }
      }while (!candidate.containsPoint(x, y));
      return true; }
  }

  /** True when one view is selected and its model may rotate. */
  public final boolean canRotate() {
    SelectableView view = hasSingleSelected() ? this.selected.get(0) : null;
    return view != null && view.layoutText() != null && view.layoutText().allowRotate();
  }

  /** True while the page is in its editing mode (the lasso, mode 40). */
  public final boolean isEditing() {
    EditState editState = EditState.getMode();
    return editState != null && editState.isEditing();
  }

  /** The selection may be moved or resized unless one of its objects is locked. */
  public final boolean isAllowMoveObj() {
    for (SelectableView view : this.selected)
      if ((view.layoutText() != null) && view.layoutText().isLock()) return false;
    return true;
  }

  /** The selection may be dragged into another container when every model allows it. */
  public final boolean isAllowDragObj() {
    if (!isAllowMoveObj()) return false;
    for (SelectableView view : this.selected)
      if ((view.layoutText() != null) && !view.layoutText().allowDrag()) return false;
    return true;
  }

  public final boolean isSelected(SelectableView element)
  {
    if ((element instanceof WidgetSelectedTipView)) {
      element = ((WidgetSelectedTipView)element).getOwner();
    }
    return this.selected.contains(element);
  }

  public final boolean anySelectedMatches(ViewContainer control)
  {
    // True when control itself is selected, or when it accepts any selected container as a child;
    // non-container views are skipped.
    if (this.selected.contains(control)) return true;
    Iterator<SelectableView> iterator = this.selected.iterator();
    while (iterator.hasNext())
    {
      SelectableView candidate = iterator.next();
      if (((candidate instanceof ViewContainer)) && 
        (control.canAcceptChild((ViewContainer)candidate))) return true;
    }
    return false;
  }

  public static void showSelectionFrame(SelectableView element)
  {
    attachSelectionTip(element, true);
  }

  private static void attachSelectionTip(SelectableView view, boolean fireEvents)
  {
    // Returns at once when a tip is already attached, so repeated selects add no second frame.
    if (view.getSelectedTipView() != null) return;
    // select adds the view before calling here, so a first selection counts as single. The menu
    // needs a single selection, an Android View and a model.
    if ((ScreenManager.getPageView().getController().hasSingleSelected()) && ((view instanceof View)) && 
      (view.layoutText() != null)) {
      String singleClickContextMenu = view.layoutText().getSingleClickContextMenu();

      // A blank menu name falls back to the public default; the literal NULL suppresses the menu.
      if (StringUtils.isBlank(singleClickContextMenu)) singleClickContextMenu = "PublicContextMenuControl";

      if (!singleClickContextMenu.equals("NULL"))
      {
        if ((view instanceof WordProccessContainerView))
        {
          ScreenManager.getPageView();
          // Word-processing containers get no menu in modes 15 or 42, the same modes
          // isInSelectMode tests.
          if ((EditState.getMode().mode != 15L) && (EditState.getMode().mode != 42L))
          {
            MenuManager.showMenu(singleClickContextMenu, (View)view);
          }
        } else {
          MenuManager.showMenu(singleClickContextMenu, (View)view);
        }
      }
    }

    // Pop containers get a drawn rectangle tip; every other view gets a resize view from
    // ResizeHandler.
    if ((view instanceof WordProccessPopContainerView))
    {
      if (view.getSelectedTipView() == null)
      {
        if (view.getViewEventListener() != null) {
          // For pop containers, onSelected and onDragStart fire whatever fireEvents says.
          view.getViewEventListener().onSelected();
        }

        Rect viewRect = new Rect();
        // Bounds come from the model's left, top, width and height when a model exists, otherwise
        // from the view's layout edges; for example, left 10 and width 100 give right 110.
        if (view.layoutText() != null)
        {
          viewRect.left = view.layoutText().left;
          viewRect.top = view.layoutText().top;
          viewRect.right = (viewRect.left + view.layoutText().width);
          viewRect.bottom = (viewRect.top + view.layoutText().height);
        } else {
          viewRect.left = ((View)view).getLeft();
          viewRect.top = ((View)view).getTop();
          viewRect.right = ((View)view).getRight();
          viewRect.bottom = ((View)view).getBottom();
        }

        Paint tipPaint = new Paint();
        tipPaint.setStyle(Paint.Style.STROKE);
        tipPaint.setColor(-16776961);
        tipPaint.setStrokeWidth(2.0F);

        int left = viewRect.left;
        int top = viewRect.top;
        int right = left + viewRect.width();
        int bottom = top + viewRect.height();
        PaintedRect rectangle = new PaintedRect(tipPaint, left, top, right, bottom);
        WidgetSelectedTipView tipView = new WidgetSelectedTipView(
          ScreenManager.getContext(), rectangle, view);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewRect.width(), viewRect.height());

        // The margins place the tip at the rectangle's top-left corner, and the params size it to
        // the view's bounds.
        lp.leftMargin = (int)rectangle.bounds.left;
        lp.topMargin = (int)rectangle.bounds.top;

        view.initPaint().addItemWithLayout(tipView, lp);
        view.setSelectedTipView(tipView);
        // The text refresh runs only for word-processing containers, and only when at most one
        // view is selected.
        if (!ScreenManager.getPageView().getController().hasMultipleSelected()) {
          if ((view instanceof WordProccessContainerView))
          {
            Log.i("drawSelectedRect", "resizeFromText start");
            ((WordProccessContainerView)view).refreshText();
          }
        }
        if (view.getViewEventListener() != null)
          view.getViewEventListener().onDragStart(view);
      }
    } else {
      // Here the listener calls follow fireEvents: onSelected runs before the resize view is
      // attached, and onDragStart after it.
      if ((fireEvents) && (view.getViewEventListener() != null))
      {
        view.getViewEventListener().onSelected();
      }

      ResizeView tipView = ResizeHandler.createResizeView(view);

      view.initPaint().addItemToContainer(tipView);
      view.setSelectedTipView(tipView);

      if ((fireEvents) && (view.getViewEventListener() != null))
        view.getViewEventListener().onDragStart(view);
    }
  }

  public static SelectableView getSingleSelected()
  {
    SelectableView result = null;
    // Gives the same result as getFirstSelected, read directly from the page's controller.
    PageView page = ScreenManager.getPageView();
    if (page == null)
    {
      result = null;
    } else {
      boolean singleSelected = page.getController().hasSingleSelected();
      if (singleSelected)
        result = page.getController().selected.get(0);
    }
    return result;
  }

  public final void selectDefault(SelectableView element)
  {
    select(element, true);
  }

  public final void select(SelectableView view, boolean fireEvents)
  {
    // Skips null, views already selected, and views whose model refuses selection; a view with no
    // model can be selected. The view is added before its tip is attached, so attachSelectionTip
    // counts it as part of the selection.
    if ((view != null) && (!this.selected.contains(view)) && ((view.layoutText() == null) || (view.layoutText().allowSelect()))) {
      addSelected(view);
      attachSelectionTip(view, fireEvents);
    }
  }
}

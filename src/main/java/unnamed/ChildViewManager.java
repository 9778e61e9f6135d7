/*
 * Tracks the selectable child views of one container and, through static helpers, moves, drops and
 * reorders views on the current page. Each instance keeps an items list and a containers sublist,
 * plus the photo frame, the photo container and a count of other images, updated together by
 * addItem, removeItem and clear. For a drag, moveView picks a target container, then either queues
 * DropCommands to reparent the selection or PropertyChangeActions to shift it, and pushes them as
 * one CommandBatch. The raise helpers keep three orders in step: this items list, the model's
 * ObjectManager list and Android child order.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.photo.PhotoFrameView;
import com.dorlanex.handyNote.photo.widget.PhotoContainerView;
import com.dorlanex.handyNote.photo.widget.PhotoView;
import com.dorlanex.handyNote.widget.HandyNoteImageView;
import com.dorlanex.handyNote.widget.HandyNotePageImageView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.widget.util.ViewUtil;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ChildViewManager
{
  /**
   * The raise helpers move an entry to the end when its view comes to the front and to index 0
   * when it goes to the back.
   */
  public List<SelectableView> items = Collections.synchronizedList(new ArrayList<SelectableView>());
  /**
   * Holds only the items that are ViewContainers; getWordProcessContainer scans it from the end.
   */
  public List<ViewContainer> containers = Collections.synchronizedList(new ArrayList<ViewContainer>());
  public PhotoFrameView photoFrame;
  public PhotoContainerView photoContainer;
  /**
   * Counts HandyNoteImageView children other than the photo frame; it rises only on a new
   * insertion and falls only on an actual removal, so duplicate adds or removes leave it
   * unchanged.
   */
  private int imageCount = 0;

  public final void addItem(SelectableView view)
  {
    boolean added = false;
    if (!this.items.contains(view))
      added = this.items.add(view);
    // A container is registered even when it was already in items; the containers list does its
    // own duplicate check.
    if ((view instanceof ViewContainer)) {
      if (!this.containers.contains(view))
        this.containers.add((ViewContainer)view);
      if ((view instanceof PhotoContainerView)) {
        this.photoContainer = ((PhotoContainerView)view);
      }
    }           
    else if ((added) && ((view instanceof HandyNoteImageView))) {
        if ((view instanceof PhotoFrameView))
          this.photoFrame = ((PhotoFrameView)view);
        else {
          this.imageCount += 1;
        }
    }
  }

  public final void removeItem(SelectableView view)
  {
    // remove returns false for a view that was not tracked, which keeps imageCount from dropping
    // for an unknown view.
    boolean removed = this.items.remove(view);
    if ((view instanceof ViewContainer)) {
      this.containers.remove(view);
      if ((view instanceof PhotoContainerView))
        this.photoContainer = null;
    }
    else if (removed) {
      if ((view instanceof HandyNoteImageView)) {
        if ((view instanceof PhotoFrameView))
          this.photoFrame = null;
        else
          this.imageCount -= 1;
      }
    }
  }

  public final ArrayList<HandyNoteImageView> getImageViews()
  {
    ArrayList<HandyNoteImageView> result = new ArrayList<HandyNoteImageView>();
    try
    {
      // This is the live list, not a copy; any exception during the scan is printed and the partly
      // filled result is returned.
      List<SelectableView> clone = this.items;
      if ((clone != null) && (clone.size() != 0)) {
        Iterator<SelectableView> clone1 = clone.iterator();
        while (clone1.hasNext()) {
          SelectableView next = clone1.next();
          // Only plain images pass: photo frames, page images and photo views are left out.
          if (((next instanceof HandyNoteImageView)) && (!(next instanceof PhotoFrameView)) && (!(next instanceof HandyNotePageImageView)) && (!(next instanceof PhotoView)))
            result.add((HandyNoteImageView)next);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return result;
  }

  public final boolean containsItem(SelectableView view)
  {
    if (view == null) {
      return false;
    }
    return this.items.contains(view);
  }

  /**
   * Resets tracking only; no view is removed from any layout here.
   */
  public final void clear() {
    this.items.clear();
    this.containers.clear();
    this.photoFrame = null;
    this.photoContainer = null;
    this.imageCount = 0;
  }

  public final WordProccessContainerView getWordProcessContainer() {
    if ((this.containers != null) && (this.containers.size() > 0)) {
      // Scans from the end, so the most recently added word-process container being edited wins.
      for (int i = this.containers.size() - 1; i >= 0; i--) {
        SelectableView temp = this.containers.get(i);
        if ((temp instanceof WordProccessContainerView)) {
          WordProccessContainerView container = (WordProccessContainerView)temp;
          if ((container.getTextView() != null) && (container.getTextView().editor.isEditing())) {
            return container;
          }
        }
      }
    }
    return null;
  }

  public static ArrayList<ViewContainer> getAllContainers() {
    ArrayList<ViewContainer> results = new ArrayList<ViewContainer>();
    PageView page = ScreenManager.getPageView();
    if (page != null) {
      page.collectChildren(results, page);
      // The page goes in at index 0 after its children are collected, so a scan from the end
      // reaches it last.
      results.add(0, page);
    }
    return results;
  }

  /**
   * Returns the last container in getAllContainers order that holds (left, top) and accepts drops,
   * so later entries win over earlier ones and the page at index 0 is the last resort. The dragged
   * item is removed from the list first, so a container cannot become its own drop target.
   */
  public static ViewContainer findDropTarget(SelectableView item, int left, int top) {
    ArrayList<ViewContainer> list = getAllContainers();
    ViewContainer result = null;
    if (list != null) {
      if (item != null) {
        list.remove(item);
      }
      int index = list.size() - 1;
      while (index >= 0) {
        ViewContainer dest = list.get(index);
        // A container whose model is null counts as accepting drops.
        if (((dest.layoutText() == null) || (dest.layoutText().allowDrop())) && (dest.containsPoint(left, top))) {
          return dest;
        }
        index--;
      }
    } else {
      return null;
    }
    return result;
  }

  public static void moveView(SelectableView view, int rawX, int rawY, int deltaX, int deltaY, ViewContainer targetParent) {
    // A zero delta means no move, so no undo step is recorded.
    if ((view == null) || ((deltaX == 0) && (deltaY == 0))) {
      return;
    }

    PageView pagecontent = ScreenManager.getPageView();
    if ((pagecontent == null) || (pagecontent.getController() == null) || (!pagecontent.getController().hasSelection())) {
      return;
    }
    // A tap taken by ClipboardImageUtil, or a drop on the trash, ends the move here without a
    // batch.
    if (ClipboardImageUtil.onTemporaryTap(rawX, rawY)) {
      return;
    }

    if (pagecontent.dropOnTrash(rawX, rawY)) {
      return;
    }

    // A selection tip view stands in for its owner, so offsets and models are taken from the
    // owning view.
    SelectableView firstSelected = (view instanceof WidgetSelectedTipView) ? ((WidgetSelectedTipView)view).getOwner() : view;
    int[] offsetXY = ViewUtil.getOffsetXY(firstSelected, rawX, rawY);
    int firstLeft = offsetXY[0];
    int firstTop = offsetXY[1];

    ViewContainer parent = targetParent != null ? targetParent : pagecontent;
    // A target that is missing, is the dragged view itself or is one of the selected views falls
    // back to the view's current container, which rules out reparenting below.
    if ((parent == null) || (parent == firstSelected) || (pagecontent.getController().anySelectedMatches(parent)))
    {
      parent = firstSelected.initPaint();
    }
    // Depth is read before the skin-view adjustment, so it belongs to the first candidate parent.
    int newDepth = parent.getDepth();


    Log.i("doMoveView", firstLeft + ";" + firstTop);
    List<SelectableView> selectedArray = pagecontent.getController().getSelected();
    List<SelectableView> changeItem = new ArrayList<SelectableView>();
    boolean parentIsWordProcess = parent instanceof WordProccessContainerView;
    int scrollX = 0;
    int scrollY = 0;

    int selectedCount = selectedArray.size();
    // A page skin view only keeps views already inside it; anything else aimed at it goes to the
    // page. A view already inside a skin view stays there, which makes parent equal its container
    // and sends the whole selection down the plain move branch.
    if ((parent instanceof PageContainerSkinView))
    {
      parent = (firstSelected.initPaint() != parent) ? pagecontent : parent;
    }
    else if ((firstSelected.initPaint() instanceof PageContainerSkinView))
    {
      parent = firstSelected.initPaint();
    }
    // With no model on the dragged view, nothing is moved or recorded.
    BSControl data = firstSelected.layoutText();
    if (data != null) {
      CommandBatch batch = new CommandBatch();

      // Containers nest at most 11 levels deep
      if ((data.allowChangeParent()) && (parent != firstSelected.initPaint()) && (newDepth < 11))
      {
        int[] parentPos = ViewUtil.getRawLeftTop(parent);
        scrollX = parent.getOffsetX();
        scrollY = parent.getOffsetY();

        // Position inside the target's content: raw touch point, minus the target's raw origin,
        // minus the touch offset less the drag delta, plus the target's scroll offset. Example:
        // rawX 500, parent left 100, firstLeft 30, deltaX 10 and scrollX 20 give 500 - 100 - 20 +
        // 20 = 400.
        int newLeft = rawX - parentPos[0] - (firstLeft - deltaX) + scrollX;
        int newTop = rawY - parentPos[1] - (firstTop - deltaY) + scrollY;

        // A non-container first view counts as span 0, a container as its own span.
        int span = (data instanceof Container) ? ((ViewContainer)firstSelected).getSpan() : 0;

        // A result deeper than 11 (example: depth 9 plus span 3 is 12), or a word-process
        // container going into a word-process container, is not reparented. It is shifted in place
        // instead, and only if the target accepts the view's current container.
        if ((parentIsWordProcess && (firstSelected instanceof WordProccessContainerView)) || (newDepth + span > 11))
        {
          if (parent.canAcceptChild(firstSelected.initPaint())) {
            addMoveCommand(firstSelected, deltaX, deltaY, batch);
          }
        }
        else
        {
          addDropCommand(parent, firstSelected, newLeft, newTop, firstSelected.layoutText().left, firstSelected.layoutText().top, 0, 0, batch);
          changeItem.add(firstSelected);
        }
        Log.i("doMoveView DropView2Container", newLeft + ";" + newTop);

        // Each other selected view is dropped relative to the first one's new and old positions,
        // so the group keeps its layout; a non-container counts as span 1 here.
        for (SelectableView selected : selectedArray)
          if (selected != firstSelected)
          {
            int s_span = (selected instanceof ViewContainer) ? ((ViewContainer)selected).getSpan() : 1;
            if ((parentIsWordProcess && (selected instanceof WordProccessContainerView)) || (newDepth + s_span > 11))
            {
              if (parent.canAcceptChild(selected.initPaint())) {
                addMoveCommand(selected, deltaX, deltaY, batch);
              }
            }
            else
            {
              addDropCommand(parent, selected, newLeft, newTop, firstSelected.layoutText().left, firstSelected.layoutText().top, 0, 0, batch);

              changeItem.add(selected);
            }
          }
        // Reparented views are deselected once their drop commands are queued.
        SelectionManager.clearLassoHandlers();

        if (changeItem.size() > 0) {
          for (SelectableView view1 : changeItem) {
            SelectionManager.getInstance().deselect(view1, true);
          }
          changeItem.clear();
        }
      }
      else {
        // Without a reparent, every selected view, the first included, shifts by the same delta.
        for (SelectableView selected : selectedArray) {
          addMoveCommand(selected, deltaX, deltaY, batch);
        }
      }
      // All commands of one gesture share a single batch, so one undo reverts the whole move; an
      // empty batch is not pushed.
      if (batch.getActions().size() > 0) {
        CommandHistory.getDefault().push(batch);
      }
      if (selectedArray.size() > 0)
        for (SelectableView selected : selectedArray) {
          BSControl dataObj = selected.layoutText();
          WidgetSelectedTipView owner = selected.getSelectedTipView();
          if ((owner != null) && (owner.getOwner() != null)) {
            owner.moveBackToOwner();
            owner.setLayoutParams(dataObj.left, dataObj.top);          }
        }

      selectedCount = selectedArray.size();
      // The lasso menu is refreshed only for a multiple selection.
      if (selectedCount > 1) {
        MenuManager.refreshMenuOnLasso();
      }
    }
  }

  private static void addMoveCommand(SelectableView view, int deltaX, int deltaY, CommandBatch batch)
  {
    // A locked model or a view without a container adds nothing to the batch.
    if ((view == null) || (view.initPaint() == null) || (view.layoutText().isLock())) {
      return;
    }
    Map map = new HashMap();
    int l = view.layoutText().left + deltaX;
    int t = view.layoutText().top + deltaY;
    // On the page itself, coordinates close to the edge snap to 0
    if ((view.initPaint() != null) && ((view.initPaint() instanceof PageView))) {
      // Example: a left of -3 becomes 0 and a top of 4 becomes 0, while 5 or -5 stay as they are.
      if (Math.abs(l) < 5) {
        l = 0;
      }
      if (Math.abs(t) < 5) {
        t = 0;
      }
    }

    // The map carries the new left and top under these keys for PropertyChangeAction.
    map.put("left", Integer.valueOf(l));
    map.put("top", Integer.valueOf(t));
    Log.i("doMoveView", "dl=" + l + ";dt=" + t);
    batch.addAction(new PropertyChangeAction(view, view.layoutText(), map));
  }

  private static void addDropCommand(ViewContainer parent, SelectableView view, int newLeft, int newTop, int oldLeft, int oldTop, int scrollX, int scrollY, CommandBatch batch)
  {
    // A locked view adds no command here.
    if (view.layoutText().isLock()) {
      return;
    }
    // When the current parent is a temporary (not saved) word-process container, a callback that
    // removes that container is added to the batch before the drop.
    if ((view != null) && ((view.initPaint() instanceof WordProccessContainerView))) {
      WordProccessContainerView container = (WordProccessContainerView)view.initPaint();
      if ((container.getTextView() != null) && (!container.layoutText().allowPersistence()))
      {
        batch.addAction(new Callback(view.initPaint().layoutText(), view.initPaint()));
      }
    }
    // Keeps each view's offset from the reference view. Example: reference left 50, this view at
    // 80 and newLeft 400 give 400 - (50 - 80) = 430; for the reference view itself the offset is
    // 0. Callers pass 0 for the scroll values.
    int targetLeft = newLeft - (oldLeft - view.layoutText().left) + scrollX;
    int targetTop = newTop - (oldTop - view.layoutText().top) + scrollY;
    batch.addAction(new DropCommand(parent, view, targetLeft, targetTop));
  }

  public static void raiseToTop(SelectableView view)
  {
    // Acts only when SelectionManager reports a single selection and the view, its container, its
    // model and that model's parent all exist.
    if ((view == null) || (view.initPaint() == null) || (view.layoutText() == null) || (view.layoutText().getParent() == null) || (SelectionManager.getInstance() == null) || (!SelectionManager.getInstance().hasSingleSelected()))
    {
      return;
    }
    ViewContainer root = view.initPaint();
    SelectableView firstSelected = (view instanceof WidgetSelectedTipView) ? ((WidgetSelectedTipView)view).getOwner() : view;

    ObjectManager objArray = firstSelected.layoutText().getParent().getObjectManager();

    if (objArray != null)
    {
      ChildViewManager rootViews = root.getViewManager();
      // Returns if the container's manager does not track the owning view, so none of the three
      // orders is changed.
      if ((rootViews == null) || (rootViews.items == null) || (!rootViews.items.contains(firstSelected))) {
        return;
      }
      // A view already among the two topmost is sent to the back, any other is brought to the front
      if (objArray.getObjects().indexOf(firstSelected.layoutText()) >= objArray.getObjects().size() - 2) {
        // Sent to the back: index 0 in items, in the model list and in Android child order.
        rootViews.items.remove(firstSelected);
        rootViews.items.add(0, firstSelected);
        objArray.removeControl(firstSelected.layoutText());
        objArray.insert(0, firstSelected.layoutText());

        ViewGroup viewParent = (ViewGroup)firstSelected.initPaint();
        viewParent.removeView((View)firstSelected);
        viewParent.addView((View)firstSelected, 0);
      } else {
        // Brought to the front: Android order through bringToFront with the tip view kept above
        // it, then the entry moved to the end of items and of the model list.
        firstSelected.bringToFront();
        firstSelected.invalidate();
        if (firstSelected.getSelectedTipView() != null) {
          firstSelected.getSelectedTipView().bringToFront();
        }
        rootViews.items.remove(firstSelected);
        rootViews.items.add(firstSelected);
        objArray.removeControl(firstSelected.layoutText());
        objArray.add(firstSelected.layoutText());
        ((View)firstSelected).requestLayout();
      }

      // On the page, the skin view is raised again after any reorder, and bringPhotoToFront then
      // runs.
      if ((root instanceof PageView)) {
        bringPageToFront((PageView)root);
      }
      ScreenManager.setPageViewEnabled(true);
    }
  }

  public static void raiseView(SelectableView view) {
    if ((view == null) || (view.initPaint() == null) || (view.layoutText() == null) || (view.layoutText().getParent() == null)) {
      return;
    }

    SelectableView firstSelected = view;
    // Unlike raiseToTop, this always brings the view forward and does nothing without a single
    // selection; the page skin is still raised in either case.
    if ((SelectionManager.getInstance() != null) && (SelectionManager.getInstance().hasSingleSelected()))
    {
      if ((view instanceof WidgetSelectedTipView)) {
        firstSelected = ((WidgetSelectedTipView)view).getOwner();
      }

      ObjectManager oa = firstSelected.layoutText().getParent().getObjectManager();
      if (oa == null) {
        return;
      }
      ChildViewManager vm = firstSelected.initPaint().getViewManager();
      if (vm == null) {
        return;
      }
      firstSelected.bringToFront();
      firstSelected.invalidate();
      if (firstSelected.getSelectedTipView() != null) {
        firstSelected.getSelectedTipView().bringToFront();
        firstSelected.getSelectedTipView().invalidate();
      }
      vm.items.remove(firstSelected);
      vm.items.add(firstSelected);
      oa.removeControl(firstSelected.layoutText());
      oa.add(firstSelected.layoutText());
    }
    bringPageToFront(ScreenManager.getPageView());
  }

  public static void bringPageToFront(ViewContainer root) {
    if (root != null) {
      PageContainerSkinView pagePanelSkinView = root.getPageContainerSkinView();
      if (pagePanelSkinView != null) {
        pagePanelSkinView.bringToFront();
        pagePanelSkinView.invalidate();
        // Android order is always updated, but the model list and items are reordered only when
        // the skin's model is not already last.
        int index_old = ((Container)root.layoutText()).getObjectManager().getObjects().indexOf(pagePanelSkinView.layoutText());
        int index_max = ((Container)root.layoutText()).getObjectManager().getObjects().size() - 1;
        if (index_old != index_max) {
          root.getViewManager().items.remove(pagePanelSkinView);
          root.getViewManager().items.add(pagePanelSkinView);
          ((Container)root.layoutText()).getObjectManager().removeControl(pagePanelSkinView.layoutText());
          ((Container)root.layoutText()).getObjectManager().add(pagePanelSkinView.layoutText());
        }
      }
      if ((root != null) && ((root instanceof PageView)))
        bringPhotoToFront();
    }
  }

  /**
   * Moves the photo container to index 0 of all three orders: items, the model list and Android
   * child order. It is left alone if untracked or already in one of the last two model positions.
   * Example: with 6 objects, index 4 or 5 stops here and index 2 is moved to 0.
   */
  public static void bringPhotoToFront() {
    PhotoContainerView photop = PhotoFrameHelper.getContainerView();
    if (photop == null) return;
    ViewContainer root = photop.initPaint();
    ObjectManager oa = ((Container)root.layoutText()).getObjectManager();
    if (oa == null) return;
    ChildViewManager vm = root.getViewManager();
    if ((vm == null) || (vm.items == null) || (!vm.items.contains(photop)) || (oa.getObjects().indexOf(photop.layoutText()) >= oa.getObjects().size() - 2)) {
      return;
    }

    vm.items.remove(photop);
    vm.items.add(0, photop);
    oa.removeControl(photop.layoutText());
    oa.insert(0, photop.layoutText());
    ViewGroup viewParent = (ViewGroup)root;
    viewParent.removeView(photop);
    viewParent.addView(photop, 0);
  }
}

/*
 * Copies the current page selection into a shared in-memory clipboard and pastes it back as one
 * command batch. copy clones each selected control's model and reparents the clone to the static
 * clipboard, and later paste calls read from it. paste shifts every object so the group's minimum
 * corner lands on the target point, and it refuses the whole paste if any object would nest too
 * deep. canPaste also reports text on the system clipboard, and appendObjectText flattens a model
 * tree into export XML.
 */
package unnamed;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.dorlanex.handyNote.clipboard.ClipboardData;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.util.List;

public final class ClipboardActions
{
  /**
   * Shared by copy, paste and hasClipboardContent; it is null until the first copy, which creates
   * it, and later copies reuse it after clearing its objects.
   */
  public static ClipboardData clipboard = null;

  public static void copy()
  {
    PageView pageView = ScreenManager.getPageView();
    if (pageView == null) {
      return;
    }

    if (!pageView.getController().hasSelection()) {
      Toast.makeText(pageView.getContext(), ScreenManager.getResourceString(R.string.copy_unknow), Toast.LENGTH_SHORT).show();
      return;
    }
    int objectCount = 0;
    if (clipboard == null) {
      clipboard = new ClipboardData();
    } else {
      clipboard.getObjectManager().clear();
    }
    int[] screenSize = ScreenManager.getScreenSize(pageView.getContext());
    int width = screenSize[0];
    int height = screenSize[1];

    clipboard.width = width;
    clipboard.height = height;

    List<SelectableView> selectedList = pageView.getController().getSelected();
    // Walks the selection from last to first; entries whose layoutText returns null are skipped
    // and not counted in the toast.
    for (int i = selectedList.size() - 1; i >= 0; --i)
    {
      SelectableView v = selectedList.get(i);
      BSControl ctrl = v.layoutText();
      if (ctrl == null) continue;
      ++objectCount;

      // The clone, not the page's own control, is reparented to the clipboard, so the original
      // keeps its parent; lock_state is reset on the copy only.
      BSControl ctrl2 = (BSControl)ctrl.clone();

      ctrl2.lock_state = 0;

      ctrl2.setParent(clipboard);
      clipboard.getObjectManager().add((PersistentObject)ctrl2);
    }

    Toast.makeText(pageView.getContext(), pageView.getContext().getString(R.string.copy_finished, new StringBuilder().append(objectCount).toString()), 
      Toast.LENGTH_SHORT).show();

    // Lets the editor panel update its buttons now that the clipboard has changed.
    EditorPanel pageContainer = ScreenManager.getPageContainer();
    if (pageContainer != null)
    {
      pageContainer.updateButtons();
    }
  }

  public static void paste(ViewContainer viewContainer, int pointX, int pointY)
  {
    if (ScreenManager.getContext() == null) return;
    if ((clipboard == null) || (clipboard.getObjectManager() == null) || (clipboard.getObjectManager().size() == 0))
    {
      Toast.makeText(ScreenManager.getContext(), ScreenManager.getContext().getString(R.string.past_unData), Toast.LENGTH_SHORT).show();
      return;
    }

    // Points below 12 or 87 are replaced by these floors; e.g. a tap at (5, 200) pastes starting
    // at (12, 200).
    int startX = 12;
    int startY = 87;
    // Pastes aimed at a word-process container go to the page instead, always at the floor
    // position (12, 87).
    if ((viewContainer instanceof WordProccessContainerView)) {
      viewContainer = ScreenManager.getPageView();
      pointX = 12;
      pointY = 87;
    }
    if (pointX >= 12) startX = pointX;
    if (pointY >= 87) startY = pointY;

    // Depth of the target container, which is added to each pasted object's own tree depth below.
    int startLevel = ((Container)viewContainer.layoutText()).getObjectManager().getAbsoluteDepth();
    int[] minPosition = clipboard.getObjectManager().getMinPosition();
    if ((viewContainer instanceof PageView)) {
      if (pointY < 48) pointY = startY;
    }
    List<PersistentObject> objs = clipboard.getObjectManager().getObjects();
    CommandBatch batch = new CommandBatch();
    boolean layerIssue = false;
    for (PersistentObject bno : objs) {
      BSControl ctrl = (BSControl)bno;
      int levelCount = 1;
      if ((ctrl instanceof Container))
        levelCount = ((Container)ctrl).getObjectManager().getTreeDepth();
      // The sum may not exceed 11: with a target at depth 9, a container whose tree is 3 deep
      // gives 12, so everything already queued is dropped and nothing is pasted.
      if (startLevel + levelCount > 11)
      {
        batch.clear();

        layerIssue = true;
        break;
      }

      // Subtracting minPosition moves the group so that point lands on (startX, startY); e.g. min
      // (100, 40), a control at (130, 60) and start (12, 87) give (42, 107).
      int x = ctrl.left - minPosition[0] + startX;
      int y = ctrl.top - minPosition[1] + startY;

      batch.add(new PasteObjectCommand(viewContainer, ctrl, x, y));
    }
    // The whole paste is pushed as one batch; nothing is pushed on a depth failure or when no
    // commands were queued.
    if ((!layerIssue) && 
      (batch.getCommands().size() > 0)) {
      CommandHistory.getDefault().push(batch);
    }

    if (layerIssue)
    {
      Toast.makeText(ScreenManager.getContext(), ScreenManager.getContext().getString(R.string.past_error), Toast.LENGTH_SHORT).show();
    }
  }

  public static boolean hasClipboardContent() {
    return (clipboard != null) && (clipboard.getObjectManager() != null) && 
      (clipboard.getObjectManager().size() != 0);
  }

  /**
   * Checks the app clipboard first, then ClipboardChecker, then any non-empty system clipboard
   * text other than the marker string below; an error while reading the system clipboard counts as
   * nothing to paste.
   */
  public static boolean canPaste() {
    if (hasClipboardContent()) return true;
    if (ScreenManager.getContext() == null) return false;
    if (ClipboardChecker.hasSystemContent()) {
      return true;
    }

    ClipboardManager clipboardManager = 
      (ClipboardManager)ScreenManager.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

    if (clipboardManager != null) {
      try
      {
        CharSequence cs = clipboardManager.getText();
        if ((cs != null) && (cs.length() > 0) && (!cs.equals("handyNote:NULL"))) {
          return true;
        }
      } catch (IllegalStateException ie) {
        ie.printStackTrace();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    return false;
  }

  /**
   * Appends export XML depth first: a container's own XML comes before its children's, and both
   * come before its next sibling.
   */
  public static void appendObjectText(StringBuffer sb, ObjectManager om) {
    for (PersistentObject bno : om.getObjects()) {
      sb.append(ObjectSerializer.toExportXml(bno));
      if ((bno instanceof Container))
      {
        appendObjectText(sb, ((Container)bno).getObjectManager());
      }
    }
  }
}

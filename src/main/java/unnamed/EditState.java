/*
 * Keeps the page's edit mode as a long code and routes each switch through changeMode. changeMode
 * can save the previous mode for applyMode to restore, starts or ends PathBuilder, and clears the
 * page selection on a real change. getMode reaches the instance through the current PageView and
 * returns null when there is none. configure also forces mode 12 for kinds 2 through 9.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class EditState implements Serializable
{
  private static final long serialVersionUID = -3803023339188386641L;
  long    mode          = 0L;
  private long    pendingMode   = -1L;

  private int     type          = 0;
  private int     subtype       = 0;
  private int     kind;
  private Object  payload;
  public boolean  enabled;
  public boolean  locked;
  private long    lastTouchTime = 0L;
  private StrokeHolder history = new StrokeHolder();
  private SelectableView  owner;
  private boolean suspended = false;
  private List<PersistentObject> listeners = new ArrayList();

  boolean changed;

  public static EditState getMode()
  {
    PageView pageView = ScreenManager.getPageView();
    if (pageView == null) return null;
    return pageView.getEditState();
  }

  public final void applyMode(long queuedMode)
  {
    // A saved mode wins over the argument and is used only once; -1 means no mode is pending.
    if (this.pendingMode != -1L)
    {
      changeMode(this.pendingMode, true, false);
      this.pendingMode = -1L;
    }
    else {
      changeMode(queuedMode, true, false);
    }
  }
  public final void setSuspended(boolean suspended) { this.suspended = suspended; }

  public final long getLastTouchTime() {
    return this.lastTouchTime;
  }

  public final void touch() {
    this.changed = false;
    this.lastTouchTime = new Date().getTime();
  }

  public final void configure(int type, int subtype, Object payload, int kind)
  {
    this.type = type;
    this.subtype = subtype;
    this.payload = payload;
    this.kind = kind;
    if ((kind >= 2) && (kind <= 9))
    {
      this.mode = 12L;
    }
  }

  public final long getCurrentMode() {
    return this.mode;
  }

  public final boolean isEditing() {
    return this.mode == 40L;
  }

  public final void switchMode(long newMode)
  {
    changeMode(newMode, true, false);
  }

  public final void resetMode(boolean flag)
  {
    changeMode(0L, flag, false);
  }

  public final void changeMode(long newMode, boolean otherMode, boolean s)
  {
    // The selection is cleared at the end only when the mode really changed and otherMode is true.
    boolean flag = false;
    if (this.mode != newMode)
    {
      flag = true;

      // remember the current mode so applyMode can return to it later
      if ((newMode == 39L) || (newMode == 15L) || (newMode == 43L) || (newMode == 42L))
      {
        long currentMode = this.mode;
        boolean f;
        // Only these four modes are saved; from any other mode, pendingMode keeps whatever it
        // already held.
        if ((currentMode == 0L) || (currentMode == 8L) || (currentMode == 41L) || (currentMode == 23L))
          f = true;
        else
          f = false;
        if (f) {
          this.pendingMode = currentMode;
        }
      }
      // A move from 39 to 15, or from 43 to 42, is not treated as a change, so the selection
      // survives it.
      if (((this.mode == 39L) && (newMode == 15L)) || ((this.mode == 43L) && (newMode == 42L))) flag = false;

      if ((s) && (this.mode == 37L)) {
        ScreenManager.getPageContainer();
      }
      // Entering 36 begins PathBuilder and releases the video player; any other change ends
      // PathBuilder.
      if (newMode == 36L)
      {
        PathBuilder.begin();
        VideoPlayerHolder.release();
      }
      else {
        PathBuilder.end();
      }

    }

    // Assigned even when equal, so passing the current mode only skips the side effects.
    this.mode = newMode;
    if ((flag) && (otherMode))
    {
      SelectionManager selectionController = SelectionManager.getInstance();
      if (selectionController != null) selectionController.clearSelection();
    }
  }

  public final boolean isTextMode() {
    // These are bit tests, so one mode can pass several of them: 12 has bits 4 and 8 set, so
    // isTextMode, isPanMode and isInsertMode are all true.
    return (this.mode & 5L) != 0L;
  }

  public final boolean isPanMode() {
    return (this.mode & 6L) != 0L;
  }

  public final boolean isInsertMode() {
    return (this.mode & 8L) != 0L;
  }

  public final void setOwner(SelectableView owner) {
    this.owner = owner;
  }

  public final SelectableView getOwner() {
    return this.owner;
  }

  public static boolean isInSelectMode() {
    return (getMode() != null) && ((getMode().mode == 15L) || (getMode().mode == 42L));
  }
}

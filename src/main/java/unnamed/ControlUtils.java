package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dorlanex.handyNote.combination.CombinationView;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.HandyNoteVedioView;

import java.util.List;

/**
 * Utility class for managing control insertion, deletion, and movement.
 */
public final class ControlUtils {
    public static void addControl(ViewContainer container, BSControl control, SelectableView view) {
        if (container == null) {
            return;
        } else if (control == null) {
            return;
        } else if (view == null) {
            return;
        }
        
        // Register the control and its view with the parent's object manager.
        control.getParent().getObjectManager().addControl(control, view);
        
        // Attach the view to its container.
        view.setContainer(container);
        
        // Read before listeners are notified, so the value reflects the control's state as it was
        // when added.
        boolean load = control.getLoad();
        // Kind 0 is the event sent whenever a control is attached to a container, here and in
        // moveControl.
        notifyControlEvent(control, 0);
        
        // A view that already carries recordings reloads them; any other view gets a recording
        // attached instead.
        if (RecordingManager.hasRecordingInView(view)) {
            RecordingManager.loadRecordingsFromView(view);
        } else {
            RecordingManager.attachRecordingToView(view);
        }
        
        if (!load) {
            ScreenManager.getPageContainer();
        }
        
        // Bring page in front, if not already.
        if (!ScreenManager.isSuspended() && container instanceof PageView) {
            ChildViewManager.bringPageToFront(ScreenManager.getPageView());
        }
    }
    
    /**
     * Deletes the control, if it allows deletion, and releases its view.
     */
    public static void deleteControl(BSControl control, SelectableView view) {
        if (control == null) {
            return;
        } else if (view == null) {
            return;
        } else if (!control.bAllowDelete) {
            return;
        }
        
        ScreenManager.getPageContainer();
        
        // Recordings are removed before the control is unregistered and listeners are told with
        // kind 2.
        RecordingManager.removeRecordingsOf(view);
        
        control.getParent().getObjectManager().removeControl(control);
        notifyControlEvent(control, 2);
        control.removeListener(view);
        
        if (view instanceof Releasable) {
            ((Releasable)view).release();
        }
    }
    
    /**
     * Removes the view from its container and from its Android parent view.
     */
    public static void detachView(SelectableView view) {
        if (view == null) {
            return;
        }
        
        view.initPaint().getViewManager().removeItem(view);
        view.initPaint().removeItemFromContainer(view);
        
        // Failure to detach from the Android parent is only printed, so the container-side removal
        // above still stands.
        try {
            if (view instanceof View) {
                View andViw = (View) view;
                ViewParent p = andViw.getParent();
                if (p != null && p instanceof ViewGroup) {
                    ((ViewGroup)p).removeView(andViw);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Deletes the view's control; containers other than combinations
     * are deleted along with their children.
     */
    public static void removeFromTree(SelectableView view) {
        if (view == null) {
            return;
        }
        // Combinations are deleted as a single control; other containers also delete every child.
        if (view instanceof ViewContainer && !(view instanceof CombinationView)) {
            removeFromTreeRecursive(view);
        } else {
            deleteControl(view.layoutText(), view);
        }
    }
    
    /**
     * Recursive helper for {@link #removeFromTree(SelectableView)}.
     * 
     * @param view  Component to delete, along with its children.
     */
    private static void removeFromTreeRecursive(SelectableView view) {
        if (view == null) {
            return;
        }
        
        deleteControl(view.layoutText(), view);
        if (view instanceof ViewContainer) {
            ChildViewManager vm = ((ViewContainer)view).getViewManager();
            List<SelectableView> items = vm.items;
            
            // Takes the first remaining item, relying on each deletion removing it from the list;
            // an item that stays in the list is skipped.
            int i = 0;
            while (items.size() > i) {
                SelectableView item = items.get(i);
                removeFromTreeRecursive(item);
                if (i < items.size() && items.get(i) == item) {
                    i++;
                }
            }
        }
    }
    
    /**
     * Move control to a new parent container, placing it at the given position.
     */
    public static void moveControl(ViewContainer newParentContainer, SelectableView targetView, int destX, int destY) {
        if (newParentContainer == null) {
            return;
        } else if (targetView == null) {
            return;
        }
        
        // Moving to the current container does nothing.
        if (targetView.initPaint() == newParentContainer) {
            return;
        }
        if (targetView instanceof HandyNoteVedioView) {
            ((HandyNoteVedioView)targetView).stopVideo();
        }
        
        BSControl control = targetView.layoutText();
        
        ViewContainer oldViewContainer = targetView.initPaint();
        if (oldViewContainer != null) {
            int left = control.left;
            int top = control.top;
            
            oldViewContainer.onPageRefresh();
        }
        // The control is deleted from the old parent first, so a control that refuses deletion is
        // still re-registered under the new parent below.
        deleteControl(control, targetView);
        
        if (control != null) {
            control.setParent((Container)newParentContainer.layoutText());
            
            // Set absolute position.
            control.setProperty("left", destX);
            control.setProperty("top", destY);
            
            // Register the control and its view with the new parent's object manager.
            control.getParent().getObjectManager().addControl(control, targetView);
            
            // Attach the view to its new container.
            targetView.setContainer(newParentContainer);
            notifyControlEvent(control, 0);
            
            newParentContainer.onPageExit();
        }
    }
    
    private static void notifyControlEvent(BSControl control, int kind) {
        final ControlEvent.EventPayload event = new ControlEvent.EventPayload();
        event.kind = kind;
        event.newValue = null;
        control.notifyListeners(event);
    }
}

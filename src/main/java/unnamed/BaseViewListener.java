/*
 * Routes each touch on a bound view through a gesture detector to one pointer handler, which is
 * chosen on pointer down and then gets the move and up events of the same touch. onTouch splits
 * events by action. Down picks activeHandler: a PointerHandleManager handler for the edit mode, or
 * a ContainerScrollHandler, MoveHandler or SelectionHandler depending on the touched view and the
 * selection. Move collects points and raw movement. Up finishes selection, menu and gesture work,
 * and resetGesture then clears the per-touch state. Detector callbacks set flags such as
 * flingPending and doubleTapped, which onTouch reads and clears at the end of each event;
 * activeHandler is static, so every listener instance shares it.
 */
package unnamed;

import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.gesture.BSGesture;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.photo.PhotoFrameView;
import com.dorlanex.handyNote.tools.ContainerScrollHandler;
import com.dorlanex.handyNote.tools.CreateFreeDraw3Handler;
import com.dorlanex.handyNote.tools.ISelector;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.tools.MultPointerLassoHandler;
import com.dorlanex.handyNote.tools.PointerHandleManager;
import com.dorlanex.handyNote.tools.SelectionHandler;
import com.dorlanex.handyNote.widget.AbstractContainer;
import com.dorlanex.handyNote.widget.BSContainer;
import com.dorlanex.handyNote.widget.HandyNoteImageView;
import com.dorlanex.handyNote.widget.ResizeView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.util.ArrayList;

public class BaseViewListener implements View.OnTouchListener, TouchGestureDetector.OnDoubleTapListener,
        TouchGestureDetector.OnGestureListener, PointerHandler
{
    /**
     * Static, so one handler serves every listener. It is set in pointerDown and on a second
     * pointer in onTouch, used by pointerMove, pointerUp and onFling, and set to null by
     * resetGesture and clear.
     */
    public static PointerHandler activeHandler;

    private static String logTag = "BaseViewListener";

    /**
     * When set, each pointerUp appends the touch's collected points to it as one stroke, and it is
     * passed to the finish listener.
     */
    public BSGesture gesture;

    /**
     * Created lazily on the first onTouch with that view's context; this object receives both its
     * gesture and its double-tap callbacks.
     */
    private TouchGestureDetector gestureDetector;

    OnFinishListener finishListener;

    TouchResultListener resultListener;

    HitFilter filter;

    private boolean scrolled;

    /**
     * Set when an event is consumed by the detector or arrives while a fling or double tap is
     * pending. It is reset on ACTION_DOWN and in resetGesture, and while set, pointerUp does not
     * call the finish listener.
     */
    private boolean interrupted;

    /**
     * True from pointerUp until the next ACTION_DOWN, so onLongPress only acts while the finger is
     * still down.
     */
    private boolean upReceived;

    /**
     * Set by onLongPress when the filter accepts. onTouch then treats the event as taken and skips
     * pointerMove; the flag is cleared at the end of every onTouch.
     */
    private boolean flingPending;

    /**
     * Holds the tap listener's double-tap result. While it is set, moves are not forwarded and
     * pointerUp neither clears the page selection nor deselects the view; it is cleared at the end
     * of every onTouch.
     */
    private boolean doubleTapped;

    private boolean singleTapped;

    /**
     * View of the latest onTouch call; onFling and onLongPress use it because detector callbacks
     * carry no view.
     */
    private View boundView;

    /**
     * View to select on pointer up if the touch turns out not to be a move; set in pointerDown,
     * consumed and nulled in pointerUp.
     */
    private SelectableView pointerTarget;

    /**
     * Container the handler was started on. While set, pointerMove and pointerUp pass it to the
     * handler instead of the touched view.
     */
    private SelectableView containerTarget;

    /**
     * Local coordinates and event time of every move in the current touch; emptied by resetGesture
     * and clear.
     */
    private final ArrayList<GesturePoint> points = new ArrayList<GesturePoint>(100);

    /**
     * Zeroed on pointer down, so the first move adds its full raw coordinate to the totals; a
     * first move at raw x 300 makes totalMoveX 300.
     */
    private int lastRawX = 0;

    private int lastRawY = 0;

    /**
     * Running sums of absolute raw steps on each axis; once either reaches SLOP, pointerMove marks
     * the edit state suspended.
     */
    private int totalMoveX = 0;

    private int totalMoveY = 0;

    /**
     * Message 0 runs the text menu keyboard action; pointerUp posts it 100 ms after it reselects a
     * word-process container.
     */
    Handler uiHandler = new Handler()
    {
        @Override
        public final void handleMessage(Message msg)
        {
            if (msg != null && msg.what == 0) {
                final TextMenu.KeyboardAction ka = new TextMenu.KeyboardAction();
                ka.execute();
            }
        }
    };

    /**
     * Chooses and starts activeHandler for a new touch and returns whether the touch is taken. The
     * steps run in order: the recording check, a reset of per-touch state, a gate for some modes,
     * a handler chosen by edit mode, and for modes 0, 15 and 42 a choice by the touched view.
     */
    @Override
    public boolean pointerDown(View view, MotionEvent evt)
    {
        // A touch the recording manager consumes stops here, before any per-touch state is reset.
        if (RecordingManager.onRecordingTouch(view, evt)) return false;

        // Drops the targets of the previous touch so that pointerMove and pointerUp do not
        // redirect to stale views.
        pointerTarget = null;
        containerTarget = null;

        final float rawX = evt.getRawX();
        final float rawY = evt.getRawY();
        // selectCount and dragCount serve as the last touch x and y in this class; they are zeroed
        // on each down.
        SelectionManager.selectCount = 0;
        SelectionManager.dragCount = 0;
        totalMoveX = 0;
        totalMoveY = 0;
        lastRawX = 0;
        lastRawY = 0;
        final EditState editState = EditState.getMode();
        editState.setSuspended(false);
        PageView pageView = ScreenManager.getPageView();
        // Stops any running vertical scroll, so the new touch starts on a page that is not moving.
        if (pageView != null && (pageView instanceof AbstractContainer))
        {
            ((AbstractContainer) pageView).stopVerticalScroll();
        }
		// In modes 8, 41, 40 and 23, a touch on anything but the page is refused unless it hits a
		// view that is already selected. A non-selectable view is refused outright, and a refused
		// selectable view becomes the edit state's owner if none is set.
		if ((editState.getCurrentMode() == 8L || editState.getCurrentMode() == 41L
			|| editState.getCurrentMode() == 40L || editState.getCurrentMode() == 23L)
			&& !(view instanceof PageView))			
		{
			if (view instanceof SelectableView)
			{
				if (!SelectionManager.getInstance().hasSelection()
						|| !SelectionManager.getInstance().isSelected(
								(SelectableView) view))
				{
					if (editState.getOwner() == null)
						editState.setOwner((SelectableView) view);
					return false;
				}
			} else
			{
				return false;
			}
		}

        boolean ret = false;
        // Every mode except 0, 37, 15 and 42 hands the touch to a mode handler from
        // PointerHandleManager.
        if (editState.getCurrentMode() != 0L && editState.getCurrentMode() != 37L
                 && editState.getCurrentMode() != 15L
                 && editState.getCurrentMode() != 42L)
        {
            activeHandler = PointerHandleManager.getPointerAware(editState.getCurrentMode(), view);

            // A CreateFreeDraw3Handler from the mode lookup is replaced by the handler chosen for
            // this view and down event. The same lookup is the fallback when the mode gives no
            // handler.
            if (activeHandler instanceof CreateFreeDraw3Handler)
            {
                activeHandler = PointerHandleManager.getDownPointerAware(view, evt);
            }

            if (activeHandler == null)
            {
                activeHandler = PointerHandleManager.getDownPointerAware(view, evt);
            }

            if (activeHandler != null)
            {
                ret = activeHandler.pointerDown(view, evt);
            }
            // Returns false when neither lookup gave a handler, which leaves activeHandler null.
            return ret;
        }
        else if (view instanceof PageView)
        {
            // In modes 0, 37, 15 and 42, a touch on the page itself always starts a scroll.
            activeHandler = new ContainerScrollHandler();
            return activeHandler.pointerDown(view, evt);
        } else if (editState.getCurrentMode() == 0L
                || editState.getCurrentMode() == 15L
                || editState.getCurrentMode() == 42L)
        {

            // Selection tip views use the per-view down handler.
            if (view instanceof WidgetSelectedTipView)
            {
                activeHandler = PointerHandleManager.getDownPointerAware(view, evt);
                if (activeHandler != null)
                {
                    ret = activeHandler.pointerDown(view, evt);
                }
                return ret;
            }

            // This cast assumes every non-page view that reaches here is a SelectableView;
            // initPaint gives the view's container.
            ViewContainer paintable = ((SelectableView) view).initPaint();
            // A view whose container is the page or its skin skips the container checks that
            // follow.
            if (paintable instanceof PageView
                    || paintable instanceof PageContainerSkinView) { } else
            {
                // A locked layout inside a container takes no touch. An image view outside select
                // mode is kept pending so that pointerUp can open it.
                if (paintable.layoutText() != null
                        && paintable.layoutText().isLock())
                {

                    SelectableView curTextView = (SelectableView) view;

                    if (curTextView != null
                            && curTextView instanceof HandyNoteImageView
                            && !EditState.isInSelectMode())
                    {
                        // handle image
                        PendingViewHolder.pendingView = curTextView;
                    }

                    return ret;
                }
                // The touch is refused when neither the view nor its container shows a tip and the
                // layout does not allow selection inside a container.
                if (((SelectableView) view).getSelectedTipView() == null
                        && ((SelectableView) view).initPaint().getSelectedTipView() == null
                        && !((SelectableView) view).layoutText()
                                .allowSelectInContainer())
                {
                    return ret;
                } else
                {
                    // When the container shows a selection tip, the handler starts on the
                    // container. That is a SelectionHandler if several views are selected and a
                    // MoveHandler otherwise; a word-process container in modes 15 and 42 is left
                    // alone.
                    if (((SelectableView) view).initPaint().getSelectedTipView() != null)
                    {
                        SelectableView child = ((SelectableView) view);
                        SelectableView parent = ((SelectableView) view).initPaint();

                        if (parent instanceof WordProccessContainerView
                                && (editState.getCurrentMode() == 15L
                                        || editState.getCurrentMode() == 42L))
                        {
                            return ret;
                        }

                        // the parent shows a selection tip: the handler works on the parent
                        pointerTarget = child;
                        containerTarget = parent;

                        if (SelectionManager.getInstance()
                                .hasMultipleSelected())
                        {
                            activeHandler = new SelectionHandler();
                        } else
                        {
                            activeHandler = new MoveHandler();
                        }

                        return activeHandler.pointerDown(
                                (View) ((SelectableView) view).initPaint(), evt);
                    }
                }
            }

            // A down inside one of a photo frame's rects selects that rect and takes the touch
            // without setting a handler.
            if (view instanceof PhotoFrameView)
            {
                PhotoFrameView photoFrame = (PhotoFrameView) view;
                int hitIndex = photoFrame
                        .findRectIndexAt((int) evt.getX(), (int) evt.getY());
                if (hitIndex >= 0)
                {
                    photoFrame.onFrameRectSelected(hitIndex);
                    return true;
                }
            }

            // PointHittable views test local x and y, first against their tip and then against
            // themselves. Other views test raw coordinates with containsPoint. A hit on either
            // makes the view tappable.
            boolean isInTapable = false;
            SelectableView childView = (SelectableView) view;
            final int iRawX = (int) rawX;
            final int iRawY = (int) rawY;
            final int iX = (int) evt.getX();
            final int iY = (int) evt.getY();
            if (childView != null)
            {
                boolean hint = childView instanceof PointHittable;
                if (hint)
                {
                    SelectableView child2 = childView;
                    PointHittable hittable = (PointHittable) child2;
                    if (child2.getSelectedTipView() != null
                            && child2.getSelectedTipView()
                                    .hitTest(iX, iY))
                    {
                        isInTapable = true;
                    } else if (hittable.hitTest(iX, iY))
                    {
                        isInTapable = true;
                    }
                } else
                {
                    if (childView.getSelectedTipView() != null
                            && childView.getSelectedTipView()
                                    .containsPoint(iRawX, iRawY))
                    {
                        isInTapable = true;
                    } else if (childView.containsPoint(iRawX, iRawY))
                    {
                        isInTapable = true;
                    }
                }

            }

            // A hit on a view that is already selected uses the per-view down handler. A hit on an
            // unselected view starts a scroll and keeps the view in pointerTarget, so a tap
            // without movement selects it in pointerUp.
            if (isInTapable)
            {
                if (SelectionManager.getInstance()
                        .isSelected((SelectableView) view))
                {
                    activeHandler = PointerHandleManager
                            .getDownPointerAware(view, evt);
                    if (activeHandler != null)
                    {
                        ret = activeHandler.pointerDown(view, evt);
                    }
                    return ret;
                }
                pointerTarget = (SelectableView) view;

                activeHandler = new ContainerScrollHandler();
                ret = activeHandler.pointerDown(view, evt);

                return ret;
            }
        }

        // A miss returns false and leaves activeHandler unchanged.
        return ret;
    }

    /**
     * Returns the distance between the first two pointers, or 0 for a null event or a single
     * pointer; pointers at (0,0) and (30,40) give 50.
     */
    public static float getPointerDistance(MotionEvent event)
    {
        if (event == null || event.getPointerCount() < 2) return 0;
        final float x = event.getX(0) - event.getX(1);
        final float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    @Override
    public boolean pointerMove(View view, MotionEvent evt)
    {
        // Photo frames take every move without passing it on.
        if (view != null && (view instanceof PhotoFrameView)) { return true; }

        final float rawX = evt.getRawX();
        final float rawY = evt.getRawY();
        totalMoveX += Math.abs(rawX - lastRawX);
        totalMoveY += Math.abs(rawY - lastRawY);
        lastRawX = (int) rawX;
        lastRawY = (int) rawY;

        final EditState editState = ScreenManager.getPageView().getEditState();
        // This suspension lasts only through the handler call below, which replaces it with the
        // handler's isMove result.
        if (totalMoveX >= SLOP || totalMoveY >= SLOP)
        {
            editState.setSuspended(true);
        }

        points.add(new GesturePoint(evt.getX(), evt.getY(), evt.getEventTime()));

        // After a container-level start in pointerDown, moves go to the container rather than the
        // touched child.
        if (containerTarget != null)
        {
            view = (View) containerTarget;
        }

        boolean ret = false;
        if (activeHandler != null) ret = activeHandler.pointerMove(view, evt);
        // The edit state stays suspended only while a handler reports a move; with no handler it
        // is cleared.
        editState.setSuspended(activeHandler != null && activeHandler.isMove());

        return ret;
    }

    /**
     * Ends the touch. The handler finishes first; then, only if nothing moved, a pending image is
     * opened, the selection is cleared or the workspace menu is offered on the page, or
     * pointerTarget is selected. Last, the gesture is recorded and resetGesture runs.
     */
    @Override
    public boolean pointerUp(View view, MotionEvent evt)
    {
        if (view != null && (view instanceof PhotoFrameView)) { return true; }

        final float rawX = evt.getRawX();
        final float rawY = evt.getRawY();

        if (containerTarget != null)
        {
            view = (View) containerTarget;
        }

        // Marks the touch as over so that a late onLongPress does nothing.
        upReceived = true;
        final EditState editState = ScreenManager.getPageView().getEditState();
        boolean ret = false;
        if (activeHandler != null)
        {
            ret = activeHandler.pointerUp(view, evt);
        }
        // A tap on a container opens a pending image view when outside select mode and suspends
        // the edit state. The pending view is cleared whether or not it was an image.
        if (view instanceof ViewContainer)
        {
            if (activeHandler == null || !activeHandler.isMove())
            {
                boolean handledImageMode = false;
                if (PendingViewHolder.pendingView != null)
                {
                    if (PendingViewHolder.pendingView instanceof HandyNoteImageView
                            && !EditState.isInSelectMode())
                    {
                        ObjectMenuProvider.showImage(
                                (HandyNoteImageView) PendingViewHolder.pendingView);
                        handledImageMode = true;
                    }
                    PendingViewHolder.pendingView = null;
                }
                if (handledImageMode)
                {
                    EditState.getMode().setSuspended(true);
                }
           }
        }
        // A tap on the page outside modes 8, 41, 40 and 23 first clears any selection, refreshing
        // the layout in modes 15 and 42. With no selection it selects a hit photo-frame rect or
        // offers the workspace menu; if a menu is visible it calls setMenuHidden(false) instead.
        if (view instanceof PageView && (activeHandler == null || !activeHandler.isMove()))
        {
            if (editState.getCurrentMode() != 8L
                    && editState.getCurrentMode() != 41L
                    && editState.getCurrentMode() != 40L
                    && editState.getCurrentMode() != 23L)
            {
            	if(SelectionManager.getInstance().hasSelection())
            	{
            		SelectionManager.getInstance().clearSelection();
                    if (editState.getCurrentMode() == 15L
                            || editState.getCurrentMode() == 42L)
                    {
                        ScreenManager.refreshPageLayout();
                    }
            	} 
            	else 
            	{
            		boolean matchFrame = false;
                    PhotoFrameView photoFrame = PhotoFrameHelper
                            .getFrameView();
                    if (photoFrame != null)
                    {
                        int hitIndex = photoFrame.findRectIndexAt(
                                (int) evt.getX(), (int) evt.getY());
                        if (hitIndex >= 0)
                        {
                            matchFrame = true;
                            photoFrame.onFrameRectSelected(hitIndex);
                        }
                    }
                    if (!matchFrame)
                    {
                        if (!MenuManager.isMenuVisible())
                        {
                            // Stores the tap position in selectCount and dragCount before the menu
                            // is offered.
                            SelectionManager.selectCount = (int) evt.getX();
                            SelectionManager.dragCount = (int) evt.getY();

                            PageView pageView = (PageView) view;
                            WorkspaceMenuFilter.showWorkspaceMenuIfEligible(pageView,evt);
                        } else
                        {
                            MenuManager.setMenuHidden(false);
                        }
                    }            		
            	}
                
            }
        }

        boolean bSelectByDown = false;
        // Handles a view remembered on down. After a tap it replaces any selection with that view,
        // switching modes 15 and 42 to mode 0. After a move it only drops the view and sets
        // bSelectByDown.
        if (pointerTarget != null)
        {
            if (activeHandler == null || !activeHandler.isMove())
            {
                // In modes 15 and 42, when the first selected view is a word-process container, it
                // reselects the tapped container and posts the keyboard action 100 ms later. It
                // returns before resetGesture runs.
                if (pointerTarget instanceof WordProcessContainer
                        && (editState
                                .getCurrentMode() == 15L
                        || editState
                                .getCurrentMode() == 42L))
                {
                    SelectableView firstSelected = SelectionManager
                            .getFirstSelected();
                    if (firstSelected != null
                            && firstSelected instanceof WordProcessContainer)
                    {
                        SelectionManager.getInstance().clearSelection();
                        SelectionManager.getInstance().selectDefault(
                                pointerTarget);

                        Message msg = uiHandler.obtainMessage(0);
                        uiHandler.sendMessageDelayed(msg, 100);

                        pointerTarget = null;
                        return true;
                    }
                }

                if (SelectionManager.getInstance().hasSelection())
                {
                    SelectionManager.getInstance().clearSelection();

                    if (editState
                            .getCurrentMode() == 15L
                            || editState
                                    .getCurrentMode() == 42L)
                    {
                        editState
                                .switchMode(0L);
                    }
                }

                SelectionManager.getInstance().selectDefault(pointerTarget);
                pointerTarget = null;
                resetGesture();
                return true;
            } else
            {
                pointerTarget = null;
                bSelectByDown = true;
            }
        }

        // Clears the page selection unless the touch scrolled, landed on the page or a
        // BSContainer, hit a selected view, or was a double tap; the cast to SelectableView runs
        // only after the page check passes.
        if ((activeHandler == null || !(activeHandler instanceof ContainerScrollHandler))
                && !(view instanceof PageView) && !(view instanceof BSContainer)
                && !SelectionManager.getInstance()
                        .isSelected((SelectableView) view) && !doubleTapped)
        {
            ScreenManager.getPageView().getController().clearSelection();
        }

        SelectableView selectable = SelectionManager
                .getFirstSelected();

        boolean bListMenu = false;

        // For a word-process container or resize view, the keyboard action runs at once in two
        // cases. One is when the first selected container's resize tip is locked outside modes 15
        // and 42; the other is when a MoveHandler ended on a nonzero curr_index without moving.
        if (view instanceof WordProccessContainerView || view instanceof ResizeView)
        {
            if (selectable != null && selectable instanceof WordProccessContainerView)
            {
                ResizeView resize = (ResizeView) selectable.getSelectedTipView();
                if (resize != null)
                {
                    if ((resize.isLocked()
                            && editState.getCurrentMode() != 15L
                            && editState.getCurrentMode() != 42L)

                            || ( activeHandler != null
                            && (activeHandler instanceof MoveHandler)
                            && (((MoveHandler) activeHandler).curr_index != 0)
                            && !activeHandler.isMove()))
                         
                    {
                        TextMenu.KeyboardAction ka = new TextMenu.KeyboardAction();
                        ka.execute();
                        bListMenu = true;
                    }
                }
            }
        }

        // A plain tap on a selected non-page view deselects it. This is skipped after the keyboard
        // action, after a remembered target was dropped because of a move, after a move, or on a
        // double tap.
        if (!bListMenu && bSelectByDown == false
                && !(view instanceof PageView) && (activeHandler == null || !activeHandler.isMove())
                && SelectionManager.getInstance().isSelected((SelectableView) view) && !doubleTapped)
        {
            SelectionManager.getInstance().removeSelected((SelectableView) view);
        }

        // The move points of the whole touch become one stroke of the gesture.
        if (gesture != null)
        {
            GestureStroke list = new GestureStroke(points);
            gesture.addPoints(list);
        }

        // Only an uninterrupted touch with at least 5 move points reaches the finish listener; a
        // touch with 4 moves does not call it.
        if  (finishListener != null && !interrupted && points != null && points.size() >= 5)  {
             finishListener.onFinish(view, gesture);
        }
        resetGesture();

        return ret;
    }

    /**
     * Clears per-touch state and the edit state's owner that pointerDown may have set;
     * pointerTarget and doubleTapped are handled elsewhere.
     */
    private void resetGesture()
    {
        points.clear();
        activeHandler = null;
        interrupted = false;
        totalMoveX = 0;
        totalMoveY = 0;
        lastRawX = 0;
        lastRawY = 0;
        containerTarget = null;
        EditState.getMode().setOwner(null);
    }

    @Override
    public boolean onTouch(View view, MotionEvent evt)
    {
        boolean result = false;

        // While a widget is full screen, every event returns false untouched.
        if (ScreenManager.isWidgetFullScreen()) return result;

        boolean moreEvents = false;

        boundView = view;
        if (gestureDetector == null)
        {
            gestureDetector = new TouchGestureDetector(view.getContext(), this);
            gestureDetector.setOnDoubleTapListener(this);
        }

        // moreEvents is false when the detector consumed the event or a fling or double tap is
        // pending. Such an event marks the touch interrupted, although ACTION_DOWN resets that
        // flag below.
        moreEvents = !gestureDetector.onTouchEvent(evt)
                && !flingPending
                && !doubleTapped;

        if (!moreEvents) interrupted = true;

        int action = evt.getAction();
        // Masking drops the pointer index bits, so secondary pointer downs and ups match their
        // cases.
        action = action & MotionEvent.ACTION_MASK;

        switch (action)
        {
            // Resets the enabled and locked flags and the per-touch flags before pointerDown. A
            // page view reports the down as handled even when no handler took it.
            case MotionEvent.ACTION_DOWN:
            {
                EditState.getMode().enabled = false;
                EditState.getMode().locked = false;
                interrupted = false;
                upReceived = false;
                result = pointerDown(view, evt);

                if (!result && (view instanceof PageView) && gestureDetector != null)
                {
                    result = true;
                }
                // Runs onPageLoad when the page reports it is loaded.
                if (ScreenManager.getPageView().isPageLoaded())
                {
                    ScreenManager.getPageView().onPageLoad();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                result = pointerUp(view, evt);
                EditState.getMode().enabled = false;
                EditState.getMode().locked = false;
                PendingViewHolder.pendingView = null;
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                // A move with moreEvents false falls through to default, which returns true
                // without calling pointerMove.
                if (moreEvents)
                {
                    result = pointerMove(view, evt);
                    break;
                }
            }
            default:
            {
                result = true;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
            {
                // A second pointer at least 50 px from the first ends the current handler and
                // switches to a scroll. Selectors are cleared, other handlers get pointerUp, and
                // scroll or lasso handlers are kept as they are. Pointers 30 px apart break out
                // with result false.
                if (evt.getPointerCount() > 1)
                {
                    float dis = getPointerDistance(evt);
                    if (dis < 50)
                    {
                        break;
                    }
                    if (activeHandler != null
                            && !(activeHandler instanceof ContainerScrollHandler)
                            && !(activeHandler instanceof MultPointerLassoHandler))
                    {
                        if (activeHandler instanceof ISelector)
                        {
                            activeHandler.clear();
                        } else
                        {
                            activeHandler.pointerUp(view, evt);
                        }
                    }
                    activeHandler = new ContainerScrollHandler();
                    result = activeHandler.pointerDown(view, evt);
                    
                }
                else 
                	result = true;

                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            {
                result = true;
                break;
            }
        }

        // These flags affect only the event during which, or before which, they were set.
        flingPending = false;
        doubleTapped = false;
        if (resultListener != null)
        {
            resultListener.onTouchResult(result, evt);
        }
        if (evt.getAction() == MotionEvent.ACTION_UP)
        {
            EditState.getMode().setSuspended(false);
        }

        return result;
    }

    /**
     * Abandons the current touch. It clears the handler, the points and the page selection,
     * touches the edit state, and lifts the suspension.
     */
    @Override
    public void clear()
    {
        if (activeHandler != null)
        {
            activeHandler.clear();
        }

        final View savedBoundView = boundView;
        points.clear();
        ScreenManager.getPageView().getController().clearSelection();
        final EditState editState = ScreenManager.getPageView().getEditState();
        editState.touch();
        editState.setSuspended(false);
        activeHandler = null;
    }

    public final void setFinishListener(OnFinishListener listener)
    {
        finishListener = listener;
    }

    public final void setResultListener(TouchResultListener resultlistener)
    {
        resultListener = resultlistener;
    }

    public final void setFilter(HitFilter filter)
    {
        this.filter = filter;
    }

    /**
     * The listener itself never reports a move.
     */
    @Override
    public boolean isMove()
    {
        return false;
    }

    /**
     * Down work is done by pointerDown from onTouch, so the detector's down is left untaken.
     */
    @Override
    public final boolean onDown(MotionEvent event)
    {
        return false;
    }

    /**
     * Marks the edit state locked. With a scroll handler, an interactive page gets the fling and
     * the handler's bFling records whether the page used it; with no handler, an interactive bound
     * container scrolls itself.
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY)
    {

        boolean result = false;
        EditState.getMode().locked = true;
        if (activeHandler != null)
        {
            if (activeHandler instanceof ContainerScrollHandler)
            {
                PageView pageView = ScreenManager.getPageView();
                if (pageView != null && pageView.isInteractive())
                {
                    result = pageView.onGestureScroll(e1, e2, velocityX, velocityY);
                }
                ((ContainerScrollHandler) activeHandler).bFling = result;
            }
        } else
        {
            if (boundView instanceof ViewContainer)
            {
                ViewContainer layout = (ViewContainer) boundView;
                if (layout.isInteractive())
                {
                    result = layout.onGestureScroll(e1, e2, velocityX, velocityY);
                }
            }
        }

        return result;
    }

    /**
     * Sets enabled and acts only before the up. When a filter is set and accepts the bound view,
     * flingPending is set, and the press position is stored; with no filter, flingPending is
     * cleared.
     */
    @Override
    public final void onLongPress(MotionEvent e)
    {
        EditState.getMode().enabled = true;
        if (!upReceived)
        {
            if (filter != null)
            {
                if (filter.accept((SelectableView) boundView, e))
                {
                    flingPending = true;
                }
            } else
            {
                flingPending = false;
            }

            SelectionManager.selectCount = (int) e.getX();
            SelectionManager.dragCount = (int) e.getY();
        }

    }

    /**
     * Records the press position in selectCount and dragCount.
     */
    @Override
    public final void onShowPress(MotionEvent e)
    {
        SelectionManager.selectCount = (int) e.getX();
        SelectionManager.dragCount = (int) e.getY();
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e)
    {
        scrolled = false;
        return false;
    }

    BaseViewListener.TapListener tapListener;

    public final void setTapListener(BaseViewListener.TapListener listener)
    {
        tapListener = listener;
    }

    /**
     * The tap listener's result becomes doubleTapped and is returned; without a listener it is
     * false.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent event)
    {
        if (showLog) Log.i("onDoubleTap", "-onDoubleTap-");
        if (tapListener != null)
        {
            doubleTapped = tapListener.onDoubleTap(event);
        } else
        {
            doubleTapped = false;
        }
        return doubleTapped;
    }

    /**
     * Sets doubleTapped from the listener and stores the position on true, but always returns
     * false to the detector.
     */
    @Override
    public final boolean onDoubleTapEvent(MotionEvent event)
    {
        if (showLog) Log.i("onDoubleTapEvent", "onDoubleTapEvent");

        if (tapListener != null)
        {
            doubleTapped = tapListener.onDoubleTapEvent(event);
        } else
        {
            doubleTapped = false;
        }
        if (doubleTapped)
        {
            SelectionManager.selectCount = (int) event.getX();
            SelectionManager.dragCount = (int) event.getY();
        }
        return false;
    }

    /**
     * Sets singleTapped from the listener and stores the position on true; it always returns
     * false.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event)
    {
        if (showLog) Log.i("onSingleTapConfirmed", "-onSingleTapConfirmed-");
        if (tapListener != null)
        {
            singleTapped = tapListener.onSingleTapConfirmed(event);
        } else
        {
            singleTapped = false;
        }
        if (singleTapped)
        {
            SelectionManager.selectCount = (int) event.getX();
            SelectionManager.dragCount = (int) event.getY();
        }
        return false;
    }

    /**
     * Raw pixels of total movement on one axis after which pointerMove suspends the edit state.
     */
    private final static int SLOP = 50;

    private boolean showLog = false;

    /**
     * Called at the end of an uninterrupted touch with at least 5 move points.
     */
    public interface OnFinishListener
    {
        public void onFinish(View view, BSGesture gesture);
    }

    /**
     * Its return values decide doubleTapped and singleTapped.
     */
    public interface TapListener
    {
        public boolean onDoubleTap(MotionEvent event);

        public boolean onDoubleTapEvent(MotionEvent event);

        public boolean onSingleTapConfirmed(MotionEvent event);
    }

    /**
     * Consulted on long press; a true result sets flingPending.
     */
    public interface HitFilter
    {
        public boolean accept(SelectableView view, MotionEvent event);
    }

    /**
     * Receives every onTouch result together with its event after the event is handled.
     */
    public interface TouchResultListener
    {
        public void onTouchResult(boolean result, MotionEvent evt);
    }
}

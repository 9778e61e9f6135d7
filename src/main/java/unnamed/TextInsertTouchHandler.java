/*
 * Turns a press-and-drag on the page into a new handwriting text box. pointerDown ignores the
 * selection-tip view, clears the page selection and records the start point in container
 * coordinates. pointerUp builds a rectangle from that point to the release point, enforces a
 * minimum size and picks a width. insertTemplate then creates a HandWritingModel styled from the
 * current text template, pushes a CreateWordCommand onto the default history, and later opens the
 * keyboard on the new view.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.widget.handwriting.HandWritingModel;
import com.dorlanex.handyNote.widget.handwriting.HandWritingView;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

public final class TextInsertTouchHandler implements PointerHandler {
    /**
     * Reset to 0 in pointerUp; pointerMove reads them.
     */
    protected float lastRawX = 0f, lastRawY = 0f;
    protected float downX = 0f, downY = 0f;
    boolean moving = false;

    @Override
    public final boolean pointerDown(View childCtrl, MotionEvent ev) {
        // Returning false leaves touches on the selection-tip view unhandled.
        if (childCtrl instanceof WidgetSelectedTipView) {
            return false;
        } else {
            ScreenManager.getPageView().getController().clearSelection();
        }
        float x = ev.getX();
        float y = ev.getY();
        // Child views report event coordinates relative to themselves, so their left and top are
        // added to get container coordinates.
        if (!(childCtrl instanceof ViewContainer)) {
            ((SelectableView) childCtrl).initPaint();
            x = ((SelectableView) childCtrl).getLeft() + x;
            y = ((SelectableView) childCtrl).getTop() + y;
        }
        downX = x;
        downY = y;
        return true;
    }

    @Override
    public final boolean pointerMove(View prntCtrl, MotionEvent ev) {
        float rawX = ev.getRawX();
        float rawY = ev.getRawY();
        float dx = rawX - this.lastRawX;
        float dy = rawY - this.lastRawY;
        // Every move is consumed without changing any state.
        return true;
    }

    @Override
    public final boolean pointerUp(View v, MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        ViewContainer container = null;
        if (v instanceof ViewContainer) {
            container = (ViewContainer) v;
        } else {
            container = ((SelectableView) v).initPaint();
            x += ((SelectableView) v).getLeft();
            y += ((SelectableView) v).getTop();
        }
        // A drag up or to the left gives a negative rect width, so it falls into the minimum size
        // and the narrow-drag case.
        android.graphics.Rect rect = new android.graphics.Rect((int) this.downX, (int) this.downY, (int) x, (int) y);
        int width = rect.width();
        int height = rect.height();
        // The box is at least 200 wide and 48 high; for example, a simple tap gives 200 by 48.
        if (width < 200)
            width = 200;
        if (height < 48)
            height = 48;
        PageView page = ScreenManager.getPageView();
        int pageWidth = page.layoutText().width;
        // a narrow drag extends the text box to the right edge of the page
        int rightWidth = Math.max(width, pageWidth - rect.left);
        // A drag of 50 or more keeps its own width. For example, a press at x=300 on a 1000 wide
        // page with a 20 wide drag gives a width of 700.
        if (rect.width() >= 50) {
            rightWidth = rect.width();
        }
        EditState.getMode().switchMode(42L);
        TemplateState currTp = TextTemplateManager.getTemplateState();
        // The box is anchored at the press point, not the release point.
        insertTemplate(container, currTp, rightWidth, height, rect.left, rect.top);
        this.lastRawX = 0f;
        this.lastRawY = 0f;
        return true;
    }

    public static void insertTemplate(ViewContainer container, TemplateState currTp, int width, int height, int left, int top) {
        HandWritingModel word = new HandWritingModel();
        word.setProperty("backgroundColor", Integer.valueOf(Color.TRANSPARENT));
        word.setProperty("width", Integer.valueOf(width));
        word.setProperty("height", Integer.valueOf(height));
        word.setProperty("left", Integer.valueOf(left));
        word.setProperty("top", Integer.valueOf(top));
        // The model's parent is the container's layout object, cast to Container.
        Container parent = (Container) container.layoutText();
        word.setParent(parent);
        {
            Log.i("TextHandler", "currTp=" + currTp);
            // Template styling is copied only when the current state is a TextTemplate. Otherwise
            // the model keeps its own defaults.
            if (currTp != null && currTp instanceof TextTemplate) {
                word.txtFontColor = currTp.getFontColor();
                word.txtBackGroundColor = currTp.getBackgroundColor();
                word.txtFontSize = currTp.getFontSize();
                word.txtBackgroundRsId = currTp.backgroundResId;
                word.txtTypefaceKey = currTp.getTypefaceKey();
            }
        }
        if (!StringUtils.isBlank(null)) {
            word.word = null;
        }
        if (!StringUtils.isBlank(null)) {
            word.spans = null;
        }
        final CreateWordCommand command = new CreateWordCommand(container, word);
        // Pushing the command onto the default history adds the new box as an undoable step.
        CommandHistory.getDefault().push(command);
        final SelectableView childCtrl = word.getDefaultView();
        // The check compares class names ignoring case, so only an exact HandWritingView opens the
        // keyboard; subclasses do not.
        if (childCtrl != null && childCtrl.getClass().getName().equalsIgnoreCase(com.dorlanex.handyNote.widget.handwriting.HandWritingView.class.getName())) {
            final WordProccessView wordView = ((WordProccessContainerView) childCtrl).textView;
            if (wordView != null) {
                if (wordView == null)
                    return;
                // A view without a handler gets no keyboard. Otherwise the keyboard is shown 50 ms
                // later, on the view's thread.
                Handler handler = wordView.getHandler();
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (wordView != null) {
                                wordView.showKeyboard();
                            }
                        }
                    }, 50);
                }
            }
        }
    }

    @Override
    public final void clear() {
    }

    @Override
    public final boolean isMove() {
        return moving;
    }
}

/*
 * Wraps one shared ArrowKeyHandler and forwards every EditorDelegate call to it. The only
 * exception is touches, which are passed on only while the ParagraphBounds reports edit mode.
 */
package unnamed;

import android.text.Spannable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorlanex.handyNote.wordproccess.widgets.BSWordView;

/**
 * The cursor movement of a text object: the arrow-key movement, with touches placing the cursor
 * only while its editor is in edit mode.
 */
public final class MovementHandler implements EditorDelegate {
    private final ParagraphBounds editor;
    private final ArrowKeyHandler arrows;

    public MovementHandler(ParagraphBounds editor) {
        this.editor = editor;
        // The ArrowKeyHandler is created on first use and kept in its static INSTANCE field, so
        // every MovementHandler shares the same one.
        if (ArrowKeyHandler.INSTANCE == null) {
            ArrowKeyHandler.INSTANCE = new ArrowKeyHandler();
        }
        this.arrows = ArrowKeyHandler.INSTANCE;
    }

    @Override
    public void initialize(Spannable content) {
        arrows.initialize(content);
    }

    @Override
    public boolean onKeyDown(BSWordView widget, Spannable content, int keyCode, KeyEvent event) {
        return arrows.onKeyDown(widget, content, keyCode, event);
    }

    @Override
    public boolean onKeyOther(BSWordView widget, Spannable content, KeyEvent event) {
        return arrows.onKeyOther(widget, content, event);
    }

    @Override
    public boolean onTouchEvent(BSWordView widget, Spannable content, MotionEvent event) {
        // With no editor, or outside edit mode, the touch is reported as not handled and the arrow
        // handler never sees it, so it can't move the cursor.
        return editor != null && editor.isEditing() && arrows.onTouchEvent(widget, content, event);
    }

    @Override
    public void onTakeFocus(BSWordView widget, Spannable content, int inputType) {
        arrows.onTakeFocus(widget, content, inputType);
    }

    @Override
    public boolean canSelectArbitrarily() {
        return arrows.canSelectArbitrarily();
    }
}

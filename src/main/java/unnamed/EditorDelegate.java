/*
 * Defines the calls a word view makes to let the delegate set up the text, handle keys and
 * touches, and react to focus.
 */
package unnamed;

import android.text.Spannable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorlanex.handyNote.wordproccess.widgets.BSWordView;

/**
 * How a word view moves its cursor and selection on keys and touches.
 */
public interface EditorDelegate {
    void initialize(Spannable content);

    boolean onKeyDown(BSWordView widget, Spannable content, int keyCode, KeyEvent event);

    boolean onKeyOther(BSWordView widget, Spannable content, KeyEvent event);

    boolean onTouchEvent(BSWordView widget, Spannable content, MotionEvent event);

    void onTakeFocus(BSWordView widget, Spannable content, int inputType);

    boolean canSelectArbitrarily();
}

/*
 * Applies a map of property names to values on a control as an undoable action, then refreshes the
 * control's object span. applyValues records each key's current value into oldValues before
 * writing the new one. undo does the reverse and rebuilds newValues from the current values, so
 * undo and redo can alternate, each refilling the other's map from the control. Both notify
 * listeners with change kind 1 and the map just applied, and call onPageEnter on the initPaint()
 * container when there is one. Both then delete and recreate the span.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：控件属性变更动作
 */
public  final class PropertyChangeAction extends ControlAction {
    /**
     * @param newValues 新的值
     */
    public PropertyChangeAction(SelectableView view, BSControl control, Map newValues) {
        super(view, control);
        this.newValues = newValues;
        // startPosition starts at -1, meaning not yet resolved; applyValues resolves it on its
        // first run.
        this.textStart = view.layoutText().textStartPosition;
        this.startPosition = -1;
    }
    
    @Override
    public final void undo() {
        // There is nothing to revert before a first applyValues, since oldValues stays null until
        // one runs with keys.
        if(this.control == null || this.oldValues == null || this.oldValues.size() == 0) {
            return;
        }
        this.newValues = new HashMap();
        Object[] keys = this.oldValues.keySet().toArray();
        for(int i = 0, len = keys.length; i < len; i++) {
            String key = (String)keys[i];
            try {
                // If getProperty fails, that key is left out of newValues and the next redo will
                // not reapply it; a failing setProperty is ignored.
                this.newValues.put(key, this.control.getProperty(key));
            } catch(Exception e) {
            }
            try {
                this.control.setProperty(key, this.oldValues.get(key));
            } catch(Exception e) {
            }
        }
        this.state = 1;
        this.dispatchChange(1, this.oldValues);
        
        if (this.view.initPaint() != null) {
            this.view.initPaint().onPageEnter();
        }
        ViewRefresher.lockContainerView(this.view);
        this.startPosition = ViewRefresher.deleteObjectSpan(this.view);
        ViewRefresher.unlockContainerView(this.view);
        ViewRefresher.lockContainerView(this.view);
        // Undo reinserts the span at textStart, the offset recorded when applyValues last deleted
        // it.
        ViewRefresher.createObjectSpan(this.view, this.textStart);
        ViewRefresher.unlockContainerView(this.view);
    }
    
    @Override
    public final void redo() {
        this.state = 2;
        this.applyValues(true);
    }
    
    @Override
    public final void execute() {
        this.applyValues(true);
    }
    
    /**
     * 应用属性值
     * @param updateInputLayot 更新文本输入布局
     */
    public final void applyValues(boolean updateInputLayot) {
        if(this.control == null || this.newValues == null || this.newValues.size() == 0) {
            return;
        }
        this.oldValues = new HashMap();
        Object[] keys = this.newValues.keySet().toArray();
        for(int i = 0, len = keys.length; i < len; i++) {
            String key = (String)keys[i];
            try {
                this.oldValues.put(key, this.control.getProperty(key));
            } catch(Exception e) {
            }
            try {
                this.control.setProperty(key, this.newValues.get(key));
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        this.dispatchChange(1, this.newValues);
        if (this.view.initPaint() != null) {
            this.view.initPaint().onPageEnter();
        }
        if(!updateInputLayot) {
            return;
        }
        // Resolved only once: it takes the text view's offset for this view when the initPaint()
        // container is a WordProccessContainerView with a text view; otherwise it stays -1.
        if(this.startPosition == -1) {
            SelectableView view = this.view;
            int startPosition = this.startPosition;
            if(view != null && view.layoutText() != null) {
                ViewContainer viewContainer = view.initPaint();
                if(viewContainer instanceof WordProccessContainerView) {
                    WordProccessView textView = ((WordProccessContainerView)viewContainer).getTextView();
                    if(textView != null) {
                        startPosition = textView.resolveOffset(view);
                    }
                }
            }
            this.startPosition = startPosition;
        }
        ViewRefresher.lockContainerView(this.view);
        // The deleted span's offset goes into textStart for undo. The span is recreated at
        // startPosition, so every apply puts it back at the first resolved offset.
        this.textStart = ViewRefresher.deleteObjectSpan(this.view);
        ViewRefresher.unlockContainerView(this.view);
        ViewRefresher.lockContainerView(this.view);
        ViewRefresher.createObjectSpan(this.view, this.startPosition);
        ViewRefresher.unlockContainerView(this.view);
    }

    /**
     * 原属性名与值
     */
    protected Map oldValues = null;

    /**
     * 更新后的属性名与值
     */
    protected Map newValues = null;

    int textStart;

    int startPosition;
}

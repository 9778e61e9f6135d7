/*
 * Undoable paste of rich content held in a word-processing container. Execute decodes the
 * container's text and encoded spans into a Spanned, creates views for cloned embedded objects,
 * and replaces start..end with the result. When the pasted text opens with a list item and the
 * paste is not at position 0, a newline goes in front first. Undo puts the saved text back over
 * start..newEnd and has ViewRefresher drop the pasted spans. Redo repeats the insertion from the
 * stored newSpanned and enterInserted.
 */
package unnamed;

import android.text.Spanned;
import android.util.Log;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.style.LiIndexSpan;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import java.util.List;

public final class PasteWordCommand extends ControlBase {

    protected WordProccessView view;

    protected int start;

    protected int end;

    protected int newEnd;
    
    private Spanned oldText;
    
    private Spanned newSpanned;

    private boolean enterInserted;
    
    private WordProccessContainer container;

    public PasteWordCommand(WordProccessView view, WordProccessContainer container, int newStart, int newEnd) {
        super(null);
        // Keeps a clone of the container; a null container makes execute return at once.
        this.container = container != null ? (WordProccessContainer)container.clone() : null;
        this.view = view;
        this.start = newStart;
        this.end = newEnd;
    }

    @Override
    public final void undo() {
        view.setBatchEdit(true);
        try {
        	Log.i("PastWordCommand", "[undo]:oldSpan="+this.oldText+";oldMax="+this.newEnd+";min="+this.start);
            // Without saved text the pasted run start..newEnd is just deleted; newEnd must exceed
            // start either way.
            if (oldText != null && oldText.length() > 0 && newEnd > start
                    && newEnd >= 0) {
                view.getContent().replace(start, newEnd, oldText);
                ViewRefresher.createSpans(oldText);
            } else if (newEnd > start && newEnd >= 0) {
                view.getContent().delete(start, newEnd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the content change above was skipped or threw.
        if (this.newSpanned != null) {
        	ViewRefresher.deleteSpans(this.newSpanned);
        }
        view.setBatchEdit(false);
    }

    @Override
    public final void redo() {
        view.setBatchEdit(true);
        try {
            if (newSpanned != null) {
                // Matches execute: the newline goes in at start, and the old range, now one
                // further on, is replaced.
                if (enterInserted) {
                    view.getContent().insert(start, "\n");
                    view.getContent().replace(start + 1, end + 1, newSpanned);
                } else {
                    view.getContent().replace(start, end, newSpanned);
                }
                ViewRefresher.createSpans(newSpanned);
            }
            if (oldText != null) {
                ViewRefresher.deleteSpans(oldText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.setBatchEdit(false);
    }

    @Override
    public final void execute() {
    	if (view == null || this.container == null) {
    		return;
    	}
        List<PersistentObject> objects = this.container.getObjectManager().getObjects();
        String chars = this.container.getDecodeWord();

        if (!(StringUtils.isBlank(chars))) {
            ViewContainer viewContainer = view.getViewContainer();
            view.setBatchEdit(true);
            if (oldText == null && end > this.start) {
                oldText = (Spanned) view.getContent().subSequence(this.start, end);
            }
            // The encoded span data refers to embedded objects by id. Each object is cloned, and
            // its old id in the span data is replaced with the clone's id before decoding, so
            // spans point at the new objects. replaceAll reads the old id as a regular expression.
            String styleData = this.container.getDecodeSpans();
            if (objects != null && objects.size() > 0) {
                for (PersistentObject object : objects) {
                    BSControl control = (BSControl) object.clone();
                    String oldId = object.id;
                    String newId = control.id;
                    styleData = styleData.replaceAll(oldId, newId);
                    // Each clone is given the view container's layoutText() result as parent, and
                    // its views are created before the spans are decoded.
                    control.setParent((Container) viewContainer.layoutText());
                    createControlView(viewContainer, control);
                }
            }
            newSpanned = SpanCodec.decodeSpanned(chars, styleData, view);
            Boolean addEnter = false;
            // Only the first character is checked; a LiIndexSpan there means the paste begins with
            // a list item. Empty decoded text queries the empty range 0..0.
            LiIndexSpan[] liSpans = newSpanned.getSpans(0, newSpanned.length() > 0 ? 1 : 0, LiIndexSpan.class);
            if (liSpans != null && liSpans.length > 0) {
            	Log.i("PastWordCommand", "添加回车");
            	addEnter = true;
            }
            // list text pasted after existing text starts on a new line
            enterInserted = this.start > 0 && addEnter;
            // For example, a list pasted at 12 over 12..15 puts "\n" at 12, replaces the old text
            // now at 13..16, and with 20 pasted characters gives newEnd 12+1+20 = 33.
            if (enterInserted) {
            	Log.i("PastWordCommand", "2. min >= 1 , min="+this.start);
            	Log.i("PastWordCommand", "3. 插入一个空格于"+this.start+"后");
            	view.getContent().insert(this.start, "\n");
            	Log.i("PastWordCommand", "3. 替换旧的span="+"- "+view.getContent().toString()+"-"+"为新的newSpan="+newSpanned.toString());
            	view.getContent().replace(this.start+1, end+1, newSpanned);
            } else {
            	Log.i("PastWordCommand", "1.min < 1 , min="+this.start);
	            view.getContent().replace(this.start, end, newSpanned);
            }
            // newEnd includes the inserted newline, so undo of a list paste covers the whole
            // inserted range.
            newEnd = this.start + (enterInserted ? 1 : 0) + newSpanned.length();
            SelectionHelper.setCursor(view.getContent(), newEnd);
            if (oldText != null) {
                ViewRefresher.deleteSpans(oldText);
            }
            view.setBatchEdit(false);
        }
    }
    
    /**
     * Builds views depth first: when a control is a Container and its view is a ViewContainer,
     * each child is created inside that view. A null container or control ends that branch.
     */
    private void createControlView(ViewContainer container, BSControl data) {
    	if (container == null || data == null) {
    		return;
    	}
    	SelectableView v = ViewObjectFactory.createView(container, data);
    	if (data instanceof Container && v instanceof ViewContainer) {
    		List<PersistentObject> subDatas = ((Container)data).getObjectManager().getObjects();
    		for (PersistentObject d : subDatas) {
    			createControlView((ViewContainer)v, (BSControl)d);
    		}
    	}
    }

}

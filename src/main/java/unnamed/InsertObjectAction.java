/*
 * Inserts an item taken from the clipboard preview into a parent container at a given left and
 * top, as an undoable action. execute removes the item from the preview, lets it copy its
 * resources, and then builds a new model. Text items and web-image items are wrapped in a new text
 * container whose word and spans hold a source label with a link, plus an embedded object for
 * images. Objects with title fields become address lines above an embedded object, and anything
 * else is cloned and placed directly. addViewTree creates the views and keeps the top-level one,
 * which undo deletes before returning the item to the preview.
 */
package unnamed;

import android.graphics.Color;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteGoogleMapImageObject;
import com.dorlanex.handyNote.object.model.HandyNoteWebImageObject;
import com.dorlanex.handyNote.object.model.TempTxtObject;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

/**
 * 描述：对象插入动作
 */
public final class InsertObjectAction extends ControlBase {
    public InsertObjectAction(ViewContainer p, BSControl n, int left, int top) {
        super(n);
        this.parent = p;
        this.left = left;
        this.top = top;
    }
    
    @Override
    public final void undo (){
        // The item goes back to the preview first, and view is reset to null so that the next redo
        // rebuilds everything through execute.
        ClipboardPreviewHelper.restoreItem(control);
        if (this.view != null) {
            ControlUtils.deleteControl(this.view.layoutText(), this.view);
            this.view = null;
        }
    }    
    
    @Override
    public final void redo(){
        // When view is null (never executed, or undone), redo runs execute in full; otherwise it
        // reattaches the kept view and its model to the parent.
        if(view==null) {
            execute();
        } else {
            ControlUtils.addControl(parent, this.view.layoutText(), this.view);
        }
    }
    
    @Override
    public final void execute () {
        // These are minimum sizes: a smaller item is enlarged to them, so a 120 by 30 item becomes
        // 200 by 48.
        int defaultWidth = 200;
        int defaultHeight = 48;
        if (control == null) {
            return;
        }

        // The item leaves the preview before the new model is built; undo puts it back with
        // restoreItem.
        ClipboardPreviewHelper.removeItem(control);
        if (control instanceof ResourceCopyCallback) {
            ((ResourceCopyCallback)control).copyResource();
        }

        if (control instanceof TempTxtObject) {
            TempTxtObject temp = (TempTxtObject)control.clone();
            int objWidth = temp.width < defaultWidth ? defaultWidth : temp.width;
            int objHeight = temp.height < defaultHeight ? defaultHeight : temp.height;

            WordProccessContainer container = new WordProccessContainer();
            container.setProperty("backgroundColor", Integer.valueOf(Color.TRANSPARENT));
            container.setProperty("width", Integer.valueOf(objWidth));
            container.setProperty("height", Integer.valueOf(objHeight));
            container.setProperty("left", Integer.valueOf(this.left));
            container.setProperty("top", Integer.valueOf(this.top));
            container.bWordDecoded = true;
            container.bSpansDecoded = true;

            // The word is the label, a colon, the uri, a newline and then the text, and the url
            // span covers only the uri. With a four-character label the prefix is 5 long, so for a
            // two-character uri the span runs from 5 to 7.
            String uriLabel = ClipboardImageUtil.getStringOrNull(parent.getContext(), R.string.info_from);
            String s = uriLabel + ":" + temp.tmp_uri + "\n" + temp.tmp_txt;
            String infoFrom = uriLabel + ":";
            // Each span is its type, then ":::", then fields separated by ",,,"; several spans are
            // joined with ";;;".
            String spans = "url:::" + infoFrom.length() + ",,," + (infoFrom + temp.tmp_uri).length() + ",,," + temp.tmp_uri;

            container.word = s;
            container.spans = spans;
            container.setParent((Container)this.parent.layoutText());

            //set paint
            TextTemplate textTemplate = TextTemplateManager.getWordParams();
            // Style values are copied from the current template only when one is returned;
            // otherwise the container keeps what its constructor set.
            if (textTemplate != null && textTemplate instanceof TextTemplate) {
                container.txtFontColor =textTemplate.getFontColor();
                container.txtBackGroundColor = textTemplate.getBackgroundColor();
                container.txtFontSize = textTemplate.getFontSize();
                container.txtBackgroundRsId = textTemplate.backgroundResId;
                container.txtTypefaceKey = textTemplate.getTypefaceKey();
            }

            addViewTree(parent, container);
        } else if (control instanceof HandyNoteWebImageObject) {
            HandyNoteWebImageObject temp = (HandyNoteWebImageObject)(control).clone();
            int objWidth = temp.width < defaultWidth ? defaultWidth : temp.width;
            int objHeight = temp.height < defaultHeight ? defaultHeight : temp.height;

            WordProccessContainer container = new WordProccessContainer();
            container.setProperty("backgroundColor", Integer.valueOf(Color.TRANSPARENT));
            // The wrapper is 30 larger than the embedded image in each direction, so a 300 by 200
            // image gives a 330 by 230 container.
            container.setProperty("width", Integer.valueOf(objWidth + 30));
            container.setProperty("height", Integer.valueOf(objHeight + 30));
            container.setProperty("left", Integer.valueOf(this.left));
            container.setProperty("top", Integer.valueOf(this.top));
            container.bWordDecoded = true;
            container.bSpansDecoded = true;

            String uriLabel = ClipboardImageUtil.getStringOrNull(parent.getContext(), R.string.info_from);
            String s = uriLabel + ":" + temp.tmp_uri + "\n";
            String infoFrom = uriLabel + ":";
            String spans = "url:::" + infoFrom.length() + ",,," + (infoFrom + temp.tmp_uri).length() + ",,," + temp.tmp_uri;

            // The clone is parented to the wrapper, and the obj span below refers to it by its id.
            temp.setParent(container);

            // The obj span covers the single character appended after s, from s.length() to
            // s.length()+1, with the clone's id, 0, and the clamped width and height. For an s of
            // 10 characters its bounds are 10 and 11.
            String spans2 = "obj:::" + s.length() + ",,," + (s.length() + 1) + ",,," + temp.id + ",,," + 
                0 + ",,," + objWidth + ",,," + objHeight + ",,,baseline";

            // U+FFFC is the object replacement character that the obj span sits on.
            container.word = s + "\ufffc";
            container.spans = spans + ";;;" + spans2;
            container.setParent((Container)this.parent.layoutText());

            //set paint
            TextTemplate textTemplate = TextTemplateManager.getWordParams();
            if (textTemplate != null && textTemplate instanceof TextTemplate) {
                container.txtFontColor =textTemplate.getFontColor();
                container.txtBackGroundColor = textTemplate.getBackgroundColor();
                container.txtFontSize = textTemplate.getFontSize();
                container.txtBackgroundRsId = textTemplate.backgroundResId;
                container.txtTypefaceKey = textTemplate.getTypefaceKey();
            }

            addViewTree(parent, container);
        } else if (control instanceof HandyNoteGoogleMapImageObject) {
            HandyNoteGoogleMapImageObject temp = (HandyNoteGoogleMapImageObject)(control).clone();
            int objWidth = temp.width < defaultWidth ? defaultWidth : temp.width;
            int objHeight = temp.height < defaultHeight ? defaultHeight : temp.height;

            WordProccessContainer container = new WordProccessContainer();
            container.setProperty("backgroundColor", Integer.valueOf(Color.TRANSPARENT));
            container.setProperty("width", Integer.valueOf(objWidth + 30));
            container.setProperty("height", Integer.valueOf(objHeight + 30));
            container.setProperty("left", Integer.valueOf(this.left));
            container.setProperty("top", Integer.valueOf(this.top));
            container.bWordDecoded = true;
            container.bSpansDecoded = true;

            ClipboardImageUtil.getStringOrNull(parent.getContext(), R.string.info_from);
            // Non-empty titles get their prefixes and are joined by newlines, but an empty title1
            // still adds a newline once text exists: titles X, empty and Y give addr:X, a blank
            // line, then addr2:Y.
            String mapInfo = StringUtils.isEmptyOrNullString(temp.title) ? "" : "addr:" + temp.title;
            mapInfo += (mapInfo.length() > 0 ? "\n" : "") + (StringUtils.isEmptyOrNullString(temp.title1) ? "" : "addr1:" + temp.title1);
            mapInfo += (mapInfo.length() > 0 ? "\n" : "") + (StringUtils.isEmptyOrNullString(temp.title2) ? "" : "addr2:" + temp.title2);
            String s = mapInfo + "\n";

            // The embedded object takes the clamped size and sits at 10, 30 inside the wrapper.
            temp.setProperty("width", Integer.valueOf(objWidth));
            temp.setProperty("height", Integer.valueOf(objHeight));
            temp.setProperty("left", Integer.valueOf(10));
            temp.setProperty("top", Integer.valueOf(30));

            temp.setParent(container);

            // This branch writes no url span, and the field after the id is s.length() rather than
            // 0.
            String spans = "obj:::" + s.length() + ",,," + (s.length() + 1) + ",,," 
                + temp.id + ",,," + s.length() + ",,," + objWidth + ",,," + objHeight + ",,,baseline";

            container.word = s + "\ufffc";
            container.spans = spans;
            container.setParent((Container)this.parent.layoutText());

            //set paint
            TextTemplate textTemplate = TextTemplateManager.getWordParams();
            if (textTemplate != null && textTemplate instanceof TextTemplate) {
                container.txtFontColor =textTemplate.getFontColor();
                container.txtBackGroundColor = textTemplate.getBackgroundColor();
                container.txtFontSize = textTemplate.getFontSize();
                container.txtBackgroundRsId = textTemplate.backgroundResId;
                container.txtTypefaceKey = textTemplate.getTypefaceKey();
            }

            addViewTree(parent, container);
        } else {
            // Any other control is cloned, parented to the layoutText model and placed at left and
            // top with no wrapper.
            BSControl child = (BSControl)this.control.clone();
            child.setParent((Container)this.parent.layoutText());
            child.left = this.left;
            child.top = this.top;

            addViewTree(parent, child);
        }
        ClipboardImageUtil.clearTemporaryView();
    }
    
    /**
     * Creates a view for n under p. When n is a Container and its new view is a ViewContainer, it
     * recurses into each child object under that view. Only a view created while view is null is
     * stored, so a container with one child makes two views but keeps the container's. A null p or
     * n ends the call without doing anything.
     */
    private void addViewTree(ViewContainer p, BSControl n) {
        if (p != null && n != null) {
            SelectableView child = ViewObjectFactory.createView(p, n);
            if (view == null) {
                view = child;
            }
            if (n instanceof Container && child instanceof ViewContainer) {
                for (PersistentObject ix : ((Container)n).getObjectManager().getObjects()) {
                    addViewTree((ViewContainer)child, (BSControl)ix);
                }
            }
        }
    }

    protected int left;
    protected int top;
    
    /**
     * 视图
     */
    protected SelectableView view;
    /**
     * 父容器
     */
    protected ViewContainer parent;
}

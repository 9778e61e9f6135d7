/*
 * Moves a control out of a text view into the clipboard preview container, leaving a clone there
 * and, when a bitmap can be captured, a PNG thumbnail. execute places the clone in the preview
 * container's object manager, deletes the control's object span, remembers the offset it reports,
 * and removes the control from the view. undo removes the clone, clears the temporary view,
 * re-adds the original control to the parent taken at construction, and recreates the span at that
 * offset.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.dorlanex.handyNote.object.model.BSControl;

/**
 * 描述：插入一个图片元素的动作
 */
public final class InsertImageAction extends ControlBase {
    /**
     * @param n 控件
     * @param toView 视图
     */
    public InsertImageAction(BSControl n, SelectableView toView) {
        super(n);
        this.view = toView;
        this.parent = this.view.initPaint();
        this.sourceView = toView;
        // This first offset comes from the text layout; execute replaces it with the offset that
        // deleteObjectSpan reports, and undo uses that value.
        this.startPosition = toView.layoutText().textStartPosition;
        this.savedPosition = -1;
    }

    @Override
    public final void redo () {
        execute();
        ClipboardImageUtil.clearTemporaryView();
    }
    
    @Override
    public final void execute () {
        // A new clone is made on each execute, so a redo after undo stores a fresh copy, and undo
        // removes only the copy stored here.
        this.copy = (BSControl)control.clone();
        this.copy.setParent(ClipboardPreviewHelper.getContainer());
        ClipboardPreviewHelper.getContainer().getObjectManager().add((PersistentObject)this.copy);
        int[] position = ClipboardPreviewHelper.getItemPosition(control);
        this.copy.temp_left = position[0];
        this.copy.temp_top = position[1];

        if (control.getDefaultView() != null && control.getDefaultView() instanceof View) {
            Bitmap bitmap = ClipboardImageUtil.captureViewBitmap((View)control.getDefaultView(), control.width, control.height);
            if (bitmap != null) {
                // The first two slots hold the thumbnail width and height; the file is keyed by
                // the clone's id.
                int[] w_h = ClipboardImageUtil.scaleToThumbnail(control.width, control.height);
                ClipboardImageUtil.saveThumbnail(bitmap, this.copy.id, w_h[0], w_h[1], Bitmap.CompressFormat.PNG);
            }
        }

        ViewRefresher.lockContainerView(this.sourceView);
        this.startPosition = ViewRefresher.deleteObjectSpan(this.sourceView);
        ViewRefresher.unlockContainerView(this.sourceView);
        ControlUtils.deleteControl(control, this.view);
    }

    @Override
    public final void undo () {
        ClipboardPreviewHelper.removeItem(this.copy);
        ClipboardImageUtil.clearTemporaryView();
        ControlUtils.addControl(this.parent, control, this.view);
        ViewRefresher.lockContainerView(this.sourceView);
        ViewRefresher.createObjectSpan(this.sourceView, this.startPosition);
        ViewRefresher.unlockContainerView(this.sourceView);
    }
    
    /**
    * 原始控件的一个克隆
    */
   BSControl copy = null;
    /**
     * 视图
     */
    protected SelectableView view;
    /**
     * 父容器
     */
    protected ViewContainer parent;
    
    SelectableView sourceView;

    int startPosition;

    int savedPosition;
}

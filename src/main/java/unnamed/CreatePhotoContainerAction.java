/*
 * Builds a photo container on a page from a container model and the photo frame that model
 * references. execute looks the frame up by the model's photoframeid. It then puts one creation
 * command for the container, plus one frame-attach step per frame slot, into a single
 * CommandBatch, pushes that batch onto the default command history and raises the front image of
 * the container's view. createFrameModel turns one frame rect into a FrameModel child, and
 * fitImageToFrame sizes and centres a photo so that it covers a frame rect.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.photo.PhotoFrameRect;
import com.dorlanex.handyNote.photo.widget.FrameModel;
import com.dorlanex.handyNote.photo.widget.PhotoContainerModel;
import com.dorlanex.handyNote.photo.widget.PhotoContainerView;
import com.dorlanex.handyNote.photo.widget.PhotoModel;

public final class CreatePhotoContainerAction extends Action2
{

    /**
     * Chains through the BSControl constructor, so the action name and description are built from
     * the model's class name there and owner and control are set there; the typed model that
     * execute works on is stored last.
     */
    public CreatePhotoContainerAction(ViewContainer owner1, PhotoContainerModel model1) {
        this(owner1, (BSControl)model1);
        String actionName = "Create" + model1.getClassName();
        String actionDesc = "CreatePhotoContainertAction class " + model1.getClassName();
        this.model = model1;
    }

    private CreatePhotoContainerAction(ViewContainer owner1, BSControl control1) {
        this("Create" + control1.getClassName(), "Create Object Action for class " + control1.getClassName());
        control = control1;
        owner = owner1;
    }

    private CreatePhotoContainerAction(String actionName, String actionDesc) {
        super(actionName, actionDesc);
    }

    protected BSControl control;

    protected ViewContainer owner;

    PhotoContainerModel model;

    public final void execute()
    {
        // Without a model or an owner nothing is created, and a photoframeid that findPhotoFrame
        // cannot resolve also ends execute before any command is built.
        if ( this.model == null || this.owner == null ) return;
        final PhotoFrame frame = PhotoFrameHelper.findPhotoFrame(model.photoframeid);
        if ( frame == null ) return;
        // fixed_wh is set on the model before the creation command is given the model.
        if ( model != null ) model.fixed_wh = true;
        // Container creation and every frame attachment go into one batch, so the history receives
        // them as one pushed entry.
        CommandBatch batch = new CommandBatch();
        CreateWordCommand command = new CreateWordCommand(this.owner,this.model);
        batch.add(command);
        // A frame with null or empty rects still gets its container, just with no frame models;
        // rect i becomes the frame model with frame_index i, following the order of frame.rects.
        if ( frame.rects != null && frame.rects.length > 0 ) {
            for ( int i = 0; i < frame.rects.length; i++ ) {
                PhotoFrameRect d = frame.rects[i];
                FrameModel frameModel = createFrameModel(model, d, i);
                frameModel.frame_free = true;
                batch.add(new FrameAttachAction(this.model,frameModel));
            }
        }
        CommandHistory.getDefault().push(batch);
        // The default view may not exist yet; only when it does is it cast to PhotoContainerView
        // so its front image can be raised.
        if ( this.model != null && this.model.getDefaultView() != null )
            ((PhotoContainerView)this.model.getDefaultView()).bringFrontImageToTop();
    }

    /**
     * Takes left and top from the rect's centred position and width and height from its scaled
     * size, then links the new model to parent and records frameIndex on it.
     */
    public static FrameModel createFrameModel(Container parent, PhotoFrameRect frame, int frameIndex)
    {
        int oldCenter[] = frame.getCenteredPosition();
        int oldWH[] = frame.getScaledSize();
        int oldCleanWH[] = frame.getSize();

        final int left = oldCenter[0];
        final int top = oldCenter[1];
        final int width = oldWH[0];
        final int height = oldWH[1];

        FrameModel frameModel = new FrameModel();
        frameModel.setProperty("width", width);
        frameModel.setProperty("height", height);
        frameModel.setParent(parent);
        frameModel.setProperty("left", left);
        frameModel.setProperty("top", top);
        frameModel.frame_index = frameIndex;
        return frameModel;
    }

    /**
     * Sizes the photo to cover the frame rect, scaling both sides by one factor where it scales at
     * all, centres it on the rect's centre, copies the rect's rotation into angle and makes
     * frameModel its parent; returns null if any argument is null, otherwise the same photo
     * object.
     */
    public static PhotoModel fitImageToFrame( PhotoModel photo, FrameModel frameModel, PhotoFrameRect frame )
    {
        if ( photo == null || frameModel == null || frame==null ) return null;
        // left and top below are read from the rect after moveToOrigin has run on it.
        frame.moveToOrigin();
        int[] frameOrigin = frame.getCenteredPosition();
        int[] frameWH = frame.getScaledSize();
        final int left = frameOrigin[0];
        final int top = frameOrigin[1];
        final int width = frameWH[0];
        final int height = frameWH[1];
        final float angle = frame.rotation;

        // Centre of the frame area is left plus half the width, rounded; e.g. left 10 and width
        // 101 give 10 + round(50.5) = 61.
        int oldCenterX = left + Math.round((width / 2.0f));
        int oldCenterY = top + Math.round((height / 2.0f));

        // 获得原始图片大小
        String uri = photo.getShowUri();
        // Index 0 is taken as the image width and index 1 as its height; these unscaled sizes are
        // what the branches below compare with the frame.
        int[] oldWH = ImageUtil.readImageSize(uri);
        float oldWidth = oldWH[0];
        float oldHeight = oldWH[1];

        float scaleY;
        float newWidth = width;
        float newHeight = height;
        // Each branch picks a new size from how the image's sides compare with the frame's; e.g. a
        // 50x100 image in a 100x80 frame takes this first case, so height becomes 100 / 50 * 100 =
        // 200 while width stays the frame's 100.
        if ( oldWidth < width ) {
            if ( oldHeight>=height ) {
                newHeight = width / oldWidth * oldHeight;
            } else if ( oldHeight < height ) {
                // 直接按bounds放大到和frame一致
                float scaleY2 = height / oldHeight;
                float scaleX2 = width / oldWidth;
                // Taking the larger factor makes both sides reach at least the frame's; e.g. 40x20
                // into 100x80 gives factors 4 and 2.5, and 4 yields 160x80.
                if ( scaleY2 >= scaleX2 ) {
                    scaleY = scaleY2;
                } else {
                    scaleY = scaleX2;
                }
                newHeight = oldHeight * scaleY;
                newWidth = oldWidth * scaleY;
            } else {
                newWidth = oldWidth;
                newHeight = oldHeight;
            }
        } else if ( oldWidth > width ) {
            // Wider but shorter than the frame: scaled by the height factor, so height matches
            // exactly and width ends above the frame's.
            if ( oldHeight<height ) {
                float n = height / oldHeight;
                newWidth = n * oldWidth;
                newHeight = height;
            } else if ( oldHeight > height ) {
                // old image is larger than frame
                float scaleY2 = height / oldHeight;
                float scaleX2 = width / oldWidth;
                // Both sides larger: the larger factor is still chosen, so the image shrinks only
                // until one side meets the frame; e.g. 400x300 into 100x100 gives 0.25 and 0.333,
                // and 0.333 yields about 133x100.
                if ( scaleX2 > scaleY2 ) {
                    scaleY = scaleX2;
                } else {
                    scaleY = scaleY2;
                }
                newHeight = oldHeight * scaleY;
                newWidth = oldWidth * scaleY;
            } else {
                // equals
                newWidth = oldWidth;
                newHeight = oldHeight;
            }
        } else if ( oldWidth == width && oldHeight < height ) {
            // old image is smaller than frame
            scaleY = height / oldHeight;
            // Same width as the frame but shorter: scaled up by the height factor, which also
            // widens it past the frame.
            newHeight = oldHeight * scaleY;
            newWidth = oldWidth * scaleY;
        } else {
            // equals
            newWidth = oldWidth;
            newHeight = oldHeight;
        }

        // One pixel is added before rounding on each side; e.g. 133.33 becomes round(134.33) =
        // 134.
        int finalWidth = Math.round(newWidth + 1);
        int finalHeight = Math.round(newHeight + 1);

        // Offsets from the frame centre by half the final size so the photo stays centred; e.g.
        // centre 61 and width 134 give 61 - 67 = -6.
        int newLeft = oldCenterX - Math.round((finalWidth / 2.0f));
        int newTop = oldCenterY - Math.round((finalHeight / 2.0f));

        photo.setProperty("width", finalWidth);
        photo.setProperty("height", finalHeight);
        photo.setProperty("angle", angle);
        photo.setParent(frameModel);
        // 绘制当前图片在指定的框内
        photo.setProperty("left", newLeft);
        photo.setProperty("top", newTop);

        return photo;
    }    

}

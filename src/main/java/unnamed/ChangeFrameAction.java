/*
 * Pairs a photo container view with the photo frame to apply to it, as an Action2 named "Change";
 * PhotoFrameHelper.applyPhotoFrame reads the public container and frame fields and applies the
 * frame itself.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.photo.widget.PhotoContainerView;

public final class ChangeFrameAction extends Action2
{

    public ChangeFrameAction(PhotoContainerView container2, PhotoFrame frame2) {
        this(container2);
        this.container = container2;
        this.frame = frame2;
    }

    public PhotoContainerView container;
    public PhotoFrame frame;

    private ChangeFrameAction(ViewContainer owner1) {
        this("Change","Change Object Action for class ");
        control = null;
        owner = owner1;
    }

    private ChangeFrameAction(String actionName, String actionDesc) {
        super(actionName, actionDesc);
    }

    protected BSControl control;

    protected ViewContainer owner;

}

/*
 * Same two-path undoable command as the final-path command, except that both directions call the
 * two-argument setFinalImagePath with false. The constructor snapshots the current final_imageUri
 * before any change.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.widget.HandyNoteImageView;

public final class ImageFinalPathSilentCommand extends ControlAction {
	
	HandyNoteImageView view3;
	HandyNoteImageObject imageObject;
	String originalPath;
	String newPath;
	public ImageFinalPathSilentCommand(HandyNoteImageView imageView3, HandyNoteImageObject imageObject2, String imageUri) {
		super(imageView3, imageObject2);
		this.view3 = imageView3;
		this.imageObject = imageObject2;
		// The snapshot must be taken before the image object changes, since execute sends exactly
		// this value back to the view.
		this.originalPath = imageObject2.final_imageUri;
		this.newPath = imageUri;
	}
	
	@Override
	public void execute() {
		if(this.imageObject != null) {
			try{
				// The false argument is passed in both directions; exceptions from the view are
				// swallowed and a null image object skips the call.
				this.view3.setFinalImagePath(this.originalPath, false);
			}catch(Exception ex) {
			}
		}
	}

	@Override
	public void undo() {
		if(this.imageObject != null) {
			try{
				this.view3.setFinalImagePath(this.newPath, false);
			}catch(Exception ex) {
			}
		}
	}
}

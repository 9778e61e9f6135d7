/*
 * Undoable command that sets the final image path on an image view. The constructor snapshots the
 * image object's current final_imageUri alongside the given URI, and execute and undo each pass
 * one of them to setFinalImagePath.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.widget.HandyNoteImageView;

public final class ImageFinalPathCommand extends ControlAction {
	
	HandyNoteImageView view2;
	HandyNoteImageObject imageObject;
	String originalPath;
	String newPath;
	public ImageFinalPathCommand(HandyNoteImageView imageView2, HandyNoteImageObject imageObject2, String imageUri) {
		super(imageView2, imageObject2);
		this.view2 = imageView2;
		this.imageObject = imageObject2;
		// The path is read at construction time, so the command must be built before the image
		// object is updated.
		this.originalPath = imageObject2.final_imageUri;
		this.newPath = imageUri;
	}
	
	@Override
	public void execute() {
		if(this.imageObject != null) {
			try{
				// execute restores the snapshotted path, while undo applies the URI passed to the
				// constructor; with a null image object neither step runs.
				this.view2.setFinalImagePath(this.originalPath);
			}catch(Exception ex) {
			}
		}
	}

	@Override
	public void undo() {
		if(this.imageObject != null) {
			try{
				this.view2.setFinalImagePath(this.newPath);
			}catch(Exception ex) {
			}
		}
	}
}

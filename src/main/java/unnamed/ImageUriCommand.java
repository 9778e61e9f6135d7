/*
 * Undoable command that swaps an image view between two image sources. The constructor snapshots
 * both imageUri and final_imageUri, and execute restores that pair through updateImage, while undo
 * sends the new URI together with a null final URI.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.widget.HandyNoteImageView;

public final class ImageUriCommand extends ControlAction {
	
	HandyNoteImageView view4;
	HandyNoteImageObject imageObject;
	String originalUri;
	String newUri;
	String originalFinalUri;
	public ImageUriCommand(HandyNoteImageView imageView3, HandyNoteImageObject imageObject2, String imageUri) {
		super(imageView3, imageObject2);
		this.view4 = imageView3;
		this.imageObject = imageObject2;
		this.originalUri = imageObject2.imageUri;
		// Both URIs are kept so execute can put back the final image exactly as it was, not only
		// the source URI.
		this.originalFinalUri = imageObject2.final_imageUri;
		this.newUri = imageUri;
	}
	
	@Override
	public void execute() {
		if(this.imageObject != null) {
			try{
				this.view4.updateImage(originalUri, originalFinalUri);
			}catch(Exception ex) {
			}
		}
	}

	@Override
	public void undo() {
		if(this.imageObject != null) {
			try{
				// Passing null as the final URI means this direction carries no final image,
				// unlike execute, which restores the snapshotted one.
				this.view4.updateImage(this.newUri, null);
			}catch(Exception ex) {
			}
		}
	}
}

/*
 * Undoable command that switches the shape id shown by a shape view. The constructor records the
 * mode's current shapeId and the requested id, and execute and undo each pass one of them to
 * setShapeId.
 */
package unnamed;

import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeMode;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeView;

public final class ShapeModeCommand extends ControlAction {
	
	IdentifiableShapeView shapeView;
	IdentifiableShapeMode shapeMode;
	int originalShapeId;
	int newShapeId;
	public ShapeModeCommand(IdentifiableShapeView shapeView, IdentifiableShapeMode shapeMode2, int shapeId) {
		super(shapeView, shapeMode2);
		this.shapeView = shapeView;
		this.shapeMode = shapeMode2;
		// The current id is read at construction, so the command must be built before the mode's
		// shapeId changes.
		this.originalShapeId = shapeMode2.shapeId;
		this.newShapeId = shapeId;
	}
	
	@Override
	public void execute() {
		if(this.shapeMode != null) {
			try{
				// execute applies the recorded original id and undo applies the new one; both skip
				// a null mode and swallow exceptions.
				this.shapeView.setShapeId(this.originalShapeId);
			}catch(Exception ex) {
			}
		}
	}

	@Override
	public void undo() {
		if(this.shapeMode != null) {
			try{
				this.shapeView.setShapeId(this.newShapeId);
			}catch(Exception ex) {
			}
		}
	}
}

/*
 * Undoable command that changes the symbol icon of an icon view. The constructor records the icon
 * object's current name and the requested name, and execute and undo each push one of the two
 * names to the view.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.HandyNoteIconObject;
import com.dorlanex.handyNote.widget.HandyNoteIconView;

public final class IconNameCommand extends ControlAction {
	
	HandyNoteIconView iconView;
	HandyNoteIconObject iconObject;
	String originalName;
	String newName;
	public IconNameCommand(HandyNoteIconView iconView, HandyNoteIconObject iconObject, String newName) {
		super(iconView, iconObject);
		this.iconView = iconView;
		this.iconObject = iconObject;
		// The name is read at construction time, so the command must be built before the icon
		// object changes.
		this.originalName = iconObject.iconName;
		this.newName = newName;
	}
	
	@Override
	public void execute() {
		// Both directions do nothing when the icon object is null, and any exception from the view
		// is swallowed.
		if(this.iconObject != null) {
			try{
				// execute applies the name captured in the constructor, while undo applies the
				// name passed in.
				this.iconView.setSymbolIcon(this.originalName);
			}catch(Exception ex) {
			}
		}
	}

	@Override
	public void undo() {
		if(this.iconObject != null) {
			try{
				this.iconView.setSymbolIcon(this.newName);
			}catch(Exception ex) {
			}
		}
	}
}

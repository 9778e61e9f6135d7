/*
 * Declares the one setter through which a view receives its web app model.
 */
package unnamed;

import com.dorlanex.handyNote.webapp.HandyNoteWebAppModel;

/**
 * A web app view that can be handed the model it shows.
 */
public interface ModelSetter {
    public void setHandyNoteWebAppModel(HandyNoteWebAppModel model);
}

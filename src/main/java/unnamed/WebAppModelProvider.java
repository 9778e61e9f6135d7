/*
 * Declares one accessor that supplies a HandyNoteWebAppModel to callers.
 */
package unnamed;

import com.dorlanex.handyNote.webapp.HandyNoteWebAppModel;

public interface WebAppModelProvider {
    public HandyNoteWebAppModel getModel();
}

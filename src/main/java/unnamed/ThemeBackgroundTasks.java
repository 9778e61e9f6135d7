/*
 * Action that applies a theme as the current page's background.
 */
package unnamed;

import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;

public final class ThemeBackgroundTasks {
    public static final class ApplyBackgroundTask extends Action {
        private String themeId;

        public ApplyBackgroundTask(String id) {
            themeId = id;
        }

        /**
         * Acts only when a current page exists, its tags are null or name no existing file, and
         * the theme id is non-blank and differs from the page's backgroundId. For example,
         * backgroundId "a" with themeId "a" does nothing, and an unknown theme id is skipped.
         */
        @Override
        public final void execute() {
            Page current = PageManager.getCurrentPage(true);
            if (current != null && (current.getTags() == null || !new File(current.getTags()).exists()) && !StringUtils.isBlank(themeId) &&
                    (current.backgroundId == null || !current.backgroundId.equals(themeId))) {
                ThemeItem theme = ThemeManager.getInstance().getNote(themeId);
                if (theme != null) {
                    current.changeBackground(theme);
                    return;
                }
            }
        }
    }
}
